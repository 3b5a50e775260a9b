/*
 * Runs the three web-game host screens under Robolectric and calls each host's ClientNative bridge
 * object directly, as the page's JavaScript would. host builds a screen with the game id, version
 * and orientation extras, after an optional login. web and last read the game WebView and its last
 * loaded URL, which is how the test sees native code answer the page with javaScript: URLs. The
 * tests cover scores and the stored best, the rank dialog, login checks, the pay dialog and
 * gateway, pay redirects and links to other sites.
 */
package mobi.ixderia.littlegamecenter.webgame;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.cocos.CocosAcvityTest;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.dialog.WebGameRankDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23-25: the H5 game hosts, their ClientNative bridge, and paying from a web game. */
@RunWith(AppTestRunner.class)
public class WebGameTest {

    /**
     * A null phone keeps whatever login is already in place, which lets several hosts in one test
     * share one account.
     */
    static <T extends Activity> T host(Class<T> cls, String phone) throws Exception {
        if (phone != null) {
            CocosAcvityTest.login(phone);
        }
        // The host and port of this URL matter: otherSitesOpenInTheBrowser expects only links on
        // the same host to load in the WebView.
        Intent i = new Intent(GameApplication.context, cls).putExtra("URL", "http://127.0.0.1:1/g.html")
                .putExtra("GAME_ID", "101").putExtra("GAME_VERSION", "1").putExtra("screen_orientation", "portrait");
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    static WebView web(Activity a) {
        return a.findViewById(R.id.webview_game);
    }

    /**
     * Gives an empty string instead of null, so callers can call contains before anything has
     * loaded.
     */
    static String last(Activity a) {
        String url = shadowOf(web(a)).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    /** Job 23: the page sends a score (stored, rank text sent back), then asks for the rank dialog. */
    @Test
    public void inHouseHostSendsScoreAndShowsRank() throws Exception {
        X5WebGameActivity a = host(X5WebGameActivity.class, "13900550001");
        // The object registered as ClientNative is an X5WebGameActivity, so the bridge methods are
        // called on it directly.
        X5WebGameActivity page = (X5WebGameActivity) shadowOf(web(a)).getJavascriptInterface("ClientNative");
        assertTrue(page.sendUserData().contains("\"gameId\":\"101\""));
        page.getGameScore("420");
        // The score reply reaches the page as a javaScript:updateRankTtf(...) URL, so the last
        // loaded URL is polled for it.
        Launch.waitFor(() -> last(a).contains("updateRankTtf"));
        // a first score puts the player on the board (rankState 2)
        assertEquals("javaScript:updateRankTtf('" + a.getString(R.string.congratulation_ranking_tips) + "')", last(a));
        // The best is stored under the login uid followed by the game id; for example, uid 7 and
        // game 101 give the key 7101.
        assertEquals(420, SpApi.getIntByKey(a, AccountManager.newInstance().getLoginUid() + "101", 0));

        // rank() finds the WebGameRankDialog; the score line is expected to begin with the 420
        // just sent.
        page.getGameRank("101", "");
        Launch.waitFor(() -> rank(a) != null);
        TextView score = rank(a).getDialog().findViewById(R.id.tv_rank_score);
        assertTrue(score.getText().toString().startsWith("420"));

        // the stored best beats a lower score handed in by the next start
        Intent again = new Intent(a.getIntent()).putExtra("GAME_HISTORY_SCORE", 100);
        X5WebGameActivity b = Robolectric.buildActivity(X5WebGameActivity.class, again).setup().get();
        assertTrue(b.sendUserData().contains("\"gameHistoryScore\":420"));
    }

    /** A player with no score yet is shown as not on the list. */
    @Test
    public void rankWithoutScoreSaysNotOnTheList() throws Exception {
        X5WebGameActivity a = host(X5WebGameActivity.class, "13900550005");
        // Called on the activity itself, for an account with no stored score.
        a.getGameRank("101", "");
        Launch.waitFor(() -> rank(a) != null);
        TextView num = rank(a).getDialog().findViewById(R.id.tv_rank_num);
        assertEquals(a.getString(R.string.not_on_the_list), num.getText().toString());
    }

    /** A score that is not a whole number reaches each host's score callback without ending the screen; the best stays. */
    @Test
    public void fractionalScoreKeepsTheStoredBest() throws Exception {
        X5WebGameActivity a = host(X5WebGameActivity.class, "13900550006");
        X5WebGameActivity page = (X5WebGameActivity) shadowOf(web(a)).getJavascriptInterface("ClientNative");
        // A whole-number first score of 40 becomes the stored best that the rest of the test
        // guards.
        page.getGameScore("40");
        Launch.waitFor(() -> last(a).contains("updateRankTtf"));
        // Built with a null phone, so both hosts run under the same account.
        X5WebOutsideGameJsActivity js = host(X5WebOutsideGameJsActivity.class, null);
        X5WebOutsideGameActivity out = host(X5WebOutsideGameActivity.class, null);

        // 12.5 goes to all three hosts' score callbacks, and the test expects none of them to
        // replace 40.
        page.getGameScore("12.5");
        ((X5WebOutsideGameJsActivity) shadowOf(web(js)).getJavascriptInterface("ClientNative")).sendGameScore("12.5");
        ((X5WebOutsideGameActivity) shadowOf(web(out)).getJavascriptInterface("ClientNative")).sendGameScore("12.5");
        // Waits until OkHttp's dispatcher has no running or queued calls and then runs
        // Launch.idle, so replies to the fractional score are handled before the check.
        Launch.waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount()
                + OkHttpUtils.getOkHttpClient().dispatcher().queuedCallsCount() == 0);
        Launch.idle();
        assertEquals(40, SpApi.getIntByKey(a, AccountManager.newInstance().getLoginUid() + "101", 0));
    }

    /**
     * Returns the first WebGameRankDialog that has built its dialog, or null until one has.
     */
    static WebGameRankDialog rank(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebGameRankDialog && ((WebGameRankDialog) f).getDialog() != null) {
                return (WebGameRankDialog) f;
            }
        }
        return null;
    }

    /**
     * Job 24: a third-party page checks the login, and its thirdPay opens a pay dialog whose Pay (it reads the
     * amount) opens the pay gateway for the user, the game and the price.
     */
    @Test
    public void outsideHostValidatesLogonAndPayOpensTheGateway() throws Exception {
        X5WebOutsideGameActivity a = host(X5WebOutsideGameActivity.class, "13900550002");
        X5WebOutsideGameActivity page = (X5WebOutsideGameActivity) shadowOf(web(a)).getJavascriptInterface("ClientNative");
        // The token is the game id, an underscore and the stored access token; a token with
        // anything else after the underscore is expected to get FAIL.
        page.validateLogon("app1", "101_" + SpApi.getAccessToken());
        Launch.waitFor(() -> last(a).contains("callbackValidate('SUCCESS')"));
        page.validateLogon("app1", "101_notthetoken");
        Launch.waitFor(() -> last(a).contains("callbackValidate('FAIL')"));

        // From the URL checked below, the arguments map to appkey 202, goodsID p1, price 6 and
        // subject Gold x60.
        page.thirdPay("202", "p1", "6", "Gold x60");
        Launch.idle();
        // Both the pay dialog and the loading fragment are looked up with an empty tag on the
        // platform FragmentManager; once the dialog is removed, the same lookup finds the loading
        // fragment.
        DialogFragment pay = (DialogFragment) a.getFragmentManager().findFragmentByTag("");
        assertTrue(pay instanceof WebPayDialog);
        // find locates the Pay button by its text with the amount 6 formatted in, rather than by
        // id.
        TextView sure = find(pay.getDialog().getWindow().getDecorView(), a.getString(R.string.sure_pay, "6"));
        sure.performClick();
        Launch.idle();
        assertFalse(pay.isAdded());
        WebGamePayLoading loading = (WebGamePayLoading) a.getFragmentManager().findFragmentByTag("");
        String url = shadowOf((WebView) loading.getView().findViewById(R.id.webview_game)).getLastLoadedUrl();
        String uid = AccountManager.newInstance().getLoginUid();
        // The gateway URL is expected to carry the appkey, subject, login uid, price and goodsID
        // from thirdPay; startsWith leaves room for more parameters after them.
        assertTrue(url, url.startsWith("http://uc.gamepay.example/index.php?s=moli/payment&appkey=202&subject=Gold x60&uid=" + uid + "&price=6&goodsID=p1"));
    }

    /**
     * The same depth-first text search as click in RoomHelpersTest, but it returns the first exact
     * match instead of clicking it, or null.
     */
    static TextView find(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Job 25: the game's native-pay link opens the pay redirect; the WeChat link leaves for WeChat, a closed trade says failed. */
    @Test
    public void payRedirectHandsOffToWalletAndReportsClosedTrade() throws Exception {
        X5WebOutsideGameJsActivity js = host(X5WebOutsideGameJsActivity.class, "13900550003");
        // Only checks that this host registers ClientNative; its login is also the one the next
        // host reuses.
        assertTrue(shadowOf(web(js)).getJavascriptInterface("ClientNative") != null);

        X5WebOutsideGameActivity a = host(X5WebOutsideGameActivity.class, null);
        // The WebViewClient is called directly with the game's pay-scheme link. WebGamePayLoading
        // is expected to open, and its own WebView should load a URL with the login uid and price
        // 6.
        shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), "lingyoucq://pay?price=6&order=o1&goodID=g&appkey=k");
        Launch.idle();
        WebGamePayLoading pay = (WebGamePayLoading) a.getFragmentManager().findFragmentByTag("");
        WebView payWeb = pay.getView().findViewById(R.id.webview_game);
        String uid = AccountManager.newInstance().getLoginUid();
        assertTrue(shadowOf(payWeb).getLastLoadedUrl().contains("&uid=" + uid + "&price=6"));

        // A weixin link inside the pay page is expected to leave the app as a started intent whose
        // data is that link.
        shadowOf(payWeb).getWebViewClient().shouldOverrideUrlLoading(payWeb, "weixin://wap/pay?prepay=1");
        Intent wx = shadowOf(a).getNextStartedActivity();
        assertEquals("weixin://wap/pay?prepay=1", wx.getDataString());

        // A closeWindow link ending in TRADE_CLOSED is expected to raise the pay_fail toast.
        shadowOf(payWeb).getWebViewClient().shouldOverrideUrlLoading(payWeb, "testapp:closeWindow:TRADE_CLOSED");
        Launch.idle();
        assertEquals(a.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
    }

    /** A link to another site opens in the browser; only the game's own host loads in the view that carries ClientNative. */
    @Test
    public void otherSitesOpenInTheBrowser() throws Exception {
        CocosAcvityTest.login("13900550008");
        // The same two checks run for each of the three hosts under one login.
        for (Class<? extends Activity> cls : Arrays.asList(X5WebGameActivity.class, X5WebOutsideGameJsActivity.class, X5WebOutsideGameActivity.class)) {
            Activity a = host(cls, null);
            WebView web = web(a);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://ads.other.example/offer.html");
            // The link to another site must not be loaded in the game view; an ACTION_VIEW intent
            // carrying it must be started instead.
            assertFalse(cls.getSimpleName(), last(a).contains("other.example"));
            Intent browser = shadowOf(a).getNextStartedActivity();
            assertEquals(cls.getSimpleName(), Intent.ACTION_VIEW, browser.getAction());
            assertEquals("http://ads.other.example/offer.html", browser.getDataString());

            // A link on the game's own host and port is expected to load in place.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:1/level2.html");
            assertEquals(cls.getSimpleName(), "http://127.0.0.1:1/level2.html", last(a));
        }
    }
}
