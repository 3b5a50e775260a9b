/*
 * Caches the last successfully fetched ad configuration and the time of that fetch in one private
 * SharedPreferences file, resolving the application context on every call. The time and the
 * configuration are stored by separate setters with separate commits, so a caller that wants them
 * to agree must call both.
 */
package com.ixderia.android.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfigCacheHelper {

    public static final String SG_AD_CONFIG_CACHE = "sg_ad_config_cache";
    public static final String LAST_SUCCESS_REQUEST_TIME = "last_success_request_time"; //最后一次成功请求广告配置的时间
    public static final String LAST_SUCCESS_REQUEST_AD_CONFIG = "last_success_request_ad_config"; //上一次请求成功的广告配置


    public static long getLastSuccessRequestAdConfigTime(Context context) {
        SharedPreferences shf_desc = context.getApplicationContext().getSharedPreferences(SG_AD_CONFIG_CACHE, Context.MODE_PRIVATE);
        // Returns 0 when no time has ever been stored.
        return shf_desc.getLong(LAST_SUCCESS_REQUEST_TIME, 0);
    }

    public static void setLastSuccessRequestAdConfigTime(Context context, long time) {
        SharedPreferences shf_desc = context.getApplicationContext().getSharedPreferences(SG_AD_CONFIG_CACHE, Context.MODE_PRIVATE);
        // commit() writes to disk synchronously on the calling thread; its boolean result is
        // ignored.
        shf_desc.edit().putLong(LAST_SUCCESS_REQUEST_TIME, time).commit();
    }

    public static String getLastSuccessRequestAdConfig(Context context) {
        SharedPreferences shf_desc = context.getApplicationContext().getSharedPreferences(SG_AD_CONFIG_CACHE, Context.MODE_PRIVATE);
        // Gives an empty string, not null, when nothing is cached.
        return shf_desc.getString(LAST_SUCCESS_REQUEST_AD_CONFIG, "");
    }

    public static void setLastSuccessRequestAdConfig(Context context, String config) {
        SharedPreferences shf_desc = context.getApplicationContext().getSharedPreferences(SG_AD_CONFIG_CACHE, Context.MODE_PRIVATE);
        shf_desc.edit().putString(LAST_SUCCESS_REQUEST_AD_CONFIG, config).commit();
    }

}
