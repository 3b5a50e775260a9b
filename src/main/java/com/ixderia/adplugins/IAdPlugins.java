package com.ixderia.adplugins;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;

/**
 * 有关广告的接口
 */
public interface IAdPlugins {


    /**
     * AdPluginsManager calls init again on an already attached plugin every time its own init
     * runs, so init must tolerate repeated calls. These getters return what the latest init
     * stored, and in AbstractAdplugins that is null before any init.
     */
    ADSenceBean getADSenceBean();
    AdParamBean getAdParamBean();

    /**
     * 初始化接口，包括初始化广告sdk，和注册sdk提供商的生命周期接口
     *
     * @param application
     * @param adSenceBean
     * @param adParamBean
     */
    void init(@NonNull Application application, @NonNull ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean);

    /**
     * 初始化接口，在activity中调用
     *
     * @param activity
     */
    void initInActivity(@NonNull Activity activity);
    /**
     * 加载广告
     *
     * @param context
     * @param adEventCallBack
     */
    void loadAd(@NonNull Context context, ISGAdsADEventCallBack adEventCallBack);

    boolean isAdReady();

    /**
     * 展示广告
     *
     * @param context
     * @param recoverUIHandler
     * @param placement
     * @param adEventCallBack
     */
    void showAd(@NonNull Context context, AdUIHandler recoverUIHandler, String placement,ISGAdsADEventCallBack adEventCallBack);

    void loadAndShowAd(@NonNull Context context, AdUIHandler recoverUIHandler, String placement,ISGAdsADEventCallBack adEventCallBack);


    /**
     * 关闭广告
     *
     * @param context
     * @param adEventCallBack
     */
    void closeAd(@NonNull Context context,ISGAdsADEventCallBack adEventCallBack);
}
