/*
 * Wraps HyBid interstitial ads for the ad framework, keeping loaded ads in a queue that is shared
 * with the cache manager. loadAd either reports an already cached ad as loaded or starts a
 * request. A successful request queues an ad-and-listener pair. showAd takes the head of that
 * queue, rebinds its listener to the caller's callback and shows it. loadAndShowAd bypasses the
 * queue and shows the ad as soon as it loads.
 */
package com.ixderia.sgads.hybid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixderia.adCache.ADCacheManager;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.AbstractAdplugins;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.hybid.helper.SGIntersAdListener;
import com.ixderia.sgads.hybid.helper.SdkInitHelper;
import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.UmengStaticsHelper;

import java.util.concurrent.ConcurrentLinkedQueue;

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;

public class HybidIntersPlugin extends AbstractAdplugins {

    /**
     * Holds ads that finished loading, oldest first; it is registered with ADCacheManager in init
     * and emptied one entry per showAd.
     */
    private ConcurrentLinkedQueue<HybidIntersAdSwarp> hybidIntersAdQueue = new ConcurrentLinkedQueue<>();

    @Override
    public void init(Application application, ADSenceBean mADSenceBean, AdParamBean mAdParamBean) {
        super.init(application, mADSenceBean, mAdParamBean);
        SdkInitHelper.sdkInit(application, mAdParamBean.appToken);
        // Hands the same queue instance to the cache manager, so entries it removes also vanish
        // here.
        ADCacheManager.getADCacheManager().add(hybidIntersAdQueue);
    }

    @Override
    public void initInActivity(@NonNull Activity currentActivity) {

    }

    @Override
    public void loadAd(@NonNull Context context, ISGAdsADEventCallBack sgAdsADEventCallBack) {

        // Both events fire before the cache check, so a call served from the queue still counts as
        // a request.
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_hybid", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);

        // With one or more cached ads, onLoaded fires at once with appId and posId and no new
        // request is made.
        if (hybidIntersAdQueue.size() > 0) {
            if (sgAdsADEventCallBack != null) {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                sgAdsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
            return;
        }
        // The callback is null at construction and set right after, so the listener reports to
        // this call's caller until showAd rebinds it.
        SGIntersAdListener sgIntersAdListener = new SGIntersAdListener(null, adSenceBean, adParamBean) {
            @Override
            public void onInterstitialLoaded() {
                // Queued before the loaded event goes out, so a caller may show the ad from it.
                hybidIntersAdQueue.offer(hybidIntersAdSwarp);
                super.onInterstitialLoaded();
            }
        };
        sgIntersAdListener.setSGAdsADEventCallBack(sgAdsADEventCallBack);

        HyBidInterstitialAd mInterstitial = new HyBidInterstitialAd(context, adParamBean.posId, sgIntersAdListener);
        sgIntersAdListener.setRequestStartTime(System.currentTimeMillis());
        mInterstitial.load();

        // Pairs the ad with its listener so onInterstitialLoaded can queue that pair.
        sgIntersAdListener.setHybidIntersAdSwarp(new HybidIntersAdSwarp(mInterstitial, sgIntersAdListener));
    }

    @Override
    public void loadAndShowAd(@NonNull Context context, AdUIHandler adUIHandler, String targetActivityClassName, ISGAdsADEventCallBack sgAdsADEventCallBack) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_hybid", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);
        // Not cached: the ad is shown from inside its own load callback.
        SGIntersAdListener sgIntersAdListener = new SGIntersAdListener(sgAdsADEventCallBack, adSenceBean, adParamBean) {
            @Override
            public void onInterstitialLoaded() {
                super.onInterstitialLoaded();
                // mInterstitial here is the listener's own field, set through setInterstitial
                // below, because the local of that name is not yet in scope.
                if (mInterstitial != null) {
                    mInterstitial.show();
                }
            }
        };
        HyBidInterstitialAd mInterstitial = new HyBidInterstitialAd(context, adParamBean.posId, sgIntersAdListener);
        sgIntersAdListener.setInterstitial(mInterstitial);
        sgIntersAdListener.setRequestStartTime(System.currentTimeMillis());
        mInterstitial.load();
    }

    @Override
    public void showAd(@NonNull Context context, AdUIHandler adUIHandler, String targetActivityClassName, ISGAdsADEventCallBack sgAdsADEventCallBack) {

        // poll removes the head even when it turns out not ready, so a stale ad is dropped, not
        // retried.
        final HybidIntersAdSwarp hybidIntersAdSwarp = hybidIntersAdQueue.poll();
        if (hybidIntersAdSwarp != null && hybidIntersAdSwarp.mInterstitial != null && hybidIntersAdSwarp.mInterstitial.isReady()) {
            // Redirects show and click events to the caller of showAd instead of the caller that
            // loaded the ad.
            hybidIntersAdSwarp.sgIntersAdListener.setSGAdsADEventCallBack(sgAdsADEventCallBack);
            hybidIntersAdSwarp.mInterstitial.show();
            // Clears the wrapper's reference once shown; the wrapper is already out of the queue.
            hybidIntersAdSwarp.mInterstitial = null;
            // Refills the cache after one ad is consumed.
            SGAdsProxy.getSGAdsProxy().preLoadAllAd(context);
        } else {
            adFailedCallback(sgAdsADEventCallBack, 1001400, "Hybid inters 广告尚未准备好！");
        }
    }

    @Override
    public void closeAd(@NonNull Context context, ISGAdsADEventCallBack sgAdsADEventCallBack) {

    }

    @Override
    public boolean isAdReady() {
        HybidIntersAdSwarp hybidIntersAdSwarp = hybidIntersAdQueue.peek();
        // Only the queue head is checked; a ready ad behind a stale head still reads as not ready.
        return hybidIntersAdSwarp != null && hybidIntersAdSwarp.mInterstitial != null && hybidIntersAdSwarp.mInterstitial.isReady();
    }

    private void adFailedCallback(ISGAdsADEventCallBack sgAdsADEventCallBack, int errCode, String errMsg) {
        if (sgAdsADEventCallBack != null) {
            Bundle bundle = new Bundle();
            bundle.putString("appId", adParamBean.appId);
            bundle.putString("posId", adParamBean.posId);
            bundle.putInt("errCode", errCode);
            // Concatenation turns a null message into the text "null" instead of storing null.
            bundle.putString("errMsg", "" + errMsg);
            sgAdsADEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
        }
    }

    /**
     * Keeps an interstitial with the listener that receives its events, so showAd can swap the
     * callback before showing.
     */
    public class HybidIntersAdSwarp {
        public HyBidInterstitialAd mInterstitial;
        public SGIntersAdListener sgIntersAdListener;

        public HybidIntersAdSwarp(@NonNull HyBidInterstitialAd mInterstitial, @NonNull SGIntersAdListener sgIntersAdListener) {
            this.mInterstitial = mInterstitial;
            this.sgIntersAdListener = sgIntersAdListener;
        }
    }

}
