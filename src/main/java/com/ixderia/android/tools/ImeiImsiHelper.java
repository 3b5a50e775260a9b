package com.ixderia.android.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device and subscriber ids. Without READ_PHONE_STATE (and for every ordinary app since Android
 * 10) the system refuses them; the answer is then "", never null, because callers put it into
 * form bodies and maps that reject null.
 */
public final class ImeiImsiHelper {

    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = manager == null ? null : manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }
}
