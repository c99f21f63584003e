/*
 * Loads the set of video album names in the background, then fills a spinner with an "all" entry
 * followed by those names. Choosing an entry replaces the sub-page with MediaByCategory for that
 * label and saves the position to preferences. The next time the spinner is built, that saved
 * position is restored. onCreateView starts the loader, and its onLoadFinished stores the set and
 * calls initSpinner.
 */
package obrorel.village.maxplayer.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashSet;

import obrorel.village.maxplayer.R;
import obrorel.village.maxplayer.adapter.SpinnerAdapter;
import obrorel.village.maxplayer.loader.SqlLoader;
import obrorel.village.maxplayer.utils.MyUtils;

public class MainCategories extends BaseFragment {

	private Spinner mSpinner;
	private ArrayAdapter<String> mAdapter;
	private HashSet<String> listAlbums = new HashSet<String>();
	
	private static final String SPINNER_POSITION_CATEGORIES = "SPINNER_POSITION_CATEGORIES";
	private static final int LOADER_INIT_ID = "MainCategories".hashCode();
	

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_videos_and_categories, container, false);
		
		mSpinner = (Spinner) rootView.findViewById(R.id.spinner);
		// The loader is registered with the activity's LoaderManager under a fixed id, so an
		// existing loader with this id is reused. forceLoad starts a fresh load either way. The
		// bundle passed in is not read by onCreateLoader.
		getActivity().getLoaderManager().initLoader(LOADER_INIT_ID, savedInstanceState, loaderCallback).forceLoad();

		return rootView;
	}


	
	// ========== Loader for init all albums ==========
	private LoaderManager.LoaderCallbacks<HashSet<String>> loaderCallback = new LoaderManager.LoaderCallbacks<HashSet<String>>() {

		@Override
		public void onLoaderReset(Loader<HashSet<String>> arg0) { }

		@Override
		public void onLoadFinished(Loader<HashSet<String>> loader, HashSet<String> albums) {
			// A null result leaves the spinner without an adapter.
			if(albums != null) {
				listAlbums = albums;
				initSpinner(albums);
			}
		}

		
		@Override
		public Loader<HashSet<String>> onCreateLoader(int id, Bundle args) {
			return SqlLoader.initVideosAlbums(getActivity().getApplicationContext());
		}
	};
	
	
	
	
	private void initSpinner(HashSet<String> albums) {
		
		ArrayList<String> data = new ArrayList<String>();
		// Position 0 is always the "all" label. The album names that follow come from a HashSet,
		// so their order has no fixed sequence.
		data.add(getString(R.string.all));
		for(String item : albums) {
			data.add(item);
		}
		
		mAdapter = new SpinnerAdapter(getActivity(), data.toArray(new String[0]), SpinnerAdapter.PageType.FOLDERS);
		mAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(mAdapter);
		
	    mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
				String item = (String) adapter.getItemAtPosition(position);
				// The label itself is passed on, including the "all" text at position 0.
				changeSubPage(MediaByCategory.newInstance(item));
				
				MyUtils.putPrefInt(getActivity(), SPINNER_POSITION_CATEGORIES, position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapter) { }
		});	
		
		// Recover the spinner state (position).
		int selectionPos = MyUtils.getPrefInt(getActivity(), SPINNER_POSITION_CATEGORIES, 0);
		// The saved value is an index, not a name. If it is past the current entries, for example
		// a saved 5 with only 3 entries, the selection falls back to 0.
		if(selectionPos < mAdapter.getCount()) {
			mSpinner.setSelection(selectionPos);
    	} else {
    		mSpinner.setSelection(0);
    	} 
	}
	
}
