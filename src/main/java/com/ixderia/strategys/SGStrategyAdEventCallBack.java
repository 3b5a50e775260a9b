/*
 * Wraps a caller's ad event callback and forwards each event to it when one is set. onLoaded and
 * onFaile can each be switched off through a flag, while reward, success, click, close, opened and
 * impression events pass whenever a callback is set. The strategy creates these wrappers and
 * subclasses them to replace onFaile with its retry logic.
 */
package com.ixderia.strategys;

import android.os.Bundle;

import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;

/**
 * 给策略控制器使用
 */
public class SGStrategyAdEventCallBack implements ISGAdsADEventCallBack {

    /**
     * May be null; every forward checks it, so a null callback quietly drops events.
     */
    protected ISGAdsADEventCallBack isgAdsADEventCallBack;

    // 是否回调从事件
    protected boolean allowCallbackOnLoaded = true;
    /**
     * Both flags default to true, so a plain wrapper forwards everything until a setter turns one
     * off.
     */
    protected boolean allowCallbackOnFaile  = true;

    public SGStrategyAdEventCallBack(ISGAdsADEventCallBack isgAdsADEventCallBack) {
        this.isgAdsADEventCallBack = isgAdsADEventCallBack;
    }

    /**
     * Lets the strategy report its own failures straight to the caller, bypassing
     * allowCallbackOnFaile.
     */
    public ISGAdsADEventCallBack getUserAdEventCallBack() {
        return isgAdsADEventCallBack;
    }

    @Override
    public void onReward(String sencesName, String sdkName, Bundle bundle) {
        if (isgAdsADEventCallBack != null) {
            isgAdsADEventCallBack.onReward(sencesName, sdkName, bundle);
        }
    }

    public void setAllowCallbackOnLoaded(boolean allowCallbackOnLoaded) {
        this.allowCallbackOnLoaded = allowCallbackOnLoaded;
    }

    @Override
    public void onLoaded(String sencesName, String sdkName, Bundle bundle) {
        if (isgAdsADEventCallBack != null && allowCallbackOnLoaded) {
            isgAdsADEventCallBack.onLoaded(sencesName, sdkName, bundle);
        }
    }

    @Override
    public void onSuccess(String sencesName, String sdkName, Bundle bundle) {
        if (isgAdsADEventCallBack != null)
            isgAdsADEventCallBack.onSuccess(sencesName, sdkName, bundle);
    }


    public void setAllowCallbackOnFaile(boolean allowCallbackOnFaile) {
        this.allowCallbackOnFaile = allowCallbackOnFaile;
    }

    @Override
    public void onFaile(String sencesName, String sdkName, Bundle bundle) {
        // A subclass that overrides onFaile skips this flag check entirely.
        if (isgAdsADEventCallBack != null && allowCallbackOnFaile)
            isgAdsADEventCallBack.onFaile(sencesName, sdkName, bundle);
    }

    @Override
    public void onClick(String sencesName, String sdkName, Bundle bundle) {
        if (isgAdsADEventCallBack != null)
            isgAdsADEventCallBack.onClick(sencesName, sdkName, bundle);
    }

    @Override
    public void onClose(String sencesName, String sdkName, Bundle bundle) {
        if (isgAdsADEventCallBack != null)
            isgAdsADEventCallBack.onClose(sencesName, sdkName, bundle);
    }

    /**
     * 广告位展示打开
     * @param sencesName
     * @param sdkName
     * @param bundle
     */
    @Override
    public void onAdOpened(String sencesName, String sdkName, Bundle bundle) {
        if (isgAdsADEventCallBack != null)
            isgAdsADEventCallBack.onAdOpened(sencesName, sdkName, bundle);
    }

    /***
     * 广告位展示回调
     * @param sencesName
     * @param sdkName
     * @param bundle
     */
    @Override
    public void onAdImpression(String sencesName, String sdkName, Bundle bundle) {
        if (isgAdsADEventCallBack != null)
            isgAdsADEventCallBack.onAdImpression(sencesName, sdkName, bundle);
    }

}
