// Stand-in for the Cocos2d-x JavaScript bridge (not served): there is no game script to run, so
// each script the app sends to the game is logged under the tag "Cocos2dxJsBridge".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("Cocos2dxJsBridge", "evalString " + value);
    }
}
