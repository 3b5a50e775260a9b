/*
 * Serves HyBid banner ads to the shared ad proxy in two modes: a preload cache and direct
 * load-and-show. loadAd reports the request and, unless a banner is already queued, starts a load
 * whose listener adds its wrapper to the queue on success. showAd takes the head of the queue,
 * gives its view to the app's UI handler, and asks the proxy to preload all ads again.
 * loadAndShowAd skips the queue and passes each banner to the UI handler as soon as it loads. init
 * starts the SDK with the app token and registers the queue with the cache manager.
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
import com.ixderia.data.SGBannerAdDataSwarpImp;
import com.ixderia.sgads.hybid.helper.SGBannerAdListener;
import com.ixderia.sgads.hybid.helper.SdkInitHelper;
import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.UmengStaticsHelper;

import java.util.concurrent.ConcurrentLinkedQueue;

import net.pubnative.lite.sdk.views.HyBidBannerAdView;

public class HybidBannerPlugin extends AbstractAdplugins {
    /**
     * Holds loaded banners that are waiting to be shown. A ConcurrentLinkedQueue is used, so
     * offers from load listeners and polls from showAd need no extra locking.
     */
    private ConcurrentLinkedQueue<HybidBannerAdSwarp> hybidBannerAdQueue = new ConcurrentLinkedQueue<>();

    public HybidBannerPlugin() {
    }

    @Override
    public void init(@NonNull Application application, @NonNull ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean) {
        super.init(application, adSenceBean, adParamBean);

        // Initialize the HyBid SDK.
        SdkInitHelper.sdkInit(application,adParamBean.appToken);

        //Add cache mode
        ADCacheManager.getADCacheManager().add(hybidBannerAdQueue);

    }

    @Override
    public void initInActivity(@NonNull Activity activity) {

    }

    @Override
    public void loadAd(@NonNull Context acContext, ISGAdsADEventCallBack isgAdsADEventCallBack) {
        // Every call reports a request event with the "_hybid" suffix, even when a cached banner
        // answers it.
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_hybid",null);
        UmengStaticsHelper.appRequestAdEvent(acContext, adSenceBean.sencesName);

        // A banner is already queued, so the caller is told at once that the ad loaded and no new
        // load starts.
        if(hybidBannerAdQueue.size()>0)
        {
            if(isgAdsADEventCallBack != null){
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                isgAdsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }

            return;
        }

        // The listener is built with a null callback and gets it from the setter just below. That
        // setter is also what lets showAd later redirect the listener to the caller that shows the
        // banner.
        final SGBannerAdListener sgBannerAdListener = new SGBannerAdListener(null, adSenceBean, adParamBean)
        {
            @Override
            public void onAdLoaded() {
                // The banner is queued before super.onAdLoaded notifies the caller, so isAdReady
                // already returns true when that notification arrives.
                hybidBannerAdQueue.offer(this.hybidBannerAdSwarp);
                super.onAdLoaded();
            }
        };

        final HyBidBannerAdView hybidBannerAdView = new HyBidBannerAdView(acContext);
        sgBannerAdListener.setSGAdsADEventCallBack(isgAdsADEventCallBack);
        sgBannerAdListener.setRequestStartTime(System.currentTimeMillis());

        hybidBannerAdView.load(adParamBean.posId, sgBannerAdListener);

        // Pairs the view with its listener, which offers this wrapper in onAdLoaded. showAd later
        // uses the listener to change its callback.
        sgBannerAdListener.setHybidBannerAdSwarp(new HybidBannerAdSwarp(hybidBannerAdView,sgBannerAdListener));
    }

    @Override
    public void loadAndShowAd(@NonNull Context acContext, AdUIHandler adUIHandler, String s, ISGAdsADEventCallBack isgAdsADEventCallBack){
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_hybid",null);
        UmengStaticsHelper.appRequestAdEvent(acContext, adSenceBean.sencesName);
        // The view is made for this call only and never enters the queue.
        final HyBidBannerAdView hybidBannerAdView = new HyBidBannerAdView(acContext);

        SGBannerAdListener sgBannerAdListener = new SGBannerAdListener(isgAdsADEventCallBack, adSenceBean, adParamBean){
            @Override
            public void onAdLoaded() {
                // The callback is notified first, and then the banner goes to the UI handler. With
                // a null handler the loaded banner is not shown anywhere.
                super.onAdLoaded();
                if (adUIHandler != null) {
                    SGBannerAdDataSwarpImp<HyBidBannerAdView> sgBannerAdDataSwarp = new SGBannerAdDataSwarpImp<HyBidBannerAdView>() {
                        @Override
                        public void releaseBannerView() {
                            // Banners shown this way are destroyed on release, as are banners
                            // from the queue.
                            getBannerView().destroy();
                        }
                    };

                    sgBannerAdDataSwarp.setBannerView(hybidBannerAdView);
                    adUIHandler.handleAdUI(sgBannerAdDataSwarp);

                    SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName() + "_hybid",null);

                }
            }

        };
        sgBannerAdListener.setRequestStartTime(System.currentTimeMillis());
        hybidBannerAdView.load(adParamBean.posId, sgBannerAdListener);
    }

    @Override
    public boolean isAdReady() {
        // Peeks without removing, so checking readiness does not use up the cached banner.
        HybidBannerAdSwarp tempBannerAdSwarp = hybidBannerAdQueue.peek();
        return (tempBannerAdSwarp != null && tempBannerAdSwarp.hyBidBannerAdView != null);
    }

    @Override
    public void showAd(@NonNull Context acContext, final AdUIHandler adUIHandler, String s, final ISGAdsADEventCallBack isgAdsADEventCallBack) {
        // With a null adUIHandler the cached banner stays in the queue and a failure is reported.
        if (adUIHandler == null) {
            // Uses the same code and message as the empty-queue failure below.
            adFailedCallback(isgAdsADEventCallBack, 11001400, "Hybid banner 广告尚未准备好！");
            return;
        }
        // poll removes the wrapper, so each cached banner is handed out at most once.
        final HybidBannerAdSwarp tempBannerAdSwarp = hybidBannerAdQueue.poll();
        if(tempBannerAdSwarp != null && tempBannerAdSwarp.hyBidBannerAdView != null) {
            if (adUIHandler != null) {
                final SGBannerAdDataSwarpImp<HyBidBannerAdView> sgBannerAdDataSwarp = new SGBannerAdDataSwarpImp<HyBidBannerAdView>() {
                    @Override
                    public void releaseBannerView() {
                        getBannerView().destroy();
                    }
                };
                // Later events from the listener that loaded this banner now go to the caller that
                // is showing it.
                tempBannerAdSwarp.sgBannerAdListener.setSGAdsADEventCallBack(isgAdsADEventCallBack);
                sgBannerAdDataSwarp.setBannerView(tempBannerAdSwarp.hyBidBannerAdView);
                adUIHandler.handleAdUI(sgBannerAdDataSwarp);
                // The wrapper drops its view reference. From here the data wrapper owns the view
                // and destroys it in releaseBannerView.
                tempBannerAdSwarp.hyBidBannerAdView = null;

                // Refills the cache now that a queued banner has been used.
                SGAdsProxy.getSGAdsProxy().preLoadAllAd(acContext);

                SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName() + "_hybid",null);

            }
        } else {
            adFailedCallback(isgAdsADEventCallBack, 11001400, "Hybid banner 广告尚未准备好！");
        }
    }

    @Override
    public void closeAd(@NonNull Context acContext,ISGAdsADEventCallBack isgAdsADEventCallBack) {

    }

    /**
     * Sends the same appId and posId keys as a load success, plus errCode and errMsg. Nothing
     * happens when the callback is null. String concatenation turns a null errMsg into "null".
     */
    private void adFailedCallback(ISGAdsADEventCallBack isgAdsADEventCallBack, int errCode, String errMsg)
    {
        if(isgAdsADEventCallBack != null){
            Bundle bundle = new Bundle();
            bundle.putString("appId", adParamBean.appId);
            bundle.putString("posId", adParamBean.posId);
            bundle.putInt("errCode", errCode);
            bundle.putString("errMsg", ""+errMsg);
            isgAdsADEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
        }
    }

    /**
     * Pairs a loaded banner view with the listener that loaded it. As a non-static inner class,
     * each instance keeps a reference to its plugin.
     */
    public class HybidBannerAdSwarp
    {
        public HyBidBannerAdView hyBidBannerAdView;
        public SGBannerAdListener sgBannerAdListener;

        public HybidBannerAdSwarp(@NonNull HyBidBannerAdView hyBidBannerAdView,@NonNull SGBannerAdListener sgBannerAdListener)
        {
            this.hyBidBannerAdView = hyBidBannerAdView;
            this.sgBannerAdListener = sgBannerAdListener;
        }
    }
}
