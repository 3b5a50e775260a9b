// Stand-in for the Cocos2d-x engine's activity (libcocos2dx ships with the engine, not served): no
// engine runs. init shows the view from onCreateView (the plain text "game"); the "GL thread" is the
// main thread, so runOnGLThread posts to it.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return sContext;
    }

    /**
     * Finishes the running game activity, if any.
     */
    public static void selffinish() {
        if (sContext != null) {
            sContext.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        init();
    }

    /**
     * Builds the screen: a frame that holds the view from onCreateView.
     */
    public void init() {
        FrameLayout frame = new FrameLayout(this);
        frame.addView(onCreateView());
        setContentView(frame);
    }

    @Override
    protected void onDestroy() {
        if (sContext == this) {
            sContext = null;
        }
        super.onDestroy();
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void runOnGLThread(Runnable runnable) {
        mHandler.post(runnable);
    }
}
