/*
 * Serves Google banner ads to the ad proxy in two ways. loadAd requests an AdView and queues it
 * once it has loaded, and showAd later takes it from the queue and hands it, wrapped, to the
 * AdUIHandler. loadAndShowAd skips the queue and passes a fresh banner to the handler as soon as
 * it loads. Each request and each show is reported to SGAdsProxy, and requests also go to
 * UmengStaticsHelper. The banner width follows the screen when the context is an Activity;
 * otherwise the standard banner size is used.
 */
package com.ixderia.sgads.google;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixderia.adCache.ADCacheManager;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.AbstractAdplugins;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.data.SGBannerAdDataSwarpImp;
import com.ixderia.sgads.google.helpers.AdListenerImp;
import com.ixderia.sgads.google.helpers.BannerAdListenerImp;
import com.ixderia.sgads.google.tools.SDKInitHelper;
import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.UmengStaticsHelper;

import java.util.concurrent.ConcurrentLinkedQueue;

public class GoogleBannerPlugin extends AbstractAdplugins {

    /**
     * Gets entries only in onAdLoaded, so every queued wrapper held a successfully loaded banner
     * at that point.
     */
    private ConcurrentLinkedQueue<GoogleBannerAdSwarp> googleBannerAdQueue     =    new ConcurrentLinkedQueue<GoogleBannerAdSwarp>();

    @Override
    public void init(@NonNull Application mApplication, @NonNull ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean) {
        super.init(mApplication,adSenceBean,adParamBean);
        SDKInitHelper.initSDK(mApplication);
        ADCacheManager.getADCacheManager().add(googleBannerAdQueue);
    }

    @Override
    public void initInActivity(@NonNull Activity activity) {

    }

    @Override
    public void loadAd(@NonNull Context context, ISGAdsADEventCallBack adsADEventCallBack) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_google", null);
        UmengStaticsHelper.appRequestAdEvent(context,adSenceBean.sencesName);
        // Any queued banner counts as loaded: onLoaded fires at once with appId and posId, and no
        // new request is made.
        if(googleBannerAdQueue.size() > 0){
            if(adsADEventCallBack != null){
                Bundle sucInfo = new Bundle();
                sucInfo.putString("appId", adParamBean.appId);
                sucInfo.putString("posId", adParamBean.posId);
                adsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), sucInfo);
            }
            return;
        }
        BannerAdListenerImp bannerAdlistenerImp = new BannerAdListenerImp(null, adSenceBean, adParamBean, null){
            @Override
            public void onAdLoaded() {
                googleBannerAdQueue.offer(bannerAdSwarp);
                super.onAdLoaded();
            }
        };
        bannerAdlistenerImp.setSGAdsADEventCallBack(adsADEventCallBack);
        // The AdView is built on the application context, which it keeps for its whole life in the
        // queue.
        AdView mAdView = new AdView(context.getApplicationContext());
        // An Activity gives an adaptive size matching the screen width; other contexts get the
        // fixed BANNER size of 320 by 50 dp.
        if(context instanceof Activity){
            mAdView.setAdSize(getAdSize((Activity)context));
        }else{
            mAdView.setAdSize(AdSize.BANNER);
        }
        mAdView.setAdUnitId(adParamBean.posId);
        mAdView.setAdListener(bannerAdlistenerImp);
        bannerAdlistenerImp.setRequestStartTime(System.currentTimeMillis());
        mAdView.loadAd(new AdRequest.Builder().build());
        // The wrapper is attached after loadAd starts, and the listener reads it only when the
        // asynchronous load completes.
        bannerAdlistenerImp.setBannerAdSwarp(new GoogleBannerAdSwarp(mAdView,bannerAdlistenerImp));
    }

    @Override
    public void showAd(@NonNull Context context, AdUIHandler adUIHandler,  String position, ISGAdsADEventCallBack adsADEventCallBack) {
        // With a null adUIHandler the cached banner stays in the queue and the caller is told it
        // failed.
        if (adUIHandler == null) {
            adFailedCallback(adsADEventCallBack,"广告尚未准备好！");
            return;
        }
        // poll removes the entry, so each loaded banner is handed out at most once.
        GoogleBannerAdSwarp bannerAdSwarp = googleBannerAdQueue.poll();
        // A wrapper whose adView was already handed out counts the same as an empty queue.
        if(bannerAdSwarp != null && bannerAdSwarp.adView != null){
            if(adUIHandler != null){
                // Retargets the listener so click and close events from now on go to this show
                // call's callback, not the one given to loadAd.
                bannerAdSwarp.bannerAdlistenerImp.setSGAdsADEventCallBack(adsADEventCallBack);

                SGBannerAdDataSwarpImp<AdView> adSwarp = new SGBannerAdDataSwarpImp<AdView>() {
                    @Override
                    public void releaseBannerView() {
                        // Releasing the banner destroys the AdView, so the handler must not reuse
                        // it afterwards.
                        getBannerView().destroy();
                    }
                };

                adSwarp.setBannerView(bannerAdSwarp.adView);
                adUIHandler.handleAdUI(adSwarp);
                // Clearing the view marks this wrapper as used.
                bannerAdSwarp.adView = null;
                // Refills caches right after a show so the next banner request can be served from
                // the queue.
                SGAdsProxy.getSGAdsProxy().preLoadAllAd(context);
                SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName()+"_google",null);
            }

            return;
        }
        // Reached when the queue is empty.
        adFailedCallback(adsADEventCallBack,"广告尚未准备好！");

    }

    /**
     * Nothing here touches the queue: the banner is shown only through the handler captured by
     * onAdLoaded, and a failed load reaches only the listener's own handling.
     */
    @Override
    public void loadAndShowAd(@NonNull Context context, AdUIHandler adUIHandler, String position, ISGAdsADEventCallBack adsADEventCallBack) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_google", null);
        UmengStaticsHelper.appRequestAdEvent(context,adSenceBean.sencesName);
        final AdView mAdView = new AdView(context.getApplicationContext());
        if(context instanceof Activity){
            mAdView.setAdSize(getAdSize((Activity)context));
        }else{
            mAdView.setAdSize(AdSize.BANNER);
        }
        mAdView.setAdUnitId(adParamBean.posId);
        AdListenerImp lisImp = new AdListenerImp(null, adSenceBean, adParamBean, null){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                SGBannerAdDataSwarpImp<AdView> adSwarp = new SGBannerAdDataSwarpImp<AdView>() {
                    @Override
                    public void releaseBannerView() {
                        getBannerView().destroy();
                    }
                };
                adSwarp.setBannerView(mAdView);
                // adUIHandler is captured from the call and used only once the load succeeds.
                adUIHandler.handleAdUI(adSwarp);
                SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName() + "_google",null);
            }
        };
        lisImp.setSGAdsADEventCallBack(adsADEventCallBack);
        mAdView.setAdListener(lisImp);
        lisImp.setRequestStartTime(System.currentTimeMillis());
        mAdView.loadAd(new AdRequest.Builder().build());
    }


    /**
     * errCode is always 0 here; the message alone tells the failure apart, and a null callback is
     * skipped.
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

    /**
     * peek leaves the entry in place, so checking readiness never consumes a banner.
     */
    @Override
    public boolean isAdReady() {
        GoogleBannerAdSwarp googleBannerAdSwarp = googleBannerAdQueue.peek();
        return googleBannerAdSwarp != null && googleBannerAdSwarp.adView != null;
    }

    @Override
    public void closeAd(@NonNull Context context, ISGAdsADEventCallBack adsADEventCallBack) {

    }

    /**
     * Converts the screen width from pixels to dp for the adaptive size; for example, 1080 pixels
     * at density 3.0 gives 360.
     */
    private AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.getApplicationContext(), adWidth);
    }

    /**
     * Pairs a banner with its listener so showAd can retarget the listener's callback; adView
     * becomes null once shown.
     */
    public class GoogleBannerAdSwarp{
        public AdView  adView  =  null;
        public AdListenerImp bannerAdlistenerImp = null;

        public GoogleBannerAdSwarp(@NonNull AdView adView, @NonNull AdListenerImp bannerAdlistenerImp){
            this.adView =   adView;
            this.bannerAdlistenerImp  =  bannerAdlistenerImp;
        }
    }
}
