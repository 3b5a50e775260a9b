/*
 * Acts as one shared entry point that the app calls to load, check, show and close ads by scene
 * name. Each call goes either to a per-scene show strategy from AdsShowStrategyManager or, in the
 * deprecated overloads, to a plugin named in the loaded ad configuration. initInApplication must
 * run first: it starts AppsFlyer attribution, stores the Application and starts config loading
 * through SGAdsConfigWrap, whose init-success flag and config bean every ad call reads. Each ad
 * call first runs a check method that reports failures to the caller's callback with a numeric
 * code. It then runs the plugin or strategy on the main thread, posting to a main-looper Handler
 * when called from another thread.
 */
package com.ixderia.sgadsproxy;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.ixderia.adCache.ADCacheManager;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdConfigResponseBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.IAdPlugins;
import com.ixderia.android.tools.Drawable2Bitmap;
import com.ixderia.strategys.AdsShowStrategyManager;
import com.ixderia.strategys.IAdsShowStrategy;

import java.io.File;
import java.util.Map;

public class SGAdsProxy {
    public static final String TAG = "SGAdsProxy";
    /**
     * Created lazily inside the class-locked getSGAdsProxy, so concurrent first calls still
     * produce a single instance.
     */
    private static SGAdsProxy SINGLE_INSTANTS;

    /**
     * Volatile because ad calls may read the wrapper from any thread while init happens on
     * another.
     */
    private volatile SGAdsConfigWrap sgAdsConfigWrap;
    /**
     * Stays null until the first initInApplication call; getAdTip, reportEvent, initADConfig and
     * getApplicationContext all read it.
     */
    private volatile Application application;

    /**
     * Forced debug switch; getDebug also turns debug on when a marker file is present.
     */
    private volatile boolean debug=false;
    /**
     * Bound to the main looper in the constructor, so posted runnables run on the UI thread
     * whichever thread first created the singleton.
     */
    private Handler uiThreadHandler=null;

    /**
     * One listener instance, registered with the Application only on the first successful init.
     */
    private SGActivityLifecycleCallbacks sgActivityLifecycleCallbacks=new SGActivityLifecycleCallbacks();

    private SGAdsProxy() {
        sgAdsConfigWrap = new SGAdsConfigWrap();
        application = null;
        // Looper.getMainLooper() works from any thread, which lets the singleton be built off the
        // UI thread.
        uiThreadHandler=new Handler(Looper.getMainLooper());
    }

    public synchronized static SGAdsProxy getSGAdsProxy() {
        if (SINGLE_INSTANTS == null) {
            // The constructor creates the config wrapper and handler, so both exist before any
            // caller sees the instance.
            SINGLE_INSTANTS = new SGAdsProxy();
        }
        return SINGLE_INSTANTS;
    }

    /**
     * 设置调试模式
     */
    public void setDebug(boolean debug){
        this.debug=debug;
    }

    /**
     * 获取调试模式标识
     */
    public boolean getDebug(){
        // When the flag is false, every call checks the file system for the marker file. Each
        // showLog call therefore pays for a file lookup in that case.
        return debug ? true : sdcardHasDebugFile();
    }

    /**
     * sdcard 包含DEBUG 文件
     */
    private boolean  sdcardHasDebugFile(){
        boolean rs=false;
        try {
            // Looks for a file named SG.debug at the root of external storage. Any exception is
            // printed and treated as the file being absent.
            File debugFile=new File(Environment.getExternalStorageDirectory(),"SG.debug");
            if(debugFile.exists()){
                rs=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    public static void showLog(String msg){
        // Static helper that goes through the singleton, so it follows both the flag and the
        // marker file. It logs at info level under TAG.
        if(SGAdsProxy.getSGAdsProxy().getDebug()) {
            Log.i(TAG,msg);
        }
    }

    /**
     * 初始化广告配置
     */
    public void initADConfig() {
        // Passes the stored Application, which is still null if initInApplication has not run yet.
        this.sgAdsConfigWrap.initADConfig(this.application);
    }

    /**
     * 在Application的onCreate程序中，调用加载广告配置方法。
     *
     * @throws Exception 如果初始化阶段有错误，直接抛给外层
     */
    public synchronized void initInApplication(@NonNull Application application) throws Exception {
        // AppsFlyer init and tracking start run on every call. The block below runs only once,
        // because application stays set after the first call. Later calls with a different
        // Application neither re-register callbacks nor reload the config.
        initAppflyerSDK(application,"YOUR_APPSFLYER_DEV_KEY");
        if (this.application == null) {
            this.application = application;
            // Registering only inside the null check keeps the lifecycle listener from being added
            // twice.
            this.application.registerActivityLifecycleCallbacks(sgActivityLifecycleCallbacks);
            // Config loading starts only after the Application is stored, so code that reads
            // getApplicationContext during loading sees it set.
            this.sgAdsConfigWrap.initADConfig(application);
        }

    }

    /**
     * 在Application的onCreate程序中，调用加载广告配置方法。
     *
     * @param simple  true：调用initInApplication(application)
     */
    public synchronized void initInApplication(@NonNull Application application, boolean simple) throws Exception {
        // With simple false, the same three steps are repeated inline; both branches do the same
        // work in the shown code.
        if (simple){
            initInApplication(application);
        }else {
            initAppflyerSDK(application,"YOUR_APPSFLYER_DEV_KEY");
            if (this.application == null) {
                this.application = application;
                this.application.registerActivityLifecycleCallbacks(sgActivityLifecycleCallbacks);
                this.sgAdsConfigWrap.initADConfig(application);
            }
        }
    }

    private void initAppflyerSDK(@NonNull Application application,@NonNull String devKey) {
        // Every listener callback only logs attribution or failure data, and only in debug mode.
        // Nothing is stored or forwarded.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // The outer getDebug check skips walking the map entirely when debug is off;
                // showLog then checks again for each line.
                if (SGAdsProxy.getSGAdsProxy().getDebug()) {
                    for (String attrName : conversionData.keySet())
                        showLog("appflyer attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                if (SGAdsProxy.getSGAdsProxy().getDebug()) {
                    showLog("appflyer  error getting conversion data: " + errorMessage);
                }
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                if (SGAdsProxy.getSGAdsProxy().getDebug()) {
                    for (String attrName : attributionData.keySet())
                        showLog("appflyer attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                if (SGAdsProxy.getSGAdsProxy().getDebug()) {
                    showLog("appflyer error onAttributionFailure : " + errorMessage);
                }
            }
        };
        // Uses the parameter, not the stored application field. That field is set by
        // initInApplication only after this method returns.
        AppsFlyerLib.getInstance().init(devKey, conversionListener, application);
        // Tracking starts right after init, with the same Application that was passed to init.
        AppsFlyerLib.getInstance().startTracking(application);
    }

    public void reportEvent(String eventName, Map<String, Object> eventValues){
        // Uses the stored Application as the context, so it depends on initInApplication having
        // run. The event name and values go to AppsFlyer unchanged.
        AppsFlyerLib.getInstance().trackEvent(this.getApplicationContext(), eventName, eventValues);
    }

    public Bitmap getAdTip(){
        // Reads resources from the stored Application, so it needs initInApplication first. It
        // converts the sg_ad_tip drawable into a new Bitmap on every call.
        return Drawable2Bitmap.drawableToBitmap(application.getResources().getDrawable(R.drawable.sg_ad_tip));
    }

    /**
     * 获取配置信息
     */
    public AdConfigResponseBean getAdConfigResponseBean() {
        // May return null until the wrapper has loaded a config; adCallCheck treats that case as
        // code 1000003.
        return this.sgAdsConfigWrap.getAdConfigResponseBean();
    }

    public Application getApplicationContext() {
        return application;
    }

    /**
     * 设置广告框架初始化过程回调接口
     */
    public void setInitEventCallBack(ISGAdsInitEventCallBack iSGAdsInitEventCallBack) {
        // Only stores the callback in the wrapper; it affects init events that the wrapper raises
        // later.
        this.sgAdsConfigWrap.setInitEventCallBack(iSGAdsInitEventCallBack);
    }

    /**
     * 错误回调
     */
    private void onShowAdFaileCallback(String scenceName, String sdk, int errCode, String errMsg, ISGAdsADEventCallBack adsADEventCallBack) {
        // With a null callback the failure is only logged, so callers that pass null (such as
        // preLoadAllAd) get no report.
        if (adsADEventCallBack != null) {
            Bundle bundle = new Bundle();
            // The callback receives a Bundle with the keys errCode (int) and errMsg (String).
            bundle.putInt("errCode", errCode);
            // Concatenating with an empty string turns a null errMsg into the text "null", so
            // errMsg is always a non-null string.
            bundle.putString("errMsg", "" + errMsg);
            adsADEventCallBack.onFaile(scenceName, sdk, bundle);
        }
        // Logged whether or not a callback exists, but only in debug mode.
        showLog("SGAdsProxy onShowAdFaileCallback()报错！ scence:" + scenceName + ", sdk:" + sdk + ", err code:" + errCode + ", err msg:" + errMsg);
    }

    /**
     * 判断广告框架是否可用
     */
    public boolean initSuccess() {
        // Ad calls should wait for this to be true; until then every check fails with code
        // 1000000.
        return this.sgAdsConfigWrap.isInitSuccess();
    }

    /**
     * 访问广告方法前的检查
     */
    private boolean adCallCheck(String scenceName, String sdk, ISGAdsADEventCallBack adsADEventCallBack) {
        // Checks run in a fixed order, and the first failure reports its code and stops. For
        // example, a ready framework with scenceName "home" missing from SencesMap yields 1000004
        // and skips the sdk lookup.
        if (!this.sgAdsConfigWrap.isInitSuccess()) {
            onShowAdFaileCallback(scenceName, sdk, 1000000, "广告框架初始化未完成或出错,请稍后再试！", adsADEventCallBack);
            return false;
        }
        // Both names are required here, so the deprecated sdk-based calls never proceed with an
        // empty sdk.
        if (TextUtils.isEmpty(scenceName) || TextUtils.isEmpty(sdk)) {
            onShowAdFaileCallback(scenceName, sdk, 1000001, "参数scenceName或sdk为空，请检查传参！", adsADEventCallBack);
            return false;
        }


        AdConfigResponseBean adConfigResponseBean = this.sgAdsConfigWrap.getAdConfigResponseBean();
        if (adConfigResponseBean == null) {
            onShowAdFaileCallback(scenceName, sdk, 1000003, "广告配置信息为空！", adsADEventCallBack);
            return false;
        }
        // SencesMap is keyed by scene name; the lookup is an exact string match.
        ADSenceBean adSenceBean = adConfigResponseBean.SencesMap.get(scenceName);
        if (adSenceBean == null) {
            onShowAdFaileCallback(scenceName, sdk, 1000004, "没有找到名为" + scenceName + "的广告配置！", adsADEventCallBack);
            return false;
        }
        if (TextUtils.isEmpty(sdk)){
            if (adSenceBean.adsParams[0] == null){
                onShowAdFaileCallback(scenceName, "", 1000005, scenceName + "下没有找到广告配置(adsParams == null)！", adsADEventCallBack);
                return false;
            }
        }else {
            // Passing this check guarantees that getAdPlugin finds a non-null AdParamBean for the
            // same scene and sdk. getAdPlugin relies on that when it reads adParamBean.adPlugins.
            AdParamBean adParamBean = adSenceBean.adParamsMap.get(sdk);
            if (adParamBean == null){
                onShowAdFaileCallback(scenceName, sdk, 1000006, scenceName + "下没有找到名为" + sdk + "的广告配置！", adsADEventCallBack);
                return false;
            }
        }
        // A true result only means the config entries exist; the plugin inside the entry may still
        // be null, and callers handle that case separately.
        return true;
    }

    /**
     * 访问广告方法前的检查
     */
    private boolean adCallCheck4Strategys(String scenceName, ISGAdsADEventCallBack adsADEventCallBack) {
        // Fixed label used as the sdk in every failure this strategy-path check reports.
        String sdk = "Strategys";
        if (!this.sgAdsConfigWrap.isInitSuccess()) {
            onShowAdFaileCallback(scenceName, sdk, 1000000, "广告框架初始化未完成或出错,请稍后再试！", adsADEventCallBack);
            return false;
        }
        if (TextUtils.isEmpty(scenceName)) {
            onShowAdFaileCallback(scenceName, sdk, 1000001, "参数scenceName，请检查传参！", adsADEventCallBack);
            return false;
        }


        AdConfigResponseBean adConfigResponseBean = this.sgAdsConfigWrap.getAdConfigResponseBean();
        if (adConfigResponseBean == null) {
            onShowAdFaileCallback(scenceName, sdk, 1000003, "广告配置信息为空！", adsADEventCallBack);
            return false;
        }
        ADSenceBean adSenceBean = adConfigResponseBean.SencesMap.get(scenceName);
        if (adSenceBean == null) {
            onShowAdFaileCallback(scenceName, sdk, 1000004, "没有找到名为" + scenceName + "的广告配置！", adsADEventCallBack);
            return false;
        }
        // A scene needs at least one entry in adsParams; an empty array fails the same way as a
        // null one, with an empty sdk in the report.
        if (adSenceBean.adsParams == null ||  adSenceBean.adsParams.length < 1) {
            onShowAdFaileCallback(scenceName, "", 1000005, scenceName + "下没有找到任何sdk广告配置！", adsADEventCallBack);
            return false;
        }
        return true;
    }

    /**
     * 预加载所有广告位配置《preLoadAd:标识为1 的》广告（仅配置项中preLoadAd标识为1的加载）
     */
    public void preLoadAllAd(Context context) {
        // Locks on the instance, the same monitor that the synchronized initInApplication methods
        // use, so preloading and init never overlap.
        synchronized (this) {
            if (this.sgAdsConfigWrap.isInitSuccess()) {
                // Walks the ordered sences list rather than SencesMap. isAdReady and loadAd here
                // are the strategy overloads called with a null callback, so any failures are only
                // logged.
                for (ADSenceBean adSenceBean : this.sgAdsConfigWrap.getAdConfigResponseBean().sences) {
                    if (!isAdReady(adSenceBean.sencesName, null)) {
                        // Only a value equal to "1" after trimming triggers a preload; scenes that
                        // are already ready are skipped before this test.
                        if ("1".equals(adSenceBean.preLoadAd.trim())) {
                            loadAd(context, adSenceBean.sencesName, null);
                        }

                    }
                }
            }
        }
    }

    /**
     * 加载广告
     *
     * @param context            上下文
     * @param scenceName         广告位名称
     * @param sdk 广告唯一名称（name）
     * @param adsADEventCallBack 回调接口
     */
    @Deprecated
    public void loadAd( @NonNull Context context, String scenceName, String sdk, ISGAdsADEventCallBack adsADEventCallBack) {
        // The debug check avoids building the log string when logging is off.
        if (getSGAdsProxy().getDebug()) {
            showLog("SGAdsProxy.loadAd(context," + scenceName + "," + sdk + ",adsADEventCallBack");
        }
        // Any failed check has already reported through the callback, so returning is the whole
        // failure path.
        if (!adCallCheck(scenceName, sdk, adsADEventCallBack)) {
            return;
        }

        // The plugin comes from the config entry for this exact scene and sdk pair.
        final IAdPlugins iAdPlugins = getAdPlugin(scenceName, sdk);
        if (iAdPlugins != null) {
            // Plugins are always invoked on the UI thread. From another thread the call is posted
            // and this method returns at once. A later exception is then reported from the main
            // thread, after the caller has moved on.
            if(isMainThread()){
                try {
                    iAdPlugins.loadAd(context, adsADEventCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The message reads the ad type from the plugin's own scene bean.
                    onShowAdFaileCallback(scenceName, sdk, 1000020, scenceName + " 配置下没有找到sdk名为" + sdk + "类型为" + iAdPlugins.getADSenceBean().adType.getTypeName() + "广告Plugin在loadAd是报错：" + e.getMessage(), adsADEventCallBack);
                }
            }else {
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            iAdPlugins.loadAd(context, adsADEventCallBack);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onShowAdFaileCallback(scenceName, sdk, 1000020, scenceName + " 配置下没有找到sdk名为" + sdk + "类型为" + iAdPlugins.getADSenceBean().adType.getTypeName() + "广告Plugin在loadAd是报错：" + e.getMessage(), adsADEventCallBack);
                        }
                    }
                });
            }
        } else {
            // Reached when the config entry exists but its adPlugins field is null, because
            // adCallCheck already verified the entry itself.
            onShowAdFaileCallback(scenceName, sdk, 1000007, scenceName + " 配置下没有找到sdk(默认)名为" + sdk + "广告Plugin！", adsADEventCallBack);
        }
    }

    /**
     * 加载广告
     * @param context 上下文
     * @param scenceName 广告名称
     * @param adsADEventCallBack 广告回调
     */
    public void loadAd(@NonNull Context context, String scenceName, ISGAdsADEventCallBack adsADEventCallBack){
        if (getSGAdsProxy().getDebug()) {
            showLog("SGAdsProxy.loadAd(context," + scenceName + ",adsADEventCallBack");
        }
        // The strategy path needs only a scene name; the sdk is chosen inside the strategy.
        if (!adCallCheck4Strategys(scenceName, adsADEventCallBack)) {
            return;
        }


        // The strategy is looked up by scene name in the AdsShowStrategyManager singleton, not
        // taken from the config bean.
        final IAdsShowStrategy iAdsShowStrategy = AdsShowStrategyManager.getInstance().getAdsShowStrategy(scenceName);
        if (iAdsShowStrategy != null) {
            if(isMainThread()){
                try {
                    iAdsShowStrategy.loadAd(context, adsADEventCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                    onShowAdFaileCallback(scenceName, "SGAdsShowStrategy", 1000021, scenceName + "广告位的广告策略管理器，使用loadAd加载广告失败！报错信息：" + e.getMessage(), adsADEventCallBack);
                }
            }else {
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            iAdsShowStrategy.loadAd(context, adsADEventCallBack);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onShowAdFaileCallback(scenceName, "SGAdsShowStrategy", 1000021, scenceName + "广告位的广告策略管理器，使用loadAd加载广告失败！报错信息：" + e.getMessage(), adsADEventCallBack);
                        }
                    }
                });
            }
        } else {
            // Code 1000012 means the config had the scene but no strategy was registered for it.
            onShowAdFaileCallback(scenceName, "SGAdsShowStrategy", 1000012, "没有找到" + scenceName + "广告位的广告策略管理器，加载广告失败！", adsADEventCallBack);
        }
    }

    /**
     * sdk 广告是否准备好
     */
    @Deprecated
    public boolean isAdReady(@NonNull String scenceName, @NonNull String sdk, ISGAdsADEventCallBack adsADEventCallBack) {
        // Any check failure yields false and also reports through the callback, so a readiness
        // poll can trigger error callbacks.
        if (!adCallCheck(scenceName, sdk, adsADEventCallBack)) {
            return false;
        }
        IAdPlugins iAdPlugins = getAdPlugin(scenceName, sdk);
        if (iAdPlugins != null) {
            return iAdPlugins.isAdReady();
        }
        // Code 1000008 is reported when the plugin field of an existing config entry is null.
        onShowAdFaileCallback(scenceName, sdk, 1000008, "没有找到广告位名为" + scenceName + " sdk名为" + sdk + " 广告配置！", adsADEventCallBack);
        return false;
    }

    /**
     * 广告是否可用
     */
    public boolean isAdReady(@NonNull String scenceName, ISGAdsADEventCallBack adsADEventCallBack) {
        // A failed check returns false with a callback report.
        if (!adCallCheck4Strategys(scenceName, adsADEventCallBack)) {
            return false;
        }
        IAdsShowStrategy adsShowStrategy = AdsShowStrategyManager.getInstance().getAdsShowStrategy(scenceName);
        // A missing strategy returns false silently, and so does a strategy with no ready ad.
        return adsShowStrategy != null && adsShowStrategy.hasAdIsReady();
    }

    /**
     * sdk 通用广告入口
     */
    @Deprecated
    public void showAd(@NonNull Context context, @NonNull String scenceName, @NonNull String sdk, AdUIHandler adUIHandler, String adParams, ISGAdsADEventCallBack adsADEventCallBack) {
        if (getSGAdsProxy().getDebug()) {
            showLog("SGAdsProxy.showAd(context," + scenceName + "," + sdk + ",adsADEventCallBack）");
        }
        // This uses the same check as the deprecated loadAd, so the same codes from 1000000 to
        // 1000006 apply.
        if (!adCallCheck(scenceName, sdk, adsADEventCallBack)) {
            return;
        }

        final IAdPlugins iAdPlugins = getAdPlugin(scenceName, sdk);
        if (iAdPlugins != null) {
            if(isMainThread()){
                try {
                    // adParams is passed through to the plugin unchanged; this class never parses
                    // it.
                    iAdPlugins.showAd(context, adUIHandler, adParams, adsADEventCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                    onShowAdFaileCallback(scenceName, sdk, 1000022, scenceName + "广告位下，sdk名为" + sdk + "的广告插件showAd报错！错误信息：" + e.getMessage(), adsADEventCallBack);
                }
            }else {
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            iAdPlugins.showAd(context, adUIHandler, adParams, adsADEventCallBack);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onShowAdFaileCallback(scenceName, sdk, 1000022, scenceName + "广告位下，sdk名为" + sdk + "的广告插件showAd报错！错误信息：" + e.getMessage(), adsADEventCallBack);
                        }
                    }
                });
            }
        } else {
            // Code 1000009 means the config entry exists but has no plugin object.
            onShowAdFaileCallback(scenceName, sdk, 1000009, "没有找到sdk名为" + sdk + "广告位名为" + scenceName + "的广告Plugin！", adsADEventCallBack);
        }
    }

    /**
     * 通用showAd入口
     */
    public void showAd(@NonNull Context context, @NonNull String scenceName, AdUIHandler adUIHandler, String adParamJson, ISGAdsADEventCallBack adsADEventCallBack) {
        if (getSGAdsProxy().getDebug()) {
            showLog("SGAdsProxy.showAd(context," + scenceName + ",adsADEventCallBack）");
        }
        // Readiness is not checked before showing; the strategy decides what happens when no ad is
        // loaded.
        if (!adCallCheck4Strategys(scenceName, adsADEventCallBack)) {
            return;
        }

        final IAdsShowStrategy iAdsShowStrategy = AdsShowStrategyManager.getInstance().getAdsShowStrategy(scenceName);
        if (iAdsShowStrategy != null) {
            if(isMainThread()){
                try {
                    // adParamJson goes to the strategy untouched.
                    iAdsShowStrategy.showAd(context, adUIHandler, adParamJson, adsADEventCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                    onShowAdFaileCallback(scenceName, "SGAdsShowStrategy", 1000023, "使用广告策略" + scenceName + "广告位下showAd报错！错误信息：" + e.getMessage(), adsADEventCallBack);
                }
            }else {
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            iAdsShowStrategy.showAd(context, adUIHandler, adParamJson, adsADEventCallBack);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The posted path reports code 1000024, while a direct call on the
                            // main thread reports 1000023 for the same failure.
                            onShowAdFaileCallback(scenceName, "SGAdsShowStrategy", 1000024, "使用广告策略" + scenceName + "广告位下showAd报错！错误信息：" + e.getMessage(), adsADEventCallBack);
                        }
                    }
                });
            }
        } else {
            // Code 1000013 is used for a missing strategy on the show path.
            onShowAdFaileCallback(scenceName, "SGAdsShowStrategy", 1000013, "没有找到" + scenceName + "广告位的广告策略管理器，加载广告失败！", adsADEventCallBack);
        }
    }

    /**
     * sdk 通用加载和展示广告入口
     */
    @Deprecated
    public void loadAndShowAd(@NonNull final Context context, @NonNull final String scenceName, @NonNull final String sdk, final AdUIHandler adUIHandler, final String adParams, final ISGAdsADEventCallBack adsADEventCallBack) {
        if (getSGAdsProxy().getDebug()) {
            showLog("SGAdsProxy.loadAndShowAd(context," + scenceName + "," + sdk + ",adsADEventCallBack");
        }
        // All parameters are final, so the anonymous Runnable below can capture them.
        if (!adCallCheck(scenceName, sdk, adsADEventCallBack)) {
            return;
        }

        final IAdPlugins iAdPlugins = getAdPlugin(scenceName, sdk);
        if (iAdPlugins != null) {
            if(isMainThread()){
                try {
                    // A single plugin call handles both loading and showing, so no readiness check
                    // happens here.
                    iAdPlugins.loadAndShowAd(context, adUIHandler, adParams, adsADEventCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                    onShowAdFaileCallback(scenceName, sdk, 1000025, "sdk名为" + sdk + "广告位名为" + scenceName + "的广告插件loadAndShowAd报错！错误信息：" + e.getMessage(), adsADEventCallBack);
                }
            }else {
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            iAdPlugins.loadAndShowAd(context, adUIHandler, adParams, adsADEventCallBack);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The posted path reports code 1000026, while the direct path reports
                            // 1000025.
                            onShowAdFaileCallback(scenceName, sdk, 1000026, "sdk名为" + sdk + "广告位名为" + scenceName + "的广告插件loadAndShowAd报错！错误信息：" + e.getMessage(), adsADEventCallBack);
                        }
                    }
                });
            }
        } else {
            onShowAdFaileCallback(scenceName, sdk, 1000010, "没有找到sdk名为" + sdk + "广告位名为" + scenceName + "的广告Plugin！", adsADEventCallBack);
        }
    }

    /**
     * 通用广告加载入口
     */
    public void loadAndShowAd(@NonNull Context context, @NonNull String scenceName, AdUIHandler adUIHandler, String adParamJson, ISGAdsADEventCallBack adsADEventCallBack) {
        if (getSGAdsProxy().getDebug()) {
            showLog("SGAdsProxy.loadAndShowAd(context," + scenceName + ",adsADEventCallBack");
        }
        if (!adCallCheck4Strategys(scenceName, adsADEventCallBack)) {
            return;
        }

        final IAdsShowStrategy iAdsShowStrategy = AdsShowStrategyManager.getInstance().getAdsShowStrategy(scenceName);
        if (iAdsShowStrategy != null) {
            if(isMainThread()){
                try {
                    // The strategy handles both loading and showing in one call.
                    iAdsShowStrategy.loadAndShowAd(context, adUIHandler, adParamJson, adsADEventCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                    onShowAdFaileCallback(scenceName, "SGAdsShowStrategy", 1000027, "使用广告策略" + scenceName + "广告位loadAndShowAd加载广告失败！错误信息：" + e.getMessage(), adsADEventCallBack);
                }
            }else {
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            iAdsShowStrategy.loadAndShowAd(context, adUIHandler, adParamJson, adsADEventCallBack);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unlike showAd, both the direct and the posted paths report the same
                            // code, 1000027.
                            onShowAdFaileCallback(scenceName, "SGAdsShowStrategy", 1000027, "使用广告策略" + scenceName + "广告位loadAndShowAd加载广告失败！错误信息：" + e.getMessage(), adsADEventCallBack);
                        }
                    }
                });
            }
        } else {
            // Code 1000014 is used for a missing strategy on the load-and-show path.
            onShowAdFaileCallback(scenceName, "SGAdsShowStrategy", 1000014, "没有找到" + scenceName + "广告位的广告策略管理器，加载广告失败！", adsADEventCallBack);
        }
    }

    /**
     * sdk 通用关闭广告方法
     */
    @Deprecated
    public void closeAd(@NonNull Context context, @NonNull String scenceName, @NonNull String sdk, ISGAdsADEventCallBack adsADEventCallBack) {
        // The same checks as the other deprecated calls run here, so closing before init reports
        // code 1000000.
        if (!adCallCheck(scenceName, sdk, adsADEventCallBack)) {
            return;
        }

        final IAdPlugins iAdPlugins = getAdPlugin(scenceName, sdk);
        if (iAdPlugins != null) {
            // Unlike the other calls, this runs on the caller's thread without posting to the UI
            // thread and without a try block, so plugin exceptions reach the caller.
            iAdPlugins.closeAd(context, adsADEventCallBack);
        } else {
            // Code 1000011 means the config entry exists but its plugin is null.
            onShowAdFaileCallback(scenceName, sdk, 1000011, "没有找到sdk名为" + sdk + "广告位名为" + scenceName + "的配置", adsADEventCallBack);
        }
    }

    /**
     * 清除广告缓存数据
     */
    public void clearAdCache() {
        // Delegates to the ADCacheManager singleton; the loaded config and the strategies are not
        // touched.
        ADCacheManager.getADCacheManager().clearCache();
    }

    /**
     * 获取广告插件方法
     */
    private IAdPlugins getAdPlugin(String scenceName, String sdk) {
        // Returns null when the config, the scene or the sdk name is missing. Callers turn that
        // null into their own "plugin not found" code.
        IAdPlugins iAdPlugins = null;
        AdConfigResponseBean adConfigResponseBean = this.sgAdsConfigWrap.getAdConfigResponseBean();
        if (adConfigResponseBean == null) {
            return iAdPlugins;
        }
        ADSenceBean adSenceBean = adConfigResponseBean.SencesMap.get(scenceName);
        if (adSenceBean == null) {
            return iAdPlugins;
        }
        // An empty sdk skips the lookup and yields null. A non-empty sdk is only passed here after
        // adCallCheck has confirmed its entry, so adParamBean is non-null on that path.
        if (!TextUtils.isEmpty(sdk)) {
            AdParamBean adParamBean = adSenceBean.adParamsMap.get(sdk);
            iAdPlugins = adParamBean.adPlugins;
        }

        return iAdPlugins;
    }

    private boolean isMainThread(){
        boolean mainThread = false;
        // Compares the main looper's thread with the current thread, which is true only when
        // called on the UI thread.
        if(Looper.getMainLooper().getThread()==Thread.currentThread()){
            mainThread=true;
        }
        return mainThread;
    }
}
