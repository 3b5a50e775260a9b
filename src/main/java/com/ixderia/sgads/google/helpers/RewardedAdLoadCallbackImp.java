/*
 * Turns Google rewarded-ad load results into a statistics record, an analytics event and a call on
 * the caller's event callback. The caller sets the request start time before loading, so each
 * outcome can report its latency as the current time minus that start. On success the callback's
 * onLoaded gets a bundle holding the app and position ids. On failure onFaile gets the same bundle
 * plus the error code and, for four known codes, a message. One bundle is created per instance and
 * is shared by all of its callbacks.
 */
package com.ixderia.sgads.google.helpers;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.google.GoogleMediaPlugin;
import com.ixderia.sgads.google.tools.AnalysisConst;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.Result;
import com.ixderia.statistics.UmengStaticsHelper;

public class RewardedAdLoadCallbackImp extends RewardedAdLoadCallback {
    /**
     * Filled with appId and posId in the constructor. Failures add errCode and errMsg to this same
     * bundle, so those keys stay in it for any later callback of this instance.
     */
    private Bundle extMessage = new Bundle();
    private ISGAdsADEventCallBack isgAdsADEventCallBack;
    protected GoogleMediaPlugin.GoogleMediaAdSwarp googleMediaAdSwarp = null;
    private ADSenceBean adSenceBean;
    private AdParamBean adParamBean;
    /**
     * Epoch milliseconds from System.currentTimeMillis, given by the caller before the request. If
     * it is never set it stays 0, and the latency becomes the whole current time.
     */
    private long requestStartTime;

    public RewardedAdLoadCallbackImp(ISGAdsADEventCallBack isgAdsADEventCallBack, @NonNull ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean) {
        this.isgAdsADEventCallBack = isgAdsADEventCallBack;
        this.adSenceBean = adSenceBean;
        this.adParamBean = adParamBean;

        extMessage.putString("appId",adParamBean.appId);
        extMessage.putString("posId", adParamBean.posId);
    }

    public void setIsgAdsADEventCallBack(ISGAdsADEventCallBack isgAdsADEventCallBack) {
        this.isgAdsADEventCallBack = isgAdsADEventCallBack;
    }

    public void setGoogleMediaAdSwarp(GoogleMediaPlugin.GoogleMediaAdSwarp googleMediaAdSwarp) {
        this.googleMediaAdSwarp = googleMediaAdSwarp;
    }

    /**
     * Must be called before the ad request starts, because both load outcomes subtract this value
     * from the time of the callback.
     */
    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    @Override
    public void onRewardedAdLoaded() {
        // Latency in milliseconds. For example, a start of 1000 and a callback at 1450 gives 450.
        long latency_time = System.currentTimeMillis() - requestStartTime;
        // A success is recorded with an empty error code and message and a final argument of 1.
        // The failure path passes the code, a message and 0.
        UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.SUSSESS.getResult(),
                adSenceBean,adParamBean.adSdk.getSdkName(), latency_time,adParamBean.posId, "", "",1);
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_SUCCESS.eventName() + AnalysisConst.suffix,null);

        // The statistics and the analytics event above are recorded even when no callback is set.
        if(isgAdsADEventCallBack != null) {
            isgAdsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        long latency_time = System.currentTimeMillis() - requestStartTime;
        UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.FAILED.getResult(),
                adSenceBean, adParamBean.adSdk.getSdkName(), latency_time,adParamBean.posId, "" + errorCode, "google 广告报错！",0);
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_FAILED.eventName() + AnalysisConst.suffix, null);

        if(isgAdsADEventCallBack != null){
            // The code is stored before the switch so that unknown codes still reach the callback.
            // For those codes no errMsg is written, so a message from an earlier failure of this
            // instance stays in the bundle.
            extMessage.putInt("errCode", errorCode);
            switch (errorCode)
            {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    extMessage.putString("errMsg", "内部出现问题；例如，收到广告服务器的无效响应。");
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    extMessage.putString("errMsg", "广告请求无效；例如，广告单元 ID 不正确。");
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    extMessage.putString("errMsg", "由于网络连接问题，广告请求失败。");
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    extMessage.putString("errMsg", "广告请求成功，但由于缺少广告资源，未返回广告。");
                    break;
                default:
                    break;
            }

            isgAdsADEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }

        // Logged on every failure, whether or not a callback is set.
        SGAdsProxy.showLog("google 广告报错 sence:"+adSenceBean.sencesName + ", sdk:" + adParamBean.adSdk.getSdkName() +", err code:" + errorCode);
    }
}
