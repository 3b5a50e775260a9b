/*
 * Sets up the app process and exposes shared state to the rest of the program. The startup path
 * runs attachBaseContext (MultiDex and the static context) and then onCreate. onCreate stores the
 * singleton and a main-thread Handler, then starts the Realm, worker thread, ad, analytics,
 * download, socket and pay SDKs. The static helpers showToast and the finish methods reach that
 * state through getsInstance, so they only work after onCreate has run. Two lifecycle callback
 * sets are registered: one logs activity creation, the other counts started activities to pause
 * and resume voice audio mixing when the app goes to the background and back.
 */
package mobi.ixderia.littlegamecenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.bumptech.glide.request.target.ViewTarget;
import com.liulishuo.filedownloader.FileDownloader;
import com.mob.MobSDK;
import com.reyun.tracking.sdk.Tracking;
import com.ixderia.pay.proxy.SGPayProxy;
import com.ixderia.sgadsproxy.ISGAdsInitEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xuhao.android.libsocket.sdk.OkSocket;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ProcessUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.voiceroom.agora.MoliWorkThread;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameApplication extends Application {
    private static final String TAG = "GameApplication";
    /**
     * Base context captured in attachBaseContext, which runs before onCreate, so it is set earlier
     * than sInstance.
     */
    public static Context context;
    /**
     * Read by the finish helpers below and by ProcessService.startLianMai, which takes entry 0.
     */
    public List<Activity> mActivityList = new ArrayList<>();
    /**
     * Null until onCreate runs; getsInstance and every static helper here dereference it.
     */
    private static GameApplication sInstance;
    private MoliWorkThread mMoliWorkerThread;
    public ExecutorService mExecutorService = null;
    private RealmConfiguration userConfig;
    public Handler mHandler;

    public static GameApplication getsInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i("1:" + ProcessUtils.getCurrentProcessName(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @androidx.annotation.Nullable Bundle bundle) {
                LogUtils.d("onActivityCreated", activity.getClass().getName());
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, @androidx.annotation.Nullable Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        // Since Android P, WebView data directories cannot be shared between processes, so each
        // process other than the main one gets its process name as a suffix. The call must come
        // before any WebView use in that process, and it throws otherwise, hence the catch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Resolves to the no-argument Application.getProcessName, not the static overload at
            // the end of this class.
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Set before the SDK setup below so that any code reaching getsInstance during those calls
        // finds an instance.
        sInstance = this;
        // onCreate runs on the main thread, so this Handler posts to the main looper; showToast
        // depends on that.
        mHandler = new Handler();
        setAds2();
        configRealm();
        LogUtils.i("2:" + ProcessUtils.getCurrentProcessName(this));
        // Finishes only after the worker thread has started and waitForReady has returned, so
        // startup blocks on it.
        initMoliWorkerThread();
        // Glide stores its request under this id instead of the plain view tag, which leaves
        // View.setTag free for app code.
        ViewTarget.setTagId(R.id.tag_glide);
        MobSDK.init(this);
        FileDownloader.setup(this);
        OkSocket.initialize(this, true);
        // At most eight tasks run at once; further submitted tasks wait in the pool's queue.
        mExecutorService = Executors.newFixedThreadPool(8);
        photoVersion();
        closeAndroidPDialog();
        Tracking.initWithKeyAndChannelId(getApplicationContext(), "YOUR_TRACKING_APP_KEY", "_default_");
        initPush();
        initBackgroundCallBack();
        initUMeng();
        //初始化聚合SDK
        SGPayProxy.getInstance().initPayProxy(this);


    }

    private void initUMeng() {
        UMConfigure.init(this, 1, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Finishes the Cocos activity, drops every pending message and runnable on mHandler, then
     * kills the process with System.exit(0). Any exception in these steps is printed and the exit
     * is skipped.
     */
    public void doOnExit() {
        try {
            //退出游戏
            Cocos2dxActivity.selffinish();
            GameApplication.getsInstance().mHandler.removeCallbacksAndMessages(null);
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callable from any thread: the toast is posted to the main-thread Handler, and null or empty
     * text is dropped inside the runnable. The caller must run after onCreate, because mHandler is
     * read through sInstance.
     */
    public static void showToast(String text) {
        GameApplication.getsInstance().mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(text)) {
                    ToastUtils.showToast(text);
                }
            }
        });
    }

    /**
     * 关闭所有Activity
     */
    public static void finishAllActivity() {
        List<Activity> mActivityList = GameApplication.getsInstance().mActivityList;
        // Walks from the last index down to 0 and skips null entries.
        for (int i = mActivityList.size() - 1; i >= 0; i--) {
            if (mActivityList.get(i) != null) {
                mActivityList.get(i).finish();
            }
        }
    }

    /**
     * 关闭所有activity,除了列表中的类
     */
    public static void finishAllActivity(List<Class> activityClassList) {
        List<Activity> mActivityList = GameApplication.getsInstance().mActivityList;
        for (int i = mActivityList.size() - 1; i >= 0; i--) {
            if (mActivityList.get(i) != null) {
                // List.contains compares Class objects with equals, so only exact classes are
                // kept; a subclass of a listed class is still finished.
                if (!activityClassList.contains(mActivityList.get(i).getClass())) {
                    mActivityList.get(i).finish();
                }
            }
        }
    }

    /**
     * 结束指定name的activity
     */
    public static void finishAppointActivity(Class className) {
        List<Activity> mActivityList = GameApplication.getsInstance().mActivityList;
        for (int i = mActivityList.size() - 1; i >= 0; i--) {
            Activity activity = mActivityList.get(i);
            // Matches on the fully qualified class name. For example, every instance of that exact
            // class is finished, while subclasses are not.
            if (activity != null && activity.getClass().getName().equals(className.getName())) {
                mActivityList.get(i).finish();
            }
        }
    }

    /**
     * appCount is the number of started but not stopped activities. isRunInBackground records that
     * it reached zero, and isClickPaust, set through setClickPaust, blocks the automatic resume.
     */
    int appCount = 0;
    boolean isRunInBackground = false;
    boolean isClickPaust = false;

    /**
     * 声网：切换到后台暂停伴音，切换到前台继续播放
     */
    private void initBackgroundCallBack() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @androidx.annotation.Nullable Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // For example, A starts (1), B starts (2), A stops (1), B stops (0): only the last
                // stop marks the app as backgrounded, and the next start brings it back.
                appCount++;
                if (isRunInBackground) {//后台
                    isRunInBackground = false;
                    // If the user paused the mixing by hand, coming back to the foreground leaves
                    // it paused.
                    if (!isClickPaust) {
                        VoiceMgr.getInstance().getmVoiceAudio().controlResumeAudioMixing();
                    }

                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
                // Zero means no activity is visible, so audio mixing is paused until the next
                // onActivityStarted.
                if (appCount == 0) {//后台
                    isRunInBackground = true;
                    VoiceMgr.getInstance().getmVoiceAudio().controlPauseAudioMixing();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, @androidx.annotation.Nullable Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public void setClickPaust(boolean clickPaust) {
        isClickPaust = clickPaust;
    }

    private void configRealm() {
        // Realm.init must run before any RealmConfiguration is built, including the per-user one
        // in getUserConfig.
        Realm.init(this);
        // With deleteRealmIfMigrationNeeded, a file whose schema differs from version 1003 is
        // deleted and recreated, not migrated, so its stored data is lost.
        RealmConfiguration builder = new RealmConfiguration.Builder()
                .schemaVersion(1003)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(builder);
    }

    /**
     * Uses the same schema version and delete-on-mismatch rule as the default configuration, so
     * both kinds of Realm file are wiped on a schema change.
     */
    public RealmConfiguration getUserConfig() {
        String uid = AccountManager.newInstance().getLoginUid();
        String realmName = TextUtils.isEmpty(uid) ? "game_unlogin.realm" : ("game_" + uid + ".realm");
        if (userConfig == null || !realmName.equals(userConfig.getRealmFileName())) {
            // Cached per file name. The file name uses the current login uid: uid "123"
            // gives "game_123.realm", an empty uid gives "game_unlogin.realm". A change of login
            // builds a new config for the new file.
            userConfig = new RealmConfiguration.Builder()
                    .name(realmName)
                    .schemaVersion(1003)
                    .deleteRealmIfMigrationNeeded()
                    .build();
        }
        return userConfig;
    }

    private void photoVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // A VmPolicy built with no detect options replaces the process's current policy, so
            // none of the StrictMode VM checks stay active on Android N and later.
            StrictMode.setVmPolicy(builder.build());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run before classes in secondary dex files are loaded, which is why
        // it sits here and not in onCreate.
        MultiDex.install(this);
        context = base;
    }

    /**
     * Creates the thread once. Because the method is synchronized, getWorkerThread called from
     * another thread waits until the thread has started and waitForReady has returned.
     */
    public synchronized void initMoliWorkerThread() {
        if (mMoliWorkerThread == null) {
            mMoliWorkerThread = new MoliWorkThread(getApplicationContext());
            mMoliWorkerThread.start();
            mMoliWorkerThread.waitForReady();
        }
    }

    public synchronized MoliWorkThread getWorkerThread() {
        return mMoliWorkerThread;
    }

    public final MoliWorkThread worker() {
        return getWorkerThread();
    }

    /**
     * 去掉android p上的弹窗提示
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            // Sets the ActivityThread's mHiddenApiWarningShown flag to true through reflection, so
            // the flag reads as already shown. Failures, such as the field being absent, are only
            // printed.
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setToutiao() {
    }

    private void initPush() {

    }

    /**
     * 初始化广告
     */
    private void setAds2() {
        try {
            // The init callback is registered before initInApplication so that the result of that
            // call reaches it. A thrown exception is logged, and the rest of onCreate still runs.
            SGAdsProxy.getSGAdsProxy().setInitEventCallBack(new ISGAdsInitEventCallBack() {
                @Override
                public void onSuccess() {
                    LogUtils.i("ADHelper", "广告框架初始化成功!");
                }

                @Override
                public void onError(Bundle error) {
                    LogUtils.i("ADHelper", "广告框架初始化失败 onError :" + error.toString());
                }
            });
            // 初始化soul sdk ,将application传递进去
            SGAdsProxy.getSGAdsProxy().initInApplication(this);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("=<ADInitEventCallBack>=", "广告框架初始化失败, try msg:" + e.getMessage());
        }
    }

    /**
     * Looks for the entry in the running-process list whose pid matches this process. Returns null
     * for a null context, when no entry matches, or when the lookup throws.
     */
    public static String getProcessName(Context context) {
        if (context == null) return null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
