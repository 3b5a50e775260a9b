/*
 * Reads and changes session rows through the content resolver of the application context. Rows are
 * addressed by SESSION_WHERE, whose arguments are login user, session type and peer, in that
 * order. None of these methods takes ChatDBService's lock.
 */
package mobi.ixderia.littlegamecenter.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.db.HGDBConfig.SessionTable;

/**
 * Session store: reads and changes the session rows (one per login user, session type and peer)
 * through ChatContentProvider.
 */
public class SessionDBService {

    /**
     * Package-private so ChatDBService builds its session lookups from the same clause.
     */
    static final String SESSION_WHERE = HGDBConfig.LOGIN_USER_ID + " = ? AND "
            + HGDBConfig.SESSION_TYPE + " = ? AND " + HGDBConfig.CHAT_USER_ID + " = ?";

    private static final SessionDBService sInstance = new SessionDBService();

    public static SessionDBService getInstance() {
        return sInstance;
    }

    private ContentResolver getResolver() {
        return GameApplication.context.getContentResolver();
    }

    /**
     * Writes an absolute count rather than adding to it, so 0 clears a session. When no row
     * matches, nothing is changed and no row is created.
     */
    public void updateUnReadCount(String loginUserId, int sessionType, String chatUserId, int count) {
        ContentValues values = new ContentValues();
        values.put(SessionTable.UN_READ_COUNT, count);
        getResolver().update(SessionTable.CHAT_URI, values, SESSION_WHERE,
                new String[]{loginUserId, String.valueOf(sessionType), chatUserId});
    }

    public void deleteSession(String loginUserId, int sessionType, String chatUserId) {
        // Removes only the session row; the chat table keeps its messages.
        getResolver().delete(SessionTable.CHAT_URI, SESSION_WHERE,
                new String[]{loginUserId, String.valueOf(sessionType), chatUserId});
    }

    /**
     * Unread messages over all sessions of one account.
     */
    public int getAllUnReadCount(String loginUserId) {
        // Adds up the count of every session row of the account. For example, rows holding 2 and 5
        // give 7, and no rows or a null cursor give 0.
        int count = 0;
        Cursor cursor = getResolver().query(SessionTable.CHAT_URI, new String[]{SessionTable.UN_READ_COUNT},
                HGDBConfig.LOGIN_USER_ID + " = ?", new String[]{loginUserId}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count += cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * Time (seconds) of the last message in the session of peer uid owned by owner, 0 when there
     * is none.
     */
    public long getSessionTimestamp(String uid, int sessionType, String owner) {
        long timestamp = 0;
        // uid is the peer and owner the login user; they are placed in SESSION_WHERE order as
        // owner, type, uid.
        Cursor cursor = getResolver().query(SessionTable.CHAT_URI, new String[]{HGDBConfig.MESSAGE_TIMESTAMP},
                SESSION_WHERE, new String[]{owner, String.valueOf(sessionType), uid}, null);
        if (cursor != null) {
            // Only the first matching row is read; the UNIQUE key allows at most one.
            if (cursor.moveToFirst()) {
                timestamp = cursor.getLong(0);
            }
            cursor.close();
        }
        return timestamp;
    }
}
