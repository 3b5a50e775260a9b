/*
 * Serves Google unified native ads for one ad scene, fetched in batches of adSenceBean.numberOfAds
 * ads. loadAd requests a batch through an AdLoader whose listener converts the returned native ads
 * into SGGoogleNativeAdDataSwarpImp objects. It enqueues them as one GoogleNativeAdSwarp, together
 * with the AdListenerImp created for that request; init registers this queue with the shared cache
 * manager. showAd removes one batch and passes all of its ads to the caller's AdUIHandler, while
 * loadAndShowAd loads a batch and hands it to the handler directly without queuing. In both
 * loading paths, one AdCounter per request is shared between the load listener and the
 * AdListenerImp.
 */
package com.ixderia.sgads.google;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ixderia.adCache.ADCacheManager;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.AbstractAdplugins;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.data.SGNativeAdDataSwarpImp;
import com.ixderia.sgads.google.helpers.AdCounter;
import com.ixderia.sgads.google.helpers.AdListenerImp;
import com.ixderia.sgads.google.helpers.SGGoogleNativeAdDataSwarpImp;
import com.ixderia.sgads.google.helpers.SGNativeAdLoadedListener;
import com.ixderia.sgads.google.tools.SDKInitHelper;
import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.UmengStaticsHelper;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * google Native Ad
 */
public class GoogleNativePlugin extends AbstractAdplugins {

    private ConcurrentLinkedQueue<GoogleNativeAdSwarp> googleNativeAdQueue = new ConcurrentLinkedQueue<>();

    @Override
    public void init(@NonNull Application application, @NonNull ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean) {
        super.init(application, adSenceBean, adParamBean);
        SDKInitHelper.initSDK(application);

        new AdCounter(this.adSenceBean.numberOfAds);

        ADCacheManager.getADCacheManager().add(googleNativeAdQueue);
    }

    @Override
    public void loadAd(@NonNull Context context, ISGAdsADEventCallBack adEventCallBack) {
        //广告请求
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_google", null);
        UmengStaticsHelper.appRequestAdEvent(context , adSenceBean.sencesName);

        // Any queued batch counts as loaded: the caller gets onLoaded at once and no request is
        // made. The check sees only completed batches, because a batch is added in the load
        // listener.
        if (googleNativeAdQueue.size() > 0) {
            if (adEventCallBack != null) {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                adEventCallBack.onLoaded(adSenceBean.sencesName , adParamBean.adSdk.getSdkName() , bundle);
            }
            return;
        }

        // These options apply to every ad in the batch; here only muted start is set, whereas
        // loadAndShowAd also requests click to expand.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        final AdLoader.Builder builder = new AdLoader.Builder(context.getApplicationContext(),
                adParamBean.posId);

        // Each request gets its own counter sized to numberOfAds, given to both the ad listener
        // and the load listener so they share one count for this batch.
        AdCounter adCounter = new AdCounter(this.adSenceBean.numberOfAds);
        AdListenerImp adListenerImp = new AdListenerImp(adEventCallBack, adSenceBean, adParamBean, adCounter);
        adListenerImp.setAdCounter(adCounter);

        //google NativeAdLoader
        AdLoader adLoader = builder.forUnifiedNativeAd(new SGNativeAdLoadedListener(adCounter) {
            @Override
            public void onResponseDataComplete(ArrayList<UnifiedNativeAd> unifiedNativeAds) {
                // A null or empty list is ignored here, so nothing is queued and no failure is
                // reported from this listener.
                if (unifiedNativeAds == null || unifiedNativeAds.size() < 1) {
                    return;
                }

                // There is one wrapper per returned ad, in the order received; for example, three
                // ads yield a three-element array.
                SGNativeAdDataSwarpImp[] sgNativeAdDatas = new SGNativeAdDataSwarpImp[unifiedNativeAds.size()];

                for (int i = 0; i < unifiedNativeAds.size(); i++) {
                    UnifiedNativeAd unifiedNativeAd = unifiedNativeAds.get(i);

                    //创建自定义的Native数据类，进行数据的读取
                    SGNativeAdDataSwarpImp sgNativeAdDataSwarpImp = new SGGoogleNativeAdDataSwarpImp(unifiedNativeAd);
                    // Besides the constructor argument, the native ad is also set through
                    // setNativeAdData and given the proxy's current ad tip.
                    sgNativeAdDataSwarpImp.setNativeAdData(unifiedNativeAd);
                    sgNativeAdDataSwarpImp.setAdtip(SGAdsProxy.getSGAdsProxy().getAdTip());

                    sgNativeAdDatas[i] = sgNativeAdDataSwarpImp;
                }

                // The whole batch becomes a single queue entry, kept together with its listener so
                // showAd can later redirect that listener's callback.
                googleNativeAdQueue.add(new GoogleNativeAdSwarp(sgNativeAdDatas , adListenerImp));
            }
        }).withAdListener(adListenerImp).withNativeAdOptions(adOptions).build();

        adListenerImp.setRequestStartTime(System.currentTimeMillis());
        // Requests numberOfAds ads in one call, the same count the counter above was created with.
        adLoader.loadAds(new AdRequest.Builder().build(), this.adSenceBean.numberOfAds);
    }

    /**
     * Hands the whole queued batch to adUIHandler at once. When the handler is null, the batch
     * stays in the queue and a failure is reported.
     */
    @Override
    public void showAd(@NonNull Context context, AdUIHandler adUIHandler, String targetActivityClass, ISGAdsADEventCallBack adEventCallBack) {
        if (adUIHandler == null) {
            adFailedCallback(adEventCallBack , "广告还未准备好！");
            return;
        }
        GoogleNativeAdSwarp googleNativeAdSwarp = googleNativeAdQueue.poll();

        // A polled entry with no ads is dropped and reported as not ready.
        if (googleNativeAdSwarp == null || googleNativeAdSwarp.sgNativeAdDataSwarpImps == null || googleNativeAdSwarp.sgNativeAdDataSwarpImps.length < 1) {
            adFailedCallback(adEventCallBack , "广告还未准备好！");
        } else if (adUIHandler != null) {
            // The batch's listener was built with the callback given at load time; this points it
            // at the current caller's callback before the ads are displayed.
            googleNativeAdSwarp.adListenerImp.setSGAdsADEventCallBack(adEventCallBack);
            adUIHandler.handleAdUI(googleNativeAdSwarp.sgNativeAdDataSwarpImps);

            // Asks the proxy to preload again once a batch has been consumed, then reports the
            // show event.
            SGAdsProxy.getSGAdsProxy().preLoadAllAd(context);

            //广告展示
            SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName() + "_google", null);
        }
    }

    @Override
    public void loadAndShowAd(@NonNull Context context, final AdUIHandler adUIHandler, String targetActivityClass, final ISGAdsADEventCallBack sgAdsADEventCallBack) {
        //广告请求
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_google", null);
        UmengStaticsHelper.appRequestAdEvent(context , adSenceBean.sencesName);

        // The loader setup matches loadAd, plus click to expand on video ads; this batch is shown
        // directly and never queued.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .setClickToExpandRequested(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        final AdLoader.Builder builder = new AdLoader.Builder(context.getApplicationContext(),
                adParamBean.posId);

        // Unlike in loadAd, the counter reaches the listener only through its constructor.
        AdCounter adCounter = new AdCounter(this.adSenceBean.numberOfAds);

        AdListenerImp adListenerImp = new AdListenerImp(sgAdsADEventCallBack, adSenceBean, adParamBean, adCounter);

        //google NativeAdLoader
        AdLoader adLoader = builder.forUnifiedNativeAd(new SGNativeAdLoadedListener(adCounter) {
            @Override
            public void onResponseDataComplete(ArrayList<UnifiedNativeAd> unifiedNativeAds) {
                // Ads are shown only when a handler exists and at least one ad came back;
                // otherwise the caller gets a failure through the plugin's adFailedCallback.
                if (adUIHandler != null && unifiedNativeAds != null && unifiedNativeAds.size() > 0) {
                    SGNativeAdDataSwarpImp[] sgNativeAdDatas = new SGNativeAdDataSwarpImp[unifiedNativeAds.size()];

                    for (int i = 0; i < unifiedNativeAds.size(); i++) {
                        UnifiedNativeAd unifiedNativeAd = unifiedNativeAds.get(i);

                        //创建自定义的Native数据类，进行数据的读取
                        SGNativeAdDataSwarpImp sgNativeAdDataSwarpImp = new SGGoogleNativeAdDataSwarpImp(unifiedNativeAd);
                        sgNativeAdDataSwarpImp.setNativeAdData(unifiedNativeAd);
                        sgNativeAdDataSwarpImp.setAdtip(SGAdsProxy.getSGAdsProxy().getAdTip());

                        sgNativeAdDatas[i] = sgNativeAdDataSwarpImp;
                    }

                    //调整展示UI
                    adUIHandler.handleAdUI(sgNativeAdDatas);

                    //广告展示
                    SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName() + "_google", null);
                } else {
                    GoogleNativePlugin.this.adFailedCallback(sgAdsADEventCallBack , "广告返回为空！");
                }
            }
        }).withAdListener(adListenerImp).withNativeAdOptions(adOptions).build();

        adListenerImp.setRequestStartTime(System.currentTimeMillis());
        adLoader.loadAds(new AdRequest.Builder().build(), this.adSenceBean.numberOfAds);
    }

    @Override
    public boolean isAdReady() {
        // Ready means the head batch exists and holds at least one ad; it only peeks, so the batch
        // stays queued.
        GoogleNativeAdSwarp googleNativeAdSwarp = googleNativeAdQueue.peek();
        return googleNativeAdSwarp != null && googleNativeAdSwarp.sgNativeAdDataSwarpImps != null && googleNativeAdSwarp.sgNativeAdDataSwarpImps.length > 0;
    }

    @Override
    public void closeAd(@NonNull Context context, ISGAdsADEventCallBack adEventCallBack) {

    }

    @Override
    public void initInActivity(@NonNull Activity activity) {

    }

    /**
     * The failure bundle carries appId, posId, errCode 0 and the message; a null message becomes
     * the text null.
     */
    private void adFailedCallback(ISGAdsADEventCallBack adEventCallBack, String message) {
        if (adEventCallBack != null) {
            Bundle bundle = new Bundle();
            bundle.putString("appId", adParamBean.appId);
            bundle.putString("posId", adParamBean.posId);
            bundle.putInt("errCode", 0);
            bundle.putString("errMsg", "" + message);
            adEventCallBack.onFaile(adSenceBean.sencesName , adParamBean.adSdk.getSdkName() , bundle);
        }
    }

    /**
     * Holds one loaded batch: the converted ads in load order, and the AdListenerImp created for
     * the request that produced them.
     */
    public class GoogleNativeAdSwarp {
        public SGNativeAdDataSwarpImp[] sgNativeAdDataSwarpImps = null;
        public AdListenerImp adListenerImp = null;

        public GoogleNativeAdSwarp(SGNativeAdDataSwarpImp[] sgNativeAdDataSwarpImps, @NonNull AdListenerImp adListenerImp) {
            this.sgNativeAdDataSwarpImps = sgNativeAdDataSwarpImps;
            this.adListenerImp = adListenerImp;
        }
    }
}
