package obrorel.village.maxplayer;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;

/**
 * The settings that every screen reads: MyApp loads them at start, SettingsActivity changes them.
 */
@SuppressWarnings("deprecation")
public abstract class BaseActivity extends ActionBarActivity {
	/** 0 shows the videos as a list, any other value as a grid. */
	public static volatile int sLayout = 0;
	/** The position of the chosen sort order in MainVideos' spinner. */
	public static volatile int sSortOrder = 0;
	public static volatile boolean isBUiltInVideoViewer = true;
	public static volatile boolean isSwitchNextVideo = true;
	public static volatile boolean isPortraitMode = false;
	public static volatile boolean isSleepMode = false;

	protected abstract void changePage(Fragment fragment);
}
