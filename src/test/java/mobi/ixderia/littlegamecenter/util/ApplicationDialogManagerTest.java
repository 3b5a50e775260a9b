/*
 * Sends GAME-type chat messages from an ImPeer user b to the app's user a while an
 * InteractiveNotificationActivity is the top task, then inspects the game pop-up that
 * ApplicationDialogManager holds. With the isChatActivity flag set, no pop-up may appear. With it
 * cleared, the pop-up shows the sender's name, and its confirm button opens the chat with b and
 * closes the pop-up. The service is destroyed in finally so the IM session does not outlive the
 * test.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.Collections;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.message.activity.InteractiveNotificationActivity;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.service.ImPeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 42: a game invite over IM shows the top pop-up on any screen but a chat; accept opens the chat. */
@RunWith(AppTestRunner.class)
public class ApplicationDialogManagerTest {

    @Test
    public void gameInvitePopsUpOutsideChatAndAcceptOpensTheChat() throws Exception {
        LoginData b = TestApp.login("13938000041");
        Thread.sleep(1100); // the login refuses a second tap within a second
        // a, logged in last, is the account the app's IM service signs in as.
        long a = Long.parseLong(TestApp.login("13938000042").getUserInfo().getUid());
        ServiceController<IMService> app = ImPeer.startApp();
        Activity screen = Robolectric.buildActivity(InteractiveNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InteractiveNotificationActivity.class)).setup().get();
        // the device's task list, with this screen on top
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen.getComponentName();
        // Only this one task is reported, so any top-activity check sees this screen.
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        long uidB = Long.parseLong(b.getUserInfo().getUid());
        try (ImPeer peer = new ImPeer(uidB, b.getToken().getAccess_token())) {
            // Set before the first invite so it arrives while the app believes a chat is open.
            SpApi.putBooleanByKey(screen, "isChatActivity", true);
            invite(peer, uidB, a, "m1");
            // One unread message proves the first invite was handled.
            Launch.waitFor(() -> SessionDBService.getInstance().getAllUnReadCount(String.valueOf(a)) == 1);
            // A short real wait plus idling gives any pop-up time to be posted and shown before
            // the test asserts there is none.
            Thread.sleep(300);
            Launch.idle();
            assertNull("no pop-up over a chat", popup());

            // Cleared so the next invite counts as arriving outside a chat.
            SpApi.putBooleanByKey(screen, "isChatActivity", false);
            // A new message id, m2, keeps this invite distinct from the first.
            invite(peer, uidB, a, "m2");
            Launch.waitFor(() -> popup() != null);
            // The name comes from the sender set in invite.
            assertEquals("Bee", ((TextView) popup().getContentView().findViewById(R.id.tv_mine_name)).getText().toString());
            popup().getContentView().findViewById(R.id.iv_sure).performClick();
            Intent chat = shadowOf(screen).getNextStartedActivity();
            assertEquals(ChatListNewActivity.class.getName(), chat.getComponent().getClassName());
            // The chat is opened with b, the sender.
            assertEquals(b.getUserInfo().getUid(), chat.getStringExtra(ChatListNewActivity.KEY_USER_ID));
            // Accepting must also dismiss the pop-up.
            assertTrue(popup() == null);
        } finally {
            app.destroy();
        }
    }

    /**
     * Sends a game-invite chat for game "1", named "Duel", from the given sender to the given
     * target, then waits up to ten seconds for the server's chat reply without checking its rcode.
     */
    private static void invite(ImPeer peer, long from, long to, String id) throws Exception {
        peer.send(PLATFORM_CMD.CMD_PLF_CHAT_REQ, to, Platform.MsgPlfChatReq.newBuilder().setInfo(ChatLog.ChatMsg.newBuilder()
                .setMsgType(ChatLog.MsgType.GAME).setMsgId(id).setTargetUid(to).setSend(ChatLog.User.newBuilder().setName("Bee")
                        .setUid(from))
                .setGame(ChatLog.Game.newBuilder().setGameId("1").setGameName("Duel"))).build());
        peer.next(PLATFORM_CMD.CMD_PLF_CHAT_REP);
    }

    private static PopupWindow popup() {
        try {
            Field f = ApplicationDialogManager.class.getDeclaredField("mGamePopupWindow");
            f.setAccessible(true);
            PopupWindow w = (PopupWindow) f.get(ApplicationDialogManager.getDefault());
            // Only a window that is showing counts; one that was created and then dismissed reads
            // as null.
            return w != null && w.isShowing() ? w : null;
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test instead of reading as no pop-up.
            throw new AssertionError(e);
        }
    }
}
