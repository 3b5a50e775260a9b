/*
 * Runs the app's IMService against the IM server, with ImPeer as a second user. In the first test
 * b sends two chats to a, and the test checks that the service stores them as unread rows in the
 * chat content provider. The second test checks that a refused token, and a second login of the
 * same user, both leave the service logged out and not logging back in. Each test destroys its
 * service in a finally block so a live connection does not carry into later tests.
 */
package mobi.ixderia.littlegamecenter.service;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ServiceController;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.db.HGDBConfig;
import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 43: the IM session of IMService against the server, with a second user on a plain socket. */
@RunWith(AppTestRunner.class)
public class IMServiceTest {

    @Test
    public void logsInAndStoresChatFromAnotherUserAsUnread() throws Exception {
        LoginData b = TestApp.login("13938000001");
        Thread.sleep(1100); // the login refuses a second tap within a second
        // a, logged in last, is the account the service signs in as.
        String a = TestApp.login("13938000002").getUserInfo().getUid();
        ServiceController<IMService> app = ImPeer.startApp();
        try (ImPeer peer = new ImPeer(Long.parseLong(b.getUserInfo().getUid()), b.getToken().getAccess_token())) {
            for (String text : new String[]{"hello A", "still there?"}) {
                // Message ids come from text length ("hello A" gives m7, "still there?" gives
                // m12), so the two messages have distinct ids.
                peer.send(PLATFORM_CMD.CMD_PLF_CHAT_REQ, Long.parseLong(a), Platform.MsgPlfChatReq.newBuilder().setInfo(
                        ChatLog.ChatMsg.newBuilder().setMsgType(ChatLog.MsgType.TEXT).setContent(text).setMsgId("m" + text.length())
                                .setTargetUid(Long.parseLong(a)).setSendTime(1000)
                                .setSend(ChatLog.User.newBuilder().setUid(Long.parseLong(b.getUserInfo().getUid())).setName("Bee"))).build());
                // Waiting for each reply keeps the two sends in order and stops the test at once
                // if the server rejects a chat.
                assertEquals(0, Platform.MsgPlfChatRep.parseFrom(peer.next(PLATFORM_CMD.CMD_PLF_CHAT_REP)).getRcode());
            }
            // The unread count for a reaching 2 shows the service handled both pushes; the query
            // below then checks the stored rows.
            Launch.waitFor(() -> SessionDBService.getInstance().getAllUnReadCount(a) == 2);
            try (Cursor c = GameApplication.context.getContentResolver().query(HGDBConfig.ChatTable.CHAT_URI, null,
                    "login_user_id = ? AND chat_user_id = ?", new String[]{a, b.getUserInfo().getUid()}, null)) {
                assertEquals(2, c.getCount());
                c.moveToFirst();
                // No sort order is given, so which row comes first depends on the provider's
                // default order.
                assertTrue(c.getString(c.getColumnIndex(HGDBConfig.ChatTable.CHAT_BODY)).contains("hello A"));
            }
        } finally {
            app.destroy();
        }
    }

    @Test
    public void refusedTokenAndLoginElsewhereStopWithoutReconnecting() throws Exception {
        LoginData a = TestApp.login("13938000003");
        String token = a.getToken().getAccess_token();
        // Stores a wrong token for a so that the service's login is refused; the real token is
        // kept to restore later.
        SpApi.saveUserInfo(a.getUserInfo().getUid(), "wrong");
        // Started directly instead of through ImPeer.startApp, which would wait for a login that
        // never succeeds.
        ServiceController<IMService> app = TestApp.imService();
        ((IMService.IMBinder) app.get().onBind(null)).connect();
        // Real time for the socket exchange, then six seconds of main-looper time so that any
        // retry scheduled within that span would have run.
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertFalse(SocketLoginStatus.getInstance().isSocketLoginStatus());
        app.destroy();

        SpApi.saveUserInfo(a.getUserInfo().getUid(), token);
        // With the real token restored the service logs in, and ImPeer.startApp returns once it
        // has.
        app = ImPeer.startApp();
        // Logging in a second client with the same uid and token makes the server treat the app's
        // session as logged in elsewhere.
        try (ImPeer elsewhere = new ImPeer(Long.parseLong(a.getUserInfo().getUid()), token)) {
            Launch.waitFor(() -> !SocketLoginStatus.getInstance().isSocketLoginStatus());
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
            // A null means no CMD_PLF_LOGOUT_REQ reached this client within 1.5 seconds after the
            // idle.
            assertNull("the app did not log in again", elsewhere.next(PLATFORM_CMD.CMD_PLF_LOGOUT_REQ, 1500));
        } finally {
            app.destroy();
        }
    }
}
