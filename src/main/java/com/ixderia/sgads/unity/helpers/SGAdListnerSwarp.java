/*
 * Adapts Unity Ads placement callbacks for one scene and ad parameter set into
 * ISGAdsADEventCallBack calls, reporting analytics events with the "_unity" suffix along the way.
 * Instances are registered per placement id in SGUnityAdListener.allSGAdListeners. That registry
 * forwards ready, start and finish by placement, and sends errors to every registered instance.
 * Finishing removes the instance from the registry. Each callback passes the same extMessage
 * bundle, seeded with appId and posId.
 */
package com.ixderia.sgads.unity.helpers;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.unity.tools.AnalysisConst;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class SGAdListnerSwarp implements IUnityAdsListener {
    private AdParamBean adParamBean;
    private ADSenceBean adSenceBean;
    private ISGAdsADEventCallBack isgAdsADEventCallBack;
    /**
     * One bundle is reused for every callback of this instance; it starts with appId and posId,
     * and onUnityAdsError adds errCode and errMsg to it.
     */
    private Bundle extMessage = new Bundle();

    public SGAdListnerSwarp(@NonNull ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean, ISGAdsADEventCallBack isgAdsADEventCallBack) {
        this.adSenceBean = adSenceBean;
        this.adParamBean = adParamBean;
        this.isgAdsADEventCallBack = isgAdsADEventCallBack;
        extMessage.putString("appId", this.adParamBean.appId);
        extMessage.putString("posId", this.adParamBean.posId);
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        SGAdsProxy.showLog("SGAdListnerSwarp.onUnityAdsReady=> placementId:" + placementId);
        if (isgAdsADEventCallBack != null) {
            isgAdsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        SGAdsProxy.showLog("SGAdListnerSwarp.onUnityAdsStart=> placementId:" + placementId);
        // The event name is the base name plus AnalysisConst.suffix, so the AD_RESPONSE_SUCCESS
        // name gains "_unity"; here a started ad counts as a successful response.
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_SUCCESS.eventName() + AnalysisConst.suffix, null);
        if (isgAdsADEventCallBack != null) {
            isgAdsADEventCallBack.onSuccess(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        SGAdsProxy.showLog("SGAdListnerSwarp.onUnityAdsFinish=> placementId:" + placementId);
        // Reported for every finish state, including skipped or errored ones; only COMPLETED also
        // yields onReward.
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName() + AnalysisConst.suffix, null);
        if (isgAdsADEventCallBack != null) {
            // onReward is sent before onClose on finish only when the ad was completed.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                isgAdsADEventCallBack.onReward(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
            }
            isgAdsADEventCallBack.onClose(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
        // Runs even with a null callback, so this placement stops routing ready, start or finish
        // events to this wrapper until one is registered again.
        SGUnityAdListener.allSGAdListeners.removeADEventCallBackH(placementId);
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String errMsg) {
        SGAdsProxy.showLog("SGAdListnerSwarp.onUnityAdsError=> errMsg:" + errMsg + ", unityAdsError:" + unityAdsError);
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_FAILED.eventName() + AnalysisConst.suffix, null);
        if (isgAdsADEventCallBack != null) {
            extMessage.putInt("errCode", 1001202);
            // Concatenation with "" turns a null message into the text "null" rather than storing
            // null.
            extMessage.putString("errMsg", "" + errMsg);
            isgAdsADEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
        SGAdsProxy.showLog("unity 广告报错" + " sence:" + adSenceBean.sencesName + ", sdk:" + adParamBean.adSdk.getSdkName() + " ,err msg:" + errMsg);
    }
}
