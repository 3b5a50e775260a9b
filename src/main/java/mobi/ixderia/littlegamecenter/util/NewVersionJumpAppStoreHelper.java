/*
 * Builds one ACTION_VIEW intent for this package's store page and widens its target step by step:
 * first the Play Store app, then any app handling market links, then a web page. The last state of
 * the intent is started.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in the app store (Google Play when present), or on the web.
 */
public class NewVersionJumpAppStoreHelper {
    private static final String GOOGLE_PLAY = "com.android.vending";

    public static void gotoAppStore(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(GOOGLE_PLAY);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
