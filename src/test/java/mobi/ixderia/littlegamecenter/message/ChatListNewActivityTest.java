package mobi.ixderia.littlegamecenter.message;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.service.ImPeer;
import mobi.ixderia.littlegamecenter.view.ChatView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 39: one-to-one chat; text typed and sent reaches the other user through the server. */
@RunWith(AppTestRunner.class)
public class ChatListNewActivityTest {

    @Test
    public void sentTextArrivesAtTheOtherUserAndIsStoredAsRead() throws Exception {
        LoginData b = TestApp.login("13938000011");
        Thread.sleep(1100); // the login refuses a second tap within a second
        String a = TestApp.login("13938000012").getUserInfo().getUid();
        ServiceController<IMService> app = ImPeer.startApp();
        try (ImPeer peer = new ImPeer(Long.parseLong(b.getUserInfo().getUid()), b.getToken().getAccess_token())) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatListNewActivity.class)
                    .putExtra(ChatListNewActivity.KEY_USER_ID, b.getUserInfo().getUid())
                    .putExtra(ChatListNewActivity.KEY_USER_NAME, "Bee").putExtra(ChatListNewActivity.KEY_TYPE, "4");
            Activity chat = Robolectric.buildActivity(ChatListNewActivity.class, intent).setup().get();
            Launch.idle();
            EditText input = ((ChatView) chat.findViewById(R.id.chat_view)).getChatInputView().getInputView();
            input.setText("hi Bee");
            ViewGroup bar = (ViewGroup) input.getParent();
            bar.getChildAt(bar.getChildCount() - 1).performClick();

            byte[] ntf = peer.next(PLATFORM_CMD.CMD_PLF_CHAT_NTF);
            assertNotNull("the text reached the other user", ntf);
            ChatLog.ChatMsg info = Platform.MsgPlfChatNtf.parseFrom(ntf).getInfo();
            assertEquals("hi Bee", info.getContent());
            assertEquals(a, String.valueOf(info.getSend().getUid()));
            Launch.waitFor(() -> SessionDBService.getInstance().getSessionTimestamp(b.getUserInfo().getUid(), 104, a) > 0);
            assertEquals("a sent message is not unread", 0, SessionDBService.getInstance().getAllUnReadCount(a));
        } finally {
            app.destroy();
        }
    }
}
