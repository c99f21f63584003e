/*
 * Plays videos in a VideoView built in code, starting with the intent's Track. onPrepared applies
 * MyApp's stored volume each time a video is ready. When a video ends, onCompletion queries the
 * media store for the same folder in the current sort order, finds the ended video by id and plays
 * the row after it. mTrack always holds the video now playing, because each play call replaces it.
 */
package obrorel.village.maxplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.MediaController;
import android.widget.VideoView;

import obrorel.village.maxplayer.adapter.VideoAdapter;
import obrorel.village.maxplayer.app.MyApp;
import obrorel.village.maxplayer.fragment.MediaByCategory;
import obrorel.village.maxplayer.model.Track;

/**
 * Plays the Track under "EXTRA_TRACK" at the volume MyApp keeps. With next-video on, the next
 * video of its folder follows when one ends, in the order the folder is listed.
 */
public class VideoPlayerActivity extends Activity implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener {
	private VideoView mVideoView;
	private Track mTrack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read only at creation, so a changed setting applies to the next player opened.
		if (BaseActivity.isPortraitMode) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		mVideoView = new VideoView(this);
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnCompletionListener(this);
		setContentView(mVideoView);
		play(getIntent().getParcelableExtra("EXTRA_TRACK"));
	}

	private void play(Track track) {
		mTrack = track;
		mVideoView.setVideoPath(track.getPath());
		mVideoView.start();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The stored value is divided by 100, so 80 gives 0.8 on both channels.
		float volume = MyApp.getInstance().getPlayerVolumVideo() / 100f;
		mp.setVolume(volume, volume);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (!BaseActivity.isSwitchNextVideo) {
			return;
		}
		Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
				"bucket_display_name = ?", new String[] { mTrack.getChannelTitle() },
				MediaByCategory.SORT_ORDERS[BaseActivity.sSortOrder]);
		while (c.moveToNext()) {
			if (mTrack.getId().equals(c.getString(c.getColumnIndex("_id")))) {
				// For the last video of the folder, or one whose id is not found, nothing more
				// plays.
				if (c.moveToNext()) {
					play(VideoAdapter.initTrack(c));
				}
				break;
			}
		}
		c.close();
	}
}
