package obrorel.village.maxplayer.fragment;

import android.support.v4.app.Fragment;

import obrorel.village.maxplayer.BaseActivity;
import obrorel.village.maxplayer.R;

/**
 * Base for the pages. A page can hold a sub-page below its own views.
 */
public class BaseFragment extends Fragment {

	// Shows the fragment in this page's sub_page container.
	protected void changeSubPage(Fragment fragment) {
		getChildFragmentManager().beginTransaction().replace(R.id.sub_page, fragment).commit();
	}

	// A layout whose R.id.grid is a list, or a grid when the layout setting says so.
	protected int getLayout() {
		return BaseActivity.sLayout == 0 ? R.layout.fragment_list : R.layout.fragment_grid;
	}
}
