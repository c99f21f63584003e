/*
 * Builds an AsyncTaskLoader that reads only the bucket_display_name column of the media store's
 * videos on a background thread. It collects the names into a HashSet, so each folder appears once
 * and in no set order.
 */
package obrorel.village.maxplayer.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;

/**
 * Loaders of the device's media store.
 */
public class SqlLoader {

	// The folder names of the device's videos, each once.
	public static Loader<HashSet<String>> initVideosAlbums(final Context ctx) {
		return new AsyncTaskLoader<HashSet<String>>(ctx) {
			@Override
			public HashSet<String> loadInBackground() {
				HashSet<String> albums = new HashSet<String>();
				Cursor c = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						new String[] { "bucket_display_name" }, null, null, null);
				while (c.moveToNext()) {
					// Repeats collapse, so ten videos in two folders give a set of two names.
					albums.add(c.getString(0));
				}
				c.close();
				return albums;
			}
		};
	}
}
