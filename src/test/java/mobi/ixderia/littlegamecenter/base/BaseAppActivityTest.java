/*
 * Runs a plain BaseAppActivity through its whole lifecycle and checks what it shares with every
 * screen. The activity joins the application's activity list on setup and leaves it on destroy. A
 * second login prompt leaves a single LoginDialog fragment, and the progress dialog shows and
 * hides on request.
 */
package mobi.ixderia.littlegamecenter.base;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.Launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 78: what every screen gets from BaseAppActivity. */
@RunWith(AppTestRunner.class)
public class BaseAppActivityTest {

    @Test
    public void screensAreListedAndShowOneLoginDialogAndTheProgressDialog() {
        ActivityController<BaseAppActivity> controller = Robolectric.buildActivity(BaseAppActivity.class).setup();
        BaseAppActivity screen = controller.get();
        assertTrue(GameApplication.getsInstance().mActivityList.contains(screen));

        // asked twice (e.g. two taps on a members-only button): the one dialog is shown again
        screen.gainLoginDialog(null);
        // Runs the pending fragment transaction, so the first dialog is committed before the
        // second request arrives.
        Launch.idle();
        screen.gainLoginDialog(null);
        Launch.idle();
        assertTrue(screen.mLoginDialog.isAdded());
        // Counts fragments in the framework FragmentManager; exactly one LoginDialog must be
        // present after two requests.
        assertEquals(1, screen.getFragmentManager().getFragments().stream().filter(f -> f instanceof LoginDialog).count());

        screen.showProgressDialog();
        // The latest dialog is the one that showProgressDialog just opened, because nothing else
        // showed a dialog in between.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        screen.dismissProgressDialog();
        assertFalse(progress.isShowing());

        // The full pause, stop, destroy sequence is needed to reach onDestroy, where the screen is
        // expected to leave the list.
        controller.pause().stop().destroy();
        assertFalse(GameApplication.getsInstance().mActivityList.contains(screen));
    }
}
