/*
 * Shows Unity Ads placements by starting MainProcessShowAdActivity, and reads readiness from
 * UnityAds.isReady instead of tracking it locally. loadAd requests nothing itself: it reports
 * loaded at once if the placement is ready, or checks again after five seconds and reports either
 * loaded or a timeout. loadAndShowAd and showAd register a wrapped callback for the placement in
 * the shared SGUnityAdListener registry. They then pass the ad beans and callback to the activity
 * through its static fields and start it. Each loading or showing method needs an Activity context
 * on the main thread and otherwise fails through adFailedCallback.
 */
package com.ixderia.sgads.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ixderia.adplugins.AbstractAdplugins;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.unity.activitys.MainProcessShowAdActivity;
import com.ixderia.sgads.unity.helpers.SGAdListnerSwarp;
import com.ixderia.sgads.unity.helpers.SGUnityAdListener;
import com.ixderia.sgads.unity.tools.SDKInitHelper;
import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.UmengStaticsHelper;
import com.unity3d.ads.UnityAds;

/**
 * 展示unity广告的插件类
 */

public class UnityIntersPlugin extends AbstractAdplugins {

    public UnityIntersPlugin() {
        super();
    }

    @Override
    public void initInActivity(@NonNull Activity activity) {}

    @Override
    public void loadAd(@NonNull Context context, final ISGAdsADEventCallBack adEventCallBack) {
        if (context instanceof Activity && Looper.myLooper() == Looper.getMainLooper()){
            SDKInitHelper.initSdk((Activity) context, adParamBean.appId, SGAdsProxy.getSGAdsProxy().getDebug());

            // When the placement is already ready, success is reported at once, with only appId
            // and posId in the Bundle.
            if (UnityAds.isReady(adParamBean.posId)){
                if ( null != adEventCallBack) {
                    Bundle extMessage = new Bundle();
                    extMessage.putString("appId", adParamBean.appId);
                    extMessage.putString("posId", adParamBean.posId);
                    adEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
                }
            }else {
                //延迟5s
                new CountDownTimer(5000, 5000) {
                    @Override
                    public void onTick(long millisUntilFinished) {}

                    @Override
                    public void onFinish() {
                        if (!UnityAds.isReady(adParamBean.posId)){
                            // A single recheck decides the result, and a placement still not ready
                            // after five seconds gives error 1001201.
                            adFailedCallback(adEventCallBack, 1001201, "拉取广告超时失败！");
                        }else {
                            if ( null != adEventCallBack) {
                                Bundle extMessage = new Bundle();
                                extMessage.putString("appId", adParamBean.appId);
                                extMessage.putString("posId", adParamBean.posId);
                                adEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
                            }
                        }
                    }
                }.start();
            }
        }else {
            // Failure codes differ by method: this thread or context failure is 1001202 here and
            // in showAd, but 1001204 in loadAndShowAd.
            adFailedCallback(adEventCallBack, 1001202, "unity广告必须在UI主线程中调用，并且传进Activity参数！");
        }
    }

    /**
     * 广告统一加载并且展现的接口
     */
    @Override
    public void loadAndShowAd(@NonNull final Context context, final AdUIHandler adUIHandler, final String scanceName, final ISGAdsADEventCallBack adEventCallBack) {
        // Unlike loadAd, this method counts the request even when it then fails the checks.
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName()+ "_unity", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);

        if (context instanceof Activity && Looper.myLooper() == Looper.getMainLooper()){
            SDKInitHelper.initSdk((Activity) context, adParamBean.appId, SGAdsProxy.getSGAdsProxy().getDebug());
            if (UnityAds.isReady(adParamBean.posId)){
                // The wrapped callback is registered under posId before the activity starts, so it
                // is in place when the activity shows the ad.
                SGUnityAdListener.allSGAdListeners.setISGAdsADEventCallBack(adParamBean.posId, new SGAdListnerSwarp(adSenceBean, adParamBean, adEventCallBack));
                Intent intent = new Intent(context, MainProcessShowAdActivity.class);

                // The beans and callback reach the activity through static fields, so the activity
                // sees only the values from the most recent show request.
                MainProcessShowAdActivity.adParamBean = adParamBean;
                MainProcessShowAdActivity.adSenceBean = adSenceBean;
                MainProcessShowAdActivity.sgAdsADEventCallBack = adEventCallBack;

                // Starting from an Activity context means the intent needs no new-task flag.
                context.startActivity(intent);
            }else {
                // No load is attempted here, and an unready placement fails at once with 1001205.
                adFailedCallback(adEventCallBack, 1001205, "unity广告未准备好！");
            }
        } else {
            adFailedCallback(adEventCallBack, 1001204, "unity广告必须在UI主线程中调用，并且传进Activity参数！");
        }
    }

    @Override
    public void closeAd(@NonNull Context context, ISGAdsADEventCallBack adEventCallBack) {}

    @Override
    public void showAd(@NonNull Context context, AdUIHandler adUIHandler, String scanceName, final ISGAdsADEventCallBack adEventCallBack) {
        // loadAd reports no request, so on the load-then-show path the request is counted here.
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName()+ "_unity", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);

        if (context instanceof Activity && Looper.myLooper() == Looper.getMainLooper()){
            SDKInitHelper.initSdk((Activity) context, adParamBean.appId, SGAdsProxy.getSGAdsProxy().getDebug());
            if (UnityAds.isReady(adParamBean.posId)){
                SGUnityAdListener.allSGAdListeners.setISGAdsADEventCallBack(adParamBean.posId, new SGAdListnerSwarp(adSenceBean, adParamBean, adEventCallBack));
                Intent intent = new Intent(context, MainProcessShowAdActivity.class);

                MainProcessShowAdActivity.adParamBean = adParamBean;
                MainProcessShowAdActivity.adSenceBean = adSenceBean;
                MainProcessShowAdActivity.sgAdsADEventCallBack = adEventCallBack;

                context.startActivity(intent);

                // preLoadAllAd is called as soon as the activity launch is requested, without
                // waiting for the ad to finish.
                SGAdsProxy.getSGAdsProxy().preLoadAllAd(context);
            }else {
                adFailedCallback(adEventCallBack, 1001203, "unity广告未准备好！");
            }
        }else {
            adFailedCallback(adEventCallBack, 1001202, "unity广告必须在UI主线程中调用，并且传进Activity参数！");
        }
    }

    @Override
    public boolean isAdReady() {
        // Readiness is read live from the SDK, so it can change between isAdReady and showAd,
        // which is why showAd checks it again.
        return UnityAds.isReady(adParamBean.posId);
    }

    /**
     * Builds the same appId and posId Bundle as the success path and adds errCode and errMsg; the
     * "" + concatenation turns a null message into the text "null". Nothing is sent when the
     * callback is null.
     */
    private void adFailedCallback(ISGAdsADEventCallBack adEventCallBack, int errCode, String errMsg){
        if (null != adEventCallBack) {
            Bundle extMessage = new Bundle();
            extMessage.putString("appId", adParamBean.appId);
            extMessage.putString("posId", adParamBean.posId);
            extMessage.putInt("errCode", errCode);
            extMessage.putString("errMsg", ""+errMsg);
            adEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }
}
