/*
 * Wraps HyBid native ads for the ad framework. loadAd requests an ad and caches each result as a
 * one-element array in a queue that it shares with the cache manager. showAd hands the cached
 * array to the caller's AdUIHandler for rendering. loadAndShowAd skips the cache and passes the
 * fresh ad straight to the handler. Each cached entry carries a native-ad listener whose callback
 * showAd replaces with the current caller's, so display events reach whoever showed the ad.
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
import com.ixderia.data.SGNativeAdDataSwarpImp;
import com.ixderia.sgads.hybid.helper.SGHybidNativeAdDataSwarpImp;
import com.ixderia.sgads.hybid.helper.SGNativeAdListener;
import com.ixderia.sgads.hybid.helper.SGNativeAdRequestListener;
import com.ixderia.sgads.hybid.helper.SdkInitHelper;
import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.UmengStaticsHelper;

import java.util.concurrent.ConcurrentLinkedQueue;

import net.pubnative.lite.sdk.models.NativeAd;
import net.pubnative.lite.sdk.nativead.HyBidNativeAdRequest;

public class HybidNativePlugin extends AbstractAdplugins {

    /**
     * Each element is an array holding exactly one wrapped ad, the shape AdUIHandler.handleAdUI
     * takes.
     */
    private ConcurrentLinkedQueue<SGNativeAdDataSwarpImp[]> hybidNativeAdQueue = new ConcurrentLinkedQueue<>();

    @Override
    public void init(Application application, ADSenceBean mADSenceBean, AdParamBean mAdParamBean) {
        super.init(application, mADSenceBean, mAdParamBean);
        SdkInitHelper.sdkInit(application, mAdParamBean.appToken);
        // Shares this queue with the cache manager, which may also remove entries.
        ADCacheManager.getADCacheManager().add(hybidNativeAdQueue);
    }

    @Override
    public void initInActivity(@NonNull Activity currentActivity){

    }

    @Override
    public void loadAd(@NonNull Context context, ISGAdsADEventCallBack sgAdsADEventCallBack) {

        // Reported before the cache check, so cached hits also count as requests.
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_hybid", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);

        // Any cached entry short-circuits the request: onLoaded fires at once with appId and
        // posId.
        if(hybidNativeAdQueue.size() > 0){
            if (sgAdsADEventCallBack != null) {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                sgAdsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
            return;
        }

        HyBidNativeAdRequest nativeAdRequest = new HyBidNativeAdRequest();

        // Failures fall through to the parent listener unchanged, so only a success adds a cache
        // entry.
        SGNativeAdRequestListener sgNativeAdRequestListener = new SGNativeAdRequestListener(sgAdsADEventCallBack, adSenceBean, adParamBean) {
            @Override
            public void onRequestSuccess(NativeAd ad) {
                SGNativeAdDataSwarpImp[] sgNativeAdDataSwarpImps = new SGNativeAdDataSwarpImp[1];
                // The qualified this names the plugin's scene and parameter beans for the per-ad
                // listener.
                sgNativeAdDataSwarpImps[0] = new SGHybidNativeAdDataSwarpImp(ad, new SGNativeAdListener(sgAdsADEventCallBack, HybidNativePlugin.this.adSenceBean, HybidNativePlugin.this.adParamBean));
                // The ad is queued only on success, before the parent listener reports the
                // response.
                hybidNativeAdQueue.add(sgNativeAdDataSwarpImps);
                super.onRequestSuccess(ad);
            }
        };
        sgNativeAdRequestListener.setRequestStartTime(System.currentTimeMillis());
        nativeAdRequest.load(adParamBean.posId, sgNativeAdRequestListener);

    }


    @Override
    public void loadAndShowAd(@NonNull final Context context, final AdUIHandler adUIHandler, String targetActivityClassName, final ISGAdsADEventCallBack sgAdsADEventCallBack) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_hybid", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);

        HyBidNativeAdRequest nativeAdRequest = new HyBidNativeAdRequest();

        SGNativeAdRequestListener sgNativeAdRequestListener = new SGNativeAdRequestListener(sgAdsADEventCallBack, adSenceBean, adParamBean) {
            @Override
            public void onRequestSuccess(NativeAd ad) {
                // Here the parent reports the response first, then the ad is wrapped and rendered.
                super.onRequestSuccess(ad);

                SGNativeAdDataSwarpImp[] sgNativeAdDataSwarpImps = new SGNativeAdDataSwarpImp[1];
                sgNativeAdDataSwarpImps[0] = new SGHybidNativeAdDataSwarpImp(ad, new SGNativeAdListener(sgAdsADEventCallBack, HybidNativePlugin.this.adSenceBean, HybidNativePlugin.this.adParamBean));
                // Without a handler the loaded ad is neither shown nor cached, and no show event
                // is reported.
                if (adUIHandler != null) {
                    adUIHandler.handleAdUI(sgNativeAdDataSwarpImps);
                    SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName() + "_hybid", null);
                }
            }
        };
        sgNativeAdRequestListener.setRequestStartTime(System.currentTimeMillis());
        nativeAdRequest.load(adParamBean.posId, sgNativeAdRequestListener);


    }

    @Override
    public void showAd(@NonNull Context context, AdUIHandler adUIHandler, String targetActivityClassName, ISGAdsADEventCallBack sgAdsADEventCallBack) {

        // The entry is removed only when a handler is present. With a null adUIHandler, the ad
        // stays cached and a failure is reported.
        SGNativeAdDataSwarpImp[] sgNativeAdDataSwarpImps = adUIHandler != null ? hybidNativeAdQueue.poll() : hybidNativeAdQueue.peek();
        if (sgNativeAdDataSwarpImps == null|| sgNativeAdDataSwarpImps.length < 1) {
            adFailedCallback(sgAdsADEventCallBack, 1001500,"广告尚未准备好！");
        } else if (adUIHandler != null) {
            // The cast holds because every queued entry is built as SGHybidNativeAdDataSwarpImp in
            // loadAd.
            for (SGNativeAdDataSwarpImp sgNativeAdDataSwarpImp:sgNativeAdDataSwarpImps){
                ((SGHybidNativeAdDataSwarpImp) sgNativeAdDataSwarpImp).resetSGAdsADEventCallBack(sgAdsADEventCallBack);
            }
            adUIHandler.handleAdUI(sgNativeAdDataSwarpImps);
            // Refills the cache after consuming one entry, before the show event is reported.
            SGAdsProxy.getSGAdsProxy().preLoadAllAd(context);
            SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName() + "_hybid", null);
        } else {
            // Reached only with a null handler and a cached entry, which peek left in the queue.
            adFailedCallback(sgAdsADEventCallBack, 1001500,"广告尚未准备好！");
        }

    }

    @Override
    public void closeAd(@NonNull Context context, ISGAdsADEventCallBack sgAdsADEventCallBack) {

    }

    @Override
    public boolean isAdReady() {
        SGNativeAdDataSwarpImp[] sgNativeAdDataSwarpImps = hybidNativeAdQueue.peek();
        // Only checks that the head array is non-empty; the ad's own state is not inspected.
        return sgNativeAdDataSwarpImps != null && sgNativeAdDataSwarpImps.length > 0;
    }

    private void adFailedCallback(ISGAdsADEventCallBack sgAdsADEventCallBack, int errCode, String errMsg) {
        if (sgAdsADEventCallBack != null) {
            Bundle bundle = new Bundle();
            bundle.putString("appId", adParamBean.appId);
            bundle.putString("posId", adParamBean.posId);
            bundle.putInt("errCode", errCode);
            // A null message is stored as the text "null".
            bundle.putString("errMsg", "" + errMsg);
            sgAdsADEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
        }
    }
}
