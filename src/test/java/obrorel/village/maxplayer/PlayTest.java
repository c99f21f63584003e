/*
 * Robolectric tests of playback and of the settings screen. Playback tests tap a row of All Video,
 * build the VideoPlayerActivity from the intent the tap started, and check the path, volume,
 * orientation and next-video behaviour through the ShadowVideoView. Settings tests build
 * SettingsActivity through a controller, find its PreferenceFragment, and call the preference
 * listeners directly. They then pause, stop and destroy the activity to see whether it started
 * MainActivity again. Some tests change static fields of BaseActivity or MyApp before acting.
 */
package obrorel.village.maxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import obrorel.village.maxplayer.app.MyApp;
import obrorel.village.maxplayer.app.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/**
	 * A fresh main window is started before each test.
	 */
	private MainActivity activity;

	@Before
	public void setUp() {
		Videos.setUp();
		activity = Videos.start();
	}

	// Plays a row of All Video.
	private VideoPlayerActivity play(int row) {
		// On All Video, row 0 is Mountain, row 1 is Beach walk and row 2 is Birthday.
		Videos.tap(activity, row);
		return Videos.follow(activity, VideoPlayerActivity.class);
	}

	private static ShadowVideoView video(VideoPlayerActivity player) {
		// The player's VideoView must be the first child of the content frame, or this cast fails.
		return shadowOf((VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0));
	}

	@Test
	public void builtInViewerPlaysTheFileAtTheKeptVolume() {
		// The stored volume is a percentage: 40 becomes a MediaPlayer volume of 0.4f.
		MyApp.getInstance().setPlayerVolumVideo(40);
		ShadowVideoView video = video(play(1));
		// The path is the _data value Videos.add builds: "/sdcard/" + folder + "/" + title +
		// ".mp4".
		assertEquals("/sdcard/Holiday/Beach walk.mp4", video.getVideoPath());
		// A real MediaPlayer is passed to the prepared listener so its shadow records the volume
		// the player sets.
		MediaPlayer mp = new MediaPlayer();
		video.getOnPreparedListener().onPrepared(mp);
		assertEquals(0.4f, shadowOf(mp).getLeftVolume(), 0.001f);
	}

	@Test
	public void deviceViewerIsAskedWhenTheBuiltInOneIsOff() {
		BaseActivity.isBUiltInVideoViewer = false;
		Videos.tap(activity, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("video/*", intent.getType());
		// Beach walk has _id 1, so the viewer gets the media store content URI for that id.
		assertEquals(Uri.parse("content://media/external/video/media/1"), intent.getData());
	}

	@Test
	public void portraitModeLocksThePlayer() {
		// The orientation is only locked once isPortraitMode is true before the player is created.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, play(0).getRequestedOrientation());
		BaseActivity.isPortraitMode = true;
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play(0).getRequestedOrientation());
	}

	@Test
	public void nextVideoOfTheFolderFollowsOnlyWhenSwitchedOn() {
		// Mountain's completion moves on to Beach walk, the other Holiday video. Beach walk comes
		// after Mountain in the folder, so a second completion finds no further video and leaves
		// the path unchanged.
		ShadowVideoView video = video(play(0));
		video.getOnCompletionListener().onCompletion(null);
		assertEquals("/sdcard/Holiday/Beach walk.mp4", video.getVideoPath());
		video.getOnCompletionListener().onCompletion(null);
		assertEquals("/sdcard/Holiday/Beach walk.mp4", video.getVideoPath());

		// With isSwitchNextVideo false, a completion leaves the player on the same file.
		BaseActivity.isSwitchNextVideo = false;
		video = video(play(0));
		video.getOnCompletionListener().onCompletion(null);
		assertEquals("/sdcard/Holiday/Mountain.mp4", video.getVideoPath());
	}

	private static PreferenceFragment settings(ActivityController<SettingsActivity> controller) {
		// The settings fragment is placed in the activity's content frame.
		return (PreferenceFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
	}

	@Test
	public void gridLayoutSettingRestartsTheAppWithGridRows() {
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		ListPreference layout = (ListPreference) settings(controller).findPreference("layout");
		assertEquals("List", layout.getSummary());
		// Calling the listener directly does not store the value, so setValue follows to update
		// the preference and its summary.
		assertTrue(layout.getOnPreferenceChangeListener().onPreferenceChange(layout, "1"));
		layout.setValue("1");
		assertEquals("Grid", layout.getSummary());
		// The restart is only started once the settings screen is destroyed.
		controller.pause().stop().destroy();
		Intent restart = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		// NEW_TASK together with CLEAR_TASK starts the main window in a new task in place of the
		// old one.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
		MainActivity activity = Videos.start();
		// After the layout change, the same R.id.grid view is a GridView and still shows all three
		// videos.
		assertTrue(activity.findViewById(R.id.grid) instanceof GridView);
		assertEquals(3, Videos.rows(activity, R.id.title).size());
	}

	@Test
	public void sleepAndPortraitSwitchesAskForARestartOnlyWhenTheyChange() {
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		CheckBoxPreference sleep = (CheckBoxPreference) settings(controller).findPreference("sleep_mode_off");
		// Sleep mode is already on, so reporting true is not a change and no restart follows.
		BaseActivity.isSleepMode = true;
		sleep.getOnPreferenceChangeListener().onPreferenceChange(sleep, true);
		controller.pause().stop().destroy();
		assertNull(shadowOf(controller.get()).getNextStartedActivity());

		controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		CheckBoxPreference portrait = (CheckBoxPreference) settings(controller).findPreference("portrait_mode_off");
		portrait.getOnPreferenceChangeListener().onPreferenceChange(portrait, true);
		// The portrait flag changes as soon as the listener runs, and the change asks for a
		// restart on destroy.
		assertTrue(BaseActivity.isPortraitMode);
		controller.pause().stop().destroy();
		assertEquals(MainActivity.class.getName(),
				shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

		// A settings screen closed without any change starts nothing.
		controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		controller.pause().stop().destroy();
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void shareOffersAndRateOpensTheStoreLink() {
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		PreferenceFragment settings = settings(controller);
		// Share and rate both use this store link.
		String link = "https://market.android.com/details?id=obrorel.village.maxplayer";
		// The click listeners are called with a null preference, so they must not rely on their
		// argument.
		settings.findPreference("share_app").getOnPreferenceClickListener().onPreferenceClick(null);
		Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps a send intent that carries the link as EXTRA_TEXT.
		assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		settings.findPreference("rate_app").getOnPreferenceClickListener().onPreferenceClick(null);
		assertEquals(Uri.parse(link), shadowOf(controller.get()).getNextStartedActivity().getData());
	}
}
