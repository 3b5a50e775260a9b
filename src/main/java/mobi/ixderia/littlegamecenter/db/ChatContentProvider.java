/*
 * Content provider over a SQLite database with two tables, chat and session. It resolves each Uri
 * to a table from its last path segment and runs the matching SQLiteDatabase call. After each
 * insert, update or delete it notifies observers of that Uri. The tables are created by the nested
 * open helper the first time the database is opened, and query cursors are registered for change
 * notification on the queried Uri.
 */
package mobi.ixderia.littlegamecenter.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import mobi.ixderia.littlegamecenter.db.HGDBConfig.ChatTable;
import mobi.ixderia.littlegamecenter.db.HGDBConfig.SessionTable;

/**
 * Local chat store: serves the chat and session tables of the SQLite database under
 * HGDBConfig.AUTHORITY, and tells loaders and observers of a table when it changes.
 */
public class ChatContentProvider extends ContentProvider {

    /**
     * Created in onCreate. SQLiteOpenHelper opens or creates the file only at the first
     * getReadableDatabase or getWritableDatabase call.
     */
    private DBHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new DBHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getLastPathSegment();
        if (ChatTable.TABLE_NAME.equals(table) || SessionTable.TABLE_NAME.equals(table)) {
            return table;
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No GROUP BY or HAVING; the selection and args go straight to SQLite.
        Cursor cursor = mHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        // Ties the cursor to the Uri, so a later notifyChange on it makes loaders observing the
        // cursor reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // For the chat table this gives "vnd.android.cursor.dir/vnd." plus the authority plus
        // ".chat".
        return "vnd.android.cursor.dir/vnd." + HGDBConfig.AUTHORITY + "." + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row is not written, for example on a UNIQUE
        // conflict in session. In that case the returned Uri ends in "-1".
        long id = mHelper.getWritableDatabase().insert(table(uri), null, values);
        // Observers are notified even when nothing was written.
        notifyChange(uri);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row of the table.
        int count = mHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns the number of rows changed, which is 0 when the selection matches nothing.
        int count = mHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    private void notifyChange(Uri uri) {
        // A null observer means every registered observer of the Uri is notified.
        getContext().getContentResolver().notifyChange(uri, null);
    }

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, HGDBConfig.DB_NAME, null, HGDBConfig.DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // One row per message. _id is assigned by SQLite, and no column other than _id is
            // unique.
            db.execSQL("CREATE TABLE " + ChatTable.TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + HGDBConfig.LOGIN_USER_ID + " TEXT, " + HGDBConfig.CHAT_USER_ID + " TEXT, "
                    + HGDBConfig.SESSION_TYPE + " INTEGER, " + ChatTable.CHAT_BODY + " TEXT, "
                    + ChatTable.USER_AVATAR + " TEXT, " + ChatTable.USER_NAME + " TEXT, "
                    + HGDBConfig.MESSAGE_TIMESTAMP + " INTEGER, " + ChatTable.MESSAGE_ID + " TEXT, "
                    + ChatTable.CHAT_ACTION_TYPE + " INTEGER, " + ChatTable.MESSAGE_STATE + " INTEGER, "
                    + ChatTable.MESSAGE_GAME_IMAGE + " TEXT, " + ChatTable.MESSAGE_GAME_NAME + " TEXT, "
                    + ChatTable.MESSAGE_GAME_STATUS + " TEXT, " + ChatTable.MESSAGE_GAME_ID + " TEXT, "
                    + HGDBConfig.MESSAGE_CONTENT + " TEXT)");
            // The UNIQUE clause allows one session per login user, session type and peer, so a
            // second insert with the same three values fails.
            db.execSQL("CREATE TABLE " + SessionTable.TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + HGDBConfig.LOGIN_USER_ID + " TEXT, " + HGDBConfig.CHAT_USER_ID + " TEXT, "
                    + HGDBConfig.SESSION_TYPE + " INTEGER, " + SessionTable.CHAT_USER_AVATAR + " TEXT, "
                    + SessionTable.CHAT_USER_NAME + " TEXT, " + HGDBConfig.MESSAGE_CONTENT + " TEXT, "
                    + HGDBConfig.MESSAGE_TIMESTAMP + " INTEGER, " + SessionTable.UN_READ_COUNT + " INTEGER DEFAULT 0, "
                    + "UNIQUE (" + HGDBConfig.LOGIN_USER_ID + ", " + HGDBConfig.SESSION_TYPE + ", "
                    + HGDBConfig.CHAT_USER_ID + "))");
        }

        /**
         * Called only when DB_VERSION rises above the stored version; it changes no table.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
