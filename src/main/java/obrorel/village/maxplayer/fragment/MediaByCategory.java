/*
 * Lists the media store's videos through a cursor loader, either one folder's or, when the
 * category equals R.string.all, all of them. newInstance puts the category in the arguments
 * bundle. getCursorLoader reads it, together with the current sort order, each time the loader
 * restarts. PLAY_ON_TAP is shared with the search page.
 */
package obrorel.village.maxplayer.fragment;

import android.app.Activity;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import obrorel.village.maxplayer.BaseActivity;
import obrorel.village.maxplayer.R;
import obrorel.village.maxplayer.adapter.VideoAdapter;
import obrorel.village.maxplayer.utils.MyUtils;

/**
 * The device's videos of one folder, or all of them for the "all" string, in the chosen sort order.
 * A tap plays the video.
 */
public class MediaByCategory extends DBFragment {

	/** The sort orders of MainVideos' spinner, by position. */
	public static final String[] SORT_ORDERS = { "date_added DESC", "title COLLATE NOCASE", "duration DESC" };

	/** Plays the media store video of the tapped row. */
	static final AdapterView.OnItemClickListener PLAY_ON_TAP = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Cursor c = (Cursor) parent.getItemAtPosition(position);
			// Passing true also adds the video to Last Watched.
			MyUtils.playVideo((Activity) parent.getContext(), VideoAdapter.initTrack(c), true);
		}
	};

	/**
	 * Used instead of the constructor so the category lives in the arguments, which are kept when
	 * the fragment is re-created.
	 */
	public static MediaByCategory newInstance(String category) {
		MediaByCategory frag = new MediaByCategory();
		Bundle b = new Bundle();
		b.putString("EXTRA_CATEGORY", category);
		frag.setArguments(b);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(getLayout(), container, false);
		grid = (AbsListView) rootView.findViewById(R.id.grid);
		adapter = new VideoAdapter(getActivity(), R.layout.row_video, null, new String[] {}, new int[] {});
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(PLAY_ON_TAP);
		// Restarting makes the query use this fragment's category and the current sort order.
		getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);
		return rootView;
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int loaderId, Bundle args) {
		String category = getArguments().getString("EXTRA_CATEGORY");
		String where = null;
		String[] selArg = null;
		// For "Camera" the query gets "bucket_display_name = ?" with the argument "Camera"; for
		// the "all" string both stay null and every video is returned.
		if (!getString(R.string.all).equals(category)) {
			where = "bucket_display_name = ?";
			selArg = new String[] { category };
		}
		return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, where, selArg,
				SORT_ORDERS[BaseActivity.sSortOrder]);
	}
}
