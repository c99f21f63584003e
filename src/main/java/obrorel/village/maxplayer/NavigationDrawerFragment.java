/*
 * Builds the drawer's page list in code and reports each tap to the host activity, which must
 * implement NavigationDrawerCallbacks. setup stores the drawer and its container view, which
 * closeDrawer and isDrawerOpen use. It must therefore run before either of them or before the
 * first tap. It also links the toolbar's toggle to the drawer.
 */
package obrorel.village.maxplayer;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The drawer's list of pages, in the order of MainActivity's page ids. A tap calls the activity
 * back and closes the drawer.
 */
public class NavigationDrawerFragment extends Fragment {
	/**
	 * A row's position is the page id passed to the callback, so reordering these changes which
	 * page opens.
	 */
	private static final String[] PAGES = { "All Video", "Folder", "Last Watched", "Favorite", "Search", "Settings" };
	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		list.setBackgroundColor(Color.WHITE);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, PAGES));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((NavigationDrawerCallbacks) getActivity()).onNavigationDrawerItemSelected(position);
				closeDrawer();
			}
		});
		return list;
	}

	public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
				R.string.drawer_open, R.string.drawer_close);
		mDrawerLayout.addDrawerListener(toggle);
		// Matches the toggle icon to whether the drawer is open right now.
		toggle.syncState();
	}

	public void closeDrawer() {
		mDrawerLayout.closeDrawer(mFragmentContainerView);
	}

	public boolean isDrawerOpen() {
		return mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}
}
