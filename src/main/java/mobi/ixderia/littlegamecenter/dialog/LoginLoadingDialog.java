package mobi.ixderia.littlegamecenter.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.LoadingDialog;

/**
 * Loading box shown while a login runs (framework fragment manager). delayDismiss(-1) closes it
 * at once; any other string resource is shown for a second before it closes.
 */
public class LoginLoadingDialog extends DialogFragment {

    private static final long MESSAGE_TIME = 1000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.setLoadingText(getString(R.string.loading_now));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void delayDismiss(int msgRes) {
        if (msgRes == -1) {
            dismissAllowingStateLoss();
            return;
        }
        if (getDialog() instanceof LoadingDialog) {
            ((LoadingDialog) getDialog()).setLoadingText(getString(msgRes));
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        }, MESSAGE_TIME);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
