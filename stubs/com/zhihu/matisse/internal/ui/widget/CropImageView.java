// Stand-in for the Matisse image picker (com.zhihu.matisse, not served here): the crop frame shapes.
package com.zhihu.matisse.internal.ui.widget;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
