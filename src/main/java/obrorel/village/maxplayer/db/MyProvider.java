/*
 * Content provider over one SQLite database holding three tables: playlists, favorites and
 * last-viewed tracks. A static UriMatcher maps each table path, bare or followed by a numeric id,
 * to one of six codes, and insert, query, update and delete each switch on that code to pick the
 * table and, for the id form, narrow the WHERE clause. Every write notifies observers on the
 * request URI and every query cursor registers for its URI, so watchers of that URI see changes.
 * AppDB creates the tables on first open and reruns the same CREATE statements on upgrade.
 */
package obrorel.village.maxplayer.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public class MyProvider extends ContentProvider {

    private static final String TAG = "AppProvider";

    /**
     * NO_MATCH is the root code, so any URI not added below matches as -1 and falls to the default
     * branch, which throws.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);
    public final static String AUTHORITY = "kindle.maxvideo.hdplayer.authorities_my_provider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
            + "/");

    public static final int ALL_FAVORITE = 1;
    public static final int SINGLE_FAVORITE = 2;
    public static final int ALL_PLAYLIST = 3;
    public static final int SINGLE_PLAYLIST = 4;
    public static final int ALL_LAST_VIEW = 5;
    public static final int SINGLE_LAST_VIEW = 6;

    public static final Uri PLAYLIST_URI = Uri.parse(MyProvider.CONTENT_URI
            + "table_playlist");
    public static final Uri FAVORITE_URI = Uri.parse(MyProvider.CONTENT_URI
            + "table_favorite");
    public static final Uri LAST_VIEW_URI = Uri.parse(MyProvider.CONTENT_URI
            + "table_last_view");

    static {
        // "#" matches only a numeric segment, so table_favorite/42 is SINGLE_FAVORITE while
        // table_favorite/abc matches nothing and is rejected.
        sUriMatcher
                .addURI(AUTHORITY, "table_favorite", ALL_FAVORITE);
        sUriMatcher.addURI(AUTHORITY, "table_favorite/#",
                SINGLE_FAVORITE);

        sUriMatcher
                .addURI(AUTHORITY, "table_playlist", ALL_PLAYLIST);
        sUriMatcher.addURI(AUTHORITY, "table_playlist/#",
                SINGLE_PLAYLIST);

        sUriMatcher
                .addURI(AUTHORITY, "table_last_view", ALL_LAST_VIEW);
        sUriMatcher.addURI(AUTHORITY, "table_last_view/#",
                SINGLE_LAST_VIEW);

    }

    private AppDB mDatabase;

    private static class AppDB extends SQLiteOpenHelper {

        public static final String DATABASE_NAME = "db_watch_video";
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open.
         */
        public static final int DATABASE_VERSION = 1;

        public AppDB(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // playlist_name is UNIQUE, so inserting an existing name fails, db.insert returns -1
            // and insert() returns null.
            db.execSQL("CREATE TABLE IF NOT EXISTS table_playlist ( _id INTEGER PRIMARY KEY AUTOINCREMENT,playlist_name VARCHAR UNIQUE);");
            // SQLite fills date_added with the insert time and both position columns with 0 when
            // the caller leaves them out.
            db.execSQL("CREATE TABLE IF NOT EXISTS table_favorite ( _id INTEGER PRIMARY KEY AUTOINCREMENT, position_video INTEGER DEFAULT 0, position_playlist INTEGER DEFAULT 0, other VARCHAR, playlist_name VARCHAR, type VARCHAR, channel_id VARCHAR, channel_title VARCHAR, track_id VARCHAR, track_name VARCHAR, track_duration VARCHAR, stream VARCHAR, artwork VARCHAR, publishedAt VARCHAR, date_added DATETIME DEFAULT CURRENT_TIMESTAMP);");
            db.execSQL("CREATE TABLE IF NOT EXISTS table_last_view ( _id INTEGER PRIMARY KEY AUTOINCREMENT, other VARCHAR, track_id VARCHAR, date_added DATETIME DEFAULT CURRENT_TIMESTAMP);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i(TAG, "on upgrade table");
            // Only CREATE TABLE IF NOT EXISTS is rerun: missing tables are created, while existing
            // tables keep their rows and their old columns.
            onCreate(db);
        }
    }

    @Override
    public boolean onCreate() {
        Log.d(TAG, "on create DB");
        // The helper opens the database file lazily, on the first getReadableDatabase or
        // getWritableDatabase call, not here.
        mDatabase = new AppDB(getContext());
        return true;
    }

    private static final String TABLE_PLAYLIST = "table_playlist";
    private static final String TABLE_FAVORITE = "table_favorite";
    private static final String TABLE_LAST_VIEW = "table_last_view";
    private static final String TRACK_ID = "track_id";
    private static final String _ID = "_id";

    @Override
    public String getType(Uri uri) {
        String contentType;
        // dir types describe a whole table, item types a single row; an unknown URI throws instead
        // of returning null.
        switch (sUriMatcher.match(uri)) {
            case ALL_FAVORITE:
                contentType = "vnd.android.cursor.dir/vnd.endcodedev.all_favorite";
                break;
            case SINGLE_FAVORITE:
                contentType = "vnd.android.cursor.item/vnd.endcodedev.single_favorite";
                break;
            case ALL_PLAYLIST:
                contentType = "vnd.android.cursor.dir/vnd.endcodedev.all_playlist";
                break;
            case SINGLE_PLAYLIST:
                contentType = "vnd.android.cursor.item/vnd.endcodedev.single_playlist";
                break;
            case ALL_LAST_VIEW:
                contentType = "vnd.android.cursor.dir/vnd.endcodedev.all_last_view";
                break;
            case SINGLE_LAST_VIEW:
                contentType = "vnd.android.cursor.item/vnd.endcodedev.single_last_view";
                break;

            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return contentType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Null values are rejected before any database work.
        if (values == null) {
            throw new NullPointerException();
        }
        Uri rowUri = null;
        long rowId;
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        String tableName;
        // The id in a single-row URI is ignored for inserts; both forms of a table map to the same
        // table name.
        switch (sUriMatcher.match(uri)) {
            case SINGLE_FAVORITE:
                tableName = TABLE_FAVORITE;
                break;

            case ALL_FAVORITE:
                tableName = TABLE_FAVORITE;
                break;
            case SINGLE_PLAYLIST:
                tableName = TABLE_PLAYLIST;
                break;

            case ALL_PLAYLIST:
                tableName = TABLE_PLAYLIST;
                break;
            case SINGLE_LAST_VIEW:
                tableName = TABLE_LAST_VIEW;
                break;

            case ALL_LAST_VIEW:
                tableName = TABLE_LAST_VIEW;
                break;
            default:
                throw new IllegalArgumentException("Invalid Uri: " + uri);
        }
        // db.insert returns -1 on failure, e.g. a duplicate playlist name, leaving rowUri null and
        // sending no notification.
        rowId = db.insert(tableName, null, values);
        if (rowId > 0) {
            // The returned URI is built from the table name, not the request: row 7 in
            // table_favorite gives .../table_favorite/7, while the notification goes to the
            // request URI.
            rowUri = ContentUris.withAppendedId(Uri.parse(CONTENT_URI + tableName), rowId);
            getContext().getContentResolver().notifyChange(uri, null);
            Log.i(TAG, "INSERTED");
        } else {
            Log.i(TAG, "NOT INSERTED");
        }
        return rowUri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        String tableName;

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // For the single-row forms the URI's last segment is matched against _id;
        // SQLiteQueryBuilder ANDs this with any caller selection, e.g. table_playlist/3 plus
        // "playlist_name = ?" reads only row 3 if its name matches.
        switch (sUriMatcher.match(uri)) {

            case ALL_FAVORITE:
                tableName = TABLE_FAVORITE;
                break;
            case SINGLE_FAVORITE:
                tableName = TABLE_FAVORITE;
                String idSF = uri.getLastPathSegment();
                queryBuilder.appendWhere(_ID + " =" + idSF);
                break;
            case ALL_PLAYLIST:
                tableName = TABLE_PLAYLIST;
                break;
            case SINGLE_PLAYLIST:
                tableName = TABLE_PLAYLIST;
                String idPL = uri.getLastPathSegment();
                queryBuilder.appendWhere(_ID + " =" + idPL);
                break;
            case ALL_LAST_VIEW:
                tableName = TABLE_LAST_VIEW;
                break;
            case SINGLE_LAST_VIEW:
                tableName = TABLE_LAST_VIEW;
                String idLV = uri.getLastPathSegment();
                queryBuilder.appendWhere(_ID + " =" + idLV);
                break;
            default:
                throw new IllegalArgumentException("Invalid Uri: " + uri);
        }
        Log.i("query", tableName);
        // The selection is logged only when both it and its arguments are given.
        if (selection != null && selectionArgs != null) {
            Log.i("query", selection);
            Log.i("query", Arrays.toString(selectionArgs));
        }
        queryBuilder.setTables(tableName);
        SQLiteDatabase db = mDatabase.getReadableDatabase();
        Cursor c = queryBuilder.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);

        // Registering the request URI lets observers of this cursor hear the notifyChange calls
        // made by insert, update and delete on that URI.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        int cnt;
        // Preset to the favorites table because the SINGLE_FAVORITE branch below does not assign
        // it.
        String tableName = TABLE_FAVORITE;
        switch (sUriMatcher.match(uri)) {

            case SINGLE_FAVORITE:
                String idSF = uri.getLastPathSegment();
                // Here the URI id is matched against track_id, not _id: update on
                // table_favorite/42 with "type = ?" runs with "type = ? AND track_id = 42".
                if (TextUtils.isEmpty(selection))
                    selection = TRACK_ID + " = " + idSF;
                else
                    selection = selection + " AND "
                            + TRACK_ID + " = " + idSF;
                break;

            case ALL_FAVORITE:
                tableName = TABLE_FAVORITE;
                break;
            case SINGLE_PLAYLIST:
                tableName = TABLE_PLAYLIST;
                String idPL = uri.getLastPathSegment();
                // Playlist and last-view rows are matched on _id, the same column query uses.
                if (TextUtils.isEmpty(selection))
                    selection = _ID + " = " + idPL;
                else
                    selection = selection + " AND "
                            + _ID + " = " + idPL;
                break;

            case ALL_PLAYLIST:
                tableName = TABLE_PLAYLIST;
                break;
            case SINGLE_LAST_VIEW:
                tableName = TABLE_LAST_VIEW;
                String idLV = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection))
                    selection = _ID + " = " + idLV;
                else
                    selection = selection + " AND "
                            + _ID + " = " + idLV;
                break;

            case ALL_LAST_VIEW:
                tableName = TABLE_LAST_VIEW;
                break;
            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        // Returns the number of rows changed; observers are notified even when that number is 0.
        cnt = db.update(tableName, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return cnt;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String tableName;
        switch (sUriMatcher.match(uri)) {

            case ALL_FAVORITE:
                tableName = TABLE_FAVORITE;
                break;
            case SINGLE_FAVORITE:
                tableName = TABLE_FAVORITE;
                String idSF = uri.getLastPathSegment();
                // As in update, a favorite URI id is matched against track_id.
                if (TextUtils.isEmpty(selection)) {
                    selection = TRACK_ID + " = " + idSF;
                } else {
                    selection = selection + " AND "
                            + TRACK_ID + " = " + idSF;
                }
                break;
            case ALL_PLAYLIST:
                tableName = TABLE_PLAYLIST;
                break;
            case SINGLE_PLAYLIST:
                tableName = TABLE_PLAYLIST;
                String idPL = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = _ID + " = " + idPL;
                } else {
                    selection = selection + " AND "
                            + _ID + " = " + idPL;
                }
                break;

            case ALL_LAST_VIEW:
                tableName = TABLE_LAST_VIEW;
                break;
            case SINGLE_LAST_VIEW:
                tableName = TABLE_LAST_VIEW;
                String idLV = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    // For last-view rows delete matches the URI id against track_id, while query
                    // and update match it against _id.
                    selection = TRACK_ID + " = " + idLV;
                } else {
                    selection = selection + " AND "
                            + TRACK_ID + " = " + idLV;
                }
                break;
            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }

        SQLiteDatabase db = mDatabase.getWritableDatabase();
        // With an ALL_* URI and a null selection, SQLiteDatabase.delete removes every row of the
        // table and returns the count.
        int cnt = db.delete(tableName, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return cnt;
    }




}
