package obrorel.village.maxplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import mediastore.MediaProvider;
import obrorel.village.maxplayer.adapter.VideoAdapter;
import obrorel.village.maxplayer.model.Track;

/**
 * Test helper: the media store stand-in with videos, and background work run on demand.
 */
public class Videos {
	private static PausedExecutorService executor;

	// Registers the media stand-in with three videos in two folders, and holds back AsyncTasks.
	public static void setUp() {
		// The providers and loaders of each test stay open: no report of that.
		CloseGuard.setReporter((message, allocationSite) -> { });
		executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		add(1, "Beach walk", "Holiday", 125000, 1699963200);
		add(2, "Mountain", "Holiday", 3725000, 1700049600);
		add(3, "Birthday", "Family", 60000, 1699876800);
	}

	public static void add(long id, String title, String folder, long durationMs, long dateAdded) {
		ContentValues v = new ContentValues();
		v.put("_id", id);
		v.put("title", title);
		v.put("_data", "/sdcard/" + folder + "/" + title + ".mp4");
		v.put("duration", durationMs);
		v.put("date_added", dateAdded);
		v.put("bucket_id", folder.hashCode());
		v.put("bucket_display_name", folder);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
	}

	// The Track of a stand-in video, as the video lists give it.
	public static Track track(long id) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_id = ?", new String[] { "" + id }, null);
		c.moveToFirst();
		Track track = VideoAdapter.initTrack(c);
		c.close();
		return track;
	}

	// The app started on its main window, with its pages loaded.
	public static MainActivity start() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		run();
		return activity;
	}

	// Chooses a page in the drawer.
	public static void page(Activity activity, int position) {
		ListView drawer = (ListView) activity.findViewById(R.id.fragment_drawer);
		drawer.performItemClick(null, position, 0);
		run();
	}

	// The activity that from started last, set up with its intent.
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		run();
		return activity;
	}

	// The video menu of a row of the page's list.
	public static MenuActivitymain menu(Activity activity, int row) {
		((AbsListView) activity.findViewById(R.id.grid)).getChildAt(row).findViewById(R.id.menuButton).performClick();
		return follow(activity, MenuActivitymain.class);
	}

	// Taps a row of the page's list.
	public static void tap(Activity activity, int row) {
		AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
		list.performItemClick(list.getChildAt(row), row, 0);
		run();
	}

	// The text of view id in each row that the page's list shows.
	public static List<String> rows(Activity activity, int id) {
		AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	// Runs the background work and what it posts back, until none is left.
	public static void run() {
		do {
			executor.runAll();
			shadowOf(Looper.getMainLooper()).idle();
		} while (executor.hasQueuedTasks());
	}
}
