/*
 * Formats timestamps for display. format turns a seconds string or a Date into a relative "N units
 * ago" label, using unit suffixes read from string resources. The getTime family renders epoch
 * milliseconds, or a seconds string, through SimpleDateFormat patterns, and the format2Unix
 * helpers turn milliseconds into seconds. isPassNDay keeps a next-allowed time in shared
 * preferences, so a caller can act at most once every n days. The resource strings are loaded when
 * the class is initialised, so GameApplication.context must already be set before any member is
 * first used.
 */
package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;

/**
 * 时间格式化工具
 */

public class TimeUtils {

    private static final long ONE_SECOND = 1000L;
    private static final long ONE_MINUTE = ONE_SECOND * 60;
    private static final long ONE_HOUR = ONE_MINUTE * 60;
    private static final long ONE_DAY = ONE_HOUR * 24;
    private static final long ONE_WEEK = ONE_DAY * 7;
    /**
     * 时间显示的单位
     */
    private static final String ONE_SECOND_AGO = GameApplication.context.getResources().getString(R.string.seconds_before);
    private static final String ONE_MINUTE_AGO = GameApplication.context.getResources().getString(R.string.minutes_ago);
    private static final String ONE_HOUR_AGO = GameApplication.context.getResources().getString(R.string.hours_before);
    private static final String ONE_DAY_AGO = GameApplication.context.getResources().getString(R.string.days_ago);
    private static final String ONE_MONTH_AGO = GameApplication.context.getResources().getString(R.string.month_ago);
    private static final String ONE_YEAR_AGO = GameApplication.context.getResources().getString(R.string.years_ago);

    /**
     * Created once and reused by getNoticeTime, whereas the getTime overloads build a new
     * formatter on every call.
     */
    private static SimpleDateFormat noticeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Reads the input as Unix seconds, so "1700000000" becomes 1700000000000 ms. Any parse failure
     * falls back to the current time, which format renders as "1" plus the seconds suffix.
     */
    public static String format(String ms) {
        Long time;
        try {
            time = Long.parseLong(ms) * 1000;
            Date date = new Date(time);
            return format(date);
        } catch (Exception e) {
            return format(new Date());
        }
    }

    /**
     * Chooses the coarsest unit by the age in ms: seconds under 1 minute, minutes under 45
     * minutes, hours under 24 hours, "yesterday" under 48 hours, days under 30 days, months under
     * 336 days, then years. Every count is clamped to at least 1, so a future date (negative
     * delta) shows as 1 second. Example: a delta of 50 minutes gives toHours = 0, which is clamped
     * to "1" plus the hour suffix.
     */
    public static String format(Date date) {
        Date today = new Date();

        long delta = today.getTime() - date.getTime();
        if (delta < 1L * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        }
        if (delta < 45L * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }
        if (delta < 48L * ONE_HOUR) {
            return GameApplication.context.getResources().getString(R.string.yesterday2);
        }
        if (delta < 30L * ONE_DAY) {
            long days = toDays(delta);
            return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
        }
        // 12 × 4 weeks is 336 days. For example, 200 days gives 200 / 30 = 6 months. 340 days
        // falls through to years, where 340 / 365 = 0 is clamped to 1.
        if (delta < 12L * 4L * ONE_WEEK) {
            long months = toMonths(delta);
            return (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
        } else {
            long years = toYears(delta);
            return (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
        }
    }

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    /**
     * Each step is integer division and drops the remainder, for example 119 s gives 1 minute.
     */
    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }

    public static String getTime(Long time) {
        return getTime(time, "yyyy-MM-dd   HH:mm");
    }

    public static String getDayTime(Long time) {
        return getTime(time, "MM-dd");
    }

    public static String getYearTime(Long time) {
        return getTime(time, "yyyy-MM-dd");
    }

    public static String getYearTime(String time) {
        return getTime(time, "yyyy-MM-dd");
    }

    public static String getHourTime(Long time) {
        return getTime(time, "HH:mm");
    }

    public static String getDayHourTime(Long time) {
        return getTime(time, "MM-dd HH:mm");
    }

    public static String getTimeNew(Long time) {
        return getTime(time, GameApplication.context.getResources().getString(R.string.years_month_day));
    }

    public static String getMonthHourTime(Long time) {
        return getTime(time, "dd日 HH:mm");
    }

    public static String getDayHourTimeNew(Long time) {
        return getTime(time, "MM月dd日 HH:mm");
    }

    /**
     * times must not be null, since it is unboxed for the comparison. A value of 0 gives an empty
     * string, and any other value is read as epoch milliseconds.
     */
    public static String getTime(Long times, String format) {
        if (times == 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date date = new Date(times);
        return sdf.format(date);
    }

    /**
     * Unlike the Long overload, the string holds Unix seconds converted by getUnixTime. Only the
     * exact text "0" gives an empty string, and unparsable text becomes -1 ms.
     */
    public static String getTime(String times, String format) {
        if ("0".equals(times)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date date = new Date(getUnixTime(times));
        return sdf.format(date);
    }

    /**
     * Strictly later only: equal dates return false.
     */
    public static boolean checkEndTime(Date startTime, Date endTime) {
        return startTime.after(endTime);
    }

    /**
     * 把10位的秒级时间戳转换成毫秒时间，解析失败返回-1
     */
    public static long getUnixTime(String dateString) {
        long dateInt;
        try {
            dateInt = Long.parseLong(dateString);
        } catch (NumberFormatException e) {
            dateInt = -1;
            return dateInt;
        }
        return dateInt * 1000L;
    }

    public static String getNoticeTime(String unixTime) {
        return noticeFormat.format(new Date(getUnixTime(unixTime)));
    }

    /**
     * Divides a millisecond string by 1000 with truncation, and returns -1 when the text is not a
     * number.
     */
    public static long format2UnixTime(String oldTime) {
        long newTime;
        try {
            newTime = Long.parseLong(oldTime) / 1000L;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            newTime = -1;
            return newTime;
        }
        return newTime;
    }

    public static long format2UnixTime(long oldTime) {
        return oldTime / 1000L;
    }

    /**
     * Nothing guards the parse here, so non-numeric text throws NumberFormatException to the
     * caller.
     */
    public static String format2UnixTime2String(String oldTime) {
        return String.valueOf(Long.parseLong(oldTime) / 1000L);
    }

    public static String format2UnixTime2String(long oldTime) {

        return String.valueOf(oldTime / 1000L);
    }

    /**
     * sp中传传入时间key 判断 当前时间间隔多长
     */
    public static boolean isPassNDay(String key, int n) {
        // Stores the next allowed time, in ms, under key. The method returns true when nothing is
        // stored or that time has arrived, and then pushes the time n days ahead. Example with n =
        // 3: the first call returns true and stores now + 259200000, and calls within the next 3
        // days return false.
        boolean result = false;
        String timeString = SpApi.getStringByKey(GameApplication.getsInstance(), key, "");
        long lastTime = System.currentTimeMillis();
        // requestTime only matters once timeString is known to be non-empty, because the isEmpty
        // check below decides the first case.
        long requestTime = SafeParseUtils.parseLong(timeString);
        // The result is false. Because the stored time is then far ahead, later calls with a
        // non-negative n also return false until that time passes.
        if (n < 0) {//传入负值
            result = false;
            //传入负值，则把下次时间推到两万天之后
            SpApi.putStringByKey(GameApplication.getsInstance(), key, String.valueOf(lastTime + 1000L * 24 * 3600 * 2 * 10_000));
        } else {//传入正值
            if (!TextUtils.isEmpty(timeString)) {
                //已保存过下次时间
                if (requestTime - lastTime > 0L) {
                    //尚未到达保存的时间
                    result = false;
                } else {
                    //已到达保存的时间，重新记录n天后的时间
                    result = true;
                    // Writing 1000L makes the product long from the first multiplication, so a
                    // large n does not overflow int.
                    SpApi.putStringByKey(GameApplication.getsInstance(), key, String.valueOf(lastTime + n * 1000L * 24 * 3600));
                }
            } else {
                result = true;
                SpApi.putStringByKey(GameApplication.getsInstance(), key, String.valueOf(lastTime + n * 1000L * 24 * 3600));
            }
        }
        return result;
    }
}
