// Stand-in for the Aurora IMUI chat library (not served here): system bar sizes.
package cn.jiguang.imui.utils;

import android.app.Activity;

public class StatusUtil {

    /** Height in px of the navigation bar the system reserves (0 if it has none). */
    public static int getNavigationBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
