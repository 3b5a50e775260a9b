/*
 * Keeps a per-scene, per-day show count in a private SharedPreferences file, keyed by the scene
 * name followed by the current local date as yyyy-MM-dd. Reading a day with no entry gives 0 and
 * also drops the previous day's key. Adding one reads through that same path and writes the count
 * plus one back.
 */
package com.ixderia.strategys;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdDayLimitedHelper {

    private static String AD_DAY_LIMITED = "sg_ad_day_limited_sp";
    /**
     * 86,400,000 ms still fits in an int, so the int multiplication does not overflow before it is
     * widened to long.
     */
    private static long ONE_DAY = 1000 * 60 * 60 *24;
    /**
     * 获取某个广告位今日已经展示的广告次数
     * @param context 上下文
     * @param sencesName 广告位
     * @return 今日已展示次数
     */
    public static int getAdDayCount(Context context, @NonNull String sencesName) {

        // SimpleDateFormat without a locale uses the device's default time zone, so the count
        // rolls over at local midnight.
        String sdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String key   = sencesName + sdate;

        SharedPreferences sharedPreferences = context.getSharedPreferences(AD_DAY_LIMITED, Context.MODE_PRIVATE);
        // -1 marks a missing key, which keeps it apart from a stored count of 0.
        int count = sharedPreferences.getInt(key, -1);
        if (count == -1) {
            // Only the key for exactly one day back is removed; keys from earlier days stay in the
            // file.
            String neKey  = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - ONE_DAY));
            String neKey2 = sencesName + neKey;
            sharedPreferences.edit().remove(neKey2).apply();
            count = 0;
        }

        return count;
    }
    /**
     * 设置某个广告位当天的展示总次数
     * @param context 上下文
     * @param sencesName 广告位
     * @param dayCount 展示的总次数
     */
    public static void setAdDayCount(Context context, @NonNull String sencesName, int dayCount) {
        // sp key = 广告位 + 当前日期
        String sdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String key   = sencesName + sdate;

        context.getSharedPreferences(AD_DAY_LIMITED, Context.MODE_PRIVATE).edit().putInt(key, dayCount).apply();
    }
    /**
     * 某个广告位显示次数 + 1
     * @param context 上下文
     * @param sencesName 广告位
     */
    public static void adDayCountAddOne(Context context, @NonNull String sencesName) {
        // A missing entry reads as 0, so the first show of the day stores 1.
        int adDayCount = getAdDayCount(context, sencesName);
        setAdDayCount(context, sencesName, adDayCount + 1);
    }
}
