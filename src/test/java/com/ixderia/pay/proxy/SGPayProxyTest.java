/*
 * Robolectric tests that drive SGPayProxy.pay the way the app's coin screens call it. The shared
 * callback records each outcome as "<sdk> paid" or "<sdk> <error code>". The xsolla helper walks
 * the full Xsolla chain: the host starts XsollaPayActivity, which starts the pay station for a
 * result, and the station's answer is fed back so the callback fires. Other tests cover a
 * recreated pay screen, Google without the Play Store, an unknown sdk name and per-sdk pay config.
 */
package com.ixderia.pay.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixderia.pay.proxy.payParams.PayConfigBean;
import com.ixderia.pay.proxy.payParams.PayParamsManager;
import com.ixderia.pay.proxy.plugins.PayExtParams;
import com.ixderia.pay.xsolla.activitys.XsollaPayActivity;
import com.xsolla.android.payments.XPayments;
import com.xsolla.android.payments.XPaymentsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 70: payments through SGPayProxy as BuyCoinPopouWindow and WalletAddMoneyActivity call it. */
@RunWith(AppTestRunner.class)
public class SGPayProxyTest {
    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in each
     * test.
     */
    private final List<String> results = new ArrayList<>();
    private final ISGPayCallback callback = new ISGPayCallback() {
        @Override
        public void paySuccess(String sdk, Bundle b) {
            results.add(sdk + " paid");
        }

        @Override
        public void payFailed(String sdk, Bundle b) {
            // Records the sdk and the ERR_CODE int; Bundle.getInt gives 0 if the key is absent.
            results.add(sdk + " " + b.getInt(PayCallbackInfoType.ERR_CODE.getName()));
        }
    };

    @After
    public void unpaid() {
        // The flag is static and outlives a test, so it is reset to keep a test that sets it true
        // from changing later tests.
        XPayments.testAnswersPaid = false;
    }

    /** Token from the server stand-in, then XsollaPayActivity and the pay station's answer. */
    private String xsolla(Activity host, String amount) throws Exception {
        // Cleared so that results.get(0) below belongs to this payment only.
        results.clear();
        while (shadowOf(host).getNextStartedActivity() != null) ; // screens of an earlier payment
        Bundle extras = new Bundle();
        extras.putString(PayExtParams.PAY_USER_ID.getName(), "7");
        extras.putString(PayExtParams.PAY_AMOUNT.getName(), amount);
        SGPayProxy.getInstance().pay(host, "Xsolla", "order-1", extras, callback);
        // Waits for whichever comes first: a callback, which means the payment ended before any
        // screen opened, or a started activity.
        Launch.waitFor(() -> !results.isEmpty() || shadowOf(host).peekNextStartedActivity() != null);
        // An early result means no pay screen was started, so the chain below is skipped.
        if (!results.isEmpty()) {
            return results.get(0);
        }
        Intent payIntent = shadowOf(host).getNextStartedActivity();
        // The pay params must carry the token prefix the test server returns, which shows the
        // token reached XsollaPayActivity.
        assertTrue(payIntent.getStringExtra(XsollaPayActivity.PAY_PARAMS).startsWith("standin-"));
        // setup runs create, start and resume, and that is what makes the pay activity launch the
        // station.
        XsollaPayActivity pay = Robolectric.buildActivity(XsollaPayActivity.class, payIntent).setup().get();
        ShadowActivity.IntentForResult station = shadowOf(pay).getNextStartedActivityForResult();
        // Building the station activity from its own intent lets it set the result code and data
        // it would return.
        XPaymentsActivity answer = Robolectric.buildActivity(XPaymentsActivity.class, station.intent).setup().get();
        // Delivers that result to the pay activity, which then reports to the callback.
        shadowOf(pay).receiveResult(station.intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        return results.get(0);
    }

    @Test
    public void xsollaStaysUnpaidUnlessTheStationAnswersPaid() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The same host is reused for each call. With the flag false, "9.99" gives 1000005, "9,99"
        // gives 1000001, and after the flag is set "9.99" reports paid.
        assertEquals("Xsolla 1000005", xsolla(host, "9.99"));
        assertEquals("Xsolla 1000001", xsolla(host, "9,99"));
        XPayments.testAnswersPaid = true;
        assertEquals("Xsolla paid", xsolla(host, "9.99"));
    }

    /** Turned while the pay station is open: no second station opens and the answer still reaches the caller. */
    @Test
    public void xsollaRecreatedWhileStationOpenReportsTheOnePayment() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString(PayExtParams.PAY_USER_ID.getName(), "7");
        extras.putString(PayExtParams.PAY_AMOUNT.getName(), "9.99");
        SGPayProxy.getInstance().pay(host, "Xsolla", "order-4", extras, callback);
        Launch.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(host).getNextStartedActivity();
        while (shadowOf(host).getNextStartedActivityForResult() != null) ; // the start above, listed here too
        ActivityController<XsollaPayActivity> pay = Robolectric.buildActivity(XsollaPayActivity.class, payIntent).setup();
        ShadowActivity.IntentForResult station = shadowOf(pay.get()).getNextStartedActivityForResult();
        // recreate destroys the pay activity and builds a new one, as a screen rotation does.
        pay.recreate();
        // The recreated activity must not start a second station.
        assertNull(shadowOf(pay.get()).getNextStartedActivityForResult());
        XPaymentsActivity answer = Robolectric.buildActivity(XPaymentsActivity.class, station.intent).setup().get();
        // The answer goes to the recreated instance, not the one that opened the station.
        shadowOf(pay.get()).receiveResult(station.intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        // Exactly one outcome is reported, with 1000005 because the station does not answer paid.
        assertEquals(Collections.singletonList("Xsolla 1000005"), results);
        // The pay activity finishes once it has reported.
        assertTrue(pay.get().isFinishing());
    }

    @Test
    public void googleWithoutPlayStoreFailsAndUnknownSdkHasNoPlugin() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle product = new Bundle();
        product.putString("purchaseId", "coins_60");
        product.putString("purchaseType", "inapp");
        // A known sdk returns a non-null handle even though the payment later fails, which is why
        // the test waits for the callback.
        assertTrue(SGPayProxy.getInstance().pay(host, "google", "order-2", product, callback) != null);
        Launch.waitFor(() -> !results.isEmpty());
        // The result arrives asynchronously with 1000000.
        assertEquals("google 1000000", results.get(0));

        // "Google" with a capital G matches no plugin, so sdk names are case-sensitive. pay
        // returns null and the failure is already recorded when pay returns, since it is read
        // without waiting.
        assertNull(SGPayProxy.getInstance().pay(host, "Google", "order-3", product, callback));
        assertEquals("Google 1000002", results.get(1));
    }

    @Test
    public void payConfigGivesEachSdkItsOwnParams() {
        // init must run before getPayPayParamsBean so the config is loaded.
        PayParamsManager.getInstance().init(RuntimeEnvironment.getApplication());
        PayConfigBean config = PayParamsManager.getInstance().getPayPayParamsBean("default");
        // Each sdk has its own params: Google's converted Bundle carries its purchaseId, and
        // Xsolla has an entry of its own.
        assertEquals("placeholder_purchase_id", config.getPayParams("google").params2Bundle().getString("purchaseId"));
        assertTrue(config.getPayParams("Xsolla") != null);
    }
}
