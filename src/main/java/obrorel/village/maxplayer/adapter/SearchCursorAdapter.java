/*
 * Shows search results from a cursor with `title` and `_data` columns, using the single layout
 * `row_search_video`. Both `bindView` and `getDropDownView` fill the row through the private
 * `getView`, which sets the title and loads a thumbnail from the file path.
 */
package obrorel.village.maxplayer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import obrorel.village.maxplayer.R;
import obrorel.village.maxplayer.app.MyApp;
import obrorel.village.maxplayer.utils.MyImageUtil;

public class SearchCursorAdapter extends SimpleCursorAdapter {
    protected Context ctx;
    protected LayoutInflater mInflater;
    /**
     * Used both as the superclass row layout and for every inflation here, so list and drop-down
     * rows look the same.
     */
    private static int sLayout = R.layout.row_search_video;
    private final MyImageUtil mMyImageUtil;

    public SearchCursorAdapter(Context context, Cursor cursor, String[] from, int[] to) {
        super(context, sLayout, cursor, from, to, 0);

        this.ctx = context;

        mInflater = LayoutInflater.from(context);
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
    }

    @Override
    public View newView(Context ctx, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(sLayout, null);
    }

    @Override
    public void bindView(View v, Context ctx, Cursor c) {
        super.bindView(v, ctx, c);
        // Sets the title and thumbnail after the superclass has applied the `from`/`to` mapping.
        getView(v, c);
    }

    private View getView(View convertView, Cursor c) {
        TextView title = (TextView) convertView.findViewById(R.id.title);
        ImageView image = (ImageView) convertView.findViewById(R.id.thumbnail);

        String name = c.getString(c.getColumnIndex("title"));
        String path = c.getString(c.getColumnIndex("_data"));

        title.setText(name);
        // Clears any picture left on a reused view before the new thumbnail loads.
        image.setImageBitmap(null);
        mMyImageUtil.loadImageLocalVideo(path, image);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and `convertView` is ignored.
        View view = mInflater.inflate(sLayout, parent, false);
        // `getItem` gives the adapter's cursor moved to this position.
        Cursor c = (Cursor) getItem(position);
        return getView(view, c);
    }

}
