/*
 * Robolectric tests that drive the wallet screens against the test server: a coin purchase whose
 * payment comes back unpaid, the gift log and the earnings of a user who was sent gifts, and the
 * withdraw block when cashing out is off. Each test logs a phone number in through Calls.login and
 * builds the first screen. Every later screen is built from the intent the previous tap started,
 * read with getNextStartedActivity, so each tap must come before its read. Launch.waitFor polls
 * until the asynchronous server answer shows in the views. The balance check asks the server
 * through Calls.info.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.ixderia.pay.xsolla.activitys.XsollaPayActivity;
import com.xsolla.android.payments.XPaymentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.MeaageManager;
import mobi.ixderia.littlegamecenter.modle.SendGiftData;
import mobi.ixderia.littlegamecenter.me.Calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 60, 61: buying coins stays unpaid (the purchase gate stays closed); earnings with can_cash 0. */
@RunWith(AppTestRunner.class)
public class WalletTest {

    @Test
    public void buyingCoinsCreatesAnOrderButTheUnpaidPaymentAddsNoCoins() throws Exception {
        // The buyer's uid is kept so the coin balance can be asked from the server once the
        // payment has answered.
        String me = Calls.login("7707000021").getUserInfo().getUid();
        // The starting balance goes in under WalletAddMoneyActivity.MAGIC_COIN, and the next line
        // expects the coin label to end with the same 100.
        Activity wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent().putExtra(WalletAddMoneyActivity.MAGIC_COIN, 100)).setup().get();
        assertTrue(((TextView) wallet.findViewById(R.id.tv_my_coin)).getText().toString().endsWith(": 100"));
        Calls.tap(wallet.findViewById(R.id.tv_pay));
        // getNextStartedActivity takes the intent off the shadow's queue, so the intent the tv_pay
        // tap started can be read only once.
        Activity buy = Robolectric.buildActivity(WalletAddMoneyActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        RecyclerView tiles = buy.findViewById(R.id.recyclerview);
        // The server's three coin packs and the custom-amount tile; the first pack (60 coins, $0.99) is picked.
        Launch.waitFor(() -> tiles.getAdapter().getItemCount() == 4);
        Calls.tap(buy.findViewById(R.id.layout_wx_pay));
        Calls.tap(buy.findViewById(R.id.ll_withdraw_true));
        // peekNextStartedActivity leaves the intent queued, so the build below can still take it
        // with getNextStartedActivity.
        Launch.waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        // The Xsolla pay station answers unpaid (only a test may set XPayments.testAnswersPaid).
        XsollaPayActivity pay = Robolectric.buildActivity(XsollaPayActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
        // The pay screen starts the pay station for a result; that station is built as its own
        // activity so that its result code and intent can be handed back.
        ShadowActivity.IntentForResult station = shadowOf(pay).getNextStartedActivityForResult();
        XPaymentsActivity answer = Robolectric.buildActivity(XPaymentsActivity.class, station.intent).setup().get();
        // receiveResult feeds the station's answer into the pay screen, as the system would when
        // the station finishes.
        shadowOf(pay).receiveResult(station.intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        // Idling runs the result handling on the main looper before the balance is read.
        Launch.idle();
        // The balance stays at 100; had the unpaid order been credited, it would read 160 with the
        // 60-coin pack.
        assertEquals(100, Calls.info(me).getMagic_coin());

        // tvRight opens the purchase records, where the order shows with its $0.99 price even
        // though it was never paid.
        Calls.tap(buy.findViewById(R.id.tvRight));
        Activity records = Robolectric.buildActivity(WalletAddMoneyRecordActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
        Launch.waitFor(() -> Calls.texts(records.getWindow().getDecorView()).contains("$0.99"));
    }

    /** Gifts received are the earnings (can_cash 1) and the wallet's gift log rows name the sender. */
    @Test
    public void receivedGiftsShowAsEarningsAndInTheGiftLog() throws Exception {
        // b is the receiver; the second login makes the sender the current user, so the gift below
        // goes out from the sender's session.
        String b = Calls.login("13300019711").getUserInfo().getUid();
        String sender = Calls.login("13300019712").getUserInfo().getNickname();
        Calls.<SendGiftData>await(cb -> MeaageManager.newInstance().postSendGift(b, 0, 1, 1, 3, cb)); // 3 flowers of 1 coin
        // Logging b in again puts the wallet on the receiver's side.
        Calls.login("13300019711");
        // No extra is passed here, unlike the purchase test, so the screen loads its figures
        // itself.
        Activity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // a row: the sender and the gift, the time, the count
        Launch.waitFor(() -> Calls.texts(wallet.findViewById(R.id.fl_gift_gain)).matches(".*" + sender + " Flower\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\\|x3\\|.*"));
        // The gift log row joins its texts with '|': the sender's nickname and the gift name, a
        // yyyy-MM-dd HH:mm time, then x3 for the three flowers.
        Calls.tap(wallet.findViewById(R.id.tv_my_income));
        Activity earn = Robolectric.buildActivity(WalletBenefitsActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        // The three 1-coin flowers sent above are expected to total 0.30 in earnings.
        Launch.waitFor(() -> "0.30".equals(((TextView) earn.findViewById(R.id.tv_total_earnings)).getText().toString()));
        assertEquals(View.VISIBLE, earn.findViewById(R.id.ll_withdraw_true).getVisibility());
    }

    @Test
    public void earningsWithCanCash0ShowTheDisabledWithdrawBlock() throws Exception {
        // This account's earnings come back with can_cash 0.
        Calls.login("7707000022");
        Activity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        Calls.tap(wallet.findViewById(R.id.tv_my_income));
        Activity earn = Robolectric.buildActivity(WalletBenefitsActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        // The test waits for the enabled block to be hidden once the answer has arrived, and only
        // then checks that the disabled block shows.
        Launch.waitFor(() -> earn.findViewById(R.id.ll_withdraw_true).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, earn.findViewById(R.id.ll_withdraw_false).getVisibility());
    }
}
