/*
 * Drives the interactive-notice screen against the server: accounts log in, follows create the
 * notices, the activity is built with Robolectric, and each UI action is checked in the list and
 * again in page 1 fetched through notices(). Every check waits with Launch.waitFor because the
 * data arrives asynchronously. clickOk presses the confirm button of the last dialog Robolectric
 * saw, found by its text, so a long press or the clear button must open that dialog first.
 */
package mobi.ixderia.littlegamecenter.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.Calls;
import mobi.ixderia.littlegamecenter.message.activity.InteractiveNotificationActivity;
import mobi.ixderia.littlegamecenter.modle.InteractiveList;

import static org.junit.Assert.assertEquals;

/** Job 40: interactive notices: the list, follow back, delete one (long press) and clear all. */
@RunWith(AppTestRunner.class)
public class InteractiveNotificationActivityTest {

    @Test
    public void listsFollowBackDeleteOneAndClearAll() throws Exception {
        // Account a receives the notices; the loop logs in as two other phones and has each follow
        // a, giving two notices.
        String a = TestApp.login("13938000031").getUserInfo().getUid();
        for (String phone : new String[]{"13938000032", "13938000033"}) {
            Thread.sleep(1100); // the login refuses a second tap within a second
            TestApp.login(phone);
            MessageFragmentTest.follow(a);
        }
        Thread.sleep(1100);
        // a is logged in again so that page 1 is requested as the receiving account.
        TestApp.login("13938000031");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteractiveNotificationActivity.class)
                .putExtra("CHAT_USER_ID", a).putExtra("LOGIN_USER_ID", "10001").putExtra("SESSION_TYPE", 104);
        Activity screen = Robolectric.buildActivity(InteractiveNotificationActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Two adapter items are the two followers' notices; also requiring two child views means
        // both rows are laid out, so getChildAt below returns real rows.
        Launch.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        list.getChildAt(0).findViewById(R.id.iv_invite_follow).performClick();
        // Only the first notice is followed back, so the server must mark it "1" while the second
        // stays "0"; this relies on the server's page order matching the list's.
        Launch.waitFor(() -> "1".equals(notices().getList().get(0).getIs_follow()));
        assertEquals("0", notices().getList().get(1).getIs_follow());

        Launch.waitFor(() -> list.getChildCount() == 2);
        // A long press asks for confirmation; after clickOk the row must leave the adapter and the
        // server's page 1 must hold one notice.
        list.getChildAt(1).performLongClick();
        clickOk();
        Launch.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, notices().getList().size());

        // tvRight clears every notice after the same confirmation, which shows the empty view and
        // leaves page 1 empty on the server.
        screen.findViewById(R.id.tvRight).performClick();
        clickOk();
        Launch.waitFor(() -> screen.findViewById(R.id.ll_empty_list).getVisibility() == View.VISIBLE);
        assertEquals(0, notices().getList().size());
    }

    /** Pages hold 25 rows: a full first page lets a scroll to the end load the 26th notice. */
    @Test
    public void scrollToTheEndLoadsTheNextPage() throws Exception {
        String a = Calls.login("13300019101").getUserInfo().getUid();
        Calls.login("13300019102");
        // One follower following 26 times makes 26 notices, one more than a page holds.
        for (int i = 0; i < 26; i++) {
            MessageFragmentTest.follow(a);
        }
        Calls.login("13300019101");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteractiveNotificationActivity.class)
                .putExtra("CHAT_USER_ID", a).putExtra("LOGIN_USER_ID", "10001").putExtra("SESSION_TYPE", 104);
        Activity screen = Robolectric.buildActivity(InteractiveNotificationActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Launch.waitFor(() -> list.getAdapter().getItemCount() == 25 && list.getChildCount() > 0);
        // An offset far past the content stops at the last row, and reaching the end is what must
        // load the 26th notice.
        list.scrollBy(0, 1_000_000);
        Launch.waitFor(() -> list.getAdapter().getItemCount() == 26);
    }

    /** Page 1 as the server now answers it. */
    private static InteractiveList notices() {
        // The callback may run off this thread, so the result passes through an AtomicReference; a
        // server error fails at once.
        AtomicReference<InteractiveList> got = new AtomicReference<>();
        AccountManager.newInstance().requestInteractiveList(1, new IBaseRequestCallback<InteractiveList>() {
            public void onRequestSuccess(InteractiveList data) { got.set(data); }
            public void onRequestError(int code, String msg) { throw new AssertionError(msg); }
        });
        try {
            Launch.waitFor(() -> got.get() != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return got.get();
    }

    private static void clickOk() {
        // If no view in the dialog shows the text of R.string.ok, find returns null and
        // performClick throws.
        View ok = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.ok));
        ok.performClick();
        Launch.idle();
    }

    private static View find(View v, String text) {
        // Depth-first, a view before its children, so the first match in that order wins;
        // contentEquals compares characters even for a styled CharSequence.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
