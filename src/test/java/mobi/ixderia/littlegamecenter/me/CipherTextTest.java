/*
 * Checks the cipher-text share flow end to end: CipherTextManager puts an encoded id on the
 * clipboard, and a home screen opened while a different user is logged in shows
 * ShareCipherTextDialog for it. The first part follows the sharer from that dialog and checks the
 * sharer's fan count. The loop then encodes a group and a room with the id and reads them back
 * from the dialog's private fields. One clipboard serves the whole test, so it is cleared before
 * each copy in the loop.
 */
package mobi.ixderia.littlegamecenter.me;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.ShareCipherTextDialog;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 65: an id copied as emoji opens the share dialog on the other user's home screen; job 24: a game's code opens it for its group and room. */
@RunWith(AppTestRunner.class)
public class CipherTextTest {

    @Test
    public void copiedIdRoundTripsToTheShareDialogAndFollows() throws Exception {
        UserInfo a = Calls.login("7707000031").getUserInfo();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ClipboardManager clip = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        CipherTextManager.newInstance().copyId(host, Integer.parseInt(a.getUid()));
        // The copy is not assumed to be finished when copyId returns; the test waits for a clip
        // whose text contains the "my id:" label.
        Launch.waitFor(() -> clip.hasPrimaryClip() && clip.getPrimaryClip().getItemAt(0).getText().toString().contains("my id:"));
        String code = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // The clip must not carry the uid as plain digits followed by a newline, and its first
        // char must be a surrogate, that is, half of a character outside the basic plane.
        assertTrue(code, !code.contains(a.getUid() + "\n") && Character.isSurrogate(code.charAt(0)));

        // The sharer's own home screen opens no dialog for the own id.
        assertNull(dialog(Calls.home()));

        // Switching accounts before building a new home screen; the dialog opens only for an id
        // that is not the logged-in user's own, as checked just above.
        Calls.login("7707000032");
        FragmentActivity home = Calls.home();
        // Waits for the fragment's Dialog as well as the fragment, since a DialogFragment can be
        // attached before its Dialog exists.
        Launch.waitFor(() -> dialog(home) != null && dialog(home).getDialog() != null);
        ShareCipherTextDialog shown = dialog(home);
        assertTrue(Calls.texts(shown.getDialog().getWindow().getDecorView()).contains(a.getNickname()));
        Calls.tap(shown.getDialog().findViewById(R.id.tv_follow));
        Calls.login("7707000031");
        // Back as the sharer, the follow made from the other account must show as exactly one fan;
        // the profile call is polled because the count may lag the tap.
        Launch.waitFor(() -> "1".equals(info(a.getUid()).getFan_cnt()));

        // Job 24: a game's code carries its group and room to the other user's home screen
        for (int[] groupRoom : new int[][]{{255, 16}, {7, 4096}}) {
            Calls.login("7707000031");
            // Clearing first lets the hasPrimaryClip wait below see only this copy.
            clip.clearPrimaryClip();
            CipherTextManager.newInstance().copyId(host, Integer.parseInt(a.getUid()), groupRoom[0], groupRoom[1], 2);
            Launch.waitFor(clip::hasPrimaryClip);
            Calls.login("7707000032");
            FragmentActivity other = Calls.home();
            Launch.waitFor(() -> dialog(other) != null && dialog(other).getDialog() != null);
            assertEquals(groupRoom[0] + "~" + groupRoom[1], field(dialog(other), "gameId") + "~" + field(dialog(other), "roomId"));
        }
    }

    /**
     * Returns the field's boxed value; string concatenation then prints an int 255 as "255".
     */
    private static Object field(ShareCipherTextDialog dialog, String name) throws ReflectiveOperationException {
        Field f = ShareCipherTextDialog.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(dialog);
    }

    /**
     * Turns the checked InterruptedException into an AssertionError, so the lookup can be used
     * inside waitFor's condition.
     */
    private static UserInfo info(String uid) {
        try {
            return Calls.info(uid);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static ShareCipherTextDialog dialog(FragmentActivity home) {
        // Idles first so pending fragment work runs before the list is read; returns the first
        // ShareCipherTextDialog found, or null.
        Launch.idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareCipherTextDialog) return (ShareCipherTextDialog) f;
        }
        return null;
    }
}
