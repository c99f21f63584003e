/*
 * Shows a playlist's tracks from a cursor as list or grid rows, each with duration, `publishedAt`
 * and a thumbnail from the `stream` path. Every row's menu button carries its cursor position as a
 * tag. A click moves the adapter's cursor there, builds a `Track` through `MySql.initTrack`, and
 * opens `MenuActivitymain`. The activity receives that track, a favorite flag of true and this
 * adapter's playlist name.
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
import obrorel.village.maxplayer.db.MySql;
import obrorel.village.maxplayer.model.Track;
import obrorel.village.maxplayer.utils.MyImageUtil;

public class FavoriteAdapter extends SimpleCursorAdapter implements View.OnClickListener {
    private LayoutInflater mInflater;
    private Context ctx;
    private int row;
    private MyImageUtil mMyImageUtil;
    private boolean isGrid;
    /**
     * Passed to the menu screen so it knows which playlist the track came from.
     */
    private String mPlaylistName;

    public FavoriteAdapter(FragmentActivity context, final int row, final Cursor c, final String[] from, final int[] to, final String playlistName) {
        super(context, row, c, from, to, 0);
        this.row = row;
        this.mPlaylistName = playlistName;
        ctx = context;
        mInflater = LayoutInflater.from(context);
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
        // Grid mode is read once here, so later changes to `BaseActivity.sLayout` do not affect an
        // existing adapter. Any nonzero value replaces the caller's row layout with the grid row.
        isGrid = BaseActivity.sLayout != 0;
        if (isGrid) {
            this.row = R.layout.row_video_grid;
        }
    }

    @Override
    public View newView(Context ctx, Cursor cursor, ViewGroup parent) {
        // With no parent, the root's `layout_` attributes in the row XML are not applied.
        return mInflater.inflate(row, null);
    }

    @Override
    public void bindView(View v, Context ctx, Cursor c) {
        // The superclass fills the views mapped by `from`/`to` first; the lines below set the
        // fields outside that mapping.
        super.bindView(v, ctx, c);
        ImageView menuToggleButton = (ImageView) v.findViewById(R.id.menuButton);
        TextView time = (TextView) v.findViewById(R.id.time);
        TextView publishedAt = (TextView) v.findViewById(R.id.titlePublishedAt);

        String path = c.getString(c.getColumnIndex("stream"));
        String type = c.getString(c.getColumnIndex("type"));
        String imagePath = c.getString(c.getColumnIndex("artwork"));

        String durationSting = c.getString(c.getColumnIndex("track_duration"));
        String publisgedAt = c.getString(c.getColumnIndex("publishedAt"));

        // `onClick` reads this position back to find the row's data in the cursor.
        menuToggleButton.setTag(c.getPosition());
        menuToggleButton.setOnClickListener(this);

        time.setVisibility(View.VISIBLE);
        time.setText(durationSting);

        ImageView image = (ImageView) v.findViewById(R.id.thumbnail);
        // Clears the recycled view's old picture so it does not show the previous row's thumbnail
        // while the new one loads.
        image.setImageBitmap(null);
        mMyImageUtil.loadImageLocalVideo(path, image);
        // The chosen layout may lack this view; the null check skips it.
        if (publishedAt != null) {
            publishedAt.setText(publisgedAt);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menuButton) {
            Integer position = (Integer) v.getTag();
            Cursor c = getCursor();
            // This moves the adapter's own cursor, so any later reader of its position sees the
            // clicked row.
            c.moveToPosition(position);
            Track track = MySql.initTrack(c);
            ctx.startActivity(new Intent(ctx, MenuActivitymain.class)
                    .putExtra("EXTRA_TRACK", track).putExtra("EXTRA_IS_FAVORITE", true).putExtra("EXTRA_PLAYLIST_NAME", this.mPlaylistName));
        }
    }

}
