/*
 * Reads one value from the app's manifest meta-data through the package manager. GET_META_DATA is
 * required: without it ApplicationInfo.metaData is left null and every key would come back null.
 */
package com.ixderia.android.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MetaDataHelper {

    /**
     * The manifest's <meta-data> value for key, as text; null when the key is absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // String.valueOf turns a number or boolean meta-data value into text, so an integer 5
            // comes back as "5".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
