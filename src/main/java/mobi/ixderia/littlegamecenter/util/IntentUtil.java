/*
 * Launches one of two chat apps by package name, using the launch intent the package manager
 * reports; when the app can't be launched, an install hint string is toasted instead.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.content.Intent;

import mobi.ixderia.littlegamecenter.R;

/**
 * Opens other apps.
 */
public class IntentUtil {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static void jumpToQQ(Activity activity) {
        launch(activity, QQ_PACKAGE, R.string.pls_install_qq);
    }

    public static void jumpToWechat(Activity activity) {
        launch(activity, WECHAT_PACKAGE, R.string.pls_install_wechat);
    }

    /**
     * Starts the app's launcher activity, or toasts the install hint when the app is missing.
     */
    private static void launch(Activity activity, String packageName, int notInstalledRes) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null intent means the package is not installed or has no launcher activity.
        if (intent == null) {
            ToastUtils.showToast(activity.getResources().getString(notInstalledRes));
            return;
        }
        // Starts the other app in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
