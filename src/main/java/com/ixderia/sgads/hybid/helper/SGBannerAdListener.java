/*
 * Turns HyBid banner view events into calls on the host's ad callback plus analytics reports. A
 * load, or a failed load, is recorded with its duration through UmengStaticsHelper and reported
 * through SGAdsProxy before the callback is notified. Impressions and clicks are reported and
 * forwarded in the same way. The callback may be null or replaced later; then only the statistics
 * are recorded. requestStartTime must be set before the load for the measured duration to mean
 * anything.
 */
package com.ixderia.sgads.hybid.helper;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.hybid.HybidBannerPlugin;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.Result;
import com.ixderia.statistics.UmengStaticsHelper;

import net.pubnative.lite.sdk.views.PNAdView;

public class SGBannerAdListener implements PNAdView.Listener {

    private ISGAdsADEventCallBack mSGAdsADEventCallBack;

    private ADSenceBean senceBean;
    private AdParamBean adParamBean;

    public HybidBannerPlugin.HybidBannerAdSwarp hybidBannerAdSwarp;

    private long requestStartTime;


    /**
     * One Bundle with appId and posId is reused for every callback, so errCode and errMsg written
     * on a failure remain in it for later calls.
     */
    private Bundle extMessage;

    public SGBannerAdListener(ISGAdsADEventCallBack mSGAdsADEventCallBack, @NonNull ADSenceBean senceBean,
                              @NonNull AdParamBean adParamBean) {

        extMessage = new Bundle();
        this.mSGAdsADEventCallBack = mSGAdsADEventCallBack;
        this.senceBean = senceBean;
        this.adParamBean = adParamBean;
        extMessage.putString("appId", adParamBean.appId);
        extMessage.putString("posId", adParamBean.posId);
    }

    /**
     * Replaces the callback for all later events; null stops forwarding but not the analytics.
     */
    public void setSGAdsADEventCallBack(ISGAdsADEventCallBack mSGAdsADEventCallBack) {
        this.mSGAdsADEventCallBack = mSGAdsADEventCallBack;
    }

    public void setHybidBannerAdSwarp(HybidBannerPlugin.HybidBannerAdSwarp hybidBannerAdSwarp) {
        this.hybidBannerAdSwarp = hybidBannerAdSwarp;
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    @Override
    public void onAdLoaded() {
        long requestHybidFinishTime = System.currentTimeMillis();
        // Elapsed milliseconds since setRequestStartTime; if it was never called the start is 0,
        // so the value is the full current epoch time.
        long requestTime = requestHybidFinishTime - requestStartTime;
        UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.SUSSESS.getResult(), senceBean, adParamBean.adSdk.getSdkName(), requestTime, adParamBean.posId, "", "", 1);
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_SUCCESS.eventName() + "_hybid", null);
        if (mSGAdsADEventCallBack != null) {
            mSGAdsADEventCallBack.onLoaded(senceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onAdLoadFailed(Throwable e) {
        long requestHybidFinishTime = System.currentTimeMillis();
        long requestTime = requestHybidFinishTime - requestStartTime;
        // A failure is recorded with code 1001300 and the throwable's message, and with 0 as the
        // last argument where success passes 1.
        UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.FAILED.getResult(), senceBean, adParamBean.adSdk.getSdkName(), requestTime, adParamBean.posId, "1001300", e.getMessage(), 0);
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_FAILED.eventName() + "_hybid", null);
        if (mSGAdsADEventCallBack != null) {
            extMessage.putInt("errCode", 1001300);
            extMessage.putString("errMsg", "广告请求失败，错误信息：" + e.getMessage());
            mSGAdsADEventCallBack.onFaile(senceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
        SGAdsProxy.showLog("hybid banner 广告报错 sence:" + senceBean.sencesName
                + ", sdk:" + adParamBean.adSdk.getSdkName() + ", err msg:" + e.getMessage());
    }

    @Override
    public void onAdImpression() {
        // An impression is what the host receives as onSuccess.
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName() + "_hybid", null);
        if (mSGAdsADEventCallBack != null) {
            mSGAdsADEventCallBack.onSuccess(senceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onAdClick() {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_CLICK.eventName() + "_hybid", null);
        if (mSGAdsADEventCallBack != null) {
            mSGAdsADEventCallBack.onClick(senceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }
}
