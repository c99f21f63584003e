/*
 * Lists device videos from a media-store cursor in list or grid rows. `bindView` shows the title,
 * formatted duration, added date and a thumbnail from `_data`, and stores the row position on the
 * menu button. On a click, `onClick` moves the cursor to that position and turns the row into a
 * `Track` with `initTrack`. It then opens `MenuActivitymain` with the favorite flag false. The
 * cursor must include `_id`, `title`, `_data`, `duration`, `date_added`, `bucket_id` and
 * `bucket_display_name`.
 */
package obrorel.village.maxplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import obrorel.village.maxplayer.BaseActivity;
import obrorel.village.maxplayer.MenuActivitymain;
import obrorel.village.maxplayer.R;
import obrorel.village.maxplayer.app.MyApp;
import obrorel.village.maxplayer.model.Track;
import obrorel.village.maxplayer.utils.MyImageUtil;
import obrorel.village.maxplayer.utils.MyUtils;

public class VideoAdapter extends SimpleCursorAdapter implements View.OnClickListener {

    private boolean isGrid;
    private MyImageUtil mMyImageUtil;
    protected LayoutInflater mInflater;
    private FragmentActivity ctx;
    private int row;

    public VideoAdapter(FragmentActivity context, final int row, final Cursor c, final String[] from, final int[] to) {
        super(context, row, c, from, to, 0);

        this.row = row;

        // Read once; any nonzero `BaseActivity.sLayout` makes every row use the grid layout for
        // this adapter.
        isGrid = BaseActivity.sLayout != 0;
        if (isGrid) {
            this.row = R.layout.row_video_grid;
        }

        this.ctx = context;

        mInflater = LayoutInflater.from(context);

        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
    }

    @Override
    public View newView(Context ctx, Cursor cursor, ViewGroup parent) {
        // No parent is given, so root layout parameters in the row XML are not applied.
        return mInflater.inflate(row, null);
    }

    @Override
    public void bindView(View v, Context ctx, Cursor c) {
        // The superclass binds the `from`/`to` columns; the code below overrides or adds the
        // remaining fields.
        super.bindView(v, ctx, c);
        ImageView menuToggleButton = (ImageView) v.findViewById(R.id.menuButton);

        TextView title = (TextView) v.findViewById(R.id.title);
        TextView publishedAt = (TextView) v.findViewById(R.id.titlePublishedAt);
        TextView time = (TextView) v.findViewById(R.id.time);

        String name = c.getString(c.getColumnIndex("title"));
        String path = c.getString(c.getColumnIndex("_data"));
        long duration = c.getLong(c.getColumnIndex("duration"));
        long dateAddedInSeconds = c.getLong(c.getColumnIndex("date_added"));

        title.setText(name);

        // `onClick` reads this position to locate the row in the cursor.
        menuToggleButton.setTag(c.getPosition());
        menuToggleButton.setOnClickListener(this);

        // `duration` is divided by 1000 with integer division before formatting. For example,
        // 95999 becomes 95, and the fraction is dropped.
        time.setText("Duratation: " + MyUtils.secondsToString(duration / 1000));
        // Only some layouts contain this view, so the date is set only when it exists.
        if (publishedAt != null) {

            // The `date_added` value is passed as stored in the cursor to `convertDateToString`.
            String cDate = MyUtils.convertDateToString(dateAddedInSeconds);

            publishedAt.setText("Date: " + cDate);
        }

        ImageView image = (ImageView) v.findViewById(R.id.thumbnail);
        mMyImageUtil.loadImageLocalVideo(path, image);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menuButton) {
            Integer position = (Integer) v.getTag();
            Cursor c = getCursor();
            // Moves the adapter's shared cursor; `initTrack` then reads the clicked row.
            c.moveToPosition(position);

            ctx.startActivity(new Intent(ctx, MenuActivitymain.class)
                    .putExtra("EXTRA_TRACK", initTrack(c)).putExtra("EXTRA_IS_FAVORITE", false));
        }
    }

    // A Track of the media store row the cursor stands on.
    public static Track initTrack(Cursor c) {
        // `getColumnIndex` gives -1 for a column missing from the projection, so each column read
        // here must be in the cursor.
        String id = c.getString(c.getColumnIndex("_id"));
        String name = c.getString(c.getColumnIndex("title"));
        String path = c.getString(c.getColumnIndex("_data"));
        // Every track built here gets the type "media", whatever the row contains.
        String type = "media";

        long durationInMilliSeconds = c.getLong(c.getColumnIndex("duration"));
        long dateAddedInSeconds = c.getLong(c.getColumnIndex("date_added"));
        String catId = c.getString(c.getColumnIndex("bucket_id"));
        String catTitle = c.getString(c.getColumnIndex("bucket_display_name"));



        Track track = new Track();
        track.setId(id);
        // The video's bucket id and display name become the track's channel id and title.
        track.setChannelTitle(catTitle);
        track.setChannelId(catId);
        // Stored as a formatted string, not raw milliseconds; 95000 ms is passed as 95 seconds.
        track.setDuration(MyUtils.secondsToString(durationInMilliSeconds / 1000));
        track.setPath(path);
        track.setType(type);
        // The added date is stored already formatted by `convertDateToString`.
        track.setPublisgedAt(MyUtils.convertDateToString(dateAddedInSeconds));
        track.setTitle(name);
        return track;
    }
}
