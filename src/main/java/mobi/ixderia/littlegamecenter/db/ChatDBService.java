/*
 * Saves chat messages through ChatContentProvider and keeps each conversation's session row
 * current. insertMessage builds a chat-table row from the model and the logged-in user id, inserts
 * it, and then calls updateSession. updateSession reads the existing unread count for the session
 * key, adds one for a received message, and updates or inserts the session row. Both steps run
 * inside the synchronized insertMessage, so two inserts through this instance do not read the same
 * unread count.
 */
package mobi.ixderia.littlegamecenter.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.db.HGDBConfig.ChatTable;
import mobi.ixderia.littlegamecenter.db.HGDBConfig.SessionTable;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatUser;
import mobi.ixderia.littlegamecenter.util.ChatUtil;

/**
 * Chat message store: writes messages of the logged-in account into the chat table and keeps the
 * session row of the conversation up to date (last message, time, peer, unread count).
 */
public class ChatDBService {

    /**
     * Created eagerly; every caller shares this one instance and its lock.
     */
    private static final ChatDBService sInstance = new ChatDBService();

    public static ChatDBService getInstance() {
        return sInstance;
    }

    /**
     * The lock covers the read-then-write of the unread count in updateSession. Writes made
     * through SessionDBService do not take this lock.
     */
    public synchronized void insertMessage(ChatModel chatModel) {
        ChatUser chatUser = chatModel.getChatUser();
        String loginUserId = AccountManager.newInstance().getLoginUid();
        ContentValues values = new ContentValues();
        values.put(HGDBConfig.LOGIN_USER_ID, loginUserId);
        values.put(HGDBConfig.CHAT_USER_ID, chatUser.getUserId());
        values.put(HGDBConfig.SESSION_TYPE, chatModel.getSessionType());
        values.put(ChatTable.CHAT_BODY, chatModel.getBodyJson());
        values.put(ChatTable.USER_AVATAR, chatUser.getHeadImg());
        values.put(ChatTable.USER_NAME, chatUser.getNickName());
        values.put(HGDBConfig.MESSAGE_TIMESTAMP, chatModel.getMessageTimestamp());
        values.put(ChatTable.MESSAGE_ID, chatModel.getMessageId());
        values.put(ChatTable.CHAT_ACTION_TYPE, chatModel.getMessageActionType());
        values.put(ChatTable.MESSAGE_STATE, chatModel.getMessageState());
        values.put(ChatTable.MESSAGE_GAME_IMAGE, chatModel.getGameImage());
        values.put(ChatTable.MESSAGE_GAME_NAME, chatModel.getGameName());
        values.put(ChatTable.MESSAGE_GAME_STATUS, chatModel.getGameStatus());
        values.put(ChatTable.MESSAGE_GAME_ID, chatModel.getGameId());
        values.put(HGDBConfig.MESSAGE_CONTENT, chatModel.getMessageContent());
        ContentResolver resolver = GameApplication.context.getContentResolver();
        // The message row goes in first; the session row is then changed to match it.
        resolver.insert(ChatTable.CHAT_URI, values);
        updateSession(resolver, loginUserId, chatModel);
    }

    /**
     * A received message adds one to the session's unread count; a sent one leaves it.
     */
    private void updateSession(ContentResolver resolver, String loginUserId, ChatModel chatModel) {
        ChatUser chatUser = chatModel.getChatUser();
        // The values follow the placeholder order of SESSION_WHERE: login user, session type, peer
        // id.
        String[] key = {loginUserId, String.valueOf(chatModel.getSessionType()), chatUser.getUserId()};
        // Example: a session with 3 unread gets 4 after a message whose action type equals
        // ChatUtil.TYPE_ACTION_FROM, and stays at 3 after any other message.
        int newUnRead = chatModel.getMessageActionType() == ChatUtil.TYPE_ACTION_FROM ? 1 : 0;

        ContentValues session = new ContentValues();
        session.put(HGDBConfig.LOGIN_USER_ID, loginUserId);
        session.put(HGDBConfig.SESSION_TYPE, chatModel.getSessionType());
        session.put(HGDBConfig.CHAT_USER_ID, chatUser.getUserId());
        session.put(SessionTable.CHAT_USER_AVATAR, chatUser.getHeadImg());
        session.put(SessionTable.CHAT_USER_NAME, chatUser.getNickName());
        // The session shows the model's session content when it is non-empty, otherwise the
        // message content.
        session.put(HGDBConfig.MESSAGE_CONTENT, !TextUtils.isEmpty(chatModel.getSessionContent())
                ? chatModel.getSessionContent() : chatModel.getMessageContent());
        session.put(HGDBConfig.MESSAGE_TIMESTAMP, chatModel.getMessageTimestamp());

        // Reads only the unread count of the existing row, if there is one.
        Cursor cursor = resolver.query(SessionTable.CHAT_URI, new String[]{SessionTable.UN_READ_COUNT},
                SessionDBService.SESSION_WHERE, key, null);
        int unRead = 0;
        boolean exists = false;
        // A null cursor or no row counts as a new session with 0 unread.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                exists = true;
                unRead = cursor.getInt(0);
            }
            cursor.close();
        }
        session.put(SessionTable.UN_READ_COUNT, unRead + newUnRead);
        // Updating an existing row instead of inserting avoids the UNIQUE conflict on the session
        // key. Each new message overwrites the stored avatar, name, content and time.
        if (exists) {
            resolver.update(SessionTable.CHAT_URI, session, SessionDBService.SESSION_WHERE, key);
        } else {
            resolver.insert(SessionTable.CHAT_URI, session);
        }
    }
}
