/*
 * Shows a Google splash ad by launching a dedicated splash Activity rather than loading anything
 * in the plugin. loadAndShowAd reports the request, stores the callback, scene, ad parameters and
 * target Activity class in static fields of GoogleNative2SplashActivity, and then starts that
 * Activity. showAd just delegates to loadAndShowAd, so every show makes a fresh request.
 */
package com.ixderia.sgads.google;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.AbstractAdplugins;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.google.tools.SDKInitHelper;
import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.UmengStaticsHelper;

/**
 * google splash
 */
public class GoogleSplashPlugin extends AbstractAdplugins {

    @Override
    public void init(Application application, ADSenceBean adSenceBean, AdParamBean adParamBean) {
        super.init(application, adSenceBean, adParamBean);

        SDKInitHelper.initSDK(application);
    }

    /**
     * Nothing is preloaded; showAd triggers the whole flow instead.
     */
    @Override
    public void loadAd(@NonNull Context context, ISGAdsADEventCallBack adEventCallBack) {

    }

    @Override
    public void showAd(@NonNull Context context, AdUIHandler adUIHandler, String targetActivityClass, ISGAdsADEventCallBack adEventCallBack) {
        loadAndShowAd(context, adUIHandler, targetActivityClass, adEventCallBack);
    }

    @Override
    public void loadAndShowAd(@NonNull Context context, AdUIHandler adUIHandler, String targetActivityClass, final ISGAdsADEventCallBack isgAdsADEventCallBack) {
        //广告请求
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_google", null);
        UmengStaticsHelper.appRequestAdEvent(context , adSenceBean.sencesName);

        Intent intent = new Intent(context.getApplicationContext() , com.ixderia.sgads.google.activitys.GoogleNative2SplashActivity.class);

        // These static fields must be set before startActivity, because the Intent carries no
        // extras and they are how the values reach the new Activity; a second call overwrites
        // them.
        com.ixderia.sgads.google.activitys.GoogleNative2SplashActivity.isgAdsADEventCallBack = isgAdsADEventCallBack;
        com.ixderia.sgads.google.activitys.GoogleNative2SplashActivity.adSenceBean = adSenceBean;
        com.ixderia.sgads.google.activitys.GoogleNative2SplashActivity.adParamBean = adParamBean;
        com.ixderia.sgads.google.activitys.GoogleNative2SplashActivity.targetActivityClass = targetActivityClass;

        context.startActivity(intent);
    }

    @Override
    public boolean isAdReady() {
        // Always true, because loading happens inside the splash Activity on each show.
        return true;
    }

    @Override
    public void closeAd(@NonNull Context context, ISGAdsADEventCallBack adEventCallBack) {

    }

    @Override
    public void initInActivity(Activity activity) {
    }
}
