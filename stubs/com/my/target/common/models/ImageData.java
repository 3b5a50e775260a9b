// Stand-in for the myTarget SDK (not served on this mirror): an ad image. The placeholder image is
// a plain grey square; it has no url.
package com.my.target.common.models;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageData {
    private final Bitmap bitmap;

    public ImageData(int size) {
        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getUrl() {
        return null;
    }
}
