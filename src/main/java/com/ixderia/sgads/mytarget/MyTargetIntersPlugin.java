/*
 * Plugs the myTarget interstitial SDK into the ad framework in two modes. loadAd fetches an ad
 * ahead of time and parks it in a queue, while loadAndShowAd fetches one and shows it as soon as
 * it arrives. The queue is the shared state: load callbacks add to it, isAdReady peeks at it and
 * showAd takes from it, so a queued show needs init, then loadAd, then a successful onLoad before
 * isAdReady or showAd can see the ad. Each load reports a request event when it starts, and a
 * Umeng load-time event when the SDK answers with an ad or with no ad.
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

public class MyTargetIntersPlugin extends AbstractAdplugins {

    /**
     * Pairs a loaded interstitial with the listener attached to it, so showAd can give the
     * caller's callback to that listener before showing; MyTargetMediaPlugin reuses this wrapper
     * for its own queue.
     */
    public static class MyTargetIntersAdSwarp {
        public InterstitialAd interstitialAd = null;
        public MyTargetInterstitialAdListenerImp myTargetInterstitialAdListenerImp = null;

        public MyTargetIntersAdSwarp(@NonNull InterstitialAd interstitialAd, @NonNull MyTargetInterstitialAdListenerImp myTargetInterstitialAdListenerImp) {
            this.interstitialAd = interstitialAd;
            this.myTargetInterstitialAdListenerImp = myTargetInterstitialAdListenerImp;
        }
    }

    /**
     * Filled by onLoad callbacks and drained by showAd; a ConcurrentLinkedQueue lets SDK callbacks
     * and framework calls touch it from different threads without extra locking.
     */
    private ConcurrentLinkedQueue<MyTargetIntersAdSwarp> myTargetIntersAdQueue = new ConcurrentLinkedQueue<>();

    @Override
    public void init(@NonNull Application application, @NonNull ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean) {
        super.init(application, adSenceBean, adParamBean);
        // Registers this plugin's queue with the shared ADCacheManager once the base class has
        // been set up.
        ADCacheManager.getADCacheManager().add(myTargetIntersAdQueue);
    }

    @Override
    public void initInActivity(@NonNull Activity activity) {

    }

    @Override
    public void loadAd(@NonNull Context context, ISGAdsADEventCallBack sgAdsADEventCallBack) {
        // The request is reported on every call, even when a queued ad means no new network
        // request is made.
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_myTarget", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);
        // With an ad already queued, no new request is sent; the caller gets onLoaded at once with
        // appId and posId, just as if a load had finished.
        if(myTargetIntersAdQueue.size() > 0) {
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
            final MyTargetInterstitialAdListenerImp interstitialAdListener = new MyTargetInterstitialAdListenerImp(null, adSenceBean, adParamBean) {

                // Captured when the listener is built, just before load() runs, so load_time is
                // the wait in milliseconds: built at t and answered at t+2500 gives "2500".
                long lastLoadAdTime = System.currentTimeMillis();

                @Override
                public void onLoad(InterstitialAd ad) {
                    long loadTime = System.currentTimeMillis() - lastLoadAdTime;
                    Map<String, String> map = new HashMap<>();
                    map.put("load_time", String.valueOf(loadTime));
                    map.put("appId", MyTargetIntersPlugin.this.adParamBean.appId);
                    map.put("posId", MyTargetIntersPlugin.this.adParamBean.posId);
                    MobclickAgent.onEvent(MyTargetIntersPlugin.this.application, "mytarget_inters_load_time", map);
                    // Queues the wrapper this listener was given through setMyTargetIntersAdSwarp,
                    // which makes the ad visible to isAdReady and showAd before super.onLoad runs.
                    myTargetIntersAdQueue.offer(myTargetIntersAdSwarp);
                    super.onLoad(ad);
                }

                @Override
                public void onNoAd(@NonNull String s, @NonNull InterstitialAd ad) {
                    // Nothing is queued on a no-ad answer, so the next loadAd finds the queue
                    // empty and sends a new request.
                    super.onNoAd(s, ad);
                    long loadTime = System.currentTimeMillis() - lastLoadAdTime;
                    Map<String, String> map = new HashMap<>();
                    map.put("load_time", String.valueOf(loadTime));
                    map.put("appId", MyTargetIntersPlugin.this.adParamBean.appId);
                    map.put("posId", MyTargetIntersPlugin.this.adParamBean.posId);
                    MobclickAgent.onEvent(MyTargetIntersPlugin.this.application, "mytarget_inters_load_time", map);
                }
            };
            // The caller's callback is attached here, because the listener's constructor was given
            // null.
            interstitialAdListener.setSGAdsADEventCallBack(sgAdsADEventCallBack);
            // posId must hold a decimal integer; Integer.valueOf throws NumberFormatException for
            // anything else, null included.
            InterstitialAd interstitialAd = new InterstitialAd(Integer.valueOf(adParamBean.posId), context);
            interstitialAd.setListener(interstitialAdListener);
            interstitialAdListener.setRequestStartTime(System.currentTimeMillis());
            interstitialAd.load();
            // Links the ad and its listener into the wrapper that onLoad will add to the queue.
            interstitialAdListener.setMyTargetIntersAdSwarp(new MyTargetIntersAdSwarp(interstitialAd, interstitialAdListener));
        }
    }

    @Override
    public void loadAndShowAd(@NonNull Context context, AdUIHandler adUIHandler, String s, ISGAdsADEventCallBack sgAdsADEventCallBack) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_myTarget", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);
        // Nothing is queued on this path: the ad is built, loaded and shown from its own callback,
        // and the caller's callback goes to the listener's constructor.
        final InterstitialAd interstitialAd = new InterstitialAd(Integer.valueOf(adParamBean.posId), context);
        final MyTargetInterstitialAdListenerImp interstitialAdListener = new MyTargetInterstitialAdListenerImp(sgAdsADEventCallBack, adSenceBean, adParamBean) {

            long lastLoadAdTime = System.currentTimeMillis();

            @Override
            public void onLoad(InterstitialAd ad) {
                long loadTime = System.currentTimeMillis() - lastLoadAdTime;
                Map<String, String> map = new HashMap<>();
                map.put("load_time", String.valueOf(loadTime));
                map.put("appId", MyTargetIntersPlugin.this.adParamBean.appId);
                map.put("posId", MyTargetIntersPlugin.this.adParamBean.posId);
                // Logged against the passed-in context, unlike loadAd's listener, which logs
                // against the application.
                MobclickAgent.onEvent(context, "mytarget_inters_load_time", map);
                super.onLoad(ad);
                // Shown right after the load is reported, so this ad never reaches the queue or
                // isAdReady.
                ad.show();
            }

            @Override
            public void onNoAd(@NonNull String s, @NonNull InterstitialAd ad) {
                super.onNoAd(s, ad);
                long loadTime = System.currentTimeMillis() - lastLoadAdTime;
                Map<String, String> map = new HashMap<>();
                map.put("load_time", String.valueOf(loadTime));
                map.put("appId", MyTargetIntersPlugin.this.adParamBean.appId);
                map.put("posId", MyTargetIntersPlugin.this.adParamBean.posId);
                MobclickAgent.onEvent(context, "mytarget_inters_load_time", map);
            }
        };
        interstitialAd.setListener(interstitialAdListener);
        interstitialAdListener.setRequestStartTime(System.currentTimeMillis());
        interstitialAd.load();
    }

    @Override
    public boolean isAdReady() {
        // Only peeks, so checking readiness never uses up an ad; an empty queue gives null and so
        // false.
        MyTargetIntersAdSwarp adSwarp = myTargetIntersAdQueue.peek();
        if(adSwarp != null && adSwarp.interstitialAd != null){
            return true;
        }
        return false;
    }

    @Override
    public void showAd(@NonNull Context context, AdUIHandler adUIHandler, String s, ISGAdsADEventCallBack sgAdsADEventCallBack) {
        // poll removes the oldest ad, so each queued ad is shown at most once by this method.
        MyTargetIntersAdSwarp adSwarp = myTargetIntersAdQueue.poll();
        if(adSwarp != null && adSwarp.interstitialAd != null){
            // The caller's callback replaces whatever the listener held from load time, so show
            // and close events reach the caller of showAd.
            adSwarp.myTargetInterstitialAdListenerImp.setSGAdsADEventCallBack(sgAdsADEventCallBack);
            adSwarp.interstitialAd.show();
            // Drops the wrapper's reference to the shown ad, then asks the proxy to preload ads
            // because one has just been used.
            adSwarp.interstitialAd = null;
            SGAdsProxy.getSGAdsProxy().preLoadAllAd(context);
        }else {
            // Queue empty, or its head has no ad: the caller gets onFaile with code 1000202 and a
            // fixed message.
            adFailedCallback(sgAdsADEventCallBack, 1000202, "\u5e7f\u544a\u5c1a\u672a\u51c6\u5907\u597d\uff01");
        }
    }

    @Override
    public void closeAd(@NonNull Context context, ISGAdsADEventCallBack sgAdsADEventCallBack) {

    }

    /**
     * Reports a failure with appId, posId, errCode and errMsg, and does nothing when the callback
     * is null; ""+errMsg turns a null message into the text "null".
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
