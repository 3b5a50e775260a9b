/*
 * Shows a MyTarget splash by launching MyTargetNative2SplashActivity, which uses a native ad. The
 * callback, scene, ad parameters and target activity class reach that activity through its static
 * fields. Nothing is loaded in advance: loadAd does nothing, isAdReady always returns true, and
 * showAd just calls loadAndShowAd.
 */
package com.ixderia.sgads.mytarget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.ixderia.adplugins.AbstractAdplugins;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.mytarget.activitys.MyTargetNative2SplashActivity;
import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.UmengStaticsHelper;

public class MyTargetSplashPlugin extends AbstractAdplugins {

    @Override
    public boolean isAdReady() {
        // Always ready, because any load happens only after the splash activity starts.
        return true;
    }

    @Override
    public void closeAd(@NonNull Context context, ISGAdsADEventCallBack isgAdsADEventCallBack) {

    }

    @Override
    public void initInActivity(@NonNull Activity activity) {

    }

    @Override
    public void loadAd(@NonNull Context context, ISGAdsADEventCallBack isgAdsADEventCallBack) {

    }

    @Override
    public void showAd(@NonNull Context context, AdUIHandler adUIHandler, String targetActivityClass, final ISGAdsADEventCallBack isgAdsADEventCallBack) {
        loadAndShowAd(context, adUIHandler, targetActivityClass, isgAdsADEventCallBack);
    }

    @Override
    public void loadAndShowAd(@NonNull Context context, AdUIHandler adUIHandler, String targetActivityClass, ISGAdsADEventCallBack isgAdsADEventCallBack) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_myTarget", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);

        {
            // 用一个Native开屏来实现
            Intent intent = new Intent(context, MyTargetNative2SplashActivity.class);

            // The values are handed over through static fields instead of Intent extras. They have
            // to be set before startActivity, and each call overwrites the values from the one
            // before.
            MyTargetNative2SplashActivity.isgAdsADEventCallBack = isgAdsADEventCallBack;
            MyTargetNative2SplashActivity.adSenceBean = adSenceBean;
            MyTargetNative2SplashActivity.adParamBean = adParamBean;
            MyTargetNative2SplashActivity.targetActivityClass = targetActivityClass;

            // 启动自定义的开屏Activity
            context.startActivity(intent);
        }
    }
}
