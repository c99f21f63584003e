/*
 * Adapts an array of strings for a spinner. The closed spinner and its drop-down list both go
 * through `getCustomView`, each with its own layout. The text for each position comes from
 * `getItem`.
 */
package obrorel.village.maxplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import obrorel.village.maxplayer.R;

public class SpinnerAdapter extends ArrayAdapter<String> {
    private PageType mPageType;
    private Context activity;

    private LayoutInflater inflater;

    /**
     * Also given to the superclass as its row resource. Both layouts are static, so they are
     * shared by every instance.
     */
    private static int sLayout = R.layout.simple_spinner_item;
    private static int sLayouDropdown = R.layout.simple_spinner_dropdown_item;

    public enum PageType {
        FAVORITE,
        FOLDERS,
        VIDEOS
    }

    public SpinnerAdapter(Context context, String[] values, PageType pageType) {
        super(context, sLayout, values);

        this.activity = context;
        this.mPageType = pageType;

        // Taken from the context's system service and used for every row this adapter inflates.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down entries use the drop-down layout; the closed spinner uses `sLayout`.
        return getCustomView(sLayouDropdown, position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(sLayout, position, convertView, parent);
    }

    /**
     * The caller chooses the layout. Both layouts must contain R.id.text. A new row is inflated each
     * time, and convertView is ignored.
     */
    public View getCustomView(int layoutId, int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(layoutId, parent, false);
        TextView text = (TextView) row.findViewById(R.id.text);
        // The string at this index of the array passed to the constructor.
        String msg = getItem(position);
        text.setText(msg);
        return row;
    }

}
