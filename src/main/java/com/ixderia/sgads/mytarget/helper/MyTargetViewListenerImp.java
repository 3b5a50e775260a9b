/*
 * Receives myTarget banner view events and forwards them to the app's ad event callback, tagged
 * with the scene name and SDK name. On load, no-ad and click, it also reports through SGAdsProxy's
 * event reporter, and load and no-ad results go to Umeng statistics as well. The constructor fills
 * one Bundle with appId and posId, and that Bundle goes out with every callback.
 * setRequestStartTime has to be called before the load begins, because onLoad and onNoAd measure
 * the response time from it.
 */
package com.ixderia.sgads.mytarget.helper;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.my.target.ads.MyTargetView;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.mytarget.MyTargetBannerPlugin;
import com.ixderia.sgads.mytarget.tools.AnalysisConst;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.Result;
import com.ixderia.statistics.UmengStaticsHelper;

public class MyTargetViewListenerImp implements MyTargetView.MyTargetViewListener {
    /**
     * Can be null or replaced through the setter, so each forwarding method checks it for null
     * first.
     */
    private ISGAdsADEventCallBack mSGAdsADEventCallBack = null;
    protected MyTargetBannerPlugin.MyTargetBannerAdSwarp myTargetBannerAdSwarp;

    private Bundle extMessage = new Bundle();

    private volatile ADSenceBean adSenceBean = null;
    private volatile AdParamBean adParamBean = null;

    public MyTargetViewListenerImp(ISGAdsADEventCallBack adEventCallBack, @NonNull ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean) {
        mSGAdsADEventCallBack = adEventCallBack;
        this.adSenceBean = adSenceBean;
        this.adParamBean = adParamBean;

        extMessage.putString("appId", adParamBean.appId);
        extMessage.putString("posId", adParamBean.posId);
    }

    public void setSGAdsADEventCallBack(ISGAdsADEventCallBack adEventCallBack) {
        this.mSGAdsADEventCallBack = adEventCallBack;
    }

    public void setMyTargetBannerAdSwarp(MyTargetBannerPlugin.MyTargetBannerAdSwarp myTargetBannerAdSwarpIn) {
        this.myTargetBannerAdSwarp = myTargetBannerAdSwarpIn;
    }

    /**
     * Stays 0 if setRequestStartTime is never called, and rspTime then equals the current epoch
     * milliseconds.
     */
    private long requestStartTime;

    public void setRequestStartTime(long requestStartTime){
        this.requestStartTime = requestStartTime;
    }

    @Override
    public void onLoad(@NonNull MyTargetView myTargetView) {
        // Milliseconds since the request started, e.g. a start of 1000 and a current time of 1450
        // give rspTime 450.
        long rspTime = System.currentTimeMillis() - requestStartTime;
        // Logs a success with an empty error code and message and a final argument of 1, while
        // onNoAd logs the failure with 0.
        UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.SUSSESS.getResult(),
                adSenceBean, adParamBean.adSdk.getSdkName(), rspTime, adParamBean.posId, "", "", 1);
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_SUCCESS.eventName()+ AnalysisConst.suffix, null);

        if (mSGAdsADEventCallBack!= null) {
            mSGAdsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onNoAd(@NonNull String s, @NonNull MyTargetView myTargetView) {
        long rspTime = System.currentTimeMillis() - requestStartTime;
        // Every no-ad response is logged under the fixed code 1000200, with the SDK's reason
        // string as the message.
        UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.FAILED.getResult(),
                adSenceBean, adParamBean.adSdk.getSdkName(), rspTime, adParamBean.posId, "1000200", ""+s, 0);
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_FAILED.eventName()+ AnalysisConst.suffix, null);
        if (null != mSGAdsADEventCallBack) {
            // These keys are written into the shared Bundle, so they stay on it for any later
            // onShow or onClick callback.
            extMessage.putInt("errCode", 1000200);
            extMessage.putString("errMsg", ""+s);
            mSGAdsADEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
        SGAdsProxy.showLog("myTarget 广告报错 sence:" + adSenceBean.sencesName + ", sdk:" + adParamBean.adSdk.getSdkName() + ", err code:" + 1000200 + ", err msg:" + s);
    }

    @Override
    public void onShow(@NonNull MyTargetView myTargetView) {
        // onShow reports no statistics of its own and only forwards the event as onSuccess.
        if (mSGAdsADEventCallBack!= null) {
            mSGAdsADEventCallBack.onSuccess(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onClick(@NonNull MyTargetView myTargetView) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_CLICK.eventName() + AnalysisConst.suffix, null);
        if (null != mSGAdsADEventCallBack) {
            mSGAdsADEventCallBack.onClick(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

}
