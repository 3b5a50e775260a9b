// Stand-in for the Cocos2d-x engine's GL view (not served): no GL renders; the view shows the
// plain text "game".
package org.cocos2dx.lib;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Cocos2dxGLSurfaceView extends FrameLayout {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("game");
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Nothing is drawn with GL, so the surface format is not used.
     */
    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
    }
}
