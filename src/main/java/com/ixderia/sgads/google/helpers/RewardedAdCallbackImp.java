/*
 * Forwards Google rewarded-ad events to ISGAdsADEventCallBack with the scene name, the SDK name
 * and a bundle holding appId and posId. Opening is reported as onSuccess, closing as onClose, an
 * earned reward as onReward, and a show failure as onFaile with an error code.
 */
package com.ixderia.sgads.google.helpers;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;

public class RewardedAdCallbackImp extends RewardedAdCallback {
    private ISGAdsADEventCallBack mSGAdsADEventCallBack = null;
    private volatile ADSenceBean adSenceBean = null;
    private volatile AdParamBean adParamBean = null;
    /**
     * Built once and shared by every callback, so errCode and errMsg from a show failure stay in
     * it for a later onClose or onReward.
     */
    private Bundle extMessage = new Bundle();

    /**
     * adParamBean is read at once to build the bundle, so it must be non-null. adSenceBean is
     * first read in a callback.
     */
    public RewardedAdCallbackImp(ISGAdsADEventCallBack sgAdsADEventCallBack, @NonNull ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean) {
        this.mSGAdsADEventCallBack = sgAdsADEventCallBack;
        this.adSenceBean = adSenceBean;
        this.adParamBean = adParamBean;
        extMessage.putString("appId", adParamBean.appId);
        extMessage.putString("posId", adParamBean.posId);
    }

    @Override
    public void onRewardedAdOpened() {
        if (mSGAdsADEventCallBack != null) {
            mSGAdsADEventCallBack.onSuccess(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onRewardedAdClosed() {
        if (mSGAdsADEventCallBack != null) {
            mSGAdsADEventCallBack.onClose(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        if (mSGAdsADEventCallBack != null) {
            mSGAdsADEventCallBack.onReward(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }

    @Override
    public void onRewardedAdFailedToShow(int errCode){
        if (mSGAdsADEventCallBack != null) {
            extMessage.putInt("errCode", errCode);
            // Rewarded-ad show-failure code table. Unknown codes leave errMsg unset or as a previous
            // failure left it.
            switch (errCode) {
                // Example: code 2 stores errCode 2 and the not-ready message before onFaile is
                // called.
                case 0:
                    extMessage.putString("errMsg", "内部出现问题；例如，收到广告服务器的无效响应。");
                    break;
                case 1:
                    extMessage.putString("errMsg", "广告已展示过，不能再次展示。");
                    break;
                case 2:
                    extMessage.putString("errMsg", "广告尚未准备好。");
                    break;
                case 3:
                    extMessage.putString("errMsg", "应用不在前台，无法展示广告。");
                    break;
                default:
                    break;
            }
            mSGAdsADEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
            // The bundle is logged only in debug mode, and only when a callback is set, since this
            // sits inside that check.
            if (SGAdsProxy.getSGAdsProxy().getDebug()) {
                Log.i(SGAdsProxy.TAG, "sence:" + adSenceBean.sencesName + ", sdk:" + adParamBean.adSdk.getSdkName() + ", bundle:" + extMessage);
            }
        }
    }
}
