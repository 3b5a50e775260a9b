/*
 * Serves Google interstitial ads to the ad proxy in the same shape as the banner plugin. loadAd
 * requests an InterstitialAd and queues it once it has loaded; showAd takes the head of the queue
 * and shows it if isLoaded is true; loadAndShowAd shows a fresh interstitial as soon as it loads.
 * Failure reports tell "not loaded" apart from "still loading" only by their message, since
 * errCode is always 0.
 */
package com.ixderia.sgads.google;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixderia.adCache.ADCacheManager;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.AbstractAdplugins;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.google.helpers.AdListenerImp;
import com.ixderia.sgads.google.helpers.IntersAdListenerImp;
import com.ixderia.sgads.google.tools.SDKInitHelper;
import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.UmengStaticsHelper;

import java.util.concurrent.ConcurrentLinkedQueue;

public class GoogleIntersPlugin extends AbstractAdplugins {

    private ConcurrentLinkedQueue<GoogleIntersAdSwarp> googleIntersAdQueue     =    new ConcurrentLinkedQueue<GoogleIntersAdSwarp>();

    @Override
    public void init(@NonNull Application mApplication, @NonNull ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean) {
        super.init(mApplication,adSenceBean,adParamBean);
        SDKInitHelper.initSDK(mApplication);
        ADCacheManager.getADCacheManager().add(googleIntersAdQueue);
    }

    @Override
    public void initInActivity(@NonNull Activity activity) {

    }

    @Override
    public void loadAd(@NonNull Context context, ISGAdsADEventCallBack adsADEventCallBack) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_google", null);
        UmengStaticsHelper.appRequestAdEvent(context,adSenceBean.sencesName);
        // Any queued interstitial counts as loaded, so onLoaded fires at once and no second
        // request is made.
        if(googleIntersAdQueue.size() > 0){
            if(adsADEventCallBack != null){
                Bundle sucInfo = new Bundle();
                sucInfo.putString("appId", adParamBean.appId);
                sucInfo.putString("posId", adParamBean.posId);
                adsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), sucInfo);
            }
            return;
        }
        IntersAdListenerImp intersAdListenerImp = new IntersAdListenerImp(null, adSenceBean, adParamBean, null){
            @Override
            public void onAdLoaded() {
                googleIntersAdQueue.offer(googleIntersAdSwarp);
                super.onAdLoaded();
            }
        };
        intersAdListenerImp.setSGAdsADEventCallBack(adsADEventCallBack);
        InterstitialAd mInterstitialAd = new InterstitialAd(context.getApplicationContext());
        mInterstitialAd.setAdUnitId(adParamBean.posId);
        mInterstitialAd.setAdListener(intersAdListenerImp);
        intersAdListenerImp.setRequestStartTime(System.currentTimeMillis());
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        intersAdListenerImp.setGoogleIntersAdSwarp(new GoogleIntersAdSwarp(mInterstitialAd,intersAdListenerImp));
    }

    @Override
    public void showAd(@NonNull Context context, AdUIHandler adUIHandler,  String position, ISGAdsADEventCallBack adsADEventCallBack) {
        // poll removes the entry in every case, including when isLoaded is false, so such an entry
        // is not offered again.
        GoogleIntersAdSwarp intersAdSwarp = googleIntersAdQueue.poll();
        if(intersAdSwarp != null && intersAdSwarp.mInterstitialAd != null){
            if(intersAdSwarp.mInterstitialAd.isLoaded()){
                // Retargets listener events, such as the close, to this show call's callback.
                intersAdSwarp.adListenerImp.setSGAdsADEventCallBack(adsADEventCallBack);
                intersAdSwarp.mInterstitialAd.show();
                // Clearing the reference makes isAdReady false for this wrapper even though it has
                // left the queue.
                intersAdSwarp.mInterstitialAd = null;
                // Starts refilling caches right after the show.
                SGAdsProxy.getSGAdsProxy().preLoadAllAd(context);
            }else{
                adFailedCallback(adsADEventCallBack,"插屏广告还在加载中,请稍后再试！");
            }
        }else{
            adFailedCallback(adsADEventCallBack,"插屏广告未加载，使用广告前请先调用loadAd()加载广告！");
        }

    }

    @Override
    public void loadAndShowAd(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull AdUIHandler adUIHandler, String position, ISGAdsADEventCallBack adsADEventCallBack) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_google", null);
        UmengStaticsHelper.appRequestAdEvent(context,adSenceBean.sencesName);
        final InterstitialAd interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId(adParamBean.posId);
        // Unlike loadAd, the callback goes straight to the constructor, and the ad never enters
        // the queue.
        AdListenerImp lisImp = new AdListenerImp(adsADEventCallBack, adSenceBean, adParamBean, null){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows immediately after the listener's own load handling runs.
                interstitialAd.show();
            }
        };
        interstitialAd.setAdListener(lisImp);
        lisImp.setRequestStartTime(System.currentTimeMillis());
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }


    /**
     * errCode is always 0, and nothing is sent to a null callback.
     */
    private void adFailedCallback(ISGAdsADEventCallBack adsADEventCallBack, String errMsg){
        if(adsADEventCallBack!= null){
            Bundle errInfo = new Bundle();
            errInfo.putString("appId",adParamBean.appId);
            errInfo.putString("posId",adParamBean.posId);
            errInfo.putInt("errCode", 0);
            errInfo.putString("errMsg",""+errMsg);
            adsADEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(),errInfo);
        }
    }

    @Override
    public boolean isAdReady() {
        GoogleIntersAdSwarp intersAdSwarp = googleIntersAdQueue.peek();
        // Stricter than the banner check: the head must also report isLoaded, not just hold an ad
        // object.
        return intersAdSwarp != null && intersAdSwarp.mInterstitialAd != null && intersAdSwarp.mInterstitialAd.isLoaded();
    }

    @Override
    public void closeAd(@NonNull Context context, ISGAdsADEventCallBack adsADEventCallBack) {

    }


    /**
     * Pairs an interstitial with its listener so showAd can retarget callbacks; mInterstitialAd
     * becomes null once shown.
     */
    public class GoogleIntersAdSwarp{
        public InterstitialAd mInterstitialAd  = null;
        public AdListenerImp  adListenerImp    = null;

        public GoogleIntersAdSwarp(@NonNull InterstitialAd mInterstitialAd,@NonNull AdListenerImp adListenerImp){
            this.mInterstitialAd  = mInterstitialAd;
            this.adListenerImp    = adListenerImp;
        }
    }
}
