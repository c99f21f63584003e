/*
 * Application subclass that installs MultiDex before anything else, then on create publishes
 * itself as a static instance, builds the shared MyImageUtil and copies saved preferences into the
 * static BaseActivity fields that SettingsActivity later keeps in step. It also holds an in-memory
 * concurrent map of favorite ids to their type, and reads and writes the video volume straight
 * through the default shared preferences.
 */
package obrorel.village.maxplayer.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;

import java.util.concurrent.ConcurrentHashMap;

import obrorel.village.maxplayer.BaseActivity;
import obrorel.village.maxplayer.model.Constant;
import obrorel.village.maxplayer.model.Track;
import obrorel.village.maxplayer.utils.MyImageUtil;
import obrorel.village.maxplayer.utils.MyUtils;

public class MyApp extends Application {
	private MyImageUtil mMyImageUtil;
	/**
	 * Set only in initState, so getInstance returns null until onCreate has run.
	 */
	private static MyApp instance;

	/**
	 * Key is the track or channel id, value its type; ConcurrentHashMap rejects null keys and
	 * values.
	 */
	private ConcurrentHashMap<String, String> mFavoriteMap;

	public MyApp() {
		mFavoriteMap = new ConcurrentHashMap<String, String>();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initState();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so the extra dex files are installed before
		// initState touches any other app class.
		MultiDex.install(this);
	}

	// get MyImageUtil
	public MyImageUtil getMyImageUtil() {
		return mMyImageUtil;
	}

	// load the saved settings into the shared state
	private void initState() {

		instance = this;
		mMyImageUtil = new MyImageUtil(this);

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);

		// The defaults apply on first launch, before the settings screen has saved anything.
		BaseActivity.isBUiltInVideoViewer = pref.getBoolean("main_video_viewer",
				true);
		BaseActivity.isSwitchNextVideo = pref.getBoolean("switch_to_next_video", true);
		
		BaseActivity.isPortraitMode = pref.getBoolean("portrait_mode_off", false);
		BaseActivity.isSleepMode = pref.getBoolean("sleep_mode_off", false);
		BaseActivity.sSortOrder = MyUtils.getGlobalPrefInt(this, Constant.PREF_SEARCH_ORDERS, 0);
		// The layout preference is stored as a string, so it is parsed here; a missing value gives
		// "0", i.e. layout 0.
		BaseActivity.sLayout = Integer.valueOf(pref.getString("layout", "0"));
	
	}

	public static MyApp getInstance() {
		return instance;
	}
	
	// get favorite map
	public ConcurrentHashMap<String, String> getFavoriteMap() {
		return mFavoriteMap;
	}
	
	// add and remove favorite track to map
	public void addToFavoriteMap(Track track) {
		// putIfAbsent keeps the first type stored: adding the same id twice leaves the original
		// value.
		mFavoriteMap.putIfAbsent(track.getId(), track.getType());
	}

	public void removeFromFavoriteMap(Track track) {
		mFavoriteMap.remove(track.getId());
	}
	
	public void removeFromFavoriteMap(String id) {
		// The concatenation turns a null id into the string "null", so this call does not throw on
		// null.
		mFavoriteMap.remove(""+id);
	}

	public boolean isFavorite(Track track) {
		return mFavoriteMap.containsKey(track.getId());
	}
	
	public boolean isFavoriteChannel(String id) {
		return mFavoriteMap.containsKey(id);
	}

	public void clearFavoriteMap() {
		mFavoriteMap.clear();
	}

	
    public void addToFavoriteMap(String id, String type) {
        mFavoriteMap.putIfAbsent(id, type);
    }

	/*
	 * -------------------------- Pref player -----------------------------------
	 */

	public int getPlayerVolumVideo() {
		// Returns 100 until setPlayerVolumVideo has stored a value.
		return (getPref(this).getInt("player_volum_video", 100));
	}

	private SharedPreferences getPref(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);

	}

	public void setPlayerVolumVideo(int progress) {
		// commit writes synchronously; its success flag is ignored.
		getPref(this).edit().putInt("player_volum_video", progress).commit();
	}
}
