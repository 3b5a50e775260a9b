/*
 * Maps an ad SDK name and an ad type name to a plugin class name, then creates that plugin by
 * reflection. The private constructor fills a static two-level Hashtable: the outer key is the SDK
 * name from AdSDK, the inner key is the type name from AdType, and the value is a fully qualified
 * class name. The constructor runs once, through getSingleinstance. getAdPlugin gets the class
 * name from getAdPluginClassName, loads the class, calls its no-argument constructor and casts the
 * result to IAdPlugins. Each failure along that path ends in a log line and a null return.
 */
package com.ixderia.adplugins;

import android.text.TextUtils;

import com.ixderia.sgadsproxy.SGAdsProxy;

import java.util.Hashtable;

/**
 * 广告内部的配置工厂类
 */
public class AdPluginConfigFactory {

    /**
     * Created lazily by getSingleinstance. The lock on that method stops two threads from building
     * two instances.
     */
    private static volatile AdPluginConfigFactory SINGLEINSTANCE = null;
    /**
     * Filled by the constructor, so it is null until the first getSingleinstance call;
     * getAdPluginClassName checks for that. Each SDK gets its own inner table, so entries never
     * collide across SDKs.
     */
    private static volatile Hashtable<String, Hashtable<String, String>> adPluginsConfig = null;

    /**
     * Each config method puts a distinct SDK key, so the call order changes nothing, and all
     * fifteen AdSDK constants get an entry. Only SPLASH, BANNER, INTERS, VIDEO and NATIVE appear
     * in any inner table, so conversion types such as NATIVE2SPLASH never resolve to a plugin.
     */
    private AdPluginConfigFactory() {
        adPluginsConfig = new Hashtable<>();

        //google sdk
        configGoogle();

        //Yeahmobi sdk
        configYeahmobi();

        //Mintegral sdk
        configMintegral();

        //Mobvistaapi
        configMobvistaAPI();

        //Yeahmobiapi
        configYeahmobiAPI();

        //Inmobi sdk
        configInmobi();

        //Unity sdk
        configUnity();

        //Yandex sdk
        configYandex();

        //mytarget sdk
        configMyTarget();

        //mgame sdk
        configMGame();

        //hybid sdk
        configHybid();

        //Yeahmobi for google play sdk
        configYeahmobi4gp();

        //XiaoXiong sdk
        configXiaoXiong();

        //WOSO sdk
        configWoso();

        //FacebookSDK
        configFacebook();
    }

    /**
     * 配置facebook广告插件
     */
    private void configFacebook(){
        // Each SDK gets a fresh inner table. Putting it under the SDK name replaces any earlier
        // table stored for that name.
        Hashtable<String, String> adPlugin =new Hashtable<>();

        adPlugin.put(AdType.SPLASH.getTypeName(), "com.ixderia.sgads.facebook.FacebookSplashPlugin");

        adPlugin.put(AdType.BANNER.getTypeName(), "com.ixderia.sgads.facebook.FacebookBannerPlugin");

        adPlugin.put(AdType.INTERS.getTypeName(), "com.ixderia.sgads.facebook.FacebookIntersPlugin");

        adPlugin.put(AdType.VIDEO.getTypeName(), "com.ixderia.sgads.facebook.FacebookMediaPlugin");

        adPlugin.put(AdType.NATIVE.getTypeName(), "com.ixderia.sgads.facebook.FacebookNativePlugin");

        adPluginsConfig.put(AdSDK.FACEBOOK.getSdkName(), adPlugin);
    }
    /**
     * 配置woso广告插件
     */
    private void configWoso(){
        // Woso maps only the native type, as do XiaoXiong, MGame, Yeahmobi API and Mobvista API.
        // Asking any of them for a banner logs a missing type and yields null.
        Hashtable<String, String> adPlugin =new Hashtable<>();

        adPlugin.put(AdType.NATIVE.getTypeName(), "com.ixderia.sgads.woso.WosoNativePlugin");

        adPluginsConfig.put(AdSDK.WOSO.getSdkName(), adPlugin);
    }

    /**
     * 配置小熊博望 广告插件
     */
    private void configXiaoXiong(){
        Hashtable<String, String> adPlugin =new Hashtable<>();

        adPlugin.put(AdType.NATIVE.getTypeName(), "com.ixderia.sgads.xiaoxiong.XiaoXiongNativePlugin");

        adPluginsConfig.put(AdSDK.XIAOXIONG.getSdkName(), adPlugin);
    }

    /**
     * 配置yeahmobi发行google play的广告插件
     */
    private void configYeahmobi4gp(){
        Hashtable<String, String> adPlugin =new Hashtable<>();

        adPlugin.put(AdType.NATIVE.getTypeName(), "com.ixderia.sgads.yeahmobi4googleplay.Yeahmobi4gpNativePlugin");

        adPlugin.put(AdType.INTERS.getTypeName(), "com.ixderia.sgads.yeahmobi4googleplay.Yeahmobi4gpIntersPlugin");

        adPlugin.put(AdType.VIDEO.getTypeName(), "com.ixderia.sgads.yeahmobi4googleplay.Yeahmobi4gpMediaPlugin");

        adPlugin.put(AdType.SPLASH.getTypeName(), "com.ixderia.sgads.yeahmobi4googleplay.Yeahmobi4gpSplashPlugin");

        adPluginsConfig.put(AdSDK.YEAHMOBI4GP.getSdkName(), adPlugin);
    }

    /**
     * 配置hybid广告插件
     */
    private void configHybid(){
        Hashtable<String, String> adPlugin =new Hashtable<>();

        adPlugin.put(AdType.SPLASH.getTypeName(), "com.ixderia.sgads.hybid.HybidSplashPlugin");

        adPlugin.put(AdType.BANNER.getTypeName(), "com.ixderia.sgads.hybid.HybidBannerPlugin");

        adPlugin.put(AdType.INTERS.getTypeName(), "com.ixderia.sgads.hybid.HybidIntersPlugin");

        adPlugin.put(AdType.NATIVE.getTypeName(), "com.ixderia.sgads.hybid.HybidNativePlugin");

        adPluginsConfig.put(AdSDK.HYBID.getSdkName(), adPlugin);
    }

    /**
     * 配置mgame广告插件
     */
    private void configMGame(){
        Hashtable<String, String> adPlugin =new Hashtable<>();

        adPlugin.put(AdType.NATIVE.getTypeName(), "com.ixderia.sgads.mgame.MGameNativePlugin");

        adPluginsConfig.put(AdSDK.MGAME.getSdkName(), adPlugin);
    }

    /**
     * 配置俄罗斯mytarget广告插件
     */
    private void configMyTarget(){
        Hashtable<String, String> adPlugin =new Hashtable<>();

        adPlugin.put(AdType.BANNER.getTypeName(), "com.ixderia.sgads.mytarget.MyTargetBannerPlugin");

        adPlugin.put(AdType.INTERS.getTypeName(), "com.ixderia.sgads.mytarget.MyTargetIntersPlugin");

        adPlugin.put(AdType.VIDEO.getTypeName(), "com.ixderia.sgads.mytarget.MyTargetMediaPlugin");

        adPlugin.put(AdType.NATIVE.getTypeName(), "com.ixderia.sgads.mytarget.MyTargetNativePlugin");

        adPlugin.put(AdType.SPLASH.getTypeName(), "com.ixderia.sgads.mytarget.MyTargetSplashPlugin");

        adPluginsConfig.put(AdSDK.MYTARGET.getSdkName(), adPlugin);
    }

    /**
     * 配置俄罗斯yandex广告插件
     */
    private void configYandex() {

        Hashtable<String, String> adPlugin =new Hashtable<>();

        adPlugin.put(AdType.BANNER.getTypeName(), "com.ixderia.sgads.yandex.YandexBannerPlugin");

        adPlugin.put(AdType.INTERS.getTypeName(), "com.ixderia.sgads.yandex.YandexIntersPlugin");

        adPlugin.put(AdType.NATIVE.getTypeName(), "com.ixderia.sgads.yandex.YandexNativePlugin");

        adPlugin.put(AdType.VIDEO.getTypeName(), "com.ixderia.sgads.yandex.YandexMediaPlugin");

        adPlugin.put(AdType.SPLASH.getTypeName(), "com.ixderia.sgads.yandex.YandexSplashPlugin");

        adPluginsConfig.put(AdSDK.YANDEX.getSdkName(), adPlugin);
    }

    /**
     * 配置unity广告插件
     */
    private void configUnity() {

        // Unity has no splash or native entry, so requests for those types end in null.
        Hashtable<String, String> adPlugin =new Hashtable<>();

        adPlugin.put(AdType.BANNER.getTypeName(), "com.ixderia.sgads.unity.UnityBannerPlugin");

        adPlugin.put(AdType.INTERS.getTypeName(), "com.ixderia.sgads.unity.UnityIntersPlugin");

        adPlugin.put(AdType.VIDEO.getTypeName(), "com.ixderia.sgads.unity.UnityMediaPlugin");

        adPluginsConfig.put(AdSDK.UNITY.getSdkName(), adPlugin);
    }

    /**
     * 配置inmobi广告插件
     */
    private void configInmobi() {

        Hashtable<String, String> adPlugin =new Hashtable<>();

        adPlugin.put(AdType.INTERS.getTypeName(), "com.ixderia.sgads.inmobi.InmobiIntersPlugin");

        adPlugin.put(AdType.NATIVE.getTypeName(), "com.ixderia.sgads.inmobi.InmobiNativePlugin");

        adPluginsConfig.put(AdSDK.INMOBI.getSdkName(), adPlugin);
    }

    /**
     * 配置yeahmobi api方式接入的广告插件
     */
    private void configYeahmobiAPI() {

        Hashtable<String, String> adPlugin =new Hashtable<>();

        adPlugin.put(AdType.NATIVE.getTypeName(), "com.ixderia.sgads.yeahmobi.api.YeahmobiApiNativePlugin");

        adPluginsConfig.put(AdSDK.YEAHMOBIAPI.getSdkName(), adPlugin);
    }

    /**
     * 配置 mobvistaapi广告插件
     */
    private void configMobvistaAPI() {

        Hashtable<String, String> adPlugin =new Hashtable<>();

        adPlugin.put(AdType.NATIVE.getTypeName(), "com.ixderia.sgads.mobvista.api.MobvistaapiNativePlugin");

        adPluginsConfig.put(AdSDK.MOBVISTAAPI.getSdkName(), adPlugin);
    }

    /**
     * 配置google广告插件
     */
    private void configGoogle() {

        Hashtable<String, String> adPlugin =new Hashtable<>();

        adPlugin.put(AdType.SPLASH.getTypeName(), "com.ixderia.sgads.google.GoogleSplashPlugin");

        adPlugin.put(AdType.BANNER.getTypeName(), "com.ixderia.sgads.google.GoogleBannerPlugin");

        adPlugin.put(AdType.INTERS.getTypeName(), "com.ixderia.sgads.google.GoogleIntersPlugin");

        adPlugin.put(AdType.NATIVE.getTypeName(), "com.ixderia.sgads.google.GoogleNativePlugin");

        adPlugin.put(AdType.VIDEO.getTypeName(), "com.ixderia.sgads.google.GoogleMediaPlugin");

        adPluginsConfig.put(AdSDK.GOOGLE.getSdkName(), adPlugin);
    }

    /**
     * 配置mintegral广告插件
     */
    private void configMintegral() {

        Hashtable<String, String> adPlugin =new Hashtable<>();

        // These class names sit under com.sgads rather than com.ixderia.sgads. Class.forName
        // needs the exact name, so they must match the real classes or getAdPlugin returns null.
        adPlugin.put(AdType.SPLASH.getTypeName(), "com.sgads.mintegral.MintegralSplashPlugin");

        adPlugin.put(AdType.BANNER.getTypeName(), "com.sgads.mintegral.MintegralBannerPlugin");

        adPlugin.put(AdType.INTERS.getTypeName(), "com.sgads.mintegral.MintegralIntersPlugin");

        adPlugin.put(AdType.NATIVE.getTypeName(), "com.sgads.mintegral.MintegralNativePlugin");

        adPlugin.put(AdType.VIDEO.getTypeName(), "com.sgads.mintegral.MintegralMediaPlugin");

        adPluginsConfig.put(AdSDK.MINTEGRAL.getSdkName(), adPlugin);
    }

    /**
     * 配置yeahmobi广告插件
     */
    private void configYeahmobi() {

        Hashtable<String, String> adPlugin =new Hashtable<>();

        adPlugin.put(AdType.SPLASH.getTypeName(), "com.ixderia.sgads.yeahmobi.YeahmobiSplashPlugin");
        // Names are loaded by exact string. Here the interstitial class is spelled
        // YeahmobiInterPlugin, not with the Inters spelling used by other SDKs, so renaming the
        // class means editing this string.
        adPlugin.put(AdType.INTERS.getTypeName(), "com.ixderia.sgads.yeahmobi.YeahmobiInterPlugin");
        adPlugin.put(AdType.VIDEO.getTypeName(), "com.ixderia.sgads.yeahmobi.YeahmobiMediaPlugin");
        adPlugin.put(AdType.NATIVE.getTypeName(), "com.ixderia.sgads.yeahmobi.YeahmobiNativePlugin");
        adPluginsConfig.put(AdSDK.YEAHMOBI.getSdkName(), adPlugin);
    }

    /**
     * Synchronized, so the first call builds the table exactly once even when threads race, and
     * later calls return the same instance.
     */
    public static synchronized AdPluginConfigFactory getSingleinstance() {
        if(SINGLEINSTANCE==null){
            SINGLEINSTANCE=new AdPluginConfigFactory();
        }
        return SINGLEINSTANCE;
    }


    /**
     * 根据sdk的名字，和广告类型映射广告插件名字
     *
     * @param sdkName
     * @param adTypeName
     * @return
     */
    private String getAdPluginClassName(String sdkName, String adTypeName){
        // Stays null when the SDK or the type is absent, which getAdPlugin treats as no plugin.
        String adPluginName=null;

        // A null sdkName makes Hashtable.get throw NullPointerException, as does a null adTypeName
        // one line below. getAdPlugin's catch turns either into a logged null return.
        if(adPluginsConfig!=null&&adPluginsConfig.get(sdkName)!=null){
            adPluginName=adPluginsConfig.get(sdkName).get(adTypeName);
            // Example: sdkName "unity" with adTypeName "native" finds the unity table, which has
            // no native entry, so this logs and the method returns null.
            if(TextUtils.isEmpty(adPluginName)){
                SGAdsProxy.showLog(sdkName+"广告SDK未接入" +adTypeName +"类型的广告！");
            }
        }else{
            SGAdsProxy.showLog("没有接入"+sdkName+"的广告SDK！");
        }
        return adPluginName;
    }

    /**
     * Builds a new plugin on each call, and init has not been called on it; AdPluginsManager calls
     * init right after. Example: "google" with "banner" resolves to
     * com.ixderia.sgads.google.GoogleBannerPlugin, which is loaded and constructed here.
     */
    public IAdPlugins getAdPlugin(String sdkName,String adTypeName){

        try{
            String adPluginName=getAdPluginClassName(sdkName,adTypeName);
            if(!TextUtils.isEmpty(adPluginName)){
                // Throws ClassNotFoundException when the named class is not in the app; the catch
                // below handles it.
                Class<?> classX=Class.forName(adPluginName);
                // Needs an accessible no-argument constructor. Otherwise the reflective call
                // throws and the method returns null.
                Object adPlugObject=classX.newInstance();

                // A class that does not implement IAdPlugins fails this cast with
                // ClassCastException, which is also caught below.
                return (IAdPlugins)adPlugObject;
            }
        }catch (Exception e){
            // Every exception is caught here, so a lookup never throws to the caller; it only logs
            // and falls through to null.
            SGAdsProxy.showLog("实例化sdk:" + sdkName + "类型:" + adTypeName + "的广告插件失败！"+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }


}
