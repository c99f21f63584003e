/*
 * Searches the titles of the media store's videos as the user types and lists the matches by
 * title, ignoring case. Each change of text restarts the loader, and getCursorLoader reads the
 * box's current text. mSearch must therefore be set before the first restart. No loader starts
 * when the view is made, so the list stays empty until the first change of text.
 */
package obrorel.village.maxplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import obrorel.village.maxplayer.R;
import obrorel.village.maxplayer.adapter.SearchCursorAdapter;

/**
 * A search box over the titles of the device's videos. Choosing a result plays it.
 */
public class MainSearch extends DBFragment {
	private EditText mSearch;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_search, container, false);
		grid = (AbsListView) rootView.findViewById(R.id.grid);
		adapter = new SearchCursorAdapter(getActivity(), null, new String[] {}, new int[] {});
		grid.setAdapter(adapter);
		// The same listener as the folder lists, so a tapped result plays and joins Last Watched.
		grid.setOnItemClickListener(MediaByCategory.PLAY_ON_TAP);

		mSearch = (EditText) rootView.findViewById(R.id.search);
		mSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }

			@Override
			public void afterTextChanged(Editable s) {
				// Restarting drops the previous query, so the list follows the latest text.
				getActivity().getLoaderManager().restartLoader(LOADER_ID, null, MainSearch.this);
			}
		});
		return rootView;
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int loaderId, Bundle args) {
		return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "title LIKE ?",
				new String[] { "%" + mSearch.getText() + "%" }, "title COLLATE NOCASE");
	}
}
