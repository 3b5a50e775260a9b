package mobi.ixderia.littlegamecenter.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * A Dialog bound to an activity: it is not shown once that activity is finishing or
 * destroyed (which would throw "window leaked" errors), nor dismissed once it is destroyed
 * ("not attached" errors).
 */
public class BaseDialog extends Dialog {
    protected Activity mOwnerActivity;

    public BaseDialog(Activity activity) {
        super(activity);
        mOwnerActivity = activity;
    }

    private boolean isActivityAlive() {
        return !mOwnerActivity.isFinishing() && !mOwnerActivity.isDestroyed();
    }

    @Override
    public void show() {
        if (isActivityAlive()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing() && !mOwnerActivity.isDestroyed()) {
            super.dismiss();
        }
    }
}
