/*
 * Tests the process start and the launcher's privacy consent flow. Launch.launcher() opens the
 * launcher and Launch.privacyDialog finds its privacy dialog. dialogWith finds any other showing
 * dialog by a view id it contains. The decline test goes from the privacy dialog to a second
 * dialog and back, then checks that no screen starts and consent stays unsaved. The consent test
 * saves the flag first and expects Home with no dialog.
 */
package mobi.ixderia.littlegamecenter.login;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the process start and the launcher's consent branches. */
@RunWith(AppTestRunner.class)
public class LauncherTest {

    /** Job 1: the app sets up its store, shows toasts from any thread and can close every screen. */
    @Test
    public void processStartSetsUpTheApp() throws Exception {
        // Obtaining the default Realm instance only succeeds once the app has configured its
        // store.
        assertNotNull(Realm.getDefaultInstance());
        Activity screen = Robolectric.buildActivity(LoginTypeActivity.class).setup().get();
        // The toast is sent from a background thread; the wait passes once it reaches the main
        // thread and shows.
        new Thread(() -> GameApplication.showToast("hello")).start();
        Launch.waitFor(() -> "hello".equals(ShadowToast.getTextOfLatestToast()));
        GameApplication.finishAllActivity();
        // finishAllActivity must reach the screen built above.
        assertTrue(screen.isFinishing());
    }

    /** Job 2: declining shows the second dialog, whose button brings the privacy dialog back; nothing opens. */
    @Test
    public void declineLoopsBackToThePrivacyDialog() throws Exception {
        Activity launcher = Launch.launcher();
        // Declining the privacy dialog is expected to replace it with a second dialog.
        Launch.privacyDialog(launcher).getDialog().findViewById(R.id.tv_disagree).performClick();
        Launch.idle();
        // The second dialog is told apart by having a tv_sure view.
        DialogFragment second = dialogWith(launcher, R.id.tv_sure);
        assertNotNull("the second dialog shows", second);
        // While the second dialog shows, the privacy dialog is gone.
        assertNull(Launch.privacyDialog(launcher));
        second.getDialog().findViewById(R.id.tv_sure).performClick();
        Launch.idle();
        assertNotNull("the privacy dialog is back", Launch.privacyDialog(launcher));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // The consent flag is still false, with false also being the default when nothing is
        // stored.
        assertFalse(SpApi.getBooleanByKey(launcher, SpApi.PRIVATE_RIGHT_FLAG, false));
    }

    /** Job 2: once consent is saved the launcher goes straight on to Home with no dialog. */
    @Test
    public void consentGivenGoesStraightHome() throws Exception {
        // Saving consent before the launcher starts selects the branch with no dialog.
        SpApi.putBooleanByKey(GameApplication.getsInstance(), SpApi.PRIVATE_RIGHT_FLAG, true);
        Activity launcher = Launch.launcher();
        assertNull(Launch.privacyDialog(launcher));
        // The launcher finishes after it starts Home.
        Launch.waitFor(() -> launcher.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the first DialogFragment whose Dialog is showing and contains a view with this id,
     * or null when none matches.
     */
    private static DialogFragment dialogWith(Activity activity, int id) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()
                    && ((DialogFragment) f).getDialog().findViewById(id) != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }
}
