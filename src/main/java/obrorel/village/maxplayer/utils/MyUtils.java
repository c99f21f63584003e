package obrorel.village.maxplayer.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.text.DateFormat;
import java.util.Date;

import obrorel.village.maxplayer.BaseActivity;
import obrorel.village.maxplayer.MainActivity;
import obrorel.village.maxplayer.VideoPlayerActivity;
import obrorel.village.maxplayer.db.MySql;
import obrorel.village.maxplayer.model.Track;

public class MyUtils {

	/*
	 * -------------------------- Preferences -----------------------------------
	 */

	// App-wide values, in the default preferences.
	public static void putGlobalPrefInt(Context ctx, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt(key, value).apply();
	}

	public static int getGlobalPrefInt(Context ctx, String key, int defValue) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(key, defValue);
	}

	// Values of one screen, in the preferences of the context's class.
	public static void putPrefInt(Context ctx, String key, int value) {
		getPref(ctx).edit().putInt(key, value).apply();
	}

	public static int getPrefInt(Context ctx, String key, int defValue) {
		return getPref(ctx).getInt(key, defValue);
	}

	private static SharedPreferences getPref(Context ctx) {
		return ctx.getSharedPreferences(ctx.getClass().getName(), Context.MODE_PRIVATE);
	}

	/*
	 * -------------------------- Text -----------------------------------
	 */

	// 125 gives 2:05, 3725 gives 1:02:05.
	public static String secondsToString(long seconds) {
		long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
		return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s);
	}

	// MediaStore's date_added counts seconds since 1970.
	public static String convertDateToString(long seconds) {
		return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(seconds * 1000));
	}

	/*
	 * -------------------------- App -----------------------------------
	 */

	/**
	 * Plays the track in the app's own player, or in the device's viewer when the built-in one is
	 * off. addToLastView keeps it in Last Watched.
	 */
	public static void playVideo(Activity activity, Track track, boolean addToLastView) {
		if (addToLastView) {
			MySql.addTrack(activity, track, MySql.LAST_VIEW);
		}
		if (BaseActivity.isBUiltInVideoViewer) {
			activity.startActivity(new Intent(activity, VideoPlayerActivity.class).putExtra("EXTRA_TRACK", track));
		} else {
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(ContentUris.withAppendedId(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(track.getId())), "video/*"));
		}
	}

	// Starts MainActivity afresh in a new task, so settings read at start take effect.
	public static void restartApplication(Context ctx) {
		ctx.startActivity(new Intent(ctx, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}
}
