// Stand-in for the Matisse image picker (com.zhihu.matisse, not served here): where a camera shot is
// stored and the FileProvider authority that shares it with the camera app.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    /** True: the shared Pictures folder; false: the app's own Pictures folder. */
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
