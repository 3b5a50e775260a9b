/*
 * Enters a party room that another account made and checks what the room screen does with it. open
 * launches VoiceRoomActivity from the intent that startRoomActivity fires from a throwaway
 * activity. chat and joined poll for evidence: chat reads b's incoming chat notifications, joined
 * scans log lines tagged multi_mai. The first test follows one visit from seats and member count
 * through the microphone grant, chat in both directions and the float window, to leaving. The
 * second test checks that the room row on a profile page starts the room screen.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import mobi.ixderia.littlegamecenter.me.Calls;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.voiceroom.model.MessageBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 44, 45, 53: a room entered through the IM service with a second user (a socket client) in it. */
@RunWith(AppTestRunner.class)
public class VoiceRoomTest {

    /** Opens the party room roomId as the app does (VoiceRoomActivity.startRoomActivity). */
    static VoiceRoomActivity open(String roomId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric, startActivity launches nothing. getNextStartedActivity returns the
        // recorded intent, and the room screen is built from it, with setup taking it to resumed.
        VoiceRoomActivity.startRoomActivity(from, roomId, 0, false, false);
        return Robolectric.buildActivity(VoiceRoomActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The next room chat b gets whose content is text. */
    static Platform.MsgPlfAcChatNtf chat(Im b, String text) throws Exception {
        // Notifications with other content are read and dropped. The loop ends only on a match or
        // when b.next throws.
        while (true) {
            Platform.MsgPlfAcChatNtf ntf = Platform.MsgPlfAcChatNtf.parseFrom(b.next(PLATFORM_CMD.CMD_PLF_AC_CHAT_NTF));
            if (ntf.getInfo().getContent().equals(text)) {
                return ntf;
            }
        }
    }

    /** VoiceMgr has asked the voice engine to join channel. */
    static boolean joined(String channel) {
        // The trailing comma stops a prefix from matching: for channel 12, a line with
        // joinChannel-123, does not count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("multi_mai")) {
            if (item.msg.contains("joinChannel-" + channel + ",")) return true;
        }
        return false;
    }

    @Test
    public void entersSeesSeatsAndMembersChatsBackToFloatThenLeaves() throws Exception {
        try (Im b = new Im("13944000001")) {
            String room = b.createRoom(true);
            // b sends a mike request for position 2 before the app user enters; the test later
            // expects b's uid at index 2 of the seat list.
            b.send(PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ, Platform.MsgPlfAcMikeReq.newBuilder().setRoomId(room).setUid(b.uid).setOp(0).setPos(2).build());
            String me = Im.login("13944000002").getUserInfo().getUid();
            Im.app();
            VoiceRoomActivity a = open(room);
            TextView num = a.findViewById(R.id.tv_room_num);
            // Waits for a member count of 2 (b and the app user) and a seat list of 8 entries.
            Launch.waitFor(() -> "2".equals(num.getText().toString()) && a.mMikeGameRoomList.size() == 8);
            assertEquals(b.uid, a.mMikeGameRoomList.get(2).getUid());
            assertEquals("Room " + b.uid, ((TextView) a.findViewById(R.id.tv_room_name)).getText().toString());
            assertEquals(room, SpApi.getVoiceRoomId());

            // the voice channel waits for the microphone, and is joined once the user grants it
            ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
            assertEquals(Manifest.permission.RECORD_AUDIO, ask.requestedPermissions[0]);
            assertFalse(joined(room));
            // Granting in the shadow first makes any permission check the activity makes agree
            // with the result passed to onRequestPermissionsResult.
            shadowOf(a.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            Launch.waitFor(() -> joined(room));

            ((EditText) a.findViewById(R.id.et)).setText("hello room");
            a.findViewById(R.id.iv_send).performClick();
            // The login gives the uid as a string, and the proto carries it as a number, hence
            // parseLong.
            assertEquals(Long.parseLong(me), chat(b, "hello room").getUser().getUid());

            // b.uid is cast to int for the sender, so it is carried whole only while it fits an
            // int.
            b.send(PLATFORM_CMD.CMD_PLF_AC_CHAT_REQ, Platform.MsgPlfAcChatReq.newBuilder().setRoomId(room)
                    .setUser(Common.PkPlayerInfo.newBuilder().setUid((int) b.uid).setName("B"))
                    .setInfo(ChatLog.ChatMsg.newBuilder().setMsgType(ChatLog.MsgType.TEXT).setContent("hi from b")).build());
            // Waits until b's message shows up in the activity's messageBeanList.
            Launch.waitFor(() -> {
                for (MessageBean m : a.messageBeanList) {
                    if ("hi from b".equals(m.getMessage())) return true;
                }
                return false;
            });

            a.onBackPressed();
            assertTrue("back keeps the room in the float window", FloatViewManager.get().isShow());
            // Leaving goes through the more-menu popup. The application shadow's latest popup
            // window is that menu, and exit_room in it is expected to finish the activity, clear
            // the stored room id and hide the float window.
            a.findViewById(R.id.iv_more).performClick();
            PopupWindow settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            settings.getContentView().findViewById(R.id.exit_room).performClick();
            assertTrue(a.isFinishing());
            assertEquals("", SpApi.getVoiceRoomId());
            assertTrue(!FloatViewManager.get().isShow());
            // Room notifications can come several times; they are read until one reports a member
            // count of 1, meaning only b is left.
            Platform.MsgPlfAcRoomNtf state;
            do {
                state = Platform.MsgPlfAcRoomNtf.parseFrom(b.next(PLATFORM_CMD.CMD_PLF_AC_ROOM_NTF));
            } while (state.getMemberCount() != 1);
        }
    }

    /** The room row of a profile whose user owns a party room opens that room's screen. */
    @Test
    public void profileRoomRowOpensTheOwnersPartyRoom() throws Exception {
        try (Im b = new Im("13300019301")) {
            String room = b.createRoom(false);
            Im.login("13300019302");
            // b has created a room, and the app user opens b's profile, with b's uid as the
            // USER_ID extra.
            Activity page = Robolectric.buildActivity(UserProfileActivity.class,
                    new Intent().putExtra(UserProfileActivity.USER_ID, String.valueOf(b.uid))).setup().get();
            View row = page.findViewById(R.id.ll_room);
            // The test waits for ll_room to turn visible before tapping it.
            Launch.waitFor(() -> row.getVisibility() == View.VISIBLE);
            while (shadowOf(page).getNextStartedActivity() != null) ;
            Calls.tap(row);
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(VoiceRoomActivity.class.getName(), next.getComponent().getClassName());
            // The started intent is expected to carry b's room id under the room_id extra.
            assertEquals(room, next.getStringExtra("room_id"));
        }
    }
}
