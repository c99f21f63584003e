/*
 * Robolectric tests of the per-video menu, playlists, the Favorite page and Last Watched. A menu
 * is opened from a row's menu button with Videos.menu and driven by item label through choose.
 * Results are read back in four ways: from MyProvider's playlist rows, from MyApp's favorite
 * lookup, from the rows the page shows, and from the Track in the intent the menu or list started.
 * The new-playlist dialog's result is passed back to the menu by hand, because Robolectric does
 * not deliver it.
 */
package obrorel.village.maxplayer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import obrorel.village.maxplayer.app.MyApp;
import obrorel.village.maxplayer.db.MyProvider;
import obrorel.village.maxplayer.db.MySql;
import obrorel.village.maxplayer.model.Track;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		Videos.setUp();
		activity = Videos.start();
	}

	/**
	 * Reads the labels currently in the menu's adapter, which change in place after choosing "Add
	 * to playlist".
	 */
	private static List<String> items(MenuActivitymain menu) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < menu.getListAdapter().getCount(); i++) {
			items.add((String) menu.getListAdapter().getItem(i));
		}
		return items;
	}

	private static void choose(MenuActivitymain menu, String item) {
		// Items are looked up by label, so a test does not depend on their positions; running
		// afterwards lets the chosen action finish.
		menu.getListView().performItemClick(null, items(menu).indexOf(item), 0);
		Videos.run();
	}

	// The names of the tracks in a playlist, in the order they were added.
	private List<String> playlist(String name) {
		// Sorting by _id gives the tracks in the order they were inserted.
		Cursor c = activity.getContentResolver().query(MyProvider.FAVORITE_URI, null, "playlist_name = ?",
				new String[] { name }, "_id");
		List<String> names = new ArrayList<String>();
		while (c.moveToNext()) {
			names.add(c.getString(c.getColumnIndex("track_name")));
		}
		c.close();
		return names;
	}

	private static Track played(Activity activity) {
		// Takes the last started intent, so each call sees a newer start than the one before.
		return shadowOf(activity).getNextStartedActivity().getParcelableExtra("EXTRA_TRACK");
	}

	@Test
	public void videoMenuPlaysTheVideo() {
		// Row 1 on All Video is Beach walk.
		MenuActivitymain menu = Videos.menu(activity, 1);
		assertEquals(asList("Play", "Add to playlist", "Open folder"), items(menu));
		choose(menu, "Play");
		assertEquals("Beach walk", played(menu).getName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void videoMenuAddsToAnExistingPlaylist() {
		// The playlist exists before the menu opens, so it is listed after "New playlist".
		MySql.addPlaylist(activity, "Road");
		MenuActivitymain menu = Videos.menu(activity, 0);
		choose(menu, "Add to playlist");
		assertEquals(asList("New playlist", "Road"), items(menu));
		choose(menu, "Road");
		assertEquals(asList("Mountain"), playlist("Road"));
		// Row 0 is Mountain, whose media id is 2; the favorite lookup is keyed by that id as text.
		assertTrue(MyApp.getInstance().isFavoriteChannel("2"));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void newPlaylistDialogMakesAPlaylistOnlyForANonEmptyName() {
		// Row 2 is Birthday.
		MenuActivitymain menu = Videos.menu(activity, 2);
		choose(menu, "Add to playlist");
		choose(menu, "New playlist");
		// Peeking keeps the request intent for receiveResult, while follow below takes it from the
		// queue.
		Intent request = shadowOf(menu).peekNextStartedActivityForResult().intent;
		MakePlaylistActivity dialog = Videos.follow(menu, MakePlaylistActivity.class);
		dialog.findViewById(R.id.create).performClick();
		// An empty name shows a toast and keeps the dialog open.
		assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isFinishing());
		((EditText) dialog.findViewById(R.id.playlist)).setText("Trip");
		dialog.findViewById(R.id.create).performClick();
		assertTrue(dialog.isFinishing());
		// The dialog's result code and intent are passed back by hand; the menu's result handling
		// then creates Trip and adds Birthday to it.
		shadowOf(menu).receiveResult(request, shadowOf(dialog).getResultCode(),
				shadowOf(dialog).getResultIntent());
		assertEquals(asList("Birthday"), playlist("Trip"));
		Cursor c = activity.getContentResolver().query(MyProvider.PLAYLIST_URI, null, null, null, null);
		// Exactly one playlist exists, so the empty first attempt created nothing.
		assertEquals(1, c.getCount());
		c.close();

		menu = Videos.menu(activity, 2);
		choose(menu, "Add to playlist");
		choose(menu, "New playlist");
		dialog = Videos.follow(menu, MakePlaylistActivity.class);
		dialog.findViewById(R.id.cancel).performClick();
		assertTrue(dialog.isFinishing());
		// Cancel finishes the dialog with RESULT_CANCELED, so the menu adds nothing.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
	}

	@Test
	public void favoritePageShowsTheChosenPlaylistAndItsMenuRemovesFromIt() {
		// Playlist A holds Birthday (id 3), and B holds Beach walk (id 1) then Mountain (id 2).
		MySql.addPlaylist(activity, "A");
		MySql.addPlaylist(activity, "B");
		MySql.addTrack(activity, Videos.track(3), "A");
		MySql.addTrack(activity, Videos.track(1), "B");
		MySql.addTrack(activity, Videos.track(2), "B");
		// The rows were written directly, so the in-memory favorite map is rebuilt from them.
		MySql.initFavoriteMap(activity);
		Videos.page(activity, 3);
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
		assertEquals(2, spinner.getCount());
		// The page opens on the first playlist, A.
		assertEquals(asList("Birthday"), Videos.rows(activity, R.id.title));
		spinner.setSelection(1);
		Videos.run();
		assertEquals(asList("Beach walk", "Mountain"), Videos.rows(activity, R.id.title));
		// The page's loader has the id "Favorite".hashCode() and selects by playlist name.
		CursorLoader loader = (CursorLoader) activity.getLoaderManager().<Cursor>getLoader("Favorite".hashCode());
		assertArrayEquals(new String[] { "B" }, loader.getSelectionArgs());
		// Durations are stored in ms: 125000 is 2 min 5 s, shown as "2:05"; 3725000 is 1 h 2 min 5
		// s, shown as "1:02:05".
		assertEquals(asList("2:05", "1:02:05"), Videos.rows(activity, R.id.time));
		// date_added is in seconds and is shown as a formatted date.
		assertEquals(asList("Nov 14, 2023", "Nov 15, 2023"), Videos.rows(activity, R.id.titlePublishedAt));

		Videos.tap(activity, 1);
		// Row 1 of playlist B is Mountain.
		assertEquals("Mountain", played(activity).getName());

		MenuActivitymain menu = Videos.menu(activity, 0);
		// On the Favorite page the menu offers removal instead of "Add to playlist".
		assertEquals(asList("Play", "Remove from playlist", "Open folder"), items(menu));
		choose(menu, "Remove from playlist");
		// Removing row 0, Beach walk, leaves only Mountain in B.
		assertEquals(asList("Mountain"), Videos.rows(activity, R.id.title));
		assertFalse(MyApp.getInstance().isFavoriteChannel("1"));
		// Only id 1 leaves the favorite lookup; Mountain, id 2, stays a favorite.
		assertTrue(MyApp.getInstance().isFavoriteChannel("2"));
	}

	@Test
	public void lastWatchedListsPlayedVideosNewestFirstOnceEach() {
		// Beach walk, Birthday, then Beach walk again: the repeat moves it to the front instead of
		// adding a second row.
		Videos.tap(activity, 1);
		Videos.tap(activity, 2);
		Videos.tap(activity, 1);
		// Drawer position 2 is Last Watched.
		Videos.page(activity, 2);
		assertEquals(asList("Beach walk", "Birthday"), Videos.rows(activity, R.id.title));

		Videos.tap(activity, 1);
		// Playing Birthday from this page moves it back to the front.
		assertEquals(asList("Birthday", "Beach walk"), Videos.rows(activity, R.id.title));
		assertEquals("Birthday", played(activity).getName());

		MenuActivitymain menu = Videos.menu(activity, 0);
		// This page adds "Remove from Last Watched" to the usual menu.
		assertEquals(asList("Play", "Add to playlist", "Remove from Last Watched", "Open folder"), items(menu));
		choose(menu, "Remove from Last Watched");
		// Removing row 0, Birthday, leaves only Beach walk.
		assertEquals(asList("Beach walk"), Videos.rows(activity, R.id.title));
	}
}
