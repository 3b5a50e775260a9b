/*
 * Serves Google rewarded video ads for one ad scene, either from a queue filled ahead of time or
 * loaded and shown in one step. init starts the SDK and registers the queue with the shared cache
 * manager. loadAd issues a request whose load callback enqueues a wrapper pairing the RewardedAd
 * with that callback. showAd takes the queue head, shows it on an Activity and asks the proxy to
 * preload again. loadAndShowAd bypasses the queue, and isAdReady only peeks at its head.
 */
package com.ixderia.sgads.google;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ixderia.adCache.ADCacheManager;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.AbstractAdplugins;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.google.helpers.RewardedAdCallbackImp;
import com.ixderia.sgads.google.helpers.RewardedAdLoadCallbackImp;
import com.ixderia.sgads.google.tools.SDKInitHelper;
import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.UmengStaticsHelper;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Google video Ad
 */
public class GoogleMediaPlugin extends AbstractAdplugins {

    //视频广告只能缓存1个
    private ConcurrentLinkedQueue<GoogleMediaAdSwarp> googleMediaAdQueue = new ConcurrentLinkedQueue<>();

    @Override
    public void init(@NonNull Application application, @NonNull ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean) {
        super.init(application, adSenceBean, adParamBean);
        SDKInitHelper.initSDK(application);

        ADCacheManager.getADCacheManager().add(googleMediaAdQueue);
    }

    @Override
    public synchronized void loadAd(@NonNull Context context, ISGAdsADEventCallBack adEventCallBack) {

        //广告请求
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_google", null);
        // Request analytics are reported on every call, including calls that return early because
        // an ad is already cached.
        UmengStaticsHelper.appRequestAdEvent(context , adSenceBean.sencesName);

        // A cached ad short-circuits the request: the caller gets onLoaded with appId and posId
        // right away, and no new load starts. The check only sees finished loads, because the
        // wrapper is enqueued in the load callback.
        if (googleMediaAdQueue.size() > 0) {
            if (adEventCallBack != null) {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                adEventCallBack.onLoaded(adSenceBean.sencesName , adParamBean.adSdk.getSdkName() , bundle);
            }
            return;
        }

        // The callback is built with a null event callback and receives the caller's callback
        // through the setter on the next line. Its override enqueues the wrapper it holds before
        // running the base success handling.
        final RewardedAdLoadCallbackImp rewardedAdLoadCallbackImp = new RewardedAdLoadCallbackImp(null , adSenceBean , adParamBean){
            @Override
            public void onRewardedAdLoaded() {
                googleMediaAdQueue.offer(googleMediaAdSwarp);
                super.onRewardedAdLoaded();
            }
        };
        rewardedAdLoadCallbackImp.setIsgAdsADEventCallBack(adEventCallBack);

        // Loading uses the application context; an Activity is required only later, when showAd
        // displays the ad.
        RewardedAd rewardedAd = new RewardedAd(context.getApplicationContext() ,
                adParamBean.posId);

        rewardedAdLoadCallbackImp.setRequestStartTime(System.currentTimeMillis());
        rewardedAd.loadAd(new AdRequest.Builder().build(), rewardedAdLoadCallbackImp);

        // The wrapper is attached after loadAd is issued; onRewardedAdLoaded enqueues whatever
        // wrapper the callback holds when it runs.
        rewardedAdLoadCallbackImp.setGoogleMediaAdSwarp(new GoogleMediaAdSwarp(rewardedAd , rewardedAdLoadCallbackImp));
    }

    @Override
    public synchronized void showAd(@NonNull Context context, AdUIHandler adUIHandler, String targetActivityClass, ISGAdsADEventCallBack adEventCallBack) {
        // The head is removed before the Activity check, so it leaves the queue on every branch,
        // including the failure branches.
        GoogleMediaAdSwarp googleMediaAdSwarp = googleMediaAdQueue.poll();
        if (!(context instanceof Activity)) {
            adFailedCallback(adEventCallBack , "该SDK视频广告展示必须传进Activity对象！");
        } else if (googleMediaAdSwarp != null && googleMediaAdSwarp.rewardedAd != null && googleMediaAdSwarp.rewardedAd.isLoaded()) {
            // Show events go to a fresh RewardedAdCallbackImp bound to this caller's callback, not
            // to the load callback stored in the wrapper.
            googleMediaAdSwarp.rewardedAd.show((Activity) context, new RewardedAdCallbackImp(adEventCallBack , adSenceBean , adParamBean));
            googleMediaAdSwarp.rewardedAd = null;

            // Asks the proxy to preload ads after the single cached ad has been consumed.
            SGAdsProxy.getSGAdsProxy().preLoadAllAd(context);
        } else {
            adFailedCallback(adEventCallBack , "广告正在请求中，请稍候。");
        }
    }

    @Override
    public void loadAndShowAd(@NonNull Context context, AdUIHandler adUIHandler, String targetActivityClass, final ISGAdsADEventCallBack sgAdsADEventCallBack) {
        // Non-Activity contexts are rejected before any request is made, because the show step
        // casts the context to Activity.
        if(!(context instanceof Activity)) {
            adFailedCallback(sgAdsADEventCallBack , "该SDK视频广告展示必须传进Activity对象！");
            return ;
        }

        //广告请求
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_google", null);
        UmengStaticsHelper.appRequestAdEvent(context , adSenceBean.sencesName);

        //load google rewarded video ad
        final RewardedAd mRewardedAd = new RewardedAd(context ,
                adParamBean.posId);

        RewardedAdLoadCallbackImp rewardedAdLoadCallbackImp = new RewardedAdLoadCallbackImp(sgAdsADEventCallBack , adSenceBean , adParamBean){
            @Override
            public void onRewardedAdLoaded() {
                super.onRewardedAdLoaded();
                mRewardedAd.show((Activity) context, new RewardedAdCallbackImp(sgAdsADEventCallBack , GoogleMediaPlugin.this.adSenceBean , GoogleMediaPlugin.this.adParamBean));
            }
        };

        rewardedAdLoadCallbackImp.setRequestStartTime(System.currentTimeMillis());
        mRewardedAd.loadAd(new AdRequest.Builder().build(),
                rewardedAdLoadCallbackImp);
    }

    @Override
    public boolean isAdReady() {
        // Ready means the head exists and its RewardedAd reports isLoaded; it only peeks, so the
        // head stays queued.
        GoogleMediaAdSwarp googleMediaAdSwarp = googleMediaAdQueue.peek();
        return googleMediaAdSwarp != null && googleMediaAdSwarp.rewardedAd != null && googleMediaAdSwarp.rewardedAd.isLoaded();
    }

    @Override
    public void closeAd(@NonNull Context context, ISGAdsADEventCallBack adEventCallBack) {

    }

    @Override
    public void initInActivity(@NonNull Activity activity) {

    }

    /**
     * Reports a failure with errCode 0; concatenating with an empty string turns a null message
     * into the text null.
     */
    private void adFailedCallback(ISGAdsADEventCallBack iSGAdsADEventCallBack,String message) {
        if (iSGAdsADEventCallBack != null) {
            Bundle bundle = new Bundle();
            bundle.putString("appId", adParamBean.appId);
            bundle.putString("posId", adParamBean.posId);
            bundle.putInt("errCode", 0);
            bundle.putString("errMsg", "" + message);
            iSGAdsADEventCallBack.onFaile(adSenceBean.sencesName , adParamBean.adSdk.getSdkName() , bundle);
        }
    }

    /**
     * Pairs a RewardedAd with the load callback that enqueued it; as an inner class, each instance
     * also references its plugin.
     */
    public class GoogleMediaAdSwarp {

        public RewardedAd rewardedAd = null;
        public RewardedAdLoadCallbackImp rewardedAdLoadCallbackImp = null;

        public GoogleMediaAdSwarp(@NonNull RewardedAd rewardedAd ,
                                  @NonNull RewardedAdLoadCallbackImp rewardedAdLoadCallbackImp) {
            this.rewardedAd = rewardedAd;
            this.rewardedAdLoadCallbackImp = rewardedAdLoadCallbackImp;
        }
    }
}
