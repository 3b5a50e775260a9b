/*
 * Turns MyTarget interstitial events into ISGAdsADEventCallBack calls and statistics reports: load
 * maps to onLoaded, no-ad to onFaile, click to onClick, display to onSuccess, dismiss to onClose,
 * and video completion to onReward. Every forwarded call passes the same extMessage bundle, built
 * in the constructor with appId and posId. After a failure it also carries errCode and errMsg for
 * any later events. The request timing in onLoad and onNoAd is measured from the value given to
 * setRequestStartTime, which must be set before loading starts. The callback may be null, in which
 * case only reporting and logging happen.
 */
package com.ixderia.sgads.mytarget.helper;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.my.target.ads.InterstitialAd;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.mytarget.MyTargetIntersPlugin;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.Result;
import com.ixderia.statistics.UmengStaticsHelper;

public class MyTargetInterstitialAdListenerImp  implements InterstitialAd.InterstitialAdListener {
    /**
     * adParamBean is read immediately, and both beans are read again in every event, so neither
     * may be null.
     */
    public MyTargetInterstitialAdListenerImp(ISGAdsADEventCallBack mSGAdsADEventCallBack, ADSenceBean adSenceBean, AdParamBean adParamBean) {
        this.mSGAdsADEventCallBack = mSGAdsADEventCallBack;
        this.adSenceBean = adSenceBean;
        this.adParamBean = adParamBean;

        extMessage.putString("appId", adParamBean.appId);
        extMessage.putString("posId", adParamBean.posId);
    }

    /**
     * Replaces the receiver for all later events; passing null stops forwarding but keeps
     * reporting.
     */
    public void setSGAdsADEventCallBack(ISGAdsADEventCallBack mSGAdsADEventCallBack) {
        this.mSGAdsADEventCallBack = mSGAdsADEventCallBack;
    }


    public void setMyTargetIntersAdSwarp(MyTargetIntersPlugin.MyTargetIntersAdSwarp myTargetIntersAdSwarp) {
        this.myTargetIntersAdSwarp = myTargetIntersAdSwarp;
    }

    /**
     * Base for the load timing: a start of 10000 ms and onLoad at 10350 ms gives a cost of 350 ms.
     * If it is never set, the field is 0 and the cost equals the current epoch time.
     */
    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    private  ISGAdsADEventCallBack mSGAdsADEventCallBack = null;

    /**
     * One bundle instance shared by all callbacks, so keys added in one event are visible in later
     * ones.
     */
    private Bundle extMessage = new Bundle();
    private volatile ADSenceBean adSenceBean = null;
    private volatile  AdParamBean adParamBean = null;
    private long requestStartTime;
    protected MyTargetIntersPlugin.MyTargetIntersAdSwarp  myTargetIntersAdSwarp;

    @Override
    public void onLoad(@NonNull InterstitialAd ad) {

        //计算广告返回耗时
        long requestTimeCost = System.currentTimeMillis() - requestStartTime;
        // Success row with a fixed ad count of 1 and empty error fields.
        UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.SUSSESS.getResult(),
                adSenceBean, adParamBean.adSdk.getSdkName(), requestTimeCost, adParamBean.posId, "", "", 1);

        //请求成功事件上报到统计平台
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_SUCCESS.eventName() + "_myTarget", null);

        //加载成功回调
        if (null != mSGAdsADEventCallBack) {
            mSGAdsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }

        SGAdsProxy.showLog("MyTarget 视频广告  onLoad()。 sence:" + adSenceBean.sencesName + ", sdk:" + adParamBean.adSdk.getSdkName());
    }

    @Override
    public void onNoAd(@NonNull String s, @NonNull InterstitialAd interstitialAd) {

        //计算广告返回耗时
        long requestTimeCost = System.currentTimeMillis() - requestStartTime;
        // Failure row with code "1000200", the SDK's reason text s, and an ad count of 0.
        UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.FAILED.getResult(),
                adSenceBean, adParamBean.adSdk.getSdkName(), requestTimeCost, adParamBean.posId, "1000200", "" + s, 0);

        //广告响应失败事件上报到统计平台
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_FAILED.eventName() + "_myTarget", null);


        //加载失败回调
        if (null != mSGAdsADEventCallBack) {
            // These keys stay in the shared bundle, so a later onClose or onClick also carries
            // them.
            extMessage.putInt("errCode", 1000200);
            extMessage.putString("errMsg", s+"");
            mSGAdsADEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }

        SGAdsProxy.showLog("MyTarget 广告报错 sence:" + adSenceBean.sencesName + ", sdk:" + adParamBean.adSdk.getSdkName() +
                ", err code:"  + "1000201" + ", err msg:" + s);
    }

    @Override
    public void onClick(@NonNull InterstitialAd ad) {
        //广告点击事件上报到统计平台
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_CLICK.eventName() + "_myTarget", null);

        //点击回调
        if (null != mSGAdsADEventCallBack) {
            mSGAdsADEventCallBack.onClick(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
        SGAdsProxy.showLog("MyTarget 视频广告  onClick()。 sence:" + adSenceBean.sencesName + ", sdk:" + adParamBean.adSdk.getSdkName());
    }

    @Override
    public void onDismiss(@NonNull InterstitialAd ad) {
        //广告关闭回调
        if (null != mSGAdsADEventCallBack) {
            mSGAdsADEventCallBack.onClose(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }

        SGAdsProxy.showLog("MyTarget 视频广告  onDismiss()。 sence:" + adSenceBean.sencesName + ", sdk:" + adParamBean.adSdk.getSdkName());
    }

    @Override
    public void onVideoCompleted(@NonNull InterstitialAd ad) {
        //获得奖励回调
        if (null != mSGAdsADEventCallBack) {
            // Video completion is reported to the caller as a reward.
            mSGAdsADEventCallBack.onReward(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }

        SGAdsProxy.showLog("MyTarget 视频广告  onVideoCompleted()。 sence:" + adSenceBean.sencesName + ", sdk:" + adParamBean.adSdk.getSdkName());
    }

    @Override
    public void onDisplay(@NonNull InterstitialAd ad) {
        //广告对用户可见回调
        if (null != mSGAdsADEventCallBack) {
            // Display is reported to the caller as onSuccess, meaning the ad became visible.
            mSGAdsADEventCallBack.onSuccess(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
        SGAdsProxy.showLog("MyTarget 视频广告  onDisplay()。 sence:" + adSenceBean.sencesName + ", sdk:" + adParamBean.adSdk.getSdkName());
    }
}
