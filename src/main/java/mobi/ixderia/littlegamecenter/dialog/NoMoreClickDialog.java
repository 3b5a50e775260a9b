package mobi.ixderia.littlegamecenter.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;

/**
 * A DialogFragment that a fast double tap cannot open twice: show() is ignored while the dialog
 * is already added or within half a second of the previous show().
 */
public class NoMoreClickDialog extends DialogFragment {
    private static final long MIN_INTERVAL = 500;
    private static long sLastShowTime;

    @Override
    public void show(FragmentManager manager, String tag) {
        long now = System.currentTimeMillis();
        if (isAdded() || now - sLastShowTime < MIN_INTERVAL) {
            return;
        }
        sLastShowTime = now;
        super.show(manager, tag);
    }
}
