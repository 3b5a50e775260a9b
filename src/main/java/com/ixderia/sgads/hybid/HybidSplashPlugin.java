/*
 * Shows HyBid native ads as a splash screen by handing off to HybidNativeToSplashActivity. Nothing
 * is preloaded or cached: loadAd does nothing, and showAd and loadAndShowAd both pass this call's
 * callback, scene, parameters and target activity name to that activity through its static fields,
 * then start it.
 */
package com.ixderia.sgads.hybid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.AbstractAdplugins;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.hybid.activitys.HybidNativeToSplashActivity;
import com.ixderia.sgads.hybid.helper.SdkInitHelper;
import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.UmengStaticsHelper;

public class HybidSplashPlugin extends AbstractAdplugins {

    @Override
    public void init(Application application, ADSenceBean mADSenceBean, AdParamBean mAdParamBean) {
        super.init(application, mADSenceBean, mAdParamBean);
        SdkInitHelper.sdkInit(application, mAdParamBean.appToken);
    }

    @Override
    public void initInActivity(@NonNull Activity currentActivity) {

    }

    @Override
    public void loadAd(@NonNull Context context, ISGAdsADEventCallBack sgAdsADEventCallBack) {

    }

    @Override
    public void loadAndShowAd(@NonNull Context context, AdUIHandler adUIHandler, String targetActivityClassName, ISGAdsADEventCallBack sgAdsADEventCallBack) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_hybid", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);

        // These static fields must be set before startActivity; a later call overwrites them for
        // any splash still running.
        HybidNativeToSplashActivity.isgAdsADEventCallBack = sgAdsADEventCallBack;
        HybidNativeToSplashActivity.adSenceBean = adSenceBean;
        HybidNativeToSplashActivity.adParamBean = adParamBean;
        HybidNativeToSplashActivity.targetActivityClass = targetActivityClassName;

        // The intent carries no extras, only the class to open.
        Intent intent = new Intent(context.getApplicationContext(), HybidNativeToSplashActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void showAd(@NonNull Context context, AdUIHandler adUIHandler, String targetActivityClassName, ISGAdsADEventCallBack sgAdsADEventCallBack) {
        // No cached ad exists, so showing is the same as loading and showing.
        loadAndShowAd(context, adUIHandler, targetActivityClassName, sgAdsADEventCallBack);
    }

    @Override
    public void closeAd(@NonNull Context context, ISGAdsADEventCallBack sgAdsADEventCallBack) {

    }


    @Override
    public boolean isAdReady() {
        // Reports ready unconditionally because every show starts its own load in the splash
        // activity.
        return true;
    }

}
