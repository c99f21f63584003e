/*
 * Shows the actions for the Track passed under "EXTRA_TRACK" and carries out the one tapped.
 * onCreate builds mItems from the intent's flags. A tap either acts and finishes, or, for adding,
 * refills mItems with the playlist names and sets isChoosingPlaylist so that the next tap picks a
 * playlist. A new playlist is named in MakePlaylistActivity, whose result comes back through
 * onActivityResult before the track is saved under it.
 */
package obrorel.village.maxplayer;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import obrorel.village.maxplayer.app.MyApp;
import obrorel.village.maxplayer.db.MyProvider;
import obrorel.village.maxplayer.db.MySql;
import obrorel.village.maxplayer.model.Track;
import obrorel.village.maxplayer.utils.MyUtils;

/**
 * The actions for one video. Adding to a playlist first lists the playlists, below a choice for a
 * new one.
 */
public class MenuActivitymain extends ListActivity {
	private static final String PLAY = "Play";
	private static final String ADD = "Add to playlist";
	private static final String REMOVE = "Remove from playlist";
	private static final String REMOVE_LAST_VIEW = "Remove from Last Watched";
	private static final String FOLDER = "Open folder";
	private static final String NEW_PLAYLIST = "New playlist";
	/**
	 * Matched in onActivityResult to tell the new-playlist result from any other.
	 */
	private static final int REQUEST_NEW_PLAYLIST = 1;

	private Track mTrack;
	private String mPlaylistName;
	/**
	 * The adapter is built over this same list, so clearing and refilling it and then notifying
	 * the adapter changes the rows on screen.
	 */
	private final ArrayList<String> mItems = new ArrayList<String>();
	/**
	 * Once true, position 0 is NEW_PLAYLIST and every other position is a playlist name.
	 */
	private boolean isChoosingPlaylist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mTrack = intent.getParcelableExtra("EXTRA_TRACK");
		mPlaylistName = intent.getStringExtra("EXTRA_PLAYLIST_NAME");
		// The extra must hold a Track, or getName fails here.
		setTitle(mTrack.getName());

		mItems.add(PLAY);
		// A true flag means the menu was opened from a playlist, so the second row removes the
		// track from mPlaylistName instead of adding it.
		mItems.add(intent.getBooleanExtra("EXTRA_IS_FAVORITE", false) ? REMOVE : ADD);
		if (intent.getBooleanExtra("EXTRA_FROM_LAST_VIEW", false)) {
			mItems.add(REMOVE_LAST_VIEW);
		}
		mItems.add(FOLDER);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mItems));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The position indexes mItems directly, which matches the adapter's rows because both
		// share the list.
		String item = mItems.get(position);
		if (isChoosingPlaylist) {
			if (position == 0) {
				startActivityForResult(new Intent(this, MakePlaylistActivity.class), REQUEST_NEW_PLAYLIST);
			} else {
				addToPlaylist(item);
			}
		} else if (item.equals(PLAY)) {
			MyUtils.playVideo(this, mTrack, true);
			finish();
		} else if (item.equals(ADD)) {
			showPlaylists();
		} else if (item.equals(REMOVE)) {
			MySql.removeTrack(this, mTrack, mPlaylistName);
			// The map is rebuilt from the rows that are left rather than the track being dropped
			// from it, because the track may still sit in another playlist.
			MySql.initFavoriteMap(this);
			finish();
		} else if (item.equals(REMOVE_LAST_VIEW)) {
			MySql.removeTrack(this, mTrack, MySql.LAST_VIEW);
			finish();
		} else if (item.equals(FOLDER)) {
			// CategoryActivity shows the Track's name and lists the folder its id names.
			Track folder = new Track();
			// The folder's id and title are both the video's bucket name, which CategoryActivity
			// uses to list that folder.
			folder.setId(mTrack.getChannelTitle());
			folder.setTitle(mTrack.getChannelTitle());
			startActivity(new Intent(this, CategoryActivity.class).putExtra("EXTRA_TRACK", folder));
			finish();
		}
	}

	private void showPlaylists() {
		isChoosingPlaylist = true;
		mItems.clear();
		mItems.add(NEW_PLAYLIST);
		// Ordered by _id, so the playlists appear in the order their rows were inserted.
		Cursor c = getContentResolver().query(MyProvider.PLAYLIST_URI, null, null, null, "_id");
		while (c.moveToNext()) {
			mItems.add(c.getString(c.getColumnIndex("playlist_name")));
		}
		c.close();
		((ArrayAdapter<?>) getListAdapter()).notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or other result leaves the menu open on the playlist list.
		if (requestCode == REQUEST_NEW_PLAYLIST && resultCode == RESULT_OK) {
			String name = data.getStringExtra("EXTRA_ALBUM_TITLE");
			// If the name is taken, addPlaylist makes no new row, but the track is still saved
			// under that existing name.
			MySql.addPlaylist(this, name);
			addToPlaylist(name);
		}
	}

	private void addToPlaylist(String playlistName) {
		MySql.addTrack(this, mTrack, playlistName);
		// Only this track is added to the map, so no rebuild from the database is needed here.
		MyApp.getInstance().addToFavoriteMap(mTrack);
		finish();
	}
}
