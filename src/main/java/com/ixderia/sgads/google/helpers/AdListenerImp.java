/*
 * Turns Google AdListener events into calls on ISGAdsADEventCallBack, each passing the scene name,
 * the SDK name and a bundle holding appId and posId. A load success or failure is also sent to a
 * statistics helper, with the time taken since setRequestStartTime, and to SGAdsProxy as an
 * analysis event. Failures can be counted down on a shared AdCounter, so that only the last
 * expected one is reported. Open, click, close and impression go to the matching callback methods.
 */
package com.ixderia.sgads.google.helpers;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.Result;
import com.ixderia.statistics.UmengStaticsHelper;

public class AdListenerImp extends AdListener {
    private ISGAdsADEventCallBack mSGAdsADEventCallBack = null;
    /**
     * One bundle per listener, reused for every callback, so errCode and errMsg written on a
     * failure stay in it for later callbacks.
     */
    private Bundle extMessage = new Bundle();
    private volatile ADSenceBean adSenceBean = null;
    private volatile AdParamBean adParamBean = null;

    /**
     * Optional. When it is null, every failure is reported. A counter shared by several listeners
     * is lowered by the failures of all of them.
     */
    private AdCounter requestAdNum;//广告数量计数器
    /**
     * Stays 0 unless setRequestStartTime is called. In that case the duration reported equals the
     * current epoch time in milliseconds.
     */
    private long requestStartTime;//请求开始时间

    public AdListenerImp(ISGAdsADEventCallBack mSGAdsADEventCallBack, ADSenceBean adSenceBean,
                         AdParamBean adParamBean, AdCounter requestAdNum) {
        this.mSGAdsADEventCallBack = mSGAdsADEventCallBack;
        this.adSenceBean = adSenceBean;
        this.adParamBean = adParamBean;
        this.requestAdNum = requestAdNum;
        // adParamBean must be non-null here. adSenceBean is first read in the callbacks.
        extMessage.putString("appId", adParamBean.appId);
        extMessage.putString("posId", adParamBean.posId);
    }

    public void setSGAdsADEventCallBack(ISGAdsADEventCallBack sgAdsADEventCallBack) {
        this.mSGAdsADEventCallBack = sgAdsADEventCallBack;
    }

    public void setAdCounter(AdCounter requestAdNum) {
        this.requestAdNum = requestAdNum;
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    @Override
    public void onAdLoaded() {
        // Milliseconds since the stamp: a request stamped at 10000 that loads at 11250 reports
        // 1250.
        long adRequest = System.currentTimeMillis() - requestStartTime;
        UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(),
                Result.SUSSESS.getResult(), adSenceBean, adParamBean.adSdk.getSdkName(), adRequest, adParamBean.posId, "", "", 1);
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_SUCCESS.eventName() + "_google", null);
        if (mSGAdsADEventCallBack != null) {
            mSGAdsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onAdFailedToLoad(int errCode) {
        // Example: a counter made with 3 goes to 2, then 1, on the first two failures, which
        // return silently. The third failure reaches 0 and is reported.
        if (requestAdNum != null) {
            requestAdNum.adCounterLessen();
            if (requestAdNum.getAdCounter() != 0) {
                return;
            }
        }
        long adRequest = System.currentTimeMillis() - requestStartTime;
        UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.FAILED.getResult(),
                adSenceBean, adParamBean.adSdk.getSdkName(), adRequest, adParamBean.posId, "" + errCode, "google 广告报错！", 0);
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_FAILED.eventName() + "_google", null);
        if (mSGAdsADEventCallBack != null) {
            extMessage.putInt("errCode", errCode);
            // Codes 0 to 3 get a message. Any other code clears errMsg in the reused bundle.
            switch (errCode) {
                case 0:
                    extMessage.putString("errMsg", "内部出现问题；例如，收到广告服务器的无效响应。");
                    break;
                case 1:
                    extMessage.putString("errMsg", "广告请求无效；例如，广告单元 ID 不正确。");
                    break;
                case 2:
                    extMessage.putString("errMsg", "由于网络连接问题，广告请求失败。");
                    break;
                case 3:
                    extMessage.putString("errMsg", "广告请求成功，但由于缺少广告资源，未返回广告。");
                    break;
                default:
                    extMessage.remove("errMsg");
                    break;
            }
            mSGAdsADEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
        // Logged even without a callback, but only for failures that got past the counter.
        SGAdsProxy.showLog("google 广告报错 sence:" + adSenceBean.sencesName + ", sdk:" + adParamBean.adSdk.getSdkName() + ", err code:" + errCode);
    }

    @Override
    public void onAdOpened() {
        if (mSGAdsADEventCallBack != null) {
            mSGAdsADEventCallBack.onAdOpened(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onAdClicked() {
        // The click is reported for analysis even when no callback is set.
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_CLICK.eventName() + "_google", null);
        if (mSGAdsADEventCallBack != null) {
            mSGAdsADEventCallBack.onClick(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onAdClosed() {
        if (mSGAdsADEventCallBack !=null){
            mSGAdsADEventCallBack.onClose(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(),extMessage);
        }
    }

    @Override
    public void onAdImpression() {
        if (mSGAdsADEventCallBack !=null){
            mSGAdsADEventCallBack.onSuccess(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(),extMessage);
        }
    }

    //广告成功从打开状态转到后台的回调
    @Override
    public void onAdLeftApplication() {
    }

}
