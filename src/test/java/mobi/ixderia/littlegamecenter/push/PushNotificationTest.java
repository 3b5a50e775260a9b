/*
 * Feeds IM push payloads straight into PushReceiver.onReceive as intents with a protobuf body and
 * a type number, then reads the posted notifications from Robolectric's NotificationManager
 * shadow. shown() finds a notification by its title or text, and opens() returns the intent its
 * content PendingIntent would start, so each case checks what is shown and which screen and extras
 * a tap opens. Chat pushes use one action and are filtered by stored flags and the sound setting;
 * the pushFollow action carries follow, login, platform and game pushes chosen by type and
 * fromType, while room fromTypes go to EventBus instead.
 */
package mobi.ixderia.littlegamecenter.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.eventbus.RoomNociceEvent;
import mobi.ixderia.littlegamecenter.game.GameRankingActivity;
import mobi.ixderia.littlegamecenter.honer_game.HonorGameActivity;
import mobi.ixderia.littlegamecenter.me.activity.FollowfriendAndFansActivity;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 75: IM pushes (as IMService broadcasts them) become notifications that open the right screen. */
@RunWith(AppTestRunner.class)
public class PushNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void receive(String action, byte[] body, int type) {
        // The receiver is built and called directly, so no broadcast delivery is involved; the
        // body goes under "msg" and the kind under "type".
        new PushReceiver().onReceive(app, new Intent(action).putExtra("msg", body).putExtra("type", type));
    }

    private void follow(int type, byte[] body) {
        receive("mobi.ixderia.littlegamecenter.pushFollow.PushReceiver", body, type);
    }

    private static byte[] php(String fromType, String msg, long id) {
        return ChatLog.MsgFromPhpNotify.newBuilder().setFromType(fromType).setMsg(msg).setId(id).build().toByteArray();
    }

    /** The notification whose title or text is this, or null. */
    private Notification shown(String text) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // String.valueOf turns a missing title or text into "null", so such notifications are
            // skipped instead of throwing.
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    || text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return n;
            }
        }
        return null;
    }

    private Intent opens(String text) {
        // Throws a NullPointerException when no notification matches, which fails the calling
        // test.
        return shadowOf(shown(text).contentIntent).getSavedIntent();
    }

    @Test
    public void chatPushNotifiesOutsideGamesAndChatScreensWithTheSoundSettings() {
        byte[] body = Platform.MsgPlfChatNtf.newBuilder().setInfo(ChatLog.ChatMsg.newBuilder().setContent("hi there")
                .setSend(ChatLog.User.newBuilder().setUid(7501).setName("Ann"))).build().toByteArray();
        // isGame is cleared before isChatActivity is set, so each flag is shown to suppress the
        // chat notification on its own.
        SpApi.putBooleanByKey(app, "isGame", true);
        receive("mobi.ixderia.littlegamecenter.push.PushReceiver", body, 0);
        assertNull(shown("Ann"));
        SpApi.putBooleanByKey(app, "isGame", false);
        SpApi.putBooleanByKey(app, "isChatActivity", true);
        receive("mobi.ixderia.littlegamecenter.push.PushReceiver", body, 0);
        assertNull(shown("Ann"));

        SpApi.putBooleanByKey(app, "isChatActivity", false);
        // With sound effects off the notification keeps only vibration as its default and carries
        // no sound.
        SpApi.setSoundEffect(false);
        receive("mobi.ixderia.littlegamecenter.push.PushReceiver", body, 0);
        Notification n = shown("Ann");
        assertEquals("hi there", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.DEFAULT_VIBRATE, n.defaults);
        assertNull(n.sound);
        assertEquals(ChatListNewActivity.class.getName(), opens("Ann").getComponent().getClassName());
        // The chat screen receives the sender's uid 7501 as the string extra userId.
        assertEquals("7501", opens("Ann").getStringExtra("userId"));
    }

    @Test
    public void followNoticeElsewhereAndHonorPushesOpenTheirScreens() {
        follow(1, ChatLog.MsgFollowNotify.newBuilder().setUid(7502).setFromUid(7503).setMsg("Bo is live").build().toByteArray());
        assertEquals(FollowfriendAndFansActivity.class.getName(), opens("Bo is live").getComponent().getClassName());
        // Type 1 is the follow notice, whose tap opens the follow and fans screen with SELECT_ID
        // 2.
        assertEquals(2, opens("Bo is live").getIntExtra("SELECT_ID", 0));

        follow(3, ChatLog.MsgLoginNtf.newBuilder().setUid(7504).setMsg("Logged in elsewhere").build().toByteArray());
        // The default -1 makes sure SELECT_ID 0 was actually put, not merely absent.
        assertEquals(0, opens("Logged in elsewhere").getIntExtra("SELECT_ID", -1));

        follow(2, php("1", "Platform notice", 0));
        assertEquals("0", opens("Platform notice").getStringExtra("USER_JUMP_TYPE"));

        follow(4, php("12", "Top of the board", 101));
        assertEquals(GameRankingActivity.class.getName(), opens("Top of the board").getComponent().getClassName());
        // The push id 101 reaches the ranking screen as the string "101" under GAME_ID.
        assertEquals("101", opens("Top of the board").getStringExtra(GameRankingActivity.GAME_ID));

        follow(4, php("10", "Honor reached", 0));
        Intent honor = opens("Honor reached");
        assertEquals(HonorGameActivity.class.getName(), honor.getComponent().getClassName());
        // Building HonorGameActivity from that very intent shows its extras select pager page 1.
        HonorGameActivity page = Robolectric.buildActivity(HonorGameActivity.class, honor).setup().get();
        assertEquals("the award page", 1, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
    }

    public static class RoomEvents {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(RoomNociceEvent event) {
            got.add(event.fromType);
        }
    }

    @Test
    public void roomFromTypesArePostedNotNotified() {
        RoomEvents events = new RoomEvents();
        EventBus.getDefault().register(events);
        follow(2, php("6", "Someone came in", 0));
        // Unregistered before the asserts, so a failed assert leaves no subscriber on the default
        // bus.
        EventBus.getDefault().unregister(events);
        // Exactly one event, carrying fromType "6", and no notification for its text.
        assertEquals("[6]", events.got.toString());
        assertNull(shown("Someone came in"));
    }
}
