/*
 * Shows recently viewed tracks from a cursor in list or grid rows with duration, `publishedAt` and
 * a thumbnail from the `stream` path. The row's cursor position is stored on its menu button. A
 * click moves the cursor to that row, turns it into a `Track` with `MySql.initTrack`, and opens
 * `MenuActivitymain`. The activity gets the favorite flag set to false and the flag
 * `EXTRA_FROM_LAST_VIEW` set to true.
 */
package obrorel.village.maxplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import obrorel.village.maxplayer.BaseActivity;
import obrorel.village.maxplayer.MenuActivitymain;
import obrorel.village.maxplayer.R;
import obrorel.village.maxplayer.app.MyApp;
import obrorel.village.maxplayer.db.MySql;
import obrorel.village.maxplayer.model.Track;
import obrorel.village.maxplayer.utils.MyImageUtil;

public class LastViewAdapter extends SimpleCursorAdapter implements View.OnClickListener {
    private LayoutInflater mInflater;
    private Context ctx;
    private int row;
    private MyImageUtil mMyImageUtil;
    private boolean isGrid;

    public LastViewAdapter(FragmentActivity context, final int row, final Cursor c, final String[] from, final int[] to) {
        super(context, row, c, from, to, 0);
        this.row = row;
        ctx = context;
        mInflater = LayoutInflater.from(context);
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
        // A nonzero `BaseActivity.sLayout` at construction switches every row to the grid layout
        // for this adapter's whole life.
        isGrid = BaseActivity.sLayout != 0;
        if (isGrid) {
            this.row = R.layout.row_video_grid;
        }
    }

    @Override
    public View newView(Context ctx, Cursor cursor, ViewGroup parent) {
        // Inflated without a parent, so root layout parameters in the row XML are ignored.
        return mInflater.inflate(row, null);
    }

    @Override
    public void bindView(View v, Context ctx, Cursor c) {
        // The superclass binds the `from`/`to` columns; the rest of this method fills views
        // outside that mapping.
        super.bindView(v, ctx, c);

        // The menu view must be an `ImageButton` in both layouts, or this cast throws.
        ImageButton menuToggleButton = (ImageButton) v.findViewById(R.id.menuButton);

        TextView publishedAt = (TextView) v.findViewById(R.id.titlePublishedAt);
        TextView time = (TextView) v.findViewById(R.id.time);

        String publisgedAt = c.getString(c.getColumnIndex("publishedAt"));

        String path = c.getString(c.getColumnIndex("stream"));

        String type = c.getString(c.getColumnIndex("type"));
        String imagePath = c.getString(c.getColumnIndex("artwork"));
        boolean isVideo = true;
        String durationSting = c.getString(c.getColumnIndex("track_duration"));

        // The position tag is how `onClick` finds this row's cursor data later.
        menuToggleButton.setTag(c.getPosition());
        menuToggleButton.setOnClickListener(this);
        if (isVideo) {
            menuToggleButton.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
            time.setText(durationSting);
        } else {
            menuToggleButton.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
        }

        ImageView image = (ImageView) v.findViewById(R.id.thumbnail);
        // Clearing the bitmap keeps a recycled row from briefly showing the previous row's image.
        image.setImageBitmap(null);
        mMyImageUtil.loadImageLocalVideo(path, image);
        // Not every layout has this view, so it is only set when present.
        if (publishedAt != null) {
            publishedAt.setText(publisgedAt);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menuButton) {
            Integer position = (Integer) v.getTag();
            Cursor c = getCursor();
            // Moves the shared cursor to the clicked row before reading it.
            c.moveToPosition(position);
            Track track = MySql.initTrack(c);
            ctx.startActivity(new Intent(ctx, MenuActivitymain.class)
                    .putExtra("EXTRA_TRACK", track).putExtra("EXTRA_IS_FAVORITE", false)
                    .putExtra("EXTRA_FROM_LAST_VIEW", true));
        }
    }

}
