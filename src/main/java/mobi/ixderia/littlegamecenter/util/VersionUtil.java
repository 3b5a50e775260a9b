/*
 * Static helpers for package version and channel lookup, formatting of second-based timestamps, a
 * clock shifted by a stored reference, parameter sorting and query building, URL and Base64
 * encoding, downloads through the system DownloadManager, APK installation, and the device id. The
 * methods share no state. sortMapByKey's sorted map can be passed to http_build_query, which joins
 * entries in the map's iteration order.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.view.MapKeyComparator;

public class VersionUtil {

    // 获取版本名
    public static String getVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // Any lookup failure is caught and turns into an empty string.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getIntVersionCode(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // Returns 0 on failure, so getVersionCode then returns "0".
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getVersionCode(Context context) {
        return String.valueOf(getIntVersionCode(context));
    }

    // 渠道号
    public static String getChannel() {
        PackageManager pm;
        String appInfo = "";
        try {
            pm = GameApplication.getsInstance().getPackageManager();
            ApplicationInfo applicationInfo;
            // The result is an empty string when the metadata key is absent or empty, or when the
            // package lookup fails.
            applicationInfo = pm.getApplicationInfo(GameApplication.getsInstance().getPackageName(), PackageManager.GET_META_DATA);
            if (null != applicationInfo && null != applicationInfo.metaData){
                String channel = applicationInfo.metaData.getString("IXDERIA_CHANNEL");
                if (channel != null && !channel.isEmpty()) {
                    appInfo = channel;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    // 时间戳转换为标准时间
    public static String timeStampToStr(long timestamp) {
        // Input is in seconds and is multiplied by 1000 for the formatter, which uses the device's
        // default time zone, as formatDate and getTime do.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(timestamp * 1000);
    }
    public static String formatDate(long timestamp){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(timestamp * 1000);
    }
    public static String getTime(long timestamp){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time=simpleDateFormat.format(timestamp * 1000);
        // The pattern puts one space between date and time, so the second part, "HH:mm:ss", is
        // returned.
        String[] arry = time.split("\\s");
        if(arry.length>1){
            return  arry[1];
        }else{
            return null;
        }
    }

    // 获取秒级时间戳
    public static String getStampTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    // 获取六位随机数
    public static String getRandomNum() {
        // Math.random() lies in [0, 1), so the product spans [100000, 1000000) and truncates to
        // 100000 through 999999, always six digits.
        return String.valueOf((int)((Math.random() * 9 + 1) * 100000));
    }

    public static String getIndexTime() {
        int time = SpApi.getIntByKey(GameApplication.getsInstance(), "timeIndex", 0);
        int timeNow = SpApi.getIntByKey(GameApplication.getsInstance(), "timeNow", 0);
        long now = System.currentTimeMillis()/1000;
        // A stored timeIndex of 0, or none, means local seconds are used. Otherwise timeIndex
        // advances by the seconds elapsed since timeNow: with timeIndex 5000, timeNow 4000 and now
        // 4010, the result is 5010.
        if (time == 0) {
            return String.valueOf(now);
        } else {
            int newInt = (int)(now - timeNow + time);
            return String.valueOf(newInt);
        }
    }

    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        // Null or empty input returns null, not an empty map.
        if (map == null || map.isEmpty()) {
            return null;
        }
        // 使用TreeMap排序
        Map<String, String> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    /**
     * Joins the entries as key=value pairs separated by '&', drops the trailing '&', URL-encodes
     * the whole string, then restores '=' and '&'. For example, a = "x y" and b = "1" give
     * "a=x+y&b=1". Any '=' or '&' inside keys or values is restored too. The map needs at least
     * one entry, because with none substring(0, -1) throws.
     */
    public static String http_build_query(Map<String, String> sParaTemp) {
        String result = "";
        for (Map.Entry<String, String> entry : sParaTemp.entrySet()){
            result += entry.getKey() + "=" + entry.getValue() + "&";
        }
        result = result.substring(0, result.length() - 1);
        try {
            result = URLEncoder.encode(result, "utf-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        result = result.replace("%3D", "=").replace("%26", "&");
        return result.trim();
    }

    public static String urldecode(String decode) {
        String result = "";
        try {
            // A malformed escape or a null input is caught and yields an empty string; the result
            // is trimmed.
            result = URLDecoder.decode(decode, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.trim();
    }

    public static String getBase64(String str) {
        String result = "";
        if (str != null) {
            try {
                // Encodes the bytes in the platform default charset, and Base64.DEFAULT adds line
                // breaks, including a trailing newline. A null string yields an empty one.
                result = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public static void downLoadApk(String uri , Context context) {
        DownloadManager downloadManager= (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uuri=Uri.parse(uri);
        DownloadManager.Request request=new DownloadManager.Request(uuri);
        // Saves into the app's external "download" folder under a name prefixed with the current
        // yyyy_MM_dd date; the enqueue id is not kept.
        request.setDestinationInExternalFilesDir(context, "download",new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(new Date())+"_littleGame.apk");
        request.setTitle(context.getResources().getString(R.string.magic_game_App_download));
        downloadManager.enqueue(request);
    }

    /**
     * 安装apk
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N on, a file URI cannot be handed to another app, so FileProvider supplies
        // a content URI whose authority must match a provider in the manifest. The read grant lets
        // the installer open it, and NEW_TASK allows a non-Activity context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(context, context.getPackageName() +".moli.fileprovider", file);
        }else{
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void downGame(String uri , String name , Context context) {
        DownloadManager downloadManager= (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uuri=Uri.parse(uri);
        DownloadManager.Request request=new DownloadManager.Request(uuri);
        request.setDestinationInExternalFilesDir(context, "littleGame" ,  name+".zip");
        // Downloads only over Wi-Fi; the archive is saved as name.zip in the app's external
        // "littleGame" folder.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        downloadManager.enqueue(request);
    }


    public static final String getIMEI(Context context) {
        String ret = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ret = tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (null == ret) {
            ret = "";
        }
        return ret;
    }


}
