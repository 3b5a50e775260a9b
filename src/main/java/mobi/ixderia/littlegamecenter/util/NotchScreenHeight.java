/*
 * Estimates the height of a screen notch for the current activity and returns 0 when none is
 * found. hasNotchInScreenHeight picks a probe by Build.MANUFACTURER. Each probe first tests for a
 * notch through a display cutout, a system feature, a system property, a setting or a reflected
 * platform class. Only then does it read a height, which is the status bar height, a system
 * dimension, a value from a reflected call, or a fixed number. Reflection failures are caught and
 * read as no notch.
 */
package mobi.ixderia.littlegamecenter.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import cn.jiguang.imui.utils.DisplayUtil;

public class NotchScreenHeight {
    private static final String TAG = "NotchScreenUtil";

    /**
     * Flag passed to the reflected feature query in hasNotchVIVO.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;//是否有凹槽
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;//是否有圆角

    public static int  getStatusBarHeight(Activity activity){
        // Looks up the platform dimension by name at runtime; if the resource is not found, the id
        // is 0 and the method returns 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /** * 判断是否刘海屏.获取刘海屏的高度 * * @return 刘海屏高度 */
    public static int hasNotchInScreenHeight(Activity activity) {
        // Manufacturer matching ignores case; an empty value or one not listed below goes to the
        // generic cutout check.
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return getNotchSizeAtAll(activity);
        } else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
            return getNotchSizeAtHuawei(activity);
        } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
            return getNotchSizeAtXiaoMi(activity);
        } else if (manufacturer.equalsIgnoreCase("oppo")) {
            return getNotchSizeAtOppo(activity);
        } else if (manufacturer.equalsIgnoreCase("vivo")) {
            return getNotchSizeAtVivo(activity);
        } else if (manufacturer.equalsIgnoreCase("Meizu")) {
            return getNotchSizeAtMeizu(activity);
        } else {
            return getNotchSizeAtAll(activity);
        }
    }

    public static int getNotchSizeAtAll(Activity activity) {
        /**
         * Android 9.0 以后 调这个接口
         * getDisplayCutout();
         */
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            // Needs the decor view attached so that getRootWindowInsets returns insets. The
            // cutout's bounds are not used: any cutout yields the status bar height.
            DisplayCutout pDisplayCut = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if(pDisplayCut!=null){
                return getStatusBarHeight(activity);
            }
        }
        // Below API 28, or when there is no cutout, the notch height is 0.
        return 0;
    }

    /**
     * vivo 刘海屏判断
     */
    private static boolean hasNotchVIVO(Activity activity) {
        boolean ret = false;
        try {
            // The class is looked up by name at runtime; if it is missing or the call fails, the
            // exception is printed and the result stays false.
            Class FtFeature = Class.forName("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // The method is static, so the Class object is passed as the receiver.
            ret = (boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;

    }

    public static int getNotchSizeAtVivo(Activity activity) {
        boolean hasNotch = hasNotchVIVO(activity);
        if(!hasNotch){
            return 0;
        }
        // A fixed 32 passed through DisplayUtil.dp2px, not a height measured from the device.
        return DisplayUtil.dp2px(activity, 32);
    }

    /**
     * Oppo 刘海屏判断
     */
    private static boolean hasNotchOPPO(Activity activity) {
        // The presence of this system feature alone decides the notch; the height returned for it
        // below is the fixed 80.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
    public static int getNotchSizeAtOppo(Activity activity) {
        boolean hasNotch = hasNotchOPPO(activity);
        //for OPPO
        if(!hasNotch){
            return 0;
        }
        return  80;
    }


    /**
     * 如何判断当前设备是否使用了刘海屏
     * 1、获取系统属性
     * 2、通过读取系统属性的名称来判断当前设备是否为使用了刘海屏,常用的属性名如下：
     * "ro.miui.notch" 在小米的一些设备上,该key的返回值为1，则表示使用了刘海屏
     */
    private static boolean hasNotchXiaoMi(Activity activity) {
        int result = 0;
        boolean hasNotchXiaoMi = false;
        try {
            @SuppressLint("PrivateApi")
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            //参数类型
            Class[] paramTypes= new Class[2];
            paramTypes[0]= String.class;
            paramTypes[1]= int.class;
            // The reflected getInt(String, int) is invoked statically with the property name and 1
            // as its second argument; any reflection failure leaves the result false.
            Method getInt = SystemProperties.getMethod("getInt", paramTypes);
            //参数
            Object[] params= new Object[2];
            params[0] = "ro.miui.notch";
            params[1] = 1;
            result = (Integer) getInt.invoke(SystemProperties, params);
            // Only a value of exactly 1 counts as a notch.
            if(result == 1){
                hasNotchXiaoMi = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNotchXiaoMi;
    }
    /**
     * 小米刘海屏幕尺寸获取
     */
    public static int getNotchSizeAtXiaoMi(Activity activity) {
        boolean hasNotch = hasNotchXiaoMi(activity);
        if(!hasNotch){
            return 0;
        }
        // Once a notch is confirmed, the status bar height is used as the notch height.
        int statusBarHeight= getStatusBarHeight(activity);
        //for xiaomi
        return statusBarHeight;
    }

    /**
     * 华为刘海屏判断
     */
    private static boolean hasNotchHw(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader classLoader = activity.getClassLoader();
            // Loaded through the activity's class loader; a missing class or method is caught
            // silently and reads as no notch.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 华为刘海屏开启设置是在设置->显示->刘海屏->显示区域 中
     */
    public static int getNotchSizeAtHuawei(Activity activity) {
        boolean hasNotch = hasNotchHw(activity);
        if(!hasNotch){
            return 0;
        }
        // Starts as {0, 0} so that any failure of the reflected call below returns 0.
        int ret[] = new int[]{0, 0};
        try {
            @SuppressLint("PrivateApi") ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "getNotchSize Exception");
        }
        // The second element of the returned array is used as the height; for example, a result of
        // {100, 80} gives 80.
        return ret[1];
    }

    /**
     * 魅族刘海屏判断，用户在设置中隐藏了刘海时视为无刘海
     */
    private static boolean hasNotchMeizu(Activity activity) {
        try {
            @SuppressLint("PrivateApi")
            Class FtFeature = Class.forName("flyme.config.FlymeFeature");
            Field mIsFringeDeviceField = FtFeature.getDeclaredField("IS_FRINGE_DEVICE");
            // The field is static, so getBoolean is passed null. A device flagged true still
            // counts as notch-free when the global setting mz_fringe_hide is 1, and an absent
            // setting reads as 0.
            if (mIsFringeDeviceField.getBoolean(null)) {
                return Settings.Global.getInt(activity.getContentResolver(), "mz_fringe_hide", 0) != 1;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * 魅族获取刘海屏的高
     */
    public static int getNotchSizeAtMeizu(Activity activity) {
        boolean hasNotch = hasNotchMeizu(activity);
        if(!hasNotch){
            return 0;
        }
        // The height comes from a system dimension looked up by name; if it does not exist, the
        // method returns 0 even though a notch was detected.
        int resourceId = activity.getResources().getIdentifier("fringe_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

}
