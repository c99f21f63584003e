/*
 * Hosts the top-level pages behind a navigation drawer and toolbar, starts SetupService, and can
 * show banner and interstitial ads. onCreate opens the All Video page, wires the drawer and, when
 * ads are enabled, loads a banner and the first interstitial. Drawer picks 0, 1, 4 and 5 show a
 * loaded interstitial first and record the pick in adDrawerPosition; the listener's onAdClosed
 * then switches to that page and requests the next interstitial. Picks 2 and 3 switch at once, and
 * every pick saves mCurrentPageId to preferences.
 */
package obrorel.village.maxplayer;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import obrorel.village.maxplayer.app.SettingsActivity;
import obrorel.village.maxplayer.fragment.MainCategories;
import obrorel.village.maxplayer.fragment.MainFavorite;
import obrorel.village.maxplayer.fragment.MainLastView;
import obrorel.village.maxplayer.fragment.MainSearch;
import obrorel.village.maxplayer.fragment.MainVideos;
import obrorel.village.maxplayer.model.Constant;
import obrorel.village.maxplayer.service.SetupService;
import obrorel.village.maxplayer.utils.MyUtils;

@SuppressWarnings("deprecation")
public class MainActivity extends ActionBarActivity implements NavigationDrawerCallbacks {
	Fragment frag = null;
	private Toolbar mToolbar;
	private NavigationDrawerFragment mNavigationDrawerFragment;
	private int mCurrentPageId;
	public static volatile boolean isSleepMode = false;
	public static volatile boolean isPortraitMode = false;
	private InterstitialAd mInterstitialAd;

	/**
	 * Loads the next interstitial. It is called once at setup and again after each ad closes,
	 * because a shown interstitial must load again before it can show.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();

		mInterstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_topdrawer);
		/**
		 * Create the interstitial.
		 */
		mInterstitialAd = new InterstitialAd(this);
		Intent i = new Intent(this, SetupService.class);
		startService(i);

		mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// Page 0 is built directly, with no ad, so the screen has content before the drawer is set
		// up.
		mCurrentPageId = 0;
		frag = new MainVideos();
		setTitle("All Video");
		changePage(frag);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Keeps the screen on only if BaseActivity's sleep-mode flag is set at creation; changing
		// it later has no effect here.
		if (BaseActivity.isSleepMode) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		ActionBar ab = getActionBar();
		if (ab != null) {
			ab.hide();
		}

		// The drawer is found through the platform fragment manager, not the support one used for
		// pages. It must exist under R.id.fragment_drawer by now, or the setup call throws on
		// null.
		mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(
		        R.id.fragment_drawer);

		mNavigationDrawerFragment.setup(R.id.fragment_drawer, ((DrawerLayout) findViewById(R.id.drawer)), mToolbar);
		mNavigationDrawerFragment.closeDrawer();

		// With ads off, the interstitial gets no ad unit and no load request, so isLoaded stays
		// false and drawer picks take the direct branches.
		if (ObroRelVillage_Const.isActive_adMob) {

			try {
				AdView adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(ObroRelVillage_Const.BANNER_AD_PUB_ID);
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
				layout.addView(adView);
				// Create an ad request.
				AdRequest adRequest = new AdRequest.Builder().build();
				// Start loading the ad.
				adView.loadAd(adRequest);

				mInterstitialAd.setAdUnitId(ObroRelVillage_Const.INTRESTITIAL_AD_PUB_ID);
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {

						// While the ad was showing, the drawer handler left frag on the previous
						// page. The page picked before show() is chosen here from adDrawerPosition.
						if (adDrawerPosition == 0) {
							frag = new MainVideos();
							mToolbar.setTitle("All Video");

						}
						if (adDrawerPosition == 1) {
							frag = new MainCategories();
							mToolbar.setTitle("Folder");

						}

						if (adDrawerPosition == 4) {
							frag = new MainSearch();

							mToolbar.setTitle("Search");

						}

						// Settings opens as its own activity; frag is unchanged, so the changePage
						// below places the page that was already showing.
						if (adDrawerPosition == 5) {
							startActivity(new Intent(MainActivity.this, SettingsActivity.class));

						}

						changePage(frag);
						requestNewInterstitial();
					}
				});
				requestNewInterstitial();

			} catch (Exception ex) {

			}

		}

	}

	/**
	 * Drawer position waiting for the interstitial to close. Only 0, 1, 4 and 5 are stored, and it
	 * starts at 0.
	 */
	int adDrawerPosition;

	@Override
	public void onNavigationDrawerItemSelected(int position) {

		if (position == 0) {
			mCurrentPageId = position;

			adDrawerPosition = 0;

			// With an ad ready, frag keeps the previous page and the switch happens in onAdClosed;
			// the changePage at the end of this method only places the current page again.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {

				frag = new MainVideos();
				mToolbar.setTitle("All Video");
			}

		} else if (position == 1) {
			adDrawerPosition = 1;
			mCurrentPageId = position;
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {

				frag = new MainCategories();
				mToolbar.setTitle("Folder");
			}

		} else if (position == 2) {
			mCurrentPageId = position;
			frag = new MainLastView();
			mToolbar.setTitle("Last Watched");

		} else if (position == 3) {
			mCurrentPageId = position;
			frag = new MainFavorite();
			mToolbar.setTitle("Favorite");

		} else if (position == 4) {
			adDrawerPosition = 4;
			mCurrentPageId = position;
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				frag = new MainSearch();

				mToolbar.setTitle("Search");
			}

		} else if (position == 5) {
			adDrawerPosition = 5;
			mCurrentPageId = position;
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				startActivity(new Intent(this, SettingsActivity.class));
			}

		}

		// Saved for every position, including 5 and picks whose page waits for an ad to close.
		MyUtils.putGlobalPrefInt(this, Constant.PREF_LAST_OPSEN_PAGE, mCurrentPageId);

		Log.i("onClick ", "menu");
		changePage(frag);
	}

	private Handler mHandler = new Handler();

	protected void changePage(Fragment fragment) {
		if (fragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			fm.beginTransaction().replace(R.id.container, fragment).commit();
		}
	}

	private boolean isExitFirst = true;

	@Override
	public void onBackPressed() {
		// Back closes an open drawer first; the default back action runs only when the drawer is
		// closed.
		if (mNavigationDrawerFragment.isDrawerOpen()) {

			mNavigationDrawerFragment.closeDrawer();
		} else {

			super.onBackPressed();

		}
	}

}
