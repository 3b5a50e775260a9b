/*
 * Forwards HyBid native ad impressions and clicks to analytics and to an optional app callback.
 * Each event is first reported to SGAdsProxy under its event name plus the "_hybid" suffix. If a
 * callback is set, the event is then passed on with the scene name, the SDK name and one Bundle
 * built in the constructor that holds appId and posId.
 */
package com.ixderia.sgads.hybid.helper;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.hybid.tools.AnalysisConst;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;

import net.pubnative.lite.sdk.models.NativeAd;

public class SGNativeAdListener implements NativeAd.Listener {

    private ISGAdsADEventCallBack mSGAdsADEventCallBack;

    /**
     * Built once and reused for every callback, so impression and click receivers all get this
     * same instance.
     */
    private Bundle extMessage = new Bundle();
    private ADSenceBean senceBean;
    private AdParamBean adParamBean;

    public SGNativeAdListener(ISGAdsADEventCallBack back, @NonNull ADSenceBean senceBean, @NonNull AdParamBean adParamBean) {
        this.mSGAdsADEventCallBack = back;
        this.senceBean = senceBean;
        this.adParamBean = adParamBean;
        extMessage.putString("appId", this.adParamBean.appId);
        extMessage.putString("posId", this.adParamBean.posId);
    }


    /**
     * The receiver can be replaced at any time; with null, only the analytics reports are sent.
     */
    public void setSGAdsADEventCallBack(ISGAdsADEventCallBack back) {
        this.mSGAdsADEventCallBack = back;
    }

    @Override
    public void onAdImpression(NativeAd ad, View view) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName() + AnalysisConst.suffix, null);
        if (mSGAdsADEventCallBack != null) {
            mSGAdsADEventCallBack.onSuccess(senceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onAdClick(NativeAd ad, View view) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_CLICK.eventName() + AnalysisConst.suffix, null);
        if (mSGAdsADEventCallBack != null) {
            mSGAdsADEventCallBack.onClick(senceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }
}
