/*
 * Backs a drag-to-reorder list with a cursor and keeps a separate list of row ids in the order the
 * user has arranged. The constructor reads every `_id` once, in cursor order. Each `drop` then
 * moves the matching id, so `getDragModel` gives the current order. `getView` shows each row's
 * `track_name` and a thumbnail loaded from its `stream` path. It reuses recycled rows through a
 * `ViewHolder` kept in the view tag.
 */
package obrorel.village.maxplayer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;

import obrorel.village.maxplayer.R;
import obrorel.village.maxplayer.app.MyApp;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;
import obrorel.village.maxplayer.utils.MyImageUtil;

public class DragListAdapter extends SimpleDragSortCursorAdapter {
    /**
     * Ids in display order. After each `drop`, index i holds the id of the row shown at position
     * i.
     */
    final LinkedList<String> dragModels = new LinkedList<>();
    private static final String TAG = "DragListAdapter";
    private Context ctx;
    protected LayoutInflater mInflater;
    private int mLayoutId;
    private MyImageUtil mMyImageUtil;

    public DragListAdapter(Context context, int layout, Cursor c, String[] from,
                           int[] to, int flags) {
        super(context, layout, c, from, to, flags);

        this.ctx = context;
        this.mInflater = LayoutInflater.from(context);
        this.mLayoutId = layout;
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
        // Keep the row ids in cursor order so drops can be tracked
        if (c.moveToFirst()) {
            do {
                dragModels.add(c.getString(c.getColumnIndex("_id")));
            } while (c.moveToNext());
        }
    }

    public LinkedList<String> getDragModel() {
        return dragModels;
    }

    @Override
    public void drop(int from, int to) {
        super.drop(from, to);
        Log.i("drop old", dragModels.toString());
        // The id is removed and then reinserted at `to`, so `to` is its final index. For example,
        // [a,b,c] with `drop(0,2)` becomes [b,c] and then [b,c,a].
        String dm = dragModels.remove(from);
        dragModels.add(to, dm);
        Log.i("drop new", dragModels.toString());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row looks up its views once and stores them in the tag. Recycled rows read them
        // back instead of searching again.
        if (convertView == null) {
            convertView = mInflater.inflate(mLayoutId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Cursor c = (Cursor) getItem(position);
        // Joining with "" means a null `track_name` shows as the text "null".
        final String title = "" + c.getString(c.getColumnIndex("track_name"));
        final String path = c.getString(c.getColumnIndex("stream"));
        viewHolder.title.setText(title);
        mMyImageUtil.loadImageLocalVideo("" + path, viewHolder.image);
        return convertView;
    }

    private static class ViewHolder {
        private TextView title;
        private ImageView image;
    }
}
