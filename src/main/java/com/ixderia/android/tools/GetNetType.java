/*
 * Maps the device's active connection to one of four constants, each carrying a lower-case name in
 * netType. The static getNetType(Context) overloads the instance getter. It checks first whether a
 * network is connected and only then its transport type, so a network that exists but is not
 * connected reports NONE.
 */
package com.ixderia.android.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on now; getNetType() gives the name sent to analytics.
 */
public enum GetNetType {
    WIFI("wifi"),
    MOBILE("mobile"),
    OTHER("other"),
    NONE("none");

    private final String netType;

    GetNetType(String netType) {
        this.netType = netType;
    }

    public String getNetType() {
        return netType;
    }

    public static GetNetType getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        // Any other connected transport, such as Ethernet, falls to OTHER.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? MOBILE : OTHER;
    }
}
