/*
 * Thin wrappers over android.util.Log at info, debug and error levels; each one-argument form
 * calls its two-argument form with the fixed TAG.
 */
package mobi.ixderia.littlegamecenter.util;

import android.util.Log;

/**
 * Logging through android.util.Log; the one-argument forms use the default tag.
 */
public class LogUtils {
    private static final String TAG = "LittleGameCenter";

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
