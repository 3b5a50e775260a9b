/*
 * Adapts the Unity Ads SDK to the AbstractAdplugins contract, using the inherited adParamBean (app
 * id, placement posId, SDK) and adSenceBean (scene name). Every entry point first requires an
 * Activity context on the main looper, then calls SDKInitHelper.initSdk and asks UnityAds.isReady
 * about the placement. loadAd reports onLoaded either at once or after a five-second wait. showAd
 * and loadAndShowAd register an SGAdListnerSwarp for the placement, hand the beans and callback to
 * MainProcessShowAdActivity through its static fields, and start that activity. Failures go
 * through adFailedCallback, which reports onFaile with the ids and an error code in a Bundle.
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

public class UnityMediaPlugin extends AbstractAdplugins {

    public UnityMediaPlugin(){

    }
    @Override
    public void initInActivity(@NonNull Activity activity) {
    }

    /**
     * Nothing is requested here beyond initSdk; the method only reports readiness. A null callback
     * is allowed, since both success branches skip it and adFailedCallback ignores it.
     */
    @Override
    public void loadAd(@NonNull Context context, final ISGAdsADEventCallBack sgAdsADEventCallBack) {
        // A Service or Application context, or a call from a worker thread, fails at once without
        // initialising the SDK.
        if(((context instanceof Activity ) && Looper.myLooper() == Looper.getMainLooper())) {
            //初始化unity
            SDKInitHelper.initSdk( (Activity)context,adParamBean.appId, SGAdsProxy.getSGAdsProxy().getDebug());

            //检查广告是否已就绪
            if (UnityAds.isReady(adParamBean.posId)) {

                if (sgAdsADEventCallBack != null) {
                    //广告已就绪，直接回调加载成功
                    Bundle bundle = new Bundle();
                    bundle.putString("appId", adParamBean.appId);
                    bundle.putString("posId", adParamBean.posId);
                    sgAdsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
                }
            } else {

                // Interval equals duration, so onTick has no work and onFinish runs once, 5000 ms
                // after start. Readiness is checked only then: an ad that becomes ready after 1 s
                // is still reported at 5 s, and one not ready by 5 s fails.
                new CountDownTimer(5000L, 5000L) {  // Unity5秒加载超时

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (!UnityAds.isReady(adParamBean.posId)) {
                            adFailedCallback(sgAdsADEventCallBack,1001211,"拉取广告超时失败！");
                        }else{
                            if(sgAdsADEventCallBack!=null){
                                Bundle bundle = new Bundle();
                                bundle.putString("appId", adParamBean.appId);
                                bundle.putString("posId", adParamBean.posId);
                                sgAdsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
                            }
                        }
                    }
                }.start();

            }
        }else {
            adFailedCallback(sgAdsADEventCallBack,1001202,"unity广告必须在UI主线程中调用，并且传进Activity参数！");
        }
    }
    /**
     * The request event is reported before any checks, so failed calls are counted too. Unlike
     * loadAd it never waits: if the placement is not ready now, it fails.
     */
    @Override
    public void showAd(@NonNull final Context context, AdUIHandler adUIHandler, String showSenceName, final ISGAdsADEventCallBack sgAdsADEventCallBack) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName()+"_unity",null);
        UmengStaticsHelper.appRequestAdEvent(context,adSenceBean.sencesName);
        SGAdsProxy.showLog("调用 UnityMediaPlugin.showAd()");

        if(((context instanceof Activity ) && Looper.myLooper() == Looper.getMainLooper())) {
            //初始化unity
            SDKInitHelper.initSdk( (Activity)context,adParamBean.appId, SGAdsProxy.getSGAdsProxy().getDebug());

            if (UnityAds.isReady(adParamBean.posId)) {

                //设置回调
                SGUnityAdListener.allSGAdListeners.setISGAdsADEventCallBack(adParamBean.posId,new SGAdListnerSwarp(adSenceBean,adParamBean,sgAdsADEventCallBack));

                // The wrapper listener registered just above is keyed by posId, so Unity events
                // for this placement reach the wrapped callback.
                SGAdsProxy.showLog("UnityMediaPlugin.showAd()打开MainProcessShowAdActivity准备展示广告");

                Intent intent = new Intent(context, MainProcessShowAdActivity.class);

                // These statics must be set before startActivity, because the activity's onCreate
                // copies them and fails with 1003001 if a bean or id is missing.
                MainProcessShowAdActivity.adParamBean = adParamBean;
                MainProcessShowAdActivity.adSenceBean = adSenceBean;
                MainProcessShowAdActivity.sgAdsADEventCallBack = sgAdsADEventCallBack;

                context.startActivity(intent);

                // Preloading starts right after the activity is launched, without waiting for the
                // ad to end.
                SGAdsProxy.getSGAdsProxy().preLoadAllAd(context);

            } else {
                adFailedCallback(sgAdsADEventCallBack,1001213,"unity广告未准备好！");
            }
        }else {
            adFailedCallback(sgAdsADEventCallBack,1001212,"unity广告必须在UI主线程中调用，并且传进Activity参数！");
        }
    }

    /**
     * Follows the same flow as showAd with its own error codes, but without the log line and
     * without preLoadAllAd. It never loads; it fails if the placement is not already ready.
     */
    @Override
    public void loadAndShowAd(@NonNull final Context context, AdUIHandler adUIHandler, String showSenceName, final ISGAdsADEventCallBack sgAdsADEventCallBack) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName()+"_unity",null);
        UmengStaticsHelper.appRequestAdEvent(context,adSenceBean.sencesName);

        if(((context instanceof Activity ) && Looper.myLooper() == Looper.getMainLooper())) {
            //初始化unity
            SDKInitHelper.initSdk( (Activity)context,adParamBean.appId, SGAdsProxy.getSGAdsProxy().getDebug());

            if (UnityAds.isReady(adParamBean.posId)) {

                //设置回调
                SGUnityAdListener.allSGAdListeners.setISGAdsADEventCallBack(adParamBean.posId,new SGAdListnerSwarp(adSenceBean,adParamBean,sgAdsADEventCallBack));


                Intent intent = new Intent(context, MainProcessShowAdActivity.class);

                MainProcessShowAdActivity.adParamBean = adParamBean;
                MainProcessShowAdActivity.adSenceBean = adSenceBean;
                MainProcessShowAdActivity.sgAdsADEventCallBack = sgAdsADEventCallBack;

                context.startActivity(intent);

            } else {
                adFailedCallback(sgAdsADEventCallBack,1001215,"unity广告未准备好！");
            }
        }else {
            adFailedCallback(sgAdsADEventCallBack,1001214,"unity广告必须在UI主线程中调用，并且传进Activity参数！");
        }
    }

    @Override
    public void closeAd(@NonNull Context context,ISGAdsADEventCallBack sgAdsADEventCallBack) {
    }

    @Override
    public boolean isAdReady() {
        // Asks the SDK on every call; no readiness state is cached here.
        return UnityAds.isReady(adParamBean.posId);
    }

    /**
     * Builds the failure Bundle from appId, posId, errCode and errMsg; appending an empty string
     * turns a null errMsg into the text "null". Does nothing when the callback is null.
     */
    private void adFailedCallback(ISGAdsADEventCallBack sgAdsADEventCallBack,int errCode,String errMsg){
        if(sgAdsADEventCallBack!=null) {

            Bundle bundle = new Bundle();
            bundle.putString("appId", adParamBean.appId);
            bundle.putString("posId", adParamBean.posId);
            bundle.putInt("errCode", errCode);
            bundle.putString("errMsg", errMsg+"");
            sgAdsADEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
        }
    }
}
