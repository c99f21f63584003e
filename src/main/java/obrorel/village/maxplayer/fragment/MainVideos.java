/*
 * Shows every video below a spinner of sort orders. The spinner starts at the order stored in
 * BaseActivity.sSortOrder. Each choice updates that field and the stored preference, then replaces
 * the sub-page with a new MediaByCategory for all videos. That page reads sSortOrder when it
 * builds its loader.
 */
package obrorel.village.maxplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import obrorel.village.maxplayer.BaseActivity;
import obrorel.village.maxplayer.R;
import obrorel.village.maxplayer.adapter.SpinnerAdapter;
import obrorel.village.maxplayer.model.Constant;
import obrorel.village.maxplayer.utils.MyUtils;

/**
 * Every video of the device. The spinner chooses the sort order, which is kept for the next start.
 */
public class MainVideos extends BaseFragment {

	/** The names of MediaByCategory.SORT_ORDERS. */
	private static final String[] ORDERS = { "Newest first", "By title", "Longest first" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_videos_and_categories, container, false);

		Spinner spinner = (Spinner) rootView.findViewById(R.id.spinner);
		SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), ORDERS, SpinnerAdapter.PageType.VIDEOS);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// Selecting before the listener is attached sets the start position, and the first
		// selection report on layout then creates the first sub-page.
		spinner.setSelection(BaseActivity.sSortOrder);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
				BaseActivity.sSortOrder = position;
				// Stored in the default preferences so the order survives a restart.
				MyUtils.putGlobalPrefInt(getActivity(), Constant.PREF_SEARCH_ORDERS, position);
				// The "all" string is the value MediaByCategory checks for to drop the folder
				// filter.
				changeSubPage(MediaByCategory.newInstance(getString(R.string.all)));
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapter) { }
		});
		return rootView;
	}
}
