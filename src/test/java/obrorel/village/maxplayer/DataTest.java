/*
 * Robolectric tests of the data paths: how video rows read, how thumbnails load, the playlist row
 * menu, SetupService, and MyProvider's URIs and types. Videos.setUp runs before each test, and
 * Videos.start gives the MainActivity under test. Videos.run is called before any check of work
 * done by background tasks.
 */
package obrorel.village.maxplayer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import obrorel.village.maxplayer.adapter.FavoriteAdapter;
import obrorel.village.maxplayer.app.MyApp;
import obrorel.village.maxplayer.db.MyProvider;
import obrorel.village.maxplayer.db.MySql;
import obrorel.village.maxplayer.model.Track;
import obrorel.village.maxplayer.service.SetupService;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
	/**
	 * The test application's resolver, which reaches MyProvider directly.
	 */
	private ContentResolver resolver;

	@Before
	public void setUp() {
		Videos.setUp();
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	@Test
	public void videoRowsShowDurationAndTheDateAdded() {
		MainActivity activity = Videos.start();
		// Durations follow secondsToString's two forms, h:mm:ss from an hour up and m:ss below it,
		// and the rows come in the default newest-first order.
		assertEquals(asList("Duratation: 1:02:05", "Duratation: 2:05", "Duratation: 1:00"),
				Videos.rows(activity, R.id.time));
		assertEquals(asList("Date: Nov 15, 2023", "Date: Nov 14, 2023", "Date: Nov 13, 2023"),
				Videos.rows(activity, R.id.titlePublishedAt));
	}

	@Test
	public void thumbnailIsMadeOffTheMainThreadWithAPlaceholderWhereNoneCanBeMade() {
		ListView list = (ListView) Videos.start().findViewById(R.id.grid);
		ImageView thumbnail = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.thumbnail);
		// Still empty right after getView, which shows the thumbnail is not set on the main
		// thread.
		assertNull(thumbnail.getDrawable());
		Videos.run();
		// No thumbnail can be made for the test video's path, so the placeholder resource is set.
		assertEquals(R.drawable.placeholder, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void favoriteRowMenuCarriesThatRowsTrack() {
		MainActivity activity = Videos.start();
		MySql.addTrack(activity, Videos.track(1), "P");
		MySql.addTrack(activity, Videos.track(3), "P");
		Cursor c = resolver.query(MyProvider.FAVORITE_URI, null, null, null, "_id");
		// Rows are ordered by _id, so position 1 is the second row added, track 3.
		FavoriteAdapter adapter = new FavoriteAdapter(activity, R.layout.row_video, c, new String[] { "track_name" },
				new int[] { R.id.title }, "P");
		adapter.getView(1, null, new ListView(activity)).findViewById(R.id.menuButton).performClick();
		// The menu button starts an activity whose extra is the Track rebuilt from that row.
		Track track = shadowOf(activity).getNextStartedActivity().getParcelableExtra("EXTRA_TRACK");
		assertEquals("3", track.getId());
		assertEquals("Birthday", track.getName());
		assertEquals("Family", track.getChannelTitle());
		// isVideo holds because the saved row kept the media type.
		assertTrue(track.isVideo());
	}

	@Test
	public void setupServiceFillsTheFavoriteMapFromThePlaylistsAndStops() {
		MainActivity activity = Videos.start();
		assertEquals(SetupService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		MySql.addTrack(activity, Videos.track(1), "P");
		// This Last Watched row must stay out of the map, since initFavoriteMap selects only rows
		// whose playlist_name differs from LAST_VIEW.
		MySql.addTrack(activity, Videos.track(2), MySql.LAST_VIEW);
		// Flags 0 and start id 1; the service passes that id to stopSelf once its task ends.
		ServiceController<SetupService> service = Robolectric.buildService(SetupService.class).create().startCommand(0, 1);
		// Lets the background task and its post-execute step finish.
		Videos.run();
		assertEquals(Collections.singletonMap("1", "media"), MyApp.getInstance().getFavoriteMap());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	/**
	 * Fails the test if the URI gives no row, and returns the cursor on the first row.
	 */
	private Cursor favorite(Uri uri) {
		Cursor c = resolver.query(uri, null, null, null, null);
		assertTrue(c.moveToFirst());
		return c;
	}

	@Test
	public void providerSingleRowUrisQueryByIdAndChangeFavoritesByTrackId() {
		MySql.addTrack(RuntimeEnvironment.getApplication(), Videos.track(2), "P");
		MySql.addTrack(RuntimeEnvironment.getApplication(), Videos.track(3), "P");
		// A query on a single-row URI selects by the row's _id: the second insert has _id 2 but
		// holds track "3".
		Cursor c = favorite(Uri.withAppendedPath(MyProvider.FAVORITE_URI, "2"));
		assertEquals(1, c.getCount());
		assertEquals("3", c.getString(c.getColumnIndex("track_id")));

		ContentValues values = new ContentValues();
		values.put("track_name", "Renamed");
		// Update on a single-row URI matches track_id, so "/2" renames track 2's row, whose _id is
		// 1.
		assertEquals(1, resolver.update(Uri.withAppendedPath(MyProvider.FAVORITE_URI, "2"), values, null, null));
		c = favorite(Uri.withAppendedPath(MyProvider.FAVORITE_URI, "1"));
		assertEquals("Renamed", c.getString(c.getColumnIndex("track_name")));

		// Delete on a single-row URI also matches track_id, leaving one of the two rows.
		assertEquals(1, resolver.delete(Uri.withAppendedPath(MyProvider.FAVORITE_URI, "3"), null, null));
		assertEquals(1, resolver.query(MyProvider.FAVORITE_URI, null, null, null, null).getCount());
	}

	@Test
	public void providerInsertReturnsTheRowsUriAndRefusesADuplicatePlaylistAndAnUnknownUri() {
		// Insert returns the new row's URI, which can be queried for that row.
		Cursor c = resolver.query(MySql.addPlaylist(RuntimeEnvironment.getApplication(), "Mine"), null, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals("Mine", c.getString(c.getColumnIndex("playlist_name")));
		// A second playlist with the same name is refused, giving null.
		assertNull(MySql.addPlaylist(RuntimeEnvironment.getApplication(), "Mine"));
		try {
			// A table name the provider does not know makes the query throw
			// IllegalArgumentException.
			resolver.query(Uri.withAppendedPath(MyProvider.CONTENT_URI, "table_other"), null, null, null, null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void providerTypesTellTablesFromRows() {
		// A whole-table URI gets a dir type, and a URI ending in an id gets an item type.
		assertEquals("vnd.android.cursor.dir/vnd.endcodedev.all_playlist", resolver.getType(MyProvider.PLAYLIST_URI));
		assertEquals("vnd.android.cursor.item/vnd.endcodedev.single_last_view",
				resolver.getType(Uri.withAppendedPath(MyProvider.LAST_VIEW_URI, "4")));
	}
}
