/*
 * Converts dp to pixels and reads screen and status-bar sizes from display metrics; each call
 * reads the metrics afresh.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * Screen size, density and dp conversion.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        // Uses the system resources, so the size comes from the display as a whole rather than
        // from any given context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform has no such dimen the lookup gives 0, and so does the method.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
