/*
 * Checks how chat messages for one peer are stored. It logs a user in, stores an outgoing text and
 * an incoming gift from the same peer, and passes an incoming text whose content is empty. It then
 * checks the unread total, the session timestamp and the chat table rows, which are all keyed by
 * the logged-in uid.
 */
package mobi.ixderia.littlegamecenter.util;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.db.HGDBConfig;
import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 41: message bodies built and stored: sent ones read (or failed), received ones unread, empty text dropped. */
@RunWith(AppTestRunner.class)
public class ChatSendUtilsTest {

    @Test
    public void storesSentAndReceivedMessagesWithTheirStateAndUnreadCount() throws Exception {
        // Every count and row checked below is filtered by this login uid, so the user must be
        // logged in before any message is stored.
        String a = TestApp.login("13938000051").getUserInfo().getUid();
        String b = "777001";
        // The last argument is true, and the assertions below expect this row to carry
        // STATE_SEND_ERROR and to stay out of the unread count.
        ChatSendUtils.sendTextMessage("blocked text", b, "Bee", "", "s1", true);
        // The notification body carries only the sender's uid and name. Both receive calls take
        // the peer, and so the session and the rows, from it.
        byte[] ntf = Platform.MsgPlfChatNtf.newBuilder().setInfo(ChatLog.ChatMsg.newBuilder()
                .setSend(ChatLog.User.newBuilder().setUid(Long.parseLong(b)).setName("Bee"))).build().toByteArray();
        // 200 is the stored timestamp. The session assertion expects 200 and not 300, so the
        // dropped empty text leaves the session untouched as well.
        ChatToFromUtils.receiveGiftMessage(5, 0, "Rose", 10, 2, 0, "", ntf, "r1", 200);
        ChatToFromUtils.receiveTextMessage("", ntf, "r2", 300);

        // The gift counts as unread. The sent text does not, so a total of 1 also shows that the
        // empty text added nothing.
        assertEquals("only the received message is unread", 1, SessionDBService.getInstance().getAllUnReadCount(a));
        assertEquals(200, SessionDBService.getInstance().getSessionTimestamp(b, 104, a));
        // Rows come back in ascending message_timestamp order. The checks expect the gift first,
        // which means the sent text's stored timestamp must be above 200.
        try (Cursor c = GameApplication.context.getContentResolver().query(HGDBConfig.ChatTable.CHAT_URI, null,
                "login_user_id = ? AND chat_user_id = ?", new String[]{a, b}, "message_timestamp")) {
            assertEquals("the empty text is not stored", 2, c.getCount());
            c.moveToFirst();
            assertEquals(ChatUtil.TYPE_ACTION_FROM, c.getInt(c.getColumnIndex(HGDBConfig.ChatTable.CHAT_ACTION_TYPE)));
            assertTrue(c.getString(c.getColumnIndex(HGDBConfig.ChatTable.CHAT_BODY)).contains("Rose"));
            c.moveToNext();
            // The sent row keeps the caller's message id "s1" as its MESSAGE_ID.
            assertEquals("s1", c.getString(c.getColumnIndex(HGDBConfig.ChatTable.MESSAGE_ID)));
            assertEquals(ChatUtil.STATE_SEND_ERROR, c.getInt(c.getColumnIndex(HGDBConfig.ChatTable.MESSAGE_STATE)));
            assertTrue(c.getString(c.getColumnIndex(HGDBConfig.ChatTable.CHAT_BODY)).contains("blocked text"));
        }
    }
}
