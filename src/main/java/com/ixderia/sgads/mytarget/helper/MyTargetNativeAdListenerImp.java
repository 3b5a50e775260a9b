/*
 * Turns MyTarget native-ad events into ISGAdsADEventCallBack calls and statistics reports: load
 * maps to onLoaded, no-ad to onFaile, click to onClick, and show to onSuccess. Video events are
 * not forwarded. Every call passes one extMessage bundle, built in the constructor with appId and
 * posId; a failure adds errCode and errMsg to it. Request timing is measured from the value given
 * to setRequestStartTime, so that must be set before loading. The callback may be null or replaced
 * through its setter.
 */
package com.ixderia.sgads.mytarget.helper;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.Result;
import com.ixderia.statistics.UmengStaticsHelper;

public class MyTargetNativeAdListenerImp implements NativeAd.NativeAdListener {
    /**
     * adParamBean is read at once and both beans are read in every event, so neither may be null.
     */
    public MyTargetNativeAdListenerImp(ISGAdsADEventCallBack mSGAdsADEventCallBack, ADSenceBean adSenceBean, AdParamBean adParamBean) {
        this.mSGAdsADEventCallBack = mSGAdsADEventCallBack;
        this.adSenceBean = adSenceBean;
        this.adParamBean = adParamBean;

        extMessage.putString("appId", adParamBean.appId);
        extMessage.putString("posId", adParamBean.posId);
    }

    public void setSGAdsADEventCallBack(ISGAdsADEventCallBack mSGAdsADEventCallBack) {
        this.mSGAdsADEventCallBack = mSGAdsADEventCallBack;
    }


    /**
     * Base for the timing in onLoad and onNoAd: a start of 2000 ms and a response at 2600 ms gives
     * 600 ms. If unset, the cost equals the current epoch time.
     */
    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    private  ISGAdsADEventCallBack mSGAdsADEventCallBack = null;

    /**
     * Shared across events, so error keys written in onNoAd remain for any later callback.
     */
    private Bundle extMessage = new Bundle();
    private volatile ADSenceBean adSenceBean = null;
    private volatile  AdParamBean adParamBean = null;
    private long requestStartTime;

    @Override
    public void onLoad(@NonNull NativePromoBanner nativePromoBanner, @NonNull NativeAd nativeAd) {
        //计算广告返回耗时
        long requestTimeCost = System.currentTimeMillis() - requestStartTime;
        // Success row with a fixed count of 1 and no error fields.
        UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.SUSSESS.getResult(),
                adSenceBean, adParamBean.adSdk.getSdkName(), requestTimeCost, adParamBean.posId, "", "", 1);

        //请求成功事件上报到统计平台
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_SUCCESS.eventName() + "_myTarget", null);


        //加载成功回调
        if (null != mSGAdsADEventCallBack) {
            mSGAdsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onNoAd(@NonNull String s, @NonNull NativeAd nativeAd) {

        //计算广告返回耗时
        long requestTimeCost = System.currentTimeMillis() - requestStartTime;
        // Failure row with code "1000200" and the SDK's reason text s.
        UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.FAILED.getResult(),
                adSenceBean, adParamBean.adSdk.getSdkName(), requestTimeCost, adParamBean.posId, "1000200", "" + s, 0);

        //广告响应失败事件上报到统计平台
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_FAILED.eventName() + "_myTarget", null);


        //加载失败回调
        if (null != mSGAdsADEventCallBack) {
            // The caller's bundle gets errCode 1000204 together with the SDK's message.
            extMessage.putInt("errCode", 1000204);
            extMessage.putString("errMsg", s+"");
            mSGAdsADEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }

        SGAdsProxy.showLog("MyTarget 广告报错 sence:" + adSenceBean.sencesName + ", sdk:" + adParamBean.adSdk.getSdkName()
                +", err code:"+ "1000201" + ", err msg:" + s);
    }

    @Override
    public void onClick(@NonNull NativeAd nativeAd) {
        //广告点击事件上报到统计平台
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_CLICK.eventName() + "_myTarget", null);

        //点击回调
        if (null != mSGAdsADEventCallBack) {
            mSGAdsADEventCallBack.onClick(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onShow(@NonNull NativeAd nativeAd) {
        //广告对用户可见回调
        if (null != mSGAdsADEventCallBack) {
            // onShow is forwarded as onSuccess, meaning the ad became visible.
            mSGAdsADEventCallBack.onSuccess(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }


    /**
     * Video events produce no callback or report.
     */
    @Override
    public void onVideoComplete(@NonNull NativeAd nativeAd) {

    }

    @Override
    public void onVideoPause(@NonNull NativeAd nativeAd) {

    }

    @Override
    public void onVideoPlay(@NonNull NativeAd nativeAd) {

    }

}
