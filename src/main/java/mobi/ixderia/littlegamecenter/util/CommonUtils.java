/*
 * Static helpers used from screens: they launch the Matisse image picker for an avatar or for
 * album images, colour the status bar, and offset layouts below it. Others check foreground state,
 * network connectivity and the top activity, and format sizes, counts, durations and ages for
 * display. The class also supplies fixed sets of localized chat phrases, emoji strings, emoji
 * image names and voice-share titles. Most string helpers read resources through the static
 * GameApplication.context, so the application must be initialized before they are called. The
 * methods share no state; each call builds its values afresh.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.ui.widget.CropImageView;
import com.zhihu.matisse.listener.OnSelectedListener;

import crossoverone.statuslib.AndroidBug5497Workaround;
import crossoverone.statuslib.StatusUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * Opens a single-image picker with rectangular cropping, optionally offering the camera; the
     * pick is returned to the activity under request code 7, and the listener only logs the first
     * selected uri and path.
     */
    public static void getHeadIsCropPhone(final Activity activity, boolean openCamera) {
        Matisse.from(activity)
                .choose(MimeType.ofImage(), false)
                .showSingleMediaType(true)
                .countable(true)
                .capture(openCamera)
                .captureStrategy(new CaptureStrategy(true, activity.getPackageName() + ".moli.fileprovider"))
                .maxSelectable(1)
                .isCrop(true)
                .cropStyle(CropImageView.Style.RECTANGLE)
                .isCropSaveRectangle(true)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .originalEnable(true)
                .maxOriginalSize(3)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                        if (uriList != null && uriList.size() > 0 && pathList != null && pathList.size() > 0) {
                            Log.d("Leo", uriList.size() + " " + uriList.get(0) + " " + pathList.size() + " " + pathList
                                    .get(0));
                        }
                    }
                })
                .forResult(7);
    }

    /**
     * Same picker setup without cropping and with up to maxSelectable images; results are returned
     * under request code 8 rather than 7.
     */
    public static void getAlbumIsCropPhone(final Activity activity, boolean openCamera, int maxSelectable) {

        Matisse.from(activity)
                .choose(MimeType.ofImage(), false)
                .showSingleMediaType(true)
                .countable(true)
                .capture(openCamera)
                .isCrop(false)
                .captureStrategy(new CaptureStrategy(true, activity.getPackageName() + ".moli.fileprovider"))
                .maxSelectable(maxSelectable)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .originalEnable(true)
                .maxOriginalSize(3)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                        if (uriList != null && uriList.size() > 0 && pathList != null && pathList.size() > 0) {
                            Log.d("Leo", uriList.size() + " " + uriList.get(0) + " " + pathList.size() + " " + pathList
                                    .get(0));
                        }
                    }
                })
                .forResult(8);
    }


    /**
     * Paints the status bar with a translucent dark colour and passes true, true to
     * StatusUtil.setSystemStatus, where setBarWhite passes true, false.
     */
    public static void setBarBlack(Activity activity) {
        StatusUtil.setUseStatusBarColor(activity, 0, Color.parseColor("#33000000"));
        StatusUtil.setSystemStatus(activity, true, true);
    }

    public static void setBarWhite(Activity activity) {
        // Only setBarWhite applies AndroidBug5497Workaround before colouring the bar.
        AndroidBug5497Workaround.assistActivity(activity);
        StatusUtil.setUseStatusBarColor(activity, 0, Color.parseColor("#ffffff"));
        StatusUtil.setSystemStatus(activity, true, false);
    }

    /**
     * Counts full years from birthDay to now: it starts from the year difference and subtracts one
     * if this year's birthday (month first, then day) has not yet arrived. Born on the 20th of the
     * current month with today the 10th gives the year difference minus one; on the 20th itself
     * nothing is subtracted.
     */
    public static int getAge(Date birthDay) throws Exception {
        Calendar cal = Calendar.getInstance();

        // A birthDay later than now is rejected with IllegalArgumentException instead of producing
        // a negative age.
        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }

        return age;
    }

    /**
     * Returns one of the eight planet-name strings at random; a new Random is created on every
     * call.
     */
    public static String getLocation() {
        String[] split = new String[]{GameApplication.context.getResources().getString(R.string.mercury),
                GameApplication.context.getResources().getString(R.string.venus),
                GameApplication.context.getResources().getString(R.string.earth),
                GameApplication.context.getResources().getString(R.string.mars),
                GameApplication.context.getResources().getString(R.string.jupiter),
                GameApplication.context.getResources().getString(R.string.saturn),
                GameApplication.context.getResources().getString(R.string.uranus),
                GameApplication.context.getResources().getString(R.string.neptune)};
        int length = split.length;
        Random r = new Random();
        int anInt = r.nextInt(length);
        String text = split[anInt];
        return text;
    }

    /**
     * 聊天赠送第一套鼓励表情
     */
    public static String[] getChatListFirst() {
        // Each set of phrases, emoji strings and emoji image names below holds six entries.
        final String[] list_subjects = new String[]{
                GameApplication.context.getResources().getString(R.string.how_are_you),
                GameApplication.context.getResources().getString(R.string.do_you_have_time_to_play_together),
                GameApplication.context.getResources().getString(R.string.i_love_your_avatar),
                GameApplication.context.getResources().getString(R.string.are_you_there),
                GameApplication.context.getResources().getString(R.string.i_found_you_at_last),
                GameApplication.context.getResources().getString(R.string.will_you_answer_me_if_i_call_you)};
        return list_subjects;
    }

    public static String[] getChatEmojiFirst() {
        final String[] list_subjects = new String[]{
                "❤",
                "\uD83D\uDE09",
                "\uD83D\uDE18",
                "\uD83C\uDF1F",
                "\uD83D\uDE1A",
                "\uD83D\uDE0F"};
        return list_subjects;
    }
    public static String[] getChatEmojiImgFirst() {
        final String[] list_subjects = new String[]{
                "emoji_0x2764",
                "emoji_0x1f609",
                "emoji_0x1f618",
                "emoji_0x1f31f",
                "emoji_0x1f61a",
                "emoji_0x1f60f"};
        return list_subjects;
    }

    /**
     * 聊天赠送第二套鼓励表情
     */
    public static String[] getChatListSecond() {
        final String[] list_subjects = new String[]{
                GameApplication.context.getResources().getString(R.string.how_are_you),
                GameApplication.context.getResources().getString(R.string.catch_a_master),
                GameApplication.context.getResources().getString(R.string.about_a_game),
                GameApplication.context.getResources().getString(R.string.you_are_amazing),
                GameApplication.context.getResources().getString(R.string.ben_wants_to_play_against_the_best),
                GameApplication.context.getResources().getString(R.string.learn_from_each_other),};
        return list_subjects;
    }

    public static String[] getChatEmojiSecond() {
        final String[] list_subjects = new String[]{
                "❤",
                "\uD83D\uDC4F",
                "\uD83D\uDE09",
                "\uD83D\uDE31",
                "\uD83D\uDE1D",
                "\uD83D\uDE0A"};
        return list_subjects;
    }
    public static String[] getChatEmojiImgSecond() {
        final String[] list_subjects = new String[]{
                "emoji_0x2764",
                "emoji_0x1f44f",
                "emoji_0x1f609",
                "emoji_0x1f631",
                "emoji_0x1f61d",
                "emoji_0x1f60a"};
        return list_subjects;
    }

    /**
     * 聊天赠送第三套鼓励表情
     */
    public static String[] getChatListThird() {
        final String[] list_subjects = new String[]{
                GameApplication.context.getResources().getString(R.string.one_more_round),
                GameApplication.context.getResources().getString(R.string.let_change_the_game),
                GameApplication.context.getResources().getString(R.string.add_a_friend),
                GameApplication.context.getResources().getString(R.string.well_done_attention),
                GameApplication.context.getResources().getString(R.string.i_left_earlier),
                GameApplication.context.getResources().getString(R.string.dare_to_play_again),};
        return list_subjects;
    }

    public static String[] getChatEmojiThird() {
        final String[] list_subjects = new String[]{
                "\uD83D\uDC7F",
                "\uD83D\uDE0F",
                "\uD83D\uDE18",
                "\uD83D\uDE31",
                "\u270C",
                "\uD83D\uDC4F"};
        return list_subjects;
    }
    public static String[] getChatEmojiImgThird() {
        final String[] list_subjects = new String[]{
                "emoji_0x1f47f",
                "emoji_0x1f60f",
                "emoji_0x1f618",
                "emoji_0x1f631",
                "emoji_0x270c",
                "emoji_0x1f44f"};
        return list_subjects;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns its pixel size, or 0
     * when the platform has no such resource.
     */
    public static int getBarHeight(Context context){

        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Fills the parent and pushes the view down by the status bar height from StatusUtil plus
     * deltaHeight pixels.
     */
    public static LinearLayout.LayoutParams initTopLl(Context context, int deltaHeight) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, StatusUtil.getStatusBarHeight(context) + deltaHeight, 0, 0);
        return layoutParams;
    }

    public static RelativeLayout.LayoutParams initTopRl(Context context, int deltaHeight) {
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, StatusUtil.getStatusBarHeight(context) + deltaHeight, 0, 0);
        return layoutParams;
    }

    /**
     * The height 48 is passed as raw pixels, not scaled by density, and the top margin is the
     * status bar height alone.
     */
    public static RelativeLayout.LayoutParams initTopRl(Context context) {
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 48);
        layoutParams.setMargins(0, StatusUtil.getStatusBarHeight(context), 0, 0);
        return layoutParams;
    }

    /**
     * 判断程序是否在前台
     *
     */
    public static boolean isAppOnForeground() {
        // Scans the running processes for one whose name equals the package name and whose
        // importance is foreground; a null process list counts as background, and app processes
        // running under another name are not matched.
        ActivityManager am = (ActivityManager) GameApplication.getsInstance().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = GameApplication.getsInstance().getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取mac地址
     */
    public static String getMacAddress(Context context) {
        // Connection info is captured before the Wi-Fi state changes below; a null WifiManager or
        // null info yields null.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        if (wifi != null && !wifi.isWifiEnabled()) {
            wifi.setWifiEnabled(true);
            wifi.setWifiEnabled(false);
        }
        return info != null ? info.getMacAddress() : null;
    }

    public static String[] getVoiceShareTitle() {
        final String[] list_subjects = new String[]{
                GameApplication.context.getResources().getString(R.string.accompany_you_is_the_most_important),
                GameApplication.context.getResources().getString(R.string.original_sound_good),
                GameApplication.context.getResources().getString(R.string.play_games_listen_to_music),
                GameApplication.context.getResources().getString(R.string.originally_voice_room_can_play_so)};
        return list_subjects;
    }
    /**
     * 栈顶Activity的类名
     */
    public static String getTopActivity(Context context) {
        // Asks for one running task and reads the class name of its top activity; an empty list
        // makes get(0) throw IndexOutOfBoundsException.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        String currentRunningActivityName = list.get(0).topActivity.getClassName();
        return currentRunningActivityName;
    }

    public static boolean isNetWorkConnected(Context context) {
        // Reports connected only when an active network exists and is available, connected and in
        // state CONNECTED; any exception, such as a missing ConnectivityManager, counts as not
        // connected.
        try {
            ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }catch (Exception e){
        }
        return false;
    }

    /**
     * byte转换m kb Gb
     */
    public static String getSize(long size)
    {
        // Picks the largest binary unit the size reaches and prints one decimal place, e.g. 1536
        // gives "1.5KB" and 1048576 gives "1.0MB"; below 1024 the byte count is printed whole, and
        // zero or negative sizes print "0B".
        StringBuffer bytes = new StringBuffer();
        DecimalFormat format = new DecimalFormat("###.0");
        if (size >= 1024 * 1024 * 1024)
        {
            double i = (size / (1024.0 * 1024.0 * 1024.0));
            bytes.append(format.format(i)).append("GB");
        }
        else if (size >= 1024 * 1024)
        {
            double i = (size / (1024.0 * 1024.0));
            bytes.append(format.format(i)).append("MB");
        }
        else if (size >= 1024)
        {
            double i = (size / (1024.0));
            bytes.append(format.format(i)).append("KB");
        }
        else if (size < 1024)
        {
            if (size <= 0)
            {
                bytes.append("0B");
            }
            else
            {
                bytes.append((int) size).append("B");
            }
        }
        return bytes.toString();
    }

    public static void measureWidthAndHeight(View view){
        // Measures with UNSPECIFIED specs on both axes so the view reports its natural size, which
        // can then be read from getMeasuredWidth and getMeasuredHeight.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
    }

    public static String formatNum(int num) {
        return formatNum(num, false);
    }

    /**
     * @param overflowCap 上限999
     */
    public static String formatNum(int num, Boolean overflowCap) {

        StringBuffer numStr = new StringBuffer();
        // A null overflowCap is treated as false.
        overflowCap = overflowCap == null ? false : overflowCap;
        BigDecimal missThousand = new BigDecimal("1000");
        BigDecimal missTenThousand = new BigDecimal("10000");
        BigDecimal missTenMill = new BigDecimal("100000000");
        BigDecimal numDecimal = new BigDecimal(num);
        String tarNum = "";// 除法后的截取
        String format = "";
        if (overflowCap) {
            if (numDecimal.compareTo(missThousand) == 0 || numDecimal.compareTo(missThousand) == 1)
                return "999+";
            else
                return num + "";
        }
        // 赋值format
        if (numDecimal.compareTo(missTenThousand) == -1) {
            numStr.append(numDecimal.toString());
        } else if (numDecimal.compareTo(missTenThousand) == 0
                && numDecimal.compareTo(missTenThousand) == 1
                || numDecimal.compareTo(missTenMill) == -1) {
            // Dividing by a power of ten always terminates, so divide without a MathContext cannot
            // throw here.
            tarNum = numDecimal.divide(missTenThousand).toString();
            format = GameApplication.context.getResources().getString(R.string.wan);
        } else if (numDecimal.compareTo(missTenMill) == 0
                || numDecimal.compareTo(missTenMill) == 1) {
            tarNum = numDecimal.divide(missTenMill).toString();
            format = GameApplication.context.getResources().getString(R.string.hundred_million);
        }
        // 需要截取
        if (!"".equals(tarNum)) {
            int indexOf = tarNum.indexOf(".");
            if (indexOf == -1) {
                numStr.append(tarNum).append(format);
            } else if (!tarNum.substring(indexOf + 1, indexOf + 2).equals("0")) {
                numStr.append(tarNum.substring(0, indexOf + 2)).append(format);
            } else {
                numStr.append(tarNum.substring(0, indexOf)).append(format);
            }
        }
        if (numStr.length() == 0) {
            return "0";
        }
        return numStr.toString();
    }
    /**
     * 提供（相对）精确的乘法运算
     * @param v1
     *            被乘数
     * @param v2
     *            乘数
     * @return 两个参数的积
     */
    public static float multply(float v1, float v2)
    {
        // Each float goes through Float.toString before becoming a BigDecimal, so the short
        // decimal form is multiplied rather than the binary expansion: 0.1f times 3f multiplies
        // 0.1 by 3.0 exactly and gives 0.3f.
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.multiply(b2).floatValue();
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     */
    public static String getShowNum(String s) {
        // Only strings with a point after the first character are trimmed, so "100" keeps its
        // zeros, "1.500" becomes "1.5", and "2.000" becomes "2." and then "2"; a string that
        // starts with "." is left unchanged.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }

        return s;
    }

    public static String formatTime(long tm) {
        // tm is in milliseconds; a remainder above 500 ms rounds up, so 1501 becomes 2 seconds
        // while 1500 stays at 1.
        int totalSeconds = (int) (tm / 1000);
        if (tm % 1000 > 500) totalSeconds++;
        int hour = totalSeconds / 3600;
        int minute = (totalSeconds - hour * 3600) / 60;
        int second = totalSeconds - hour * 3600 - minute * 60;
        StringBuffer strBuff = new StringBuffer();
        // Hours appear only when non-zero, and every field is zero-padded to two digits: 3725400
        // ms gives "01:02:05" and 65000 ms gives "01:05".
        if (hour > 0) {
            strBuff.append((hour > 9) ? hour + ":" : "0" + hour + ":");
        }
        strBuff.append((minute > 9) ? minute + ":" : "0" + minute + ":");
        strBuff.append((second > 9) ? second : "0" + second);
        return strBuff.toString();
    }
}
