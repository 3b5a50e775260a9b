/*
 * Drives the voice room screen under Robolectric. Other users are Im peers with sockets of their
 * own, and the app user's screen answers their frames. Each test logs the peers in first and the
 * app user last, because Im.app links the app's IM service for whoever logged in last; only then
 * is the room opened. Room answers arrive asynchronously, so every check on the screen waits with
 * Launch.waitFor. Results are confirmed on three sides: the activity's fields, the frames a peer
 * reads with next, and the server's stored fields read through ServerPeek.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.dialog.BuyCoinPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.ChooseGameDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.MeaageManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.Calls;
import mobi.ixderia.littlegamecenter.modle.SendGiftData;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.AdMgr;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.VoiceRoomInvite;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.VoiceSelectGameDialog;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;
import server.ServerPeek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 46-48, 50, 51: the room's pop-ups and dialogs, with the server stand-in and a second user. */
@RunWith(AppTestRunner.class)
public class RoomDialogsTest {

    /**
     * Returns only the newest pop-up, so it must be read right after the click that opens the
     * wanted one. Any later pop-up replaces it.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A (the app user) enters b's party room with b on seat 1. */
    static VoiceRoomActivity enter(Im b, String phone) throws Exception {
        // b creates the room and enters it. The mike request with op 0 and pos 1 is what the wait
        // below expects to put b on seat 1.
        String room = b.createRoom(true);
        b.send(PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ, Platform.MsgPlfAcMikeReq.newBuilder().setRoomId(room).setUid(b.uid).setOp(0).setPos(1).build());
        // The app user is logged in after b, so Im.app links the IM service as this user and not
        // as b.
        Im.login(phone);
        Im.app();
        VoiceRoomActivity a = VoiceRoomTest.open(room);
        // Waits until all 8 seats are loaded and seat 1 holds b. Reading the list earlier could
        // index a missing seat or see seat 1 empty.
        Launch.waitFor(() -> a.mMikeGameRoomList.size() == 8 && a.mMikeGameRoomList.get(1).getUid() == b.uid);
        return a;
    }

    /**
     * A tap on b's seat opens b's card. A member tapping the notice gets the read-only layout.
     * When the owner unlocks and then locks, the member's chat gains a single lock line.
     */
    @Test
    public void seatOpensTheUserCardAndAMemberReadsTheNoticeOnly() throws Exception {
        try (Im b = new Im("13944000011")) {
            VoiceRoomActivity a = enter(b, "13944000012");
            GridView seats = a.findViewById(R.id.gv_mai);
            // Position 1 is b's seat, so the card is b's.
            seats.performItemClick(null, 1, 1);
            View card = popup().getContentView();
            String name = a.mMikeGameRoomList.get(1).getName();
            // The card's title is filled only when b's user data arrives, so it is polled rather
            // than read at once.
            Launch.waitFor(() -> name.equals(((TextView) card.findViewById(R.id.tv_title)).getText().toString()));
            popup().dismiss();

            a.findViewById(R.id.tv_notice).performClick();
            View notice = popup().getContentView();
            assertEquals(View.GONE, notice.findViewById(R.id.layout_input).getVisibility());
            assertEquals(View.VISIBLE, notice.findViewById(R.id.layout_notice).getVisibility());
            Launch.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the notice has come

            // the owner unlocks, then locks; the member reads one line, the lock's
            for (int op = 0; op <= 1; op++) {
                // The set-private command carries a MsgPlfAcMikeReq body, with op 0 to unlock and
                // op 1 to lock.
                b.send(PLATFORM_CMD.CMD_PLF_AC_SET_PRIVATE_REQ, Platform.MsgPlfAcMikeReq.newBuilder().setRoomId(a.mRoomId).setUid(b.uid).setOp(op).build());
            }
            String lock = "type_event_room_setting_private";
            Launch.waitFor(() -> lock.equals(a.messageBeanList.get(a.messageBeanList.size() - 1).getType()));
            // Exactly one lock line shows that the unlock (op 0) added no line of this type.
            assertEquals(1, a.messageBeanList.stream().filter(m -> lock.equals(m.getType())).count());
            RecyclerView chat = a.findViewById(R.id.recycler_view);
            // The row is created and bound through the adapter directly, so its text can be read
            // without laying out the RecyclerView.
            RecyclerView.ViewHolder row = chat.getAdapter().createViewHolder(chat, chat.getAdapter().getItemViewType(a.messageBeanList.size() - 1));
            chat.getAdapter().bindViewHolder(row, a.messageBeanList.size() - 1);
            String line = ((TextView) row.itemView.findViewById(R.id.item_tv_name)).getText().toString();
            assertTrue(line, line.endsWith(a.getString(R.string.voice_room_auto_setting_private_room)));
        }
    }

    /**
     * On a seat of their own, the app user's card offers mic off. Turning it off flips the card to
     * mic on, b's notifications show the seat muted, the grid draws a closed mic, and stepping
     * down leaves the mic state stored off.
     */
    @Test
    public void ownCardOnTheMicOffersToMuteAndLeavingTheSeatStoresTheMicOff() throws Exception {
        try (Im b = new Im("13318010001")) {
            VoiceRoomActivity a = enter(b, "13318010002");
            String me = AccountManager.newInstance().getLoginUid();
            GridView seats = a.findViewById(R.id.gv_mai);
            // Position 0 is free, since b sits on seat 1.
            seats.performItemClick(null, 0, 0); // a free seat
            Launch.waitFor(() -> a.isOnMic(me));
            // The seat is looked up by uid rather than assumed to be 0.
            seats.performItemClick(null, a.getPosByUid(me), 0);
            View card = popup().getContentView();
            // While the mic is on, the card's follow row reads off_microphone.
            Launch.waitFor(() -> a.getString(R.string.off_microphone).equals(((TextView) card.findViewById(R.id.tv_follow)).getText().toString()));
            // Mic off (the room's mic button) is stored, so the card offers Mic on again, and b sees the seat muted
            card.findViewById(R.id.layout_add_follow).performClick();
            popup().dismiss();
            int seat = a.getPosByUid(me);
            seats.performItemClick(null, seat, 0);
            View again = popup().getContentView();
            Launch.waitFor(() -> a.getString(R.string.open_microphone).equals(((TextView) again.findViewById(R.id.tv_follow)).getText().toString()));
            while (Platform.MsgPlfAcRoomNtf.parseFrom(b.next(PLATFORM_CMD.CMD_PLF_AC_ROOM_NTF)).getMikeMute(seat) != 1) ;
            Launch.waitFor(() -> mic(seats, seat) == R.drawable.icon_mai_close); // the grid's closed mic
            again.findViewById(R.id.layout_gift).performClick(); // step down
            Launch.waitFor(() -> !a.isOnMic(me));
            // The assertion message reads a stored mike state of 2 as the mic off.
            assertEquals("the mic is stored off", 2, VoiceMgr.getInstance().quary().isMike_state());
        }
    }

    /** The app user, logged in as the room's owner, opens the room that the member b has entered. */
    static VoiceRoomActivity openAsOwner(String room, String owner, Im b) throws Exception {
        // b enters the room before the owner's screen opens, so the owner finds a member already
        // present.
        b.send(PLATFORM_CMD.CMD_PLF_AC_ENTER_REQ, Platform.MsgPlfAcEnterReq.newBuilder().setRoomId(room).setUid((int) b.uid).build());
        b.next(PLATFORM_CMD.CMD_PLF_AC_ENTER_REP);
        // The owner is logged in last so that Im.app links as the owner.
        Im.login(owner);
        Im.app();
        return VoiceRoomTest.open(room);
    }

    /** The mic drawn on seat pos of the room's grid. */
    static int mic(GridView seats, int pos) {
        // A fresh seat view is built from the adapter each time, so the result shows the adapter's
        // current data and not a stale child.
        View seat = seats.getAdapter().getView(pos, null, seats);
        // getCreatedFromResId returns the drawable's resource id, which callers compare with
        // icon_mai_open or icon_mai_close.
        return shadowOf(((ImageView) seat.findViewById(R.id.iv_mic)).getDrawable()).getCreatedFromResId();
    }

    /** A member's mute and unmute show on the host's grid; a muted member is not playing, and the host takes them off the mic. */
    @Test
    public void hostSeesAMembersMuteAndStillTakesAMutedMemberOffTheMic() throws Exception {
        String room;
        // The owner's peer only creates the room and closes, so the room exists with nobody in it
        // when the app opens it as owner.
        try (Im own = new Im("13300028201")) {
            room = own.createRoom(false);
        }
        try (Im b = new Im("13300028202")) {
            VoiceRoomActivity a = openAsOwner(room, "13300028201", b);
            b.send(PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ, Platform.MsgPlfAcMikeReq.newBuilder().setRoomId(room).setUid(b.uid).setOp(0).setPos(1).build());
            // isHost must be true before the host's grid and card behave as the checks expect.
            Launch.waitFor(() -> a.isHost() && a.mMikeGameRoomList.size() == 8 && a.mMikeGameRoomList.get(1).getUid() == b.uid);
            GridView seats = a.findViewById(R.id.gv_mai);
            // Each op is awaited on the grid before the next is sent, so all three changes are
            // seen and the last one leaves b muted.
            for (int op : new int[]{1, 0, 1}) { // mute, unmute, mute
                b.send(PLATFORM_CMD.CMD_PLF_AC_MIKE_OPT_REQ, Platform.MsgPlfAcMikeReq.newBuilder().setRoomId(room).setUid(b.uid).setOp(op).build());
                int drawn = op == 1 ? R.drawable.icon_mai_close : R.drawable.icon_mai_open;
                Launch.waitFor(() -> mic(seats, 1) == drawn);
            }
            // For a muted seat, getUpMaiPlayingGame is expected to return 0.
            assertEquals("a muted member is not playing", 0, a.getUpMaiPlayingGame((int) b.uid));
            seats.performItemClick(null, 1, 1);
            View card = popup().getContentView();
            String name = a.mMikeGameRoomList.get(1).getName(); // the card's rows are set when the user's data comes
            Launch.waitFor(() -> name.equals(((TextView) card.findViewById(R.id.tv_title)).getText().toString()));
            // The step-down row is shown to the host even for a muted member.
            assertEquals(View.VISIBLE, card.findViewById(R.id.layout_xiamai).getVisibility());
            card.findViewById(R.id.layout_xiamai).performClick();
            // A seat uid of 0 means the seat is empty, so b is off the mic.
            Launch.waitFor(() -> a.mMikeGameRoomList.get(1).getUid() == 0);
        }
    }

    /** The host's invite on a member's enter line asks the member up and seats nobody. */
    @Test
    public void inviteOnAnEnterLineAsksTheMemberUpAndSeatsNobody() throws Exception {
        String room;
        try (Im own = new Im("13300039301")) {
            room = own.createRoom(false);
        }
        try (Im b = new Im("13300039302")) {
            Im.login("13300039301");
            Im.app();
            VoiceRoomActivity a = VoiceRoomTest.open(room);
            Launch.waitFor(() -> a.isHost() && a.mMikeGameRoomList.size() == 8);
            // b enters only after the host's screen is up, so b's enter line lands at or after
            // index at.
            b.send(PLATFORM_CMD.CMD_PLF_AC_ENTER_REQ, Platform.MsgPlfAcEnterReq.newBuilder().setRoomId(room).setUid((int) b.uid).build());
            int at = a.messageBeanList.size();
            // Waits for both the new chat line and b's place in the member list. The enter line's
            // permission button acts on b.
            Launch.waitFor(() -> a.messageBeanList.size() > at && a.isExsistAllMember(String.valueOf(b.uid)));
            assertEquals("type_event_room_enter", a.messageBeanList.get(at).getType());
            RecyclerView chat = a.findViewById(R.id.recycler_view);
            RecyclerView.ViewHolder row = chat.getAdapter().createViewHolder(chat, chat.getAdapter().getItemViewType(at));
            chat.getAdapter().bindViewHolder(row, at);
            // This is the host's permission button on b's enter line, which sends the invite.
            row.itemView.findViewById(R.id.item_tv_host_permission).performClick();
            ((EditText) a.findViewById(R.id.et)).setText("after the invite");
            // This chat line is a marker. Every line b reads before it must come from the invite.
            a.findViewById(R.id.iv_send).performClick();

            boolean asked = false;
            for (String line = ""; !line.equals("after the invite"); ) {
                ChatLog.ChatMsg info = Platform.MsgPlfAcChatNtf.parseFrom(b.next(PLATFORM_CMD.CMD_PLF_AC_CHAT_NTF)).getInfo();
                line = info.getContent();
                // asked becomes true once any line before the marker is an invite aimed at b's
                // uid.
                asked |= line.equals("type_event_mai_invite") && info.getTargetUid() == b.uid;
                // A mai_success line before the marker would mean the invite seated b.
                assertFalse("b was seated", line.equals("type_event_mai_success"));
            }
            assertTrue(asked);
        }
    }

    @Test
    public void ownerMakesTheRoomPrivateAndPublicAgainForTheServerAndTheMembers() throws Exception {
        String room;
        try (Im own = new Im("13318020001")) {
            room = own.createRoom(false);
        }
        try (Im b = new Im("13318020002")) {
            VoiceRoomActivity a = openAsOwner(room, "13318020001", b);
            // Both host rights and the loaded room info are needed before the more menu can change
            // the state.
            Launch.waitFor(() -> a.isHost() && a.mVoiceBean != null);
            // First made private ("1"), then public again ("0").
            for (String state : new String[]{"1", "0"}) {
                a.findViewById(R.id.iv_more).performClick();
                popup().getContentView().findViewById(R.id.tv_change_state).performClick();
                Launch.idle();
                // RoomHelpersTest.click presses OK in the CloseEditDialog fragment that the state
                // change opens.
                RoomHelpersTest.click(a.getFragmentManager().findFragmentByTag("CloseEditDialog").getView(), a.getString(R.string.ok));
                // Only the lock is announced in b's chat; unlocking sends no line to wait for.
                if ("1".equals(state)) VoiceRoomTest.chat(b, "type_event_room_setting_private"); // the members are told of a lock
                AtomicReference<VoiceBean> info = new AtomicReference<>();
                // the change goes out on the IM link, the question over HTTP: asked again until the link's change is in
                for (int i = 0; i < 25 && (info.get() == null || !state.equals(info.get().getPrivateX())); i++) {
                    info.set(null);
                    VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
                        @Override
                        public void onRequestSuccess(VoiceBean bean) {
                            info.set(bean);
                        }

                        @Override
                        public void onRequestError(int code, String msg) {
                        }
                    });
                    Launch.waitFor(() -> info.get() != null);
                }
                // The HTTP answer shows the server stored the state and not only the screen.
                assertEquals("the server keeps the room's state", state, info.get().getPrivateX());
            }
        }
    }

    /** The owner, off the grid, throws the dice and the slot machine; the room gets them rolled. */
    @Test
    public void ownerOffTheGridThrowsRolledDiceAndSlots() throws Exception {
        String room;
        try (Im own = new Im("13300023501")) {
            room = own.createRoom(false);
        }
        try (Im b = new Im("13300023502")) {
            VoiceRoomActivity a = openAsOwner(room, "13300023501", b);
            Launch.waitFor(a::isHost);
            // Grid child 0 is the dice and child 1 the slot machine, each opened from a fresh
            // emoji dialog.
            for (int emoji = 0; emoji < 2; emoji++) { // the dice, then the slot machine
                a.clickRoomEmoji();
                Launch.idle();
                ViewGroup grid = ShadowDialog.getLatestDialog().findViewById(R.id.grid);
                grid.getChildAt(emoji).performClick();
            }
            // b reads the two room_face chat lines in the order sent, so the first carries the
            // dice value and the second the slots.
            String dice = VoiceRoomTest.chat(b, a.getString(R.string.room_face)).getInfo().getRoomEmoji().getValue();
            String slots = VoiceRoomTest.chat(b, a.getString(R.string.room_face)).getInfo().getRoomEmoji().getValue();
            // One digit from 1 to 6 for the dice, three digits for the slots.
            assertTrue(dice, dice.matches("[1-6]"));
            assertTrue(slots, slots.matches("[0-9]{3}"));
        }
    }

    @Test
    public void ownerSetsTheNoticeAndReadsItBack() throws Exception {
        String room;
        try (Im own = new Im("13944000021")) {
            room = own.createRoom(false);
        }
        // The owner's Im was the last login, so the app links as the owner without a second user.
        Im.app();
        VoiceRoomActivity a = VoiceRoomTest.open(room);
        Launch.waitFor(a::isHost);
        a.findViewById(R.id.tv_notice).performClick();
        PopupWindow edit = popup();
        // The owner's pop-up shows the input layout, where a member sees only the notice text.
        assertEquals(View.VISIBLE, edit.getContentView().findViewById(R.id.layout_input).getVisibility());
        ((EditText) edit.getContentView().findViewById(R.id.edt)).setText("Welcome to my room");
        edit.getContentView().findViewById(R.id.iv_save).performClick();
        // The pop-up closes only after the save goes through, so the notice is set before it is
        // read back.
        Launch.waitFor(() -> !edit.isShowing());

        a.findViewById(R.id.tv_notice).performClick();
        // The notice is read back from a fresh pop-up, whose text arrives after a load and so is
        // polled.
        TextView shown = popup().getContentView().findViewById(R.id.tv_notice);
        Launch.waitFor(() -> "Welcome to my room".equals(shown.getText().toString()));
    }

    /** Picks the first game in the game chooser that VoiceRoomUtils opens, and submits it. */
    static void chooseGame(VoiceRoomActivity a, String roomId) throws Exception {
        VoiceRoomUtils.showChooseGameDialog(a, roomId, 1, 3);
        Launch.idle();
        ChooseGameDialog d = null;
        // Scans the support fragments and keeps the last ChooseGameDialog found. The scan relies
        // on the dialog being shown after Launch.idle.
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChooseGameDialog) d = (ChooseGameDialog) f;
        }
        // Relies on the card's child order: child 1 is the game grid and child 2 the button row,
        // whose last button submits.
        ViewGroup card = (ViewGroup) d.getView();
        RecyclerView grid = (RecyclerView) card.getChildAt(1);
        Launch.waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        ViewGroup buttons = (ViewGroup) card.getChildAt(2);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
    }

    @Test
    public void payingWithoutCoinsSeatsNobodyAndTheRewardedAdSeats() throws Exception {
        try (Im b = new Im("13944000031")) {
            VoiceRoomActivity a = enter(b, "13944000032");
            String me = AccountManager.newInstance().getLoginUid();
            // Sends b a gift. The wait below expects it to leave the app user with zero coins,
            // which sets up paying without coins.
            MeaageManager.newInstance().postSendGift(String.valueOf(b.uid), Integer.parseInt(a.mRoomId), 3, 3, 2, new IBaseRequestCallback<SendGiftData>() {
                @Override
                public void onRequestSuccess(SendGiftData data) {
                }

                @Override
                public void onRequestError(int code, String msg) {
                }
            });
            Launch.waitFor(() -> a.mMagicCoinCount == 0);

            chooseGame(a, a.mRoomId);
            PopupWindow ticket = popup();
            ticket.getContentView().findViewById(R.id.tv_pay_to_play).performClick();
            // A different, showing pop-up means the buy-coins one replaced the ticket pop-up.
            assertTrue("the buy-coins pop-up opens", popup() != ticket && popup().isShowing());
            // The sleep and idle give a pay attempt time to run, so not being seated afterwards is
            // meaningful.
            Thread.sleep(500);
            Launch.idle();
            assertFalse("no coins: not seated", a.isOnMic(me));

            chooseGame(a, a.mRoomId);
            popup().getContentView().findViewById(R.id.rl_ad_container).performClick();
            // Feeds the reward result to AdMgr as if the ad had finished, which is what seats the
            // user.
            AdMgr.getInstance().pushAdResult(a, "{}", "reward"); // the ad network's reward
            Launch.waitFor(() -> a.isOnMic(me));

            // Ads 2 to 5 are each counted by SpApi.getAdTimes. After the fifth, the sixth offer is
            // expected to be disabled.
            for (int ads = 2; ads <= 5; ads++) {
                chooseGame(a, a.mRoomId);
                popup().getContentView().findViewById(R.id.rl_ad_container).performClick();
                AdMgr.getInstance().pushAdResult(a, "{}", "reward");
                // counted is a per-pass copy, because the lambda needs an effectively final value.
                int counted = ads;
                Launch.waitFor(() -> SpApi.getAdTimes() == counted);
            }
            chooseGame(a, a.mRoomId);
            View sixth = popup().getContentView();
            assertFalse("the 6th ad in a row waits", sixth.findViewById(R.id.rl_ad_container).isClickable());
            Launch.waitFor(() -> ((TextView) sixth.findViewById(R.id.tv_ad)).getText().toString().endsWith(a.getString(R.string.then_continue_to_be_free)));
        }
    }

    /** Paying for the mic takes one coin (a ticket bought, then used), the room hears the new balance over IM, and seats. */
    @Test
    public void payingOneCoinSeatsAndTheNewBalanceComesOverIm() throws Exception {
        try (Im b = new Im("13300019801")) {
            VoiceRoomActivity a = enter(b, "13300019802");
            String me = AccountManager.newInstance().getLoginUid();
            // The test user starts with 100 coins, so one paid seat leaves 99.
            assertEquals(100, a.mMagicCoinCount);
            chooseGame(a, a.mRoomId);
            popup().getContentView().findViewById(R.id.tv_pay_to_play).performClick();
            Launch.waitFor(() -> a.isOnMic(me) && a.mMagicCoinCount == 99);
            // The server's own fields show one coin spent and no ticket left, meaning the bought
            // ticket was used.
            assertEquals("99", ServerPeek.user(AppTestRunner.SERVER, me, "coins"));
            assertEquals("0", ServerPeek.user(AppTestRunner.SERVER, me, "tickets"));
        }
    }

    /** Hearts tapped for the picked seat go to that user when another seated user is picked next. */
    @Test
    public void heartsGoToTheirUserWhenAnotherUserIsPicked() throws Exception {
        try (Im b = new Im("13303742001"); Im c = new Im("13303742002")) {
            // b takes seat 1 and c takes seat 2, so the love dialog lists two seated users to
            // pick.
            String room = b.createRoom(true);
            b.send(PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ, Platform.MsgPlfAcMikeReq.newBuilder().setRoomId(room).setUid(b.uid).setOp(0).setPos(1).build());
            c.send(PLATFORM_CMD.CMD_PLF_AC_ENTER_REQ, Platform.MsgPlfAcEnterReq.newBuilder().setRoomId(room).setUid((int) c.uid).build());
            c.next(PLATFORM_CMD.CMD_PLF_AC_ENTER_REP);
            c.send(PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ, Platform.MsgPlfAcMikeReq.newBuilder().setRoomId(room).setUid(c.uid).setOp(0).setPos(2).build());
            Im.login("13303742003");
            // taskNotify(1) is awaited before the IM link starts. The love dialog is then expected
            // to show 1 heart.
            Calls.<String>await(cb -> AccountManager.newInstance().taskNotify(1, cb)); // the task's heart
            Im.app();
            VoiceRoomActivity a = VoiceRoomTest.open(room);
            Launch.waitFor(() -> a.mMikeGameRoomList.size() == 8 && a.mMikeGameRoomList.get(1).getUid() == b.uid
                    && a.mMikeGameRoomList.get(2).getUid() == c.uid && a.isExsistAllMember(String.valueOf(c.uid)));

            a.findViewById(R.id.iv_Love).performClick();
            Dialog love = ShadowDialog.getLatestDialog();
            // The count is loaded asynchronously, so it is polled before tapping.
            Launch.waitFor(() -> "1".contentEquals(((TextView) love.findViewById(R.id.tv_love_num)).getText()));
            // a heart for the first seated user (b, picked), then c is picked
            View heart = love.findViewById(R.id.iv_click_love);
            // The heart reacts to a touch pair, so both ACTION_DOWN and ACTION_UP are sent.
            heart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            heart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            RecyclerView to = love.findViewById(R.id.rv);
            // Row 1 is bound by hand and clicked to pick c. Picking another user sends the heart
            // held for b.
            RecyclerView.ViewHolder row = to.getAdapter().createViewHolder(to, to.getAdapter().getItemViewType(1));
            to.getAdapter().bindViewHolder(row, 1);
            row.itemView.performClick();
            // Waits until the server records a heart for either user, then checks that it went to
            // b alone.
            Launch.waitFor(() -> !"0".equals(love(b)) || !"0".equals(love(c)));
            assertEquals("1", love(b));
            assertEquals("0", love(c));
        }
    }

    /** The hearts the server holds for the user. */
    private static String love(Im user) {
        // Wraps ServerPeek's reflection failure in AssertionError, so the method can be used
        // inside waitFor lambdas.
        try {
            return ServerPeek.user(AppTestRunner.SERVER, String.valueOf(user.uid), "love");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void inviteSendsTheRoomToAFriendOverIm() throws Exception {
        // Logs the app user in once only to learn its uid, so b can follow it before the app user
        // logs in again.
        String aUid = Im.login("13944000042").getUserInfo().getUid();
        Im.login("13944000041");
        follow(aUid);
        try (Im b = new Im("13944000041")) {
            String room = b.createRoom(false);
            Im.login("13944000042");
            // b and the app user follow each other, so b is expected to be the one entry in the
            // invite list.
            follow(String.valueOf(b.uid));
            Im.app();
            VoiceRoomActivity a = VoiceRoomTest.open(room);
            Launch.waitFor(() -> a.mMikeGameRoomList.size() == 8);
            a.findViewById(R.id.iv_room_share).performClick();
            Launch.idle();
            Fragment invite = null;
            for (Fragment f : a.getFragmentManager().getFragments()) {
                if (f instanceof VoiceRoomInvite) invite = f;
            }
            View sheet = invite.getView();
            RecyclerView friends = sheet.findViewById(R.id.recyclerview);
            Launch.waitFor(() -> friends.getAdapter().getItemCount() == 1);
            // The list is measured and laid out at 800 by 800, so it creates the child view that
            // is clicked next.
            friends.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            friends.layout(0, 0, 800, 800);
            friends.getChildAt(0).performClick();
            sheet.findViewById(R.id.iv_send_invite).performClick();
            // b receives a chat notification of type ROOM_INVITE that carries this room's id.
            ChatLog.ChatMsg msg = Platform.MsgPlfChatNtf.parseFrom(b.next(PLATFORM_CMD.CMD_PLF_CHAT_NTF)).getInfo();
            assertEquals(ChatLog.MsgType.ROOM_INVITE, msg.getMsgType());
            assertEquals(room, String.valueOf(msg.getRoom().getRoomId()));
        }
    }

    /**
     * Calls removeFollows with "3" and waits for its success. A failure sets 2, which never
     * satisfies the wait.
     */
    static void follow(String uid) throws Exception {
        AtomicInteger done = new AtomicInteger();
        AccountManager.newInstance().removeFollows(uid, "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String code) {
                done.set(1);
            }

            @Override
            public void onRequestAuthCodeFailed(String msg) {
                done.set(2);
            }
        });
        Launch.waitFor(() -> done.get() == 1);
    }

    @Test
    public void gamePickerListsTheServersGamesAndMatchesTheChosenOne() throws Exception {
        Im.login("13944000051");
        // A plain Activity hosts the dialog through the framework fragment manager, with no room
        // screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VoiceSelectGameDialog picker = new VoiceSelectGameDialog();
        AtomicReference<Integer> matched = new AtomicReference<>();
        picker.setOnMatchingGameListener(matched::set);
        picker.show(host.getFragmentManager(), "");
        Launch.idle();
        RecyclerView games = picker.getView().findViewById(R.id.cl_select_game);
        // The list is expected to show 6 games from the server.
        Launch.waitFor(() -> games.getChildCount() == 6);
        games.getChildAt(1).performClick();
        picker.getView().findViewById(R.id.tv_match_game).performClick();
        // Picking row 1 and tapping match passes game 102 to the listener.
        assertEquals(Integer.valueOf(102), matched.get());
    }
}
