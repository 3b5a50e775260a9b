package mobi.ixderia.littlegamecenter.db;

import android.net.Uri;

/**
 * Local chat database settings: database name, the provider authority and the two tables (chat messages and
 * chat sessions) with their columns.
 */
public class HGDBConfig {

    public static final String DB_NAME = "hg_chat.db";
    public static final int DB_VERSION = 1;
    // Must match the <provider android:authorities> of ChatContentProvider in the manifest.
    public static final String AUTHORITY = "mobi.ixderia.littlegamecenter.chatprovider";

    // Columns both tables carry: the owner account, the peer and the session type.
    public static final String LOGIN_USER_ID = "login_user_id";
    public static final String CHAT_USER_ID = "chat_user_id";
    public static final String SESSION_TYPE = "session_type";
    public static final String MESSAGE_CONTENT = "message_content";
    public static final String MESSAGE_TIMESTAMP = "message_timestamp";

    /**
     * Chat message table: one row per message.
     */
    public static class ChatTable {
        public static final String TABLE_NAME = "chat";
        public static final Uri CHAT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
        public static final String CHAT_BODY = "chat_body";
        public static final String USER_AVATAR = "user_avatar";
        public static final String USER_NAME = "user_name";
        public static final String MESSAGE_ID = "message_id";
        public static final String CHAT_ACTION_TYPE = "chat_action_type";
        public static final String MESSAGE_STATE = "message_state";
        public static final String MESSAGE_GAME_IMAGE = "message_game_image";
        public static final String MESSAGE_GAME_NAME = "message_game_name";
        public static final String MESSAGE_GAME_STATUS = "message_game_status";
        public static final String MESSAGE_GAME_ID = "message_game_id";
    }

    /**
     * Session table: one row per (login user, session type, peer) with the last message and unread count.
     */
    public static class SessionTable {
        public static final String TABLE_NAME = "session";
        public static final Uri CHAT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
        public static final String CHAT_USER_AVATAR = "chat_user_avatar";
        public static final String CHAT_USER_NAME = "chat_user_name";
        public static final String UN_READ_COUNT = "un_read_count";
    }
}
