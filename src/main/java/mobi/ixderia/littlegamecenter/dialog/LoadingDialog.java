package mobi.ixderia.littlegamecenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Fragment form of the loading box (view.LoadingDialog) for screens that use the fragment
 * manager; delayDismiss shows a last message and closes after the delay.
 */
public class LoadingDialog extends DialogFragment {

    private static final String KEY_TEXT = "text";
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static LoadingDialog newInstance(String text) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, text);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mobi.ixderia.littlegamecenter.view.LoadingDialog dialog = new mobi.ixderia.littlegamecenter.view.LoadingDialog(requireActivity());
        dialog.setLoadingText(getArguments() == null ? null : getArguments().getString(KEY_TEXT));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void delayDismiss(String text, int delayMillis) {
        if (getDialog() instanceof mobi.ixderia.littlegamecenter.view.LoadingDialog) {
            ((mobi.ixderia.littlegamecenter.view.LoadingDialog) getDialog()).setLoadingText(text);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        }, delayMillis);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
