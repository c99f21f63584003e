/*
 * Lets the drawer tell its activity which page position was tapped.
 */
package obrorel.village.maxplayer;

public interface NavigationDrawerCallbacks {
	void onNavigationDrawerItemSelected(int position);
}
