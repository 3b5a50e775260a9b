// Stand-in for the Aurora IMUI chat library (not served here): dp to px.
package cn.jiguang.imui.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
