/*
 * Builds the Messages tab on HomeActivity over server state and a local chat store, then checks
 * the friends strip, the session list, the pinned notice row and the unread total. Accounts a and
 * b follow each other through follow(), and three chat messages are stored through receive()
 * before the screen exists. The unread total comes from ResetRedDotEvent posts, so this instance
 * is registered with EventBus for the screen's lifetime, and IMService is bound by hand so the
 * screen reaches a running service.
 */
package mobi.ixderia.littlegamecenter.message;

import android.app.Activity;
import android.content.ComponentName;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.atomic.AtomicInteger;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.eventbus.ResetRedDotEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.message.activity.InteractiveNotificationActivity;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.ChatToFromUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 38: the Messages tab: friends strip, sessions from the chat store, pinned notice, unread total. */
@RunWith(AppTestRunner.class)
public class MessageFragmentTest {
    /**
     * Starts at -1 so a wait for 3 cannot pass before any red-dot event of type 1 arrives.
     */
    private final AtomicInteger unread = new AtomicInteger(-1);

    @Subscribe
    public void onUnread(ResetRedDotEvent e) {
        // Events of other types leave the last recorded total in place.
        if (e.getRedDotType() == 1) unread.set(e.getUnReadCount());
    }

    @Test
    public void showsFriendsSessionsAndNoticeAndPostsTheUnreadTotal() throws Exception {
        String a = TestApp.login("13938000021").getUserInfo().getUid();
        Thread.sleep(1100); // the login refuses a second tap within a second
        String b = TestApp.login("13938000022").getUserInfo().getUid();
        // Logged in as b, b follows a; back as a, a follows b, so each follows the other before
        // the messages arrive.
        follow(a);
        Thread.sleep(1100);
        TestApp.login("13938000021");
        follow(b);
        receive(b, "Bee", "hi from Bee");
        receive(b, "Bee", "are you there");
        // Two messages come from Bee and one from uid 10001 with an empty name; the session list
        // later counts a header, Bee's session and that notice.
        receive("10001", "", "someone liked you");

        ServiceController<IMService> im = TestApp.imService();
        // Hands Robolectric the binder from the test's own controller, so the app's bindService
        // reaches that service instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), IMService.class), im.get().onBind(null));
        // Registered before the activity is built, so no unread post made during setup is missed.
        EventBus.getDefault().register(this);
        try {
            Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.findViewById(R.id.iv_message_parent).performClick();
            // The strip exists only once the Messages tab's views are made, so its lookup is
            // retried until it is not null.
            Launch.waitFor(() -> home.findViewById(R.id.cl_online) != null);
            RecyclerView sessions = home.findViewById(R.id.msg_list);
            RecyclerView friends = home.findViewById(R.id.cl_online);
            Launch.waitFor(() -> friends.getAdapter().getItemCount() == 1);
            Launch.waitFor(() -> unread.get() == 3);
            assertEquals(View.VISIBLE, friends.getVisibility());
            assertEquals("no offline bar while online", View.GONE, home.findViewById(R.id.ll_net_available).getVisibility());
            assertEquals("header, Bee and the notice", 3, sessions.getAdapter().getItemCount());
            assertEquals("1", ((TextView) home.findViewById(R.id.tv_un_read_count)).getText().toString());

            View notice = home.findViewById(R.id.rl_chat_list);
            assertTrue("the notice row holds its texts and has room to be tapped",
                    notice.getHeight() > 0 && notice.findViewById(R.id.tv_adapter_name) != null);
            // The started activity is read from the shadow's record, so the notice screen is
            // checked without being run.
            notice.performClick();
            assertEquals(InteractiveNotificationActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());

            Thread.sleep(1100); // a second tap within a second is dropped
            View cell = friends.getChildAt(0), face = cell.findViewById(R.id.ivUserHeadIcon);
            assertTrue("two friends fit side by side", cell.getWidth() * 2 <= friends.getWidth());
            // The face's centre in the strip's coordinates is the cell's offset plus the face's
            // offset plus half its size; a cell at left 0 with a 40-pixel face at left 10 gives x
            // = 30.
            float x = cell.getLeft() + face.getLeft() + face.getWidth() / 2f, y = cell.getTop() + face.getTop() + face.getHeight() / 2f;
            // A down and up pair at that point goes through the list's own touch handling rather
            // than performClick on a single view.
            friends.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            friends.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            Launch.idle();
            assertEquals("a tap on the friend's face opens the chat", ChatListNewActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Done even when an assertion fails, so neither the subscriber nor the service
            // outlives this test.
            EventBus.getDefault().unregister(this);
            im.destroy();
        }
    }

    /**
     * Package-private so InteractiveNotificationActivityTest can create notices with it; it calls
     * removeFollows with "3" for the logged-in account and blocks until success, while a failure
     * sets 2, which never meets the wait.
     */
    static void follow(String uid) throws InterruptedException {
        AtomicInteger done = new AtomicInteger();
        AccountManager.newInstance().removeFollows(uid, "3", new IAuthCodeCallback() {
            public void onRequestAuthCodeSuccess(String msg) { done.set(1); }
            public void onRequestAuthCodeFailed(String msg) { done.set(2); }
        });
        Launch.waitFor(() -> done.get() == 1);
    }

    /** A private message from uid as IMService stores it. */
    private static void receive(String uid, String name, String text) {
        // The sender's uid is parsed to a long, so it must be numeric, as "10001" is.
        byte[] ntf = Platform.MsgPlfChatNtf.newBuilder().setInfo(ChatLog.ChatMsg.newBuilder().setContent(text)
                .setSend(ChatLog.User.newBuilder().setUid(Long.parseLong(uid)).setName(name))).build().toByteArray();
        // Id and number come from the text length: "hi from Bee" gives "m11" and 111, "are you
        // there" gives "m13" and 113, "someone liked you" gives "m17" and 117, so the three stored
        // messages differ.
        ChatToFromUtils.receiveTextMessage(text, ntf, "m" + text.length(), 100 + text.length());
    }
}
