package com.ixderia.strategys;

import android.content.Context;

import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;

/**
 * Ad strategy for one scene. Every outcome, including a refusal by interval or daily limit, is
 * reported through the callback rather than returned.
 */
public interface IAdsShowStrategy {
    /** 加载广告
     * @param context 上下文
     * @param adsADEventCallBack 加载回调
     */
    void loadAd(Context context, ISGAdsADEventCallBack adsADEventCallBack);


    /**
     * 展示广告
     * @param context 上下文
     * @param adUIHandler 广告UI
     * @param adParamJson 广告参数
     * @param adsADEventCallBack 广告事件回调
     */
    void showAd(Context context, AdUIHandler adUIHandler, String adParamJson, ISGAdsADEventCallBack adsADEventCallBack);

    /**
     * 检测广告是否准备好了
     * @return true 准备好了
     */
    boolean hasAdIsReady();

    /**
     * 加载并展示广告
     * @param context 上下文
     * @param adUIHandler 广告视图
     * @param adParamJson 广告参数
     * @param adEventCallBack 广告事件回调
     */
    void loadAndShowAd(Context context, AdUIHandler adUIHandler, String adParamJson, ISGAdsADEventCallBack adEventCallBack);
}
