/*
 * Shows the favorite tracks of one playlist, whose id and name come from the fragment arguments
 * set in createInstance. onCreate reads them back, and onCreateView inflates the layout before
 * initList wires up the adapter, loader and click handler. The inherited loader callbacks call
 * getCursorLoader, which queries the favorites provider for rows with that playlist name, and feed
 * the result into the adapter. Tapping a row turns it into a Track and plays it only when it is a
 * video.
 */
package obrorel.village.maxplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.ArrayList;

import obrorel.village.maxplayer.R;
import obrorel.village.maxplayer.adapter.FavoriteAdapter;
import obrorel.village.maxplayer.db.MyProvider;
import obrorel.village.maxplayer.db.MySql;
import obrorel.village.maxplayer.model.Track;
import obrorel.village.maxplayer.utils.MyUtils;

public class Favorite extends DBFragment {
	
	/**
	 * Static, so one id is shared by all instances. It hides the instance LOADER_ID inherited
	 * from DBFragment.
	 */
	protected static int LOADER_ID = "Favorite".hashCode();
	/**
	 * Hides DBFragment's grid, so the base class's own field is never assigned here.
	 */
	protected AbsListView grid;
	private String mPlaylistId;
	private String mPlaylistName;
	
	
	public static Favorite createInstance(String playlistId, String playlistName) {
		Favorite frag = new Favorite();
        Bundle b = new Bundle();
        b.putString("EXTRA_PLAYLIST_ID", playlistId);
        b.putString("EXTRA_PLAYLIST_NAME", playlistName);
        // Arguments survive the framework recreating the fragment, which is why the playlist is
        // passed this way and not through the constructor.
        frag.setArguments(b);    
		return frag;
	}
	
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		Bundle arg = getArguments();
		// Without arguments, both the playlist id and name stay null.
		if(arg != null) {
			this.mPlaylistId = arg.getString("EXTRA_PLAYLIST_ID");
			this.mPlaylistName = arg.getString("EXTRA_PLAYLIST_NAME");
		}
	}
  
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(getLayout(), container, false);
		grid = (AbsListView) rootView.findViewById(R.id.grid);

		initList();
		return rootView;
	}

	
	
	/**
	 * Copies each row's named columns into a Track, starting at the first row. An empty or null
	 * cursor gives an empty list. The cursor is closed before returning, so a caller cannot read
	 * it afterwards.
	 */
	protected ArrayList<Track> initTracks(Cursor cursor) {
		ArrayList<Track> list = new ArrayList<Track>();
		
		if(cursor != null && cursor.moveToFirst()) {
			do {
				Track track = new Track();
				
				String trackId = cursor.getString(cursor.getColumnIndex("track_id"));
				String trackName = cursor.getString(cursor.getColumnIndex("track_name"));
				String stream = cursor.getString(cursor.getColumnIndex("stream"));
				String artwork = cursor.getString(cursor.getColumnIndex("artwork"));
				String duration = cursor.getString(cursor.getColumnIndex("track_duration"));
				String publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
				String type = cursor.getString(cursor.getColumnIndex("type"));
				
				track.setId(trackId);
				track.setTitle(trackName);
				track.setPath(stream);
				track.setType(type);
				track.setThumbnailURL(artwork);
				track.setDuration(duration);
				track.setPublisgedAt(publishedAt);
				
				list.add(track);
			} 
			while (cursor.moveToNext());
		}
		
		if(cursor != null) cursor.close();
		
		return list;
	}
	
	
	protected void initList() {
		String[] uiBindFrom = {"track_name"};
		int[] uiBindTo = {R.id.title};
		
		// The adapter starts with no cursor; the rows arrive later through onLoadFinished.
		adapter = new FavoriteAdapter(getActivity(), R.layout.row_video, null, uiBindFrom, uiBindTo, mPlaylistName);
		grid.setAdapter(adapter);
		// The one id means each playlist's loader takes the place of the one before it.
		getActivity().getLoaderManager().restartLoader(getLoaderId(), null, this);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// For a cursor-backed adapter, this is the adapter's cursor already moved to the
				// tapped row.
				Cursor c = (Cursor) parent.getItemAtPosition(position);
				Track track = MySql.initTrack(c);
				// Rows that are not videos are ignored on tap.
				if(track.isVideo()) {
					MyUtils.playVideo(getActivity(), track, true);
				}
			}
		});
	}
	
	
	protected int getLoaderId() {
		return LOADER_ID;
	}

	
	
	@Override
	protected Loader<Cursor> getCursorLoader(int loaderId, Bundle args) {
		// The playlist name is bound to the ? placeholder as an argument rather than being spliced
		// into the SQL text.
		String where = "playlist_name = ?";
		String[] selArg = { mPlaylistName };
		
		return new CursorLoader(getActivity(), MyProvider.FAVORITE_URI, null, where, selArg, null);
	}
}
