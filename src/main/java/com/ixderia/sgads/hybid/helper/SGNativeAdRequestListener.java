/*
 * Records the outcome of a HyBid native ad request. The creator stores the request start time
 * through setRequestStartTime before the request runs. On success or failure the elapsed time is
 * logged through UmengStaticsHelper and an analytics event with the "_hybid" suffix is reported.
 * An optional callback then gets onLoaded or onFaile with a Bundle holding appId and posId.
 */
package com.ixderia.sgads.hybid.helper;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.hybid.tools.AnalysisConst;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.Result;
import com.ixderia.statistics.UmengStaticsHelper;

import net.pubnative.lite.sdk.models.NativeAd;
import net.pubnative.lite.sdk.nativead.HyBidNativeAdRequest;

public class SGNativeAdRequestListener implements HyBidNativeAdRequest.RequestListener {

    private Bundle extMessage = new Bundle();
    private ISGAdsADEventCallBack mSGAdsADEventCallBack;
    private ADSenceBean senceBean;
    private AdParamBean adParamBean;
    private long requestStartTime; //广告请求开始时间
    public SGNativeAdRequestListener(ISGAdsADEventCallBack back, @NonNull ADSenceBean senceBean, @NonNull AdParamBean adParamBean) {
        this.mSGAdsADEventCallBack = back;
        this.senceBean = senceBean;
        this.adParamBean = adParamBean;
        extMessage.putString("appId", this.adParamBean.appId);
        extMessage.putString("posId", this.adParamBean.posId);
    }

    /**
     * Must be called before the request is sent; if left at 0, the logged load time equals the
     * current epoch milliseconds.
     */
    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    @Override
    public void onRequestSuccess(NativeAd ad) {
        // Example: a start at 1000 ms and success at 1450 ms give a loadTime of 450.
        long loadTime = System.currentTimeMillis() - this.requestStartTime;
        UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.SUSSESS.getResult(),
                senceBean, adParamBean.adSdk.getSdkName(), loadTime, adParamBean.posId, "", "", 1);
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_SUCCESS.eventName()+ AnalysisConst.suffix, null);
        if (mSGAdsADEventCallBack != null) {
            mSGAdsADEventCallBack.onLoaded(senceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onRequestFail(Throwable throwable) {

        long loadTime = System.currentTimeMillis() - this.requestStartTime;
        /**
         * 广告请求失败
         */
        UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.FAILED.getResult(),senceBean, adParamBean.adSdk.getSdkName(),
                loadTime, adParamBean.posId, "1001300", throwable.getMessage(), 0);
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_FAILED.eventName() + AnalysisConst.suffix, null);

        if (mSGAdsADEventCallBack != null) {
            // This is the same code that is passed to the statistics event above.
            int errCode = 1001300;
            // The error keys are written into the shared Bundle, so they stay on it for any later
            // callback through this listener.
            extMessage.putInt("errCode", errCode);
            // A null throwable message is joined in as the text "null".
            extMessage.putString("errMsg", "广告请求失败，错误信息：" + throwable.getMessage());
            mSGAdsADEventCallBack.onFaile(senceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
        // Logged whether or not a callback is set.
        SGAdsProxy.showLog("Hybid native广告报错 sence:" + senceBean.sencesName + ", sdk:" + adParamBean.adSdk.getSdkName() + ", err msg:" + throwable.getMessage());
    }
}
