/*
 * Runs the same cache-then-show flow as MyTargetIntersPlugin for another placement, also through
 * the myTarget InterstitialAd class, and queues ads in that plugin's MyTargetIntersAdSwarp
 * wrapper. loadAd fills a queue of its own from load callbacks, isAdReady peeks at it, showAd
 * takes from it, and loadAndShowAd skips the queue and shows as soon as the ad arrives. Load times
 * go to Umeng under a separate event name, and an empty queue at show time fails with code
 * 1000203. The queue is the only state the methods share, so showAd can only succeed after a
 * loadAd whose onLoad has fired.
 */
package com.ixderia.sgads.mytarget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.my.target.ads.InterstitialAd;
import com.ixderia.adCache.ADCacheManager;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.AbstractAdplugins;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.mytarget.helper.MyTargetInterstitialAdListenerImp;
import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.UmengStaticsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MyTargetMediaPlugin extends AbstractAdplugins {

    /**
     * Filled by onLoad callbacks and drained by showAd; separate from the interstitial plugin's
     * queue even though both hold the same wrapper type.
     */
    private ConcurrentLinkedQueue<MyTargetIntersPlugin.MyTargetIntersAdSwarp> myTargetMediaAdQueue = new ConcurrentLinkedQueue<>();

    @Override
    public void initInActivity(@NonNull Activity activity) {

    }

    @Override
    public void init(@NonNull Application application, @NonNull ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean) {
        super.init(application, adSenceBean, adParamBean);
        // Registers this queue with the shared ADCacheManager after the base class is set up.
        ADCacheManager.getADCacheManager().add(myTargetMediaAdQueue);
    }

    @Override
    public void loadAd(@NonNull Context context, ISGAdsADEventCallBack sgAdsADEventCallBack) {
        // Reported on every call, including when a queued ad makes a new request unnecessary.
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_myTarget", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);
        // A queued ad short-circuits the request: onLoaded is sent at once with appId and posId
        // and no SDK call is made.
        if(myTargetMediaAdQueue.size() > 0){
            {
                if (sgAdsADEventCallBack != null) {
                    Bundle params = new Bundle();
                    params.putString("appId", adParamBean.appId);
                    params.putString("posId", adParamBean.posId);
                    sgAdsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), params);
                }
            }
        }else {

            // Loaded ads are queued and shown later by showAd
            final MyTargetInterstitialAdListenerImp interstitialAdListener = new MyTargetInterstitialAdListenerImp(sgAdsADEventCallBack, adSenceBean, adParamBean) {

                // Captured as the listener is built, right before load(), so built at t and
                // answered at t+1800 gives a load_time of "1800" milliseconds.
                long lastLoadAdTime = System.currentTimeMillis();

                @Override
                public void onLoad(InterstitialAd ad) {
                    long loadTime = System.currentTimeMillis() - lastLoadAdTime;
                    Map<String, String> map = new HashMap<>();
                    map.put("load_time", String.valueOf(loadTime));
                    map.put("appId", MyTargetMediaPlugin.this.adParamBean.appId);
                    map.put("posId", MyTargetMediaPlugin.this.adParamBean.posId);
                    MobclickAgent.onEvent(MyTargetMediaPlugin.this.application, "mytarget_video_load_time", map);
                    // Queues the wrapper set through setMyTargetIntersAdSwarp, making the ad
                    // visible to isAdReady and showAd.
                    myTargetMediaAdQueue.offer(myTargetIntersAdSwarp);
                    super.onLoad(ad);
                }

                @Override
                public void onNoAd(@NonNull String s, @NonNull InterstitialAd ad) {
                    // A no-ad answer queues nothing, so a later loadAd will request again.
                    super.onNoAd(s, ad);
                    long loadTime = System.currentTimeMillis() - lastLoadAdTime;
                    Map<String, String> map = new HashMap<>();
                    map.put("load_time", String.valueOf(loadTime));
                    map.put("appId", MyTargetMediaPlugin.this.adParamBean.appId);
                    map.put("posId", MyTargetMediaPlugin.this.adParamBean.posId);
                    MobclickAgent.onEvent(MyTargetMediaPlugin.this.application, "mytarget_video_load_time", map);
                }
            };
            // The callback reaches the listener twice here, through the constructor and this
            // setter, with the same value.
            interstitialAdListener.setSGAdsADEventCallBack(sgAdsADEventCallBack);
            // posId must parse as a decimal integer, otherwise Integer.valueOf throws
            // NumberFormatException.
            InterstitialAd interstitialAd = new InterstitialAd(Integer.valueOf(adParamBean.posId), context);
            interstitialAd.setListener(interstitialAdListener);
            interstitialAdListener.setRequestStartTime(System.currentTimeMillis());
            interstitialAd.load();
            // Pairs the ad with its listener into the wrapper that onLoad will enqueue.
            interstitialAdListener.setMyTargetIntersAdSwarp(new MyTargetIntersPlugin.MyTargetIntersAdSwarp(interstitialAd, interstitialAdListener));
        }
    }

    @Override
    public void loadAndShowAd(@NonNull Context context, AdUIHandler adUIHandler, String s, ISGAdsADEventCallBack sgAdsADEventCallBack) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_myTarget", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);
        // Loads a fresh ad on every call, even when one is already queued.
        final InterstitialAd interstitialAd = new InterstitialAd(Integer.valueOf(adParamBean.posId), context);
        final MyTargetInterstitialAdListenerImp interstitialAdListener = new MyTargetInterstitialAdListenerImp(sgAdsADEventCallBack, adSenceBean, adParamBean) {

            long lastLoadAdTime = System.currentTimeMillis();

            @Override
            public void onLoad(InterstitialAd ad) {
                long loadTime = System.currentTimeMillis() - lastLoadAdTime;
                Map<String, String> map = new HashMap<>();
                map.put("load_time", String.valueOf(loadTime));
                map.put("appId", MyTargetMediaPlugin.this.adParamBean.appId);
                map.put("posId", MyTargetMediaPlugin.this.adParamBean.posId);
                MobclickAgent.onEvent(context, "mytarget_video_load_time", map);
                super.onLoad(ad);
                // Shown as soon as the load is reported, bypassing the queue entirely.
                ad.show();
            }

            @Override
            public void onNoAd(@NonNull String s, @NonNull InterstitialAd ad) {
                super.onNoAd(s, ad);
                long loadTime = System.currentTimeMillis() - lastLoadAdTime;
                Map<String, String> map = new HashMap<>();
                map.put("load_time", String.valueOf(loadTime));
                map.put("appId", MyTargetMediaPlugin.this.adParamBean.appId);
                map.put("posId", MyTargetMediaPlugin.this.adParamBean.posId);
                MobclickAgent.onEvent(context, "mytarget_video_load_time", map);
            }
        };
        interstitialAd.setListener(interstitialAdListener);
        interstitialAdListener.setRequestStartTime(System.currentTimeMillis());
        interstitialAd.load();
    }

    @Override
    public boolean isAdReady() {
        // peek leaves the ad in the queue, so readiness checks can be repeated without using it
        // up.
        MyTargetIntersPlugin.MyTargetIntersAdSwarp adSwarp = myTargetMediaAdQueue.peek();
        if(adSwarp != null && adSwarp.interstitialAd != null){
            return true;
        }
        return false;
    }

    @Override
    public void showAd(@NonNull Context context, AdUIHandler adUIHandler, String s, ISGAdsADEventCallBack sgAdsADEventCallBack) {
        // poll removes the oldest ad, so a second showAd needs another queued ad.
        MyTargetIntersPlugin.MyTargetIntersAdSwarp adSwarp = myTargetMediaAdQueue.poll();
        if(adSwarp != null && adSwarp.interstitialAd != null){
            // Gives the listener the caller's callback, so events from this show reach the caller
            // of showAd rather than whoever called loadAd.
            adSwarp.myTargetInterstitialAdListenerImp.setSGAdsADEventCallBack(sgAdsADEventCallBack);
            adSwarp.interstitialAd.show();
            // Drops the reference to the shown ad, then asks the proxy to preload so a replacement
            // can be fetched.
            adSwarp.interstitialAd = null;
            SGAdsProxy.getSGAdsProxy().preLoadAllAd(context);
        }else {
            // Failure code 1000203 tells this plugin's empty-queue case apart from the
            // interstitial plugin's 1000202.
            adFailedCallback(sgAdsADEventCallBack, 1000203, "\u5e7f\u544a\u5c1a\u672a\u51c6\u5907\u597d\uff01");
        }
    }

    @Override
    public void closeAd(@NonNull Context context, ISGAdsADEventCallBack sgAdsADEventCallBack) {

    }

    /**
     * Sends onFaile with appId, posId, errCode and errMsg, and skips it when no callback was
     * given; a null errMsg is sent as "null".
     */
    private void adFailedCallback(ISGAdsADEventCallBack sgAdsADEventCallBack, int errCode, String errMsg){
        if(sgAdsADEventCallBack != null){
            Bundle params = new Bundle();
            params.putString("appId", adParamBean.appId);
            params.putString("posId", adParamBean.posId);
            params.putInt("errCode", errCode);
            params.putString("errMsg", ""+errMsg);
            sgAdsADEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), params);
        }
    }
}
