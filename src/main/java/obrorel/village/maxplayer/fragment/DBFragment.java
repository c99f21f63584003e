/*
 * Abstract base for fragments that show rows from a Cursor supplied by a loader. Subclasses build
 * the loader in getCursorLoader, which onCreateLoader passes straight through to. onLoadFinished
 * hands each non-null cursor to the adapter and keeps it in currentCursor, and onLoaderReset
 * detaches it again. The nested adapter gives every row's menu button a shared click listener and
 * a tag holding that row's position.
 */
package obrorel.village.maxplayer.fragment;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;

import obrorel.village.maxplayer.R;

public abstract class DBFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	
	protected final String TAG = getClass().getSimpleName();
	protected Class<?> clz = getClass();
	/**
	 * Derived from the runtime subclass's simple name, so subclasses with different names get
	 * different loader ids, while two classes with the same simple name share one.
	 */
	protected int LOADER_ID = clz.getSimpleName().hashCode();
	protected SimpleCursorAdapter adapter;
	protected AbsListView grid;
	protected Cursor currentCursor;
	protected int currentPosition;
	protected boolean isFirstCall = true;
	protected String id;
	
	protected static final int REQUEST_SONG_MENU = 0;
	
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// The fragment is rebuilt rather than kept across configuration changes, so the adapter
		// and grid are recreated each time.
		setRetainInstance(false);
	}
 
	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
		return getCursorLoader(loaderId, args);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loaderId, Cursor cursor) {
		// A null cursor, or a result that arrives before a subclass has built its adapter, leaves
		// both the adapter and currentCursor unchanged.
		if(adapter != null && cursor != null) {
			// swapCursor does not close the previous cursor, so closing stays with the loader that
			// produced it.
			adapter.swapCursor(cursor);
			currentCursor = cursor;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loaderId) {
		if(adapter != null) adapter.swapCursor(null);
	}


	protected abstract Loader<Cursor> getCursorLoader(int loaderId, Bundle args);
	
	
	
	
	

	protected class CustomCursorAdapter extends SimpleCursorAdapter {
		
		protected LayoutInflater mInflater;
	    private View.OnClickListener menuTrackListener;
		private int row;
		private Context mContext;

		
		public CustomCursorAdapter(Context context, int row, Cursor c,
				String[] uiBindFrom, int[] uiBindTo) {
			super(context, row, c, uiBindFrom, uiBindTo, 0);
			this.row = row;
			mContext = context;
			mInflater = LayoutInflater.from(context);
			
			menuTrackListener = new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	int position = (Integer) v.getTag();
	            	Cursor cursor = (Cursor) getItem(position);
	            	
	            }
	        };
		}
		
		 @Override
		 public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			
			if(view == null) {
				view = View.inflate(mContext, row, null);
			}
			ImageButton menuButton = (ImageButton) view.findViewById(R.id.menuButton);
			if(menuButton != null) {
	            menuButton.setOnClickListener(menuTrackListener);
	            // Recycled row views move between positions, so the tag is set again on every
	            // call. This lets the one shared listener find its row.
	            menuButton.setTag(position);
				
			}
			
			return view;
		 }
		 
		 @Override
		 public void bindView(View view, Context context, Cursor cursor) {
	        super.bindView(view, context, cursor);
		 }
	}
}
