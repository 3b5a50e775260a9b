/*
 * Two tests, each logging in two users; the second login is the acting session. The first test
 * opens SendGiftDialog, sends one gift, drains the rest of the coins with direct postSendGift
 * calls, and then taps send at zero. It expects a toast and the buy-coins popup, whose order is
 * recorded while the balance stays at zero. The second test completes a daily task from
 * TaskPopouWindow, moves the heart it grants to the other user, and searches that user from the
 * invite screen. chargeLog() and await() wrap Calls.await and turn an interruption into an
 * AssertionError, so the waitFor lambdas can call them.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.MeaageManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.me.Calls;
import mobi.ixderia.littlegamecenter.me.activity.InviteFriendsActivity;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.me.activity.WalletActivity;
import mobi.ixderia.littlegamecenter.modle.ChargeRecord;
import mobi.ixderia.littlegamecenter.modle.SendGiftData;
import mobi.ixderia.littlegamecenter.modle.TaskBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 66-69: gifts, the buy-coins popup when coins are short (the paid gate), daily tasks, invites. */
@RunWith(AppTestRunner.class)
public class GiftTest {

    @Test
    public void giftLowersTheBalanceAndCoinsShortOpensBuyCoinsThatStaysUnpaid() throws Exception {
        // b logs in first and a second, so the session, and therefore the giver, is a; b is only
        // the receiver.
        String b = Calls.login("7707000042").getUserInfo().getUid();
        String a = Calls.login("7707000041").getUserInfo().getUid();
        BaseAppActivity host = Robolectric.buildActivity(WalletActivity.class).setup().get();
        SendGiftDialog gifts = new SendGiftDialog(host).setOtherUid(b).setOtherAvatar("");
        gifts.show();
        TextView coin = gifts.findViewById(R.id.coin);
        // Waits until both the balance (100) and the gift list containing "Flower" have loaded, so
        // the tap below has a gift to send.
        Launch.waitFor(() -> "100".contentEquals(coin.getText()) && Calls.texts(gifts.getWindow().getDecorView()).contains("Flower"));
        // The default send costs one coin: 100 becomes 99.
        Calls.tap(gifts.findViewById(R.id.send_gift));
        Launch.waitFor(() -> "99".contentEquals(coin.getText()));
        // Reads a's record again, confirming the debit on the server as well as in the dialog's
        // label.
        assertEquals(99, Calls.info(a).getMagic_coin());

        // A crown (50), four cakes (10) and nine flowers spend the rest; then even a cake is 466: coins short.
        assertTrue(Calls.<SendGiftData>await(cb -> MeaageManager.newInstance().postSendGift(b, 0, 1, 3, 1, cb)) instanceof SendGiftData);
        // Worked total: 99 − 50 leaves 49, four gifts of 10 leave 9, and nine gifts of 1 leave 0.
        assertTrue(Calls.<SendGiftData>await(cb -> MeaageManager.newInstance().postSendGift(b, 0, 1, 2, 4, cb)) instanceof SendGiftData);
        assertTrue(Calls.<SendGiftData>await(cb -> MeaageManager.newInstance().postSendGift(b, 0, 1, 1, 9, cb)) instanceof SendGiftData);
        // On failure, await yields the error text instead of a SendGiftData, so the text itself is
        // compared.
        assertEquals("error 466 not enough coins", Calls.<SendGiftData>await(cb -> MeaageManager.newInstance().postSendGift(b, 0, 1, 2, 1, cb)));
        // The direct sends bypassed the dialog, so its coin label still shows 99 until it is
        // refreshed here.
        gifts.getMyCoin();
        Launch.waitFor(() -> "0".contentEquals(coin.getText()));
        // Sending at zero coins must fail on the client side, showing the toast and then the
        // purchase popup.
        Calls.tap(gifts.findViewById(R.id.send_gift));
        Launch.waitFor(() -> host.getString(R.string.coin_not_enough).equals(ShadowToast.getTextOfLatestToast()));
        // The popup can appear after the toast, so it is polled separately.
        Launch.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("0", ((TextView) buy.getContentView().findViewById(R.id.tv_my_coin)).getText().toString());
        // The needed amount is 1, the price of the gift selected in the dialog.
        assertEquals("1", ((TextView) buy.getContentView().findViewById(R.id.tv_need_coin)).getText().toString());
        TextView sure = buy.getContentView().findViewById(R.id.tv_sure);
        // The price on the confirm button is filled in asynchronously, so the test waits for it
        // before tapping.
        Launch.waitFor(() -> sure.getText().toString().contains("0.99"));
        Calls.tap(sure);
        // The order is made, but the payment answers unpaid: no coins arrive.
        Launch.waitFor(() -> chargeLog().getList().size() == 1);
        // Waits until the payment step has either started a screen or closed the popup, so its
        // unpaid answer has been handled.
        Launch.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null || !buy.isShowing());
        Launch.idle();
        // The balance stays at 0: an unpaid order credits nothing.
        assertEquals(0, Calls.info(a).getMagic_coin());
    }

    private static ChargeRecord chargeLog() {
        try {
            // The cast fails with ClassCastException if the server answered with an error text
            // instead of a ChargeRecord.
            return (ChargeRecord) Calls.<ChargeRecord>await(cb -> AccountManager.newInstance().chargeLog(1, cb));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void dailyTaskCompletesAndInviteSearchOpensTheFoundProfile() throws Exception {
        // b logs in first and me last, so the task and the heart belong to me.
        String b = Calls.login("7707000044").getUserInfo().getUid();
        String me = Calls.login("7707000043").getUserInfo().getUid();
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        new TaskPopouWindow(invite).showPopouWindow();
        PopupWindow tasks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The task list loads asynchronously; "Play one game" must appear before the complete
        // button is tapped.
        Launch.waitFor(() -> Calls.texts(tasks.getContentView()).contains("Play one game"));
        Calls.tap(tasks.getContentView().findViewById(R.id.tv_to_complete));
        // Polls the server's task list until the task reads as finished (1).
        Launch.waitFor(() -> ((TaskBean) await()).getFinished() == 1);
        // the task's heart is the user's; sending it moves it to the other user
        assertEquals(1, Calls.info(me).getLove());
        // Sends one heart to b, whose uid is parsed as an int for this call.
        Calls.<String>await(cb -> VoiceRoomManager.newInstance().sendLove(Integer.parseInt(b), 1, 1, 0, cb));
        assertEquals(0, Calls.info(me).getLove());
        assertEquals(1, Calls.info(b).getLove());

        ((EditText) invite.findViewById(R.id.et_id)).setText(b);
        // Searches for b by the uid typed into the id field.
        Calls.tap(invite.findViewById(R.id.tv_search));
        Launch.waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent profile = shadowOf(invite).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives b's id, so the search opens the user that was found.
        assertEquals(b, profile.getStringExtra(UserProfileActivity.USER_ID));
        Calls.tap(invite.findViewById(R.id.tv_invite));
        // The invite tap adds a fragment under the empty tag.
        assertNotNull(invite.getFragmentManager().findFragmentByTag(""));
    }

    /**
     * Fetches the task list; it is called on each poll, so every check reads the server's current
     * state.
     */
    private static Object await() {
        try {
            return Calls.<TaskBean>await(cb -> AccountManager.newInstance().getTaskList(cb));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
