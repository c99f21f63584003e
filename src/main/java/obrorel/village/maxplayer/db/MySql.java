package obrorel.village.maxplayer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import obrorel.village.maxplayer.app.MyApp;
import obrorel.village.maxplayer.model.Track;

/**
 * Reads and writes the rows of MyProvider's tables.
 */
public class MySql {
	/**
	 * Last Watched keeps its rows in table_favorite under this playlist name, which no
	 * table_playlist row holds.
	 */
	public static final String LAST_VIEW = "#last_view";

	// A Track of the table_favorite row the cursor stands on.
	public static Track initTrack(Cursor c) {
		Track track = new Track();
		track.setId(c.getString(c.getColumnIndex("track_id")));
		track.setTitle(c.getString(c.getColumnIndex("track_name")));
		track.setPath(c.getString(c.getColumnIndex("stream")));
		track.setThumbnailURL(c.getString(c.getColumnIndex("artwork")));
		track.setDuration(c.getString(c.getColumnIndex("track_duration")));
		track.setPublisgedAt(c.getString(c.getColumnIndex("publishedAt")));
		track.setType(c.getString(c.getColumnIndex("type")));
		track.setChannelId(c.getString(c.getColumnIndex("channel_id")));
		track.setChannelTitle(c.getString(c.getColumnIndex("channel_title")));
		return track;
	}

	// Saves the track under the playlist name once: an earlier row of it there goes first.
	public static void addTrack(Context ctx, Track track, String playlistName) {
		removeTrack(ctx, track, playlistName);
		ContentValues values = new ContentValues();
		values.put("playlist_name", playlistName);
		values.put("track_id", track.getId());
		values.put("track_name", track.getName());
		values.put("stream", track.getPath());
		values.put("track_duration", track.getDuration());
		values.put("publishedAt", track.getPublisgedAt());
		values.put("type", track.getType());
		values.put("channel_id", track.getChannelId());
		values.put("channel_title", track.getChannelTitle());
		ctx.getContentResolver().insert(MyProvider.FAVORITE_URI, values);
	}

	public static void removeTrack(Context ctx, Track track, String playlistName) {
		ctx.getContentResolver().delete(Uri.withAppendedPath(MyProvider.FAVORITE_URI, track.getId()),
				"playlist_name = ?", new String[] { playlistName });
	}

	// Fills MyApp's favorite map from the rows of the user's playlists, Last Watched left out.
	public static void initFavoriteMap(Context ctx) {
		MyApp app = MyApp.getInstance();
		Cursor c = ctx.getContentResolver().query(MyProvider.FAVORITE_URI, new String[] { "track_id", "type" },
				"playlist_name != ?", new String[] { LAST_VIEW }, null);
		app.clearFavoriteMap();
		while (c.moveToNext()) {
			app.addToFavoriteMap(c.getString(0), c.getString(1));
		}
		c.close();
	}

	// Returns null where a playlist of that name is already there.
	public static Uri addPlaylist(Context ctx, String name) {
		ContentValues values = new ContentValues();
		values.put("playlist_name", name);
		return ctx.getContentResolver().insert(MyProvider.PLAYLIST_URI, values);
	}
}
