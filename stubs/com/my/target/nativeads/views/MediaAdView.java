// Stand-in for the myTarget SDK (not served on this mirror): the media of a native ad, here a plain
// grey area.
package com.my.target.nativeads.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MediaAdView extends FrameLayout {

    public MediaAdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }
}
