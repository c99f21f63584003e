/*
 * Lists the Last Watched rows, newest first, in list or grid form per the layout setting.
 * onCreateView sets grid and adapter and then restarts the loader, whose query comes from
 * getCursorLoader. A tap rebuilds the row's Track and plays it again.
 */
package obrorel.village.maxplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import obrorel.village.maxplayer.R;
import obrorel.village.maxplayer.adapter.LastViewAdapter;
import obrorel.village.maxplayer.db.MyProvider;
import obrorel.village.maxplayer.db.MySql;
import obrorel.village.maxplayer.utils.MyUtils;

/**
 * The videos last played, newest first. A tap plays one again.
 */
public class MainLastView extends DBFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(getLayout(), container, false);
		grid = (AbsListView) rootView.findViewById(R.id.grid);
		adapter = new LastViewAdapter(getActivity(), R.layout.row_video, null, new String[] { "track_name" },
				new int[] { R.id.title });
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is a Cursor standing on the tapped row, which MySql.initTrack reads
				// column by column.
				Cursor c = (Cursor) parent.getItemAtPosition(position);
				// Playing again re-adds the track to Last Watched. addTrack deletes the old row
				// and inserts a new one with a larger _id, so the video moves to the top.
				MyUtils.playVideo(getActivity(), MySql.initTrack(c), true);
			}
		});
		// Restarting rather than reusing means the query runs afresh each time the view is made.
		getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);
		return rootView;
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int loaderId, Bundle args) {
		// Each play inserts a fresh row, so sorting by _id descending puts the latest play first.
		return new CursorLoader(getActivity(), MyProvider.FAVORITE_URI, null, "playlist_name = ?",
				new String[] { MySql.LAST_VIEW }, "_id DESC");
	}
}

