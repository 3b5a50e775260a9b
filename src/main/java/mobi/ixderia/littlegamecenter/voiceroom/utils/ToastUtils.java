/*
 * Shows short toast messages through one static Toast that is created on the first call and
 * afterwards only has its text replaced and is shown again, so repeated calls share a single Toast
 * object.
 */
package mobi.ixderia.littlegamecenter.voiceroom.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class ToastUtils {

    private static Toast mToast;

    public static void show(WeakReference<Context> mWeakReference, @NonNull String msg) {

        if (mToast == null) {
            Context context = mWeakReference.get();
            // A collected context matters only before the first toast exists; the message is then
            // dropped, and later calls never read the reference again.
            if (context == null) {
                return;
            }
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

}
