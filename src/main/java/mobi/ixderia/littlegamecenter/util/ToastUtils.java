/*
 * Sends every toast through show, which shows it at once when already on the main thread or posts
 * it there through one shared main-looper handler. Every toast uses GameApplication.context, which
 * must be set before any call.
 */
package mobi.ixderia.littlegamecenter.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import mobi.ixderia.littlegamecenter.GameApplication;

/**
 * Shows toasts from any thread: the toast itself is always made on the main thread.
 */
public class ToastUtils {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        // The string is resolved on the calling thread, before any posting.
        show(GameApplication.context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        // Compares loopers, so a background thread that has its own looper still posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(GameApplication.context, text, duration).show();
        } else {
            // text and duration are final so the runnable can capture them; the toast appears once
            // the main thread reaches this message.
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(GameApplication.context, text, duration).show();
                }
            });
        }
    }
}
