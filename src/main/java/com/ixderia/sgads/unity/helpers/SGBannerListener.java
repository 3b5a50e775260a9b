/*
 * Turns Unity banner callbacks for one scene and ad parameter set into ISGAdsADEventCallBack
 * calls, Umeng request statistics and analytics events with the "_unity" suffix. Callers set the
 * request start time before loading, so that load and error can report elapsed milliseconds. An
 * error reports failure code 1001201 and then clears the global banner listener.
 */
package com.ixderia.sgads.unity.helpers;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.unity.tools.AnalysisConst;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.Result;
import com.ixderia.statistics.UmengStaticsHelper;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

public class SGBannerListener implements IUnityBannerListener {
    private AdParamBean adParamBean;
    private ADSenceBean adSenceBean;
    private ISGAdsADEventCallBack isgAdsADEventCallBack;
    /**
     * Epoch milliseconds from setRequestStartTime; if it is never set it stays 0, and useTime
     * becomes the full current time.
     */
    private long requestStartTime;

    public SGBannerListener(@NonNull ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean, ISGAdsADEventCallBack isgAdsADEventCallBack) {
        this.adSenceBean = adSenceBean;
        this.adParamBean = adParamBean;
        this.isgAdsADEventCallBack = isgAdsADEventCallBack;
        // extMessage is declared below, but its initializer runs before this constructor body, so
        // the bundle already exists here.
        extMessage.putString("appId", this.adParamBean.appId);
        extMessage.putString("posId", this.adParamBean.posId);
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    private Bundle extMessage = new Bundle();

    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        // Example: a request started at 1000 ms and loaded at 1450 ms gives useTime 450, sent with
        // a success result, empty error fields and count 1.
        long useTime = System.currentTimeMillis() - requestStartTime;
        UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.SUSSESS.getResult(), this.adSenceBean, adParamBean.adSdk.getSdkName(), useTime, adParamBean.posId, "", "", 1);
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_SUCCESS.eventName() + AnalysisConst.suffix, null);
        if (isgAdsADEventCallBack != null) {
            isgAdsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onUnityBannerUnloaded(String s) {

    }

    @Override
    public void onUnityBannerShow(String s) {
        // Showing the banner is what maps to onSuccess; unlike load and click, it reports no
        // analytics event.
        if (isgAdsADEventCallBack != null) {
            isgAdsADEventCallBack.onSuccess(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onUnityBannerClick(String s) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_CLICK.eventName() + AnalysisConst.suffix, null);
        if (isgAdsADEventCallBack != null) {
            isgAdsADEventCallBack.onClick(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onUnityBannerError(String errMsg) {
        long useTime = System.currentTimeMillis() - requestStartTime;
        // The failure is recorded with the same code 1001201 later put in the bundle, and with a
        // count of 0.
        UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.FAILED.getResult(), this.adSenceBean, adParamBean.adSdk.getSdkName(), useTime, adParamBean.posId, "1001201", "Unity 广告报错！" + errMsg, 0);
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_FAILED.eventName() + AnalysisConst.suffix, null);
        if (isgAdsADEventCallBack != null) {
            extMessage.putInt("errCode", 1001201);
            extMessage.putString("errMsg", "" + errMsg);
            isgAdsADEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
        // Clears the single global banner listener, so later banner callbacks reach no listener
        // until one is set again.
        UnityBanners.setBannerListener(null);
        SGAdsProxy.showLog("unity 广告报错" + " sence:" + adSenceBean.sencesName + ", sdk:" + adParamBean.adSdk.getSdkName() + ", err msg:" + errMsg);
    }

    @Override
    public void onUnityBannerHide(String s) {

    }

}
