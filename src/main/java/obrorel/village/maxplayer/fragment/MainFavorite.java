/*
 * Shows the playlists in a spinner and, for the chosen one, puts a Favorite page into the sub-page
 * container. The playlist rows are read once, on the calling thread, while the view is made. They
 * go into two lists, ids and names, kept at the same positions so that a spinner position gives
 * both.
 */
package obrorel.village.maxplayer.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.ArrayList;

import obrorel.village.maxplayer.R;
import obrorel.village.maxplayer.adapter.SpinnerAdapter;
import obrorel.village.maxplayer.db.MyProvider;

/**
 * The playlists. The spinner chooses one, whose videos show below it.
 */
public class MainFavorite extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_videos_and_categories, container, false);

		// Final because the listener reads it, and its index i is the id of names' entry i.
		final ArrayList<String> ids = new ArrayList<String>();
		ArrayList<String> names = new ArrayList<String>();
		Cursor c = getActivity().getContentResolver().query(MyProvider.PLAYLIST_URI, null, null, null, "_id");
		while (c.moveToNext()) {
			ids.add(c.getString(c.getColumnIndex("_id")));
			names.add(c.getString(c.getColumnIndex("playlist_name")));
		}
		c.close();

		// With no playlists the spinner has no rows, nothing is selected and no sub-page is shown.
		Spinner spinner = (Spinner) rootView.findViewById(R.id.spinner);
		SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), names.toArray(new String[0]),
				SpinnerAdapter.PageType.FAVORITE);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
				// The name comes back from the adapter and the id from the parallel list at the
				// same position.
				changeSubPage(Favorite.createInstance(ids.get(position), (String) adapter.getItemAtPosition(position)));
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapter) { }
		});
		return rootView;
	}
}
