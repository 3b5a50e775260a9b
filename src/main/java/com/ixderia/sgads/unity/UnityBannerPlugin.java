/*
 * Loads Unity Ads banners for the ad plugin framework and hands them to the host UI. loadAd and
 * loadAndShowAd both require an Activity context on the main thread; otherwise they send error
 * 1001200 to a non-null callback and load nothing. Each accepted request initializes the SDK,
 * destroys the previous banner, sets the position to bottom center and installs a fresh
 * SGBannerListener before loading. loadAd keeps the loaded view for a later showAd, while
 * loadAndShowAd passes it to the AdUIHandler as soon as it arrives.
 */
package com.ixderia.sgads.unity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixderia.adplugins.AbstractAdplugins;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.data.SGBannerAdDataSwarpImp;
import com.ixderia.sgads.unity.helpers.SGBannerListener;
import com.ixderia.sgads.unity.tools.SDKInitHelper;
import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.UmengStaticsHelper;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;

/**
 *  UnityAds banner广告插件
 */

public class UnityBannerPlugin extends AbstractAdplugins {
    /**
     * Set only by the listener from loadAd and cleared by showAd or when the banner is destroyed,
     * so isAdReady is true only between a loaded banner and its display.
     */
    private View bannerView;

    public UnityBannerPlugin() {
        super();
    }

    @Override
    public void initInActivity(@NonNull Activity activity) {
    }

    @Override
    public void loadAd(@NonNull Context context, final ISGAdsADEventCallBack adEventCallBack) {
        // The request is counted before the thread and context check, so rejected requests are
        // counted too.
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName()+ "_unity", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);

        if (context instanceof Activity && Looper.myLooper() == Looper.getMainLooper()){
            SDKInitHelper.initSdk((Activity) context, adParamBean.appId, SGAdsProxy.getSGAdsProxy().getDebug());
            // Only one Unity banner is handled at a time: the old one is destroyed and the stored
            // view dropped before the new load, so isAdReady stays false until the new banner
            // arrives.
            UnityBanners.destroy();
            bannerView = null;
            UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);

            // The subclass keeps the base listener's handling and then stores the view, and that
            // stored view is what lets showAd and isAdReady succeed.
            SGBannerListener sgBannerListener = new SGBannerListener(adSenceBean, adParamBean, adEventCallBack){
                @Override
                public void onUnityBannerLoaded(String placementId, View view) {
                    super.onUnityBannerLoaded(placementId, view);
                    UnityBannerPlugin.this.bannerView = view;
                }
            };
            // The listener is set through a static call on UnityBanners, so it takes the place of
            // the listener from any earlier request.
            UnityBanners.setBannerListener(sgBannerListener);
            // The start time is set just before loadBanner, so the measured response time covers
            // only the load.
            sgBannerListener.setRequestStartTime(System.currentTimeMillis());
            UnityBanners.loadBanner((Activity) context, adParamBean.posId);
        }else {
            // The failure Bundle carries the same appId and posId as the other callbacks, plus the
            // error code and message.
            if (null != adEventCallBack) {
                Bundle extMessage = new Bundle();
                extMessage.putString("appId", adParamBean.appId);
                extMessage.putString("posId", adParamBean.posId);
                extMessage.putInt("errCode", 1001200);
                extMessage.putString("errMsg", "unity广告必须在UI主线程中调用，并且传进Activity参数！");
                adEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
            }
        }
    }

    /**
     * 广告统一加载并且展现的接口
     */
    @Override
    public void loadAndShowAd(@NonNull final Context context, final AdUIHandler adUIHandler, final String key, ISGAdsADEventCallBack adEventCallBack) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName()+ "_unity", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);

        if (context instanceof Activity && Looper.myLooper() == Looper.getMainLooper()){
            SDKInitHelper.initSdk((Activity) context, adParamBean.appId, SGAdsProxy.getSGAdsProxy().getDebug());
            UnityBanners.destroy();
            bannerView = null;
            UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);

            // Shows straight from the load callback and never stores bannerView; the earlier
            // banner is destroyed above, so bannerView is cleared on this path.
            UnityBanners.setBannerListener(new SGBannerListener(adSenceBean, adParamBean, adEventCallBack){
                @Override
                public void onUnityBannerLoaded(String placementId, View view) {
                    super.onUnityBannerLoaded(placementId, view);
                    // Without an AdUIHandler the loaded banner is neither shown nor stored.
                    if (adUIHandler != null){
                        // releaseBannerView is empty, so the wrapper does not free the Unity
                        // banner; the next request's UnityBanners.destroy call does that.
                        SGBannerAdDataSwarpImp sgBannerAdDataSwarpImp = new SGBannerAdDataSwarpImp<UnityBanners>(){
                            @Override
                            public void releaseBannerView() {
                            }
                        };
                        sgBannerAdDataSwarpImp.setBannerView(view);
                        adUIHandler.handleAdUI(sgBannerAdDataSwarpImp);
                        // AD_SHOW is reported when the view is handed to the UI handler, not from
                        // an SDK show event.
                        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName()+ "_unity", null);
                    }
                }
            });
            UnityBanners.loadBanner((Activity) context, adParamBean.posId);
        }else {
            if (null != adEventCallBack) {
                Bundle extMessage = new Bundle();
                extMessage.putString("appId", adParamBean.appId);
                extMessage.putString("posId", adParamBean.posId);
                extMessage.putInt("errCode", 1001200);
                extMessage.putString("errMsg", "unity广告必须在UI主线程中调用，并且传进Activity参数！");
                adEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
            }
        }
    }

    @Override
    public void closeAd(@NonNull Context context, ISGAdsADEventCallBack adEventCallBack) {
    }

    @Override
    public void showAd(@NonNull Context context, AdUIHandler adUIHandler, String key, ISGAdsADEventCallBack adEventCallBack) {
        // Error 1001202 covers both cases: nothing has loaded yet, or the loaded view was already
        // handed out.
        if (bannerView == null){
            if (null != adEventCallBack) {
                Bundle extMessage = new Bundle();
                extMessage.putString("appId", adParamBean.appId);
                extMessage.putString("posId", adParamBean.posId);
                extMessage.putInt("errCode", 1001202);
                extMessage.putString("errMsg", "广告尚未准备好！");
                adEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
            }
            return;
        }

        // With a null handler the view is kept, so a later showAd can still use it.
        if (adUIHandler != null){
            SGBannerAdDataSwarpImp sgBannerAdDataSwarpImp = new SGBannerAdDataSwarpImp<UnityBanners>(){
                @Override
                public void releaseBannerView() {
                }
            };
            sgBannerAdDataSwarpImp.setBannerView(bannerView);
            adUIHandler.handleAdUI(sgBannerAdDataSwarpImp);
            // The view is cleared after the hand-off, so this plugin does not hand it out twice
            // and isAdReady becomes false; preLoadAllAd then asks the proxy to load again.
            bannerView = null;
            SGAdsProxy.getSGAdsProxy().preLoadAllAd(context);

            SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName()+ "_unity", null);
        }
    }

    @Override
    public boolean isAdReady() {
        return bannerView != null;
    }
}
