/*
 * Keeps one tracked LoadingDialog in a lazily created shared instance. Each show call dismisses
 * and drops the current dialog before creating a new one, and dismissDialog clears the reference.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.content.Context;

import mobi.ixderia.littlegamecenter.view.LoadingDialog;

/**
 * LoadingDialog管理工具
 */
public class LoadingDialogManager {

    /**
     * The most recently created dialog, or null after dismissDialog; it is replaced on every show
     * call.
     */
    private LoadingDialog mLoadingDialog;
    private static LoadingDialogManager defaultInstance;

    private LoadingDialogManager() {

    }

    public static LoadingDialogManager getDefault() {
        // Double-checked creation: the class lock is taken only while no instance exists yet.
        if (defaultInstance == null) {
            synchronized (LoadingDialogManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new LoadingDialogManager();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 显示加载框
     *
     * @param context      展示上下文
     * @param loadingText  loading文字
     * @param isCancelable 是否可取消
     */
    public void showLoadingDialog(Context context, String loadingText, boolean isCancelable) {
        dismissDialog();
        mLoadingDialog = new LoadingDialog(context);
        mLoadingDialog.setLoadingText(loadingText);
        mLoadingDialog.setCancelable(isCancelable);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown only for an Activity context that is not finishing; for any other
        // context it is created and kept but never shown.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }

    /**
     * 显示加载框
     *
     * @param context      展示上下文
     * @param loadingText  loading文字
     * @param isCancelable 是否可取消
     */
    public void showLoadingDialog(Context context, String loadingText, boolean isCancelable, boolean isCanceledOnTouchOutside) {
        dismissDialog();

        mLoadingDialog = new LoadingDialog(context);
        mLoadingDialog.setLoadingText(loadingText);
        mLoadingDialog.setCancelable(isCancelable);
        mLoadingDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }

    /**
     * 关闭加载框
     */
    public void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show always starts from a new
        // dialog.
        mLoadingDialog = null;

    }
}
