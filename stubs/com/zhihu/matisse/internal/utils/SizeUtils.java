// Stand-in for the Matisse image picker (com.zhihu.matisse, not served here): dp to px.
package com.zhihu.matisse.internal.utils;

import android.content.Context;

public class SizeUtils {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
