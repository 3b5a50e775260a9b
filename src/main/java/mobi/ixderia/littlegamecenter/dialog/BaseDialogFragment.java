package mobi.ixderia.littlegamecenter.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Common base of the app's support-library dialog fragments.
 */
public class BaseDialogFragment extends DialogFragment {
}
