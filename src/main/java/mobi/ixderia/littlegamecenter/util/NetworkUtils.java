/*
 * Reads the device's active network through ConnectivityManager; both public checks use that one
 * lookup and answer false when there is no service, no active network, or it is not connected.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetworkUtils {

    private static NetworkInfo getActiveInfo(Context context) {
        // A missing connectivity service gives null here, which both callers treat as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetWorkConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Only TYPE_WIFI counts, so connected mobile data or ethernet still gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
