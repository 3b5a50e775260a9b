// Stand-in for the Matisse image picker (com.zhihu.matisse, not served here): a rule an image must
// pass to be selected.
package com.zhihu.matisse.filter;

import android.content.Context;

public abstract class Filter {

    /** 1024, for sizes in bytes. */
    public static final int K = 1024;

    /**
     * Returns null if the image may be selected, else the reason shown to the user.
     * width and height are in pixels (0 when MediaStore does not know them), size in bytes.
     */
    public abstract String filter(Context context, String mimeType, int width, int height, long size);
}
