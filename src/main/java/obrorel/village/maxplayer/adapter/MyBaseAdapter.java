/*
 * Base for `ArrayAdapter`s of `Track`. It holds the host activity, an inflater, the app singleton
 * and its image helper for subclasses. Both constructors pass 0 as the row resource, so subclasses
 * must build their own rows in `getView`.
 */
package obrorel.village.maxplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import obrorel.village.maxplayer.BaseActivity;
import obrorel.village.maxplayer.app.MyApp;
import obrorel.village.maxplayer.model.Track;
import obrorel.village.maxplayer.utils.MyImageUtil;

public class MyBaseAdapter extends ArrayAdapter<Track> {
    protected static final String TAG = "MyBaseAdapter";
    protected BaseActivity ctx;
    protected LayoutInflater mInflater;
    protected MyApp app;
    protected MyImageUtil mImageUtil;

    public MyBaseAdapter(Context context) {
        super(context,0);
        // The context must be a `BaseActivity`; any other `Context` makes this cast throw
        // `ClassCastException`.
        this.ctx = (BaseActivity) context;

        mInflater = LayoutInflater.from(context);

        app = MyApp.getInstance();
        mImageUtil = app.getMyImageUtil();
    }

    public MyBaseAdapter(Context context, ArrayList<Track> aList) {
        // The list is handed to `ArrayAdapter`, which reads items from it for positions.
        super(context, 0, aList);
        this.ctx = (BaseActivity) context;

        mInflater = LayoutInflater.from(context);
        app = MyApp.getInstance();
        mImageUtil = app.getMyImageUtil();
    }

}
