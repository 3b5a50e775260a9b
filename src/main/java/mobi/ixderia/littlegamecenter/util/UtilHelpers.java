/*
 * Android helpers that decide whether a touch lies outside a text field, hide the soft keyboard,
 * and check for a connected Wi-Fi or mobile network.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import mobi.ixderia.littlegamecenter.GameApplication;

public class UtilHelpers {
    /**
     * Returns true only for an EditText touched outside the bounds of its position in the window,
     * and the edges are exclusive. For a field at (100, 200) sized 300 by 50, a touch at (120,
     * 300) returns true, and so does a touch at x = 100.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public static void hideSoftInput(IBinder token) {
        if (token != null) {
            // Uses the application's input method service, so no Activity is needed; a null token
            // skips the call.
            InputMethodManager im = (InputMethodManager) GameApplication.getsInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean isNetAvailableState(Context context) {
        try {
            ConnectivityManager localConnectivityManager = (ConnectivityManager) ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
            if ((localNetworkInfo != null)) {
                // Other network types count as unavailable. A CONNECTED state and isAvailable are
                // both required, and any exception yields false.
                if (localNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
                        || localNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    NetworkInfo.State state = NetworkInfo.State.CONNECTED;
                    return state == localNetworkInfo.getState() && localNetworkInfo.isAvailable();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
