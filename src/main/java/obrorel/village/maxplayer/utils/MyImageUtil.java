package obrorel.village.maxplayer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import obrorel.village.maxplayer.R;

/**
 * Loads video thumbnails off the main thread.
 */
public class MyImageUtil {
	public MyImageUtil(Context context) {
	}

	/**
	 * Sets the thumbnail of the video at path on the view, or the placeholder where none can be
	 * made. A view recycled for another path meanwhile is left alone.
	 */
	public void loadImageLocalVideo(final String path, final ImageView view) {
		view.setTag(R.id.thumbnail, path);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
				} catch (RuntimeException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (!path.equals(view.getTag(R.id.thumbnail))) {
					return;
				}
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
				} else {
					view.setImageResource(R.drawable.placeholder);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
