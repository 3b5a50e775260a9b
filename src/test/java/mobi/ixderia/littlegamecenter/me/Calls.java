/*
 * Helpers the Me, wallet and gift tests call to drive the app under Robolectric. Each
 * callback-based request is wrapped so the caller blocks in Launch.waitFor until a callback stores
 * a result in an AtomicReference, and then gets that result back as a plain value. login and tap
 * first reset the click-time fields in VoiceRoomUtils and ClickHelper, so repeated logins and taps
 * within one test get past the app's repeat guards. texts and find walk a view tree depth first:
 * texts for assertions, find for tapText.
 */
package mobi.ixderia.littlegamecenter.me;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

import static org.robolectric.Shadows.shadowOf;

/** What the Me, wallet and gift tests share: waiting for an answer, a screen's text, a tap. */
public class Calls {

    /** The home screen as the logged-in app starts it, with the IM service bound. */
    public static HomeActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        IMService service = TestApp.imService().get();
        // Registers the binder from IMService.onBind for the IMService component, so the home
        // screen's bindService call is answered with this service instance; it has to happen
        // before the activity is set up on the next line.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class), service.onBind(new Intent()));
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Logs in as TestApp does, past the login's one-second repeat guard (VoiceRoomUtils.isFastClick). */
    public static LoginData login(String phone) throws Exception {
        // lastClickTime is static, hence the null instance in setLong; a value far below any
        // current time leaves a gap of well over one second before the next guarded login.
        Field last = VoiceRoomUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1_000_000_000L);
        return TestApp.login(phone);
    }

    /** Sends a request and waits: its data, or "error CODE msg". */
    public static <T> Object await(Consumer<IBaseRequestCallback<T>> send) throws InterruptedException {
        AtomicReference<Object> r = new AtomicReference<>();
        send.accept(new IBaseRequestCallback<T>() {
            @Override
            public void onRequestSuccess(T data) {
                // A null success is stored as the empty string because a null in r is what the
                // wait below reads as no answer yet; without this the wait would never end.
                r.set(data == null ? "" : data);
            }

            @Override
            public void onRequestError(int code, String msg) {
                // The failure is folded into a string, for example code 401 and msg "expired" give
                // "error 401 expired", so a test can compare it like any other answer.
                r.set("error " + code + " " + msg);
            }
        });
        // Blocks until either callback has stored something; whichever callback runs last
        // overwrites r, and the AtomicReference makes the value visible if the callback runs on
        // another thread.
        Launch.waitFor(() -> r.get() != null);
        return r.get();
    }

    /** A call answered through IAuthCodeCallback: "ok MSG" or "failed MSG". */
    public static String message(Consumer<IAuthCodeCallback> send) throws InterruptedException {
        AtomicReference<String> r = new AtomicReference<>();
        send.accept(new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String msg) {
                r.set("ok " + msg);
            }

            @Override
            public void onRequestAuthCodeFailed(String msg) {
                r.set("failed " + msg);
            }
        });
        // Same wait as in await; an empty msg still yields a non-null "ok " or "failed ", so this
        // wait always ends once a callback fires.
        Launch.waitFor(() -> r.get() != null);
        return r.get();
    }

    /** The profile call as the logged-in user sees it. */
    public static UserInfo info(String uid) throws InterruptedException {
        AtomicReference<Object> r = new AtomicReference<>();
        AccountManager.newInstance().callUserInfoDetail(uid, new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                r.set(userInfo);
            }

            @Override
            public void getUserInfoFailed(String message) {
                // The failure is stored rather than thrown here, so it is rethrown on the test's
                // thread after the wait; throwing inside the callback would leave r null and keep
                // the wait going.
                r.set(new AssertionError(message));
            }
        });
        Launch.waitFor(() -> r.get() != null);
        if (r.get() instanceof AssertionError) throw (AssertionError) r.get();
        return (UserInfo) r.get();
    }

    /** Every visible text under root, joined with '|'. */
    public static String texts(View root) {
        StringBuilder b = new StringBuilder();
        // An invisible or gone view adds nothing, and the walk does not descend into its children
        // either.
        if (root.getVisibility() != View.VISIBLE) return "";
        // Each text is followed by '|', so a screen showing "A" then "B" gives "A|B|"; searching
        // for "|X|" therefore matches X only as a whole text.
        if (root instanceof TextView) b.append(((TextView) root).getText()).append('|');
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) b.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return b.toString();
    }

    /** Taps the text view under root that shows exactly text. */
    public static void tapText(View root, String text) throws Exception {
        View v = find(root, text);
        // On a miss, the failure message lists the visible texts under root, which shows what was
        // on screen instead.
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        tap(v);
    }

    public static View find(View root, String text) {
        // Unlike texts, find ignores visibility and returns the first match in depth-first order;
        // contentEquals compares against the CharSequence, so styled text matches on its
        // characters alone.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps a view as a user would, past the app's one-second double-tap guard. */
    public static void tap(View v) throws Exception {
        Field last = ClickHelper.class.getDeclaredField("mLastClickTime");
        last.setAccessible(true);
        // Zeroing the singleton's last-click time lets this click count as more than a second
        // after the previous one; performClick runs the click listener synchronously, and
        // Launch.idle then lets work posted by the listener run before the caller checks the
        // result.
        last.setLong(ClickHelper.getInstance(), 0);
        v.performClick();
        Launch.idle();
    }
}
