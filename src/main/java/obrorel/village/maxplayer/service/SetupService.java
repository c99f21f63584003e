package obrorel.village.maxplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import obrorel.village.maxplayer.db.MySql;

/**
 * Fills MyApp's favorite map from the saved playlists off the main thread, then stops itself.
 */
public class SetupService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				MySql.initFavoriteMap(SetupService.this);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				stopSelf(startId);
			}
		}.execute();
		return START_NOT_STICKY;
	}
}
