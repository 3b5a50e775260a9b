/*
 * Loads MyTarget native ads in batches through NativeAdLoader, wraps each NativeAd with its banner
 * as an SGMyTargetNativeAdDataSwarpImp, and gives the batch to an AdUIHandler for display. loadAd
 * stores the batch in a queue, where isAdReady checks it and showAd later takes it. loadAndShowAd
 * skips the queue and hands the batch to the handler as soon as it arrives. init registers the
 * queue with ADCacheManager, so init has to run before loads. Failures reach the caller's onFaile
 * through adFailedCallback, with appId, posId, errCode and errMsg in a Bundle.
 */
package com.ixderia.sgads.mytarget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.NativeAdLoader;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.ixderia.adCache.ADCacheManager;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.AbstractAdplugins;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.data.SGNativeAdDataSwarpImp;
import com.ixderia.sgads.mytarget.helper.MyTargetNativeAdListenerImp;
import com.ixderia.sgads.mytarget.helper.SGMyTargetNativeAdDataSwarpImp;
import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.Result;
import com.ixderia.statistics.UmengStaticsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MyTargetNativePlugin extends AbstractAdplugins {

    /**
     * Batches waiting to be shown, oldest first: loadAd adds at the tail, showAd removes the head
     * and isAdReady only looks at the head. ConcurrentLinkedQueue allows these add, poll and peek
     * calls without an outside lock.
     */
    private ConcurrentLinkedQueue<MyTargetNativeAdSwarp> myTargetNativeAdQueue = new ConcurrentLinkedQueue<>();

    @Override
    public void init(@NonNull Application application, @NonNull ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean) {
        super.init(application, adSenceBean, adParamBean);
        // The queue instance itself is passed to the cache manager, so anything the manager does
        // to it is seen by isAdReady and showAd.
        ADCacheManager.getADCacheManager().add(myTargetNativeAdQueue);
    }


    @Override
    public void loadAd(@NonNull final Context context, final ISGAdsADEventCallBack isgAdsADEventCallBack) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_myTarget", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);

        // While any batch is still waiting, no new request is made and the caller gets onLoaded at
        // once with the same appId and posId keys as a fresh load. Repeated loadAd calls therefore
        // don't pile up requests while a batch is ready.
        if (myTargetNativeAdQueue.size() > 0) {
            if (isgAdsADEventCallBack != null) {
                Bundle b = new Bundle();
                b.putString("appId", adParamBean.appId);
                b.putString("posId", adParamBean.posId);
                isgAdsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), b);
            }
        } else {
            // Every ad in the batch shares this one listener. It starts with a null callback, gets
            // the loadAd caller's callback in the loop below, and showAd replaces that callback
            // again, so ad events go to whoever last showed the batch.
            final MyTargetNativeAdListenerImp myTargetNativeAdListenerImp = new MyTargetNativeAdListenerImp(null, adSenceBean, adParamBean);

            // posId is parsed as an int, so a non-numeric posId throws NumberFormatException here
            // before any request is sent. numberOfAds sets how many ads one request asks for.
            NativeAdLoader nativeAdLoader = NativeAdLoader.newLoader(Integer.valueOf(adParamBean.posId), adSenceBean.numberOfAds, context);
            nativeAdLoader.setOnLoad(new NativeAdLoader.OnLoad() {
                // Set when the OnLoad object is created, just before load() runs, so elapsed times
                // count from request setup to the callback. Example: created at 1000 ms, callback
                // at 1350 ms, giving 350.
                long lastLoadAdTime = System.currentTimeMillis();

                @Override
                public void onLoad(@NonNull List<NativeAd> list) {
                    long result_time = System.currentTimeMillis() - lastLoadAdTime;
                    UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.SUSSESS.getResult(), adSenceBean,
                            adParamBean.adSdk.getSdkName(),
                            result_time,
                            adParamBean.posId,
                            "",
                            "",
                            list.size());

                    // Measured again a moment after result_time. The request statistic gets
                    // result_time, and the mytarget_native_load_time event gets this value along
                    // with appId and posId.
                    long loadTime = System.currentTimeMillis() - lastLoadAdTime;
                    Map<String, String> actionProperties = new HashMap<String, String>();
                    actionProperties.put("load_time", String.valueOf(loadTime));
                    actionProperties.put("appId", adParamBean.appId);
                    actionProperties.put("posId", adParamBean.posId);
                    MobclickAgent.onEvent(context, "mytarget_native_load_time", actionProperties);

                    // An empty result reports code 1000204 and leaves the queue unchanged, so
                    // isAdReady stays as it was.
                    if (list == null || list.size() < 1) {
                        adFailedCallback(isgAdsADEventCallBack, 1000204, "MyTarget原生广告返回数据为空！");
                        return;
                    } else {
                        // The array is the same length as the list, and index i always wraps
                        // list.get(i), so ads reach the UI handler in SDK order.
                        SGNativeAdDataSwarpImp[] sgNativeAdDataSwarpImps = new SGNativeAdDataSwarpImp[list.size()];
                        NativeAd nativeAd;
                        NativePromoBanner promoBanner;
                        for (int i = 0; i < list.size(); i++) {
                            nativeAd = list.get(i);
                            // 设置layout的广告选择按钮的位置
                            nativeAd.setAdChoicesPlacement(0);
                            // 设置广告监听器
                            myTargetNativeAdListenerImp.setSGAdsADEventCallBack(isgAdsADEventCallBack);
                            nativeAd.setListener(myTargetNativeAdListenerImp);
                            // 获取MyTarget广告对象
                            promoBanner = nativeAd.getBanner();

                            // Each entry keeps both the banner (the ad's content) and the
                            // NativeAd, which has the listener set on it.
                            sgNativeAdDataSwarpImps[i] = new SGMyTargetNativeAdDataSwarpImp(promoBanner, nativeAd);
                        }

                        MyTargetNativeAdSwarp myTargetNativeAdSwarp = new MyTargetNativeAdSwarp(sgNativeAdDataSwarpImps, myTargetNativeAdListenerImp);
                        // The batch is queued before onLoaded fires, so isAdReady called from
                        // inside onLoaded sees it.
                        myTargetNativeAdQueue.add(myTargetNativeAdSwarp);
                        // The onLoaded Bundle uses the same keys as the already-cached path, so
                        // callers can't tell a fresh load from a waiting batch.
                        if (isgAdsADEventCallBack != null) {
                            Bundle b = new Bundle();
                            b.putString("appId", adParamBean.appId);
                            b.putString("posId", adParamBean.posId);
                            isgAdsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), b);
                        }
                        return;
                    }
                }
            });

            nativeAdLoader.load();
        }
    }

    @Override
    public void initInActivity(@NonNull Activity activity) {

    }

    @Override
    public void showAd(@NonNull Context context, AdUIHandler adUIHandler, String targetActivityClass, final ISGAdsADEventCallBack isgAdsADEventCallBack) {
        // With a null adUIHandler the batch stays in the queue and a failure is reported.
        if (adUIHandler == null) {
            adFailedCallback(isgAdsADEventCallBack, 1000205, "广告尚未准备好！");
            return;
        }
        // poll removes the batch, so each batch is shown at most once.
        MyTargetNativeAdSwarp myTargetNativeAdSwarp = myTargetNativeAdQueue.poll();
        // A missing or empty batch reports 1000205 and returns before preLoadAllAd. A polled empty
        // batch has already been removed from the queue and is dropped.
        if (myTargetNativeAdSwarp == null
                || myTargetNativeAdSwarp.sgNativeAdDataSwarpImps == null
                || myTargetNativeAdSwarp.sgNativeAdDataSwarpImps.length < 1) {
            adFailedCallback(isgAdsADEventCallBack, 1000205, "MyTarget原生广告返回数据为空！");
            return;
        } else if (adUIHandler != null) {
            // The batch's shared listener is pointed at this call's callback before the UI is
            // built, so events from the shown ads go to the caller that showed them.
            myTargetNativeAdSwarp.myTargetNativeAdListenerImp.setSGAdsADEventCallBack(isgAdsADEventCallBack);
            adUIHandler.handleAdUI(myTargetNativeAdSwarp.sgNativeAdDataSwarpImps);
            // 上报显示事件
            SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName() + "_myTarget", null);
        }

        // Reached only after a batch was handed to the UI. It asks the proxy to preload ads again,
        // which can refill the queue that was just emptied.
        SGAdsProxy.getSGAdsProxy().preLoadAllAd(context);
    }

    @Override
    public void loadAndShowAd(@NonNull final Context context, final AdUIHandler adUIHandler, String targetActivityClass, final ISGAdsADEventCallBack isgAdsADEventCallBack) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_myTarget", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);

        // Unlike loadAd, this never reads or writes the queue, so a batch loaded here doesn't
        // change isAdReady and can't be taken by showAd.
        NativeAdLoader nativeAdLoader = NativeAdLoader.newLoader(Integer.valueOf(adParamBean.posId), adSenceBean.numberOfAds, context);
        nativeAdLoader.setOnLoad(new NativeAdLoader.OnLoad() {
            long lastLoadAdTime = System.currentTimeMillis();

            @Override
            public void onLoad(@NonNull List<NativeAd> list) {
                long result_time = System.currentTimeMillis() - lastLoadAdTime;
                UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.SUSSESS.getResult(), adSenceBean,
                        adParamBean.adSdk.getSdkName(),
                        result_time,
                        adParamBean.posId,
                        "",
                        "",
                        list.size());

                long loadTime = System.currentTimeMillis() - lastLoadAdTime;
                Map<String, String> actionProperties = new HashMap<String, String>();
                actionProperties.put("load_time", String.valueOf(loadTime));
                actionProperties.put("appId", adParamBean.appId);
                actionProperties.put("posId", adParamBean.posId);
                MobclickAgent.onEvent(context, "mytarget_native_load_time", actionProperties);

                if (list == null || list.size() < 1) {
                    adFailedCallback(isgAdsADEventCallBack, 1000204, "MyTarget原生广告返回数据为空！");
                    return;
                } else {
                    // Here onLoaded fires before the ads are wrapped and shown, while loadAd fires
                    // it only after the batch is queued.
                    if (isgAdsADEventCallBack != null) {
                        Bundle b = new Bundle();
                        b.putString("appId", adParamBean.appId);
                        b.putString("posId", adParamBean.posId);
                        isgAdsADEventCallBack.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), b);
                    }

                    SGNativeAdDataSwarpImp[] sgNativeAdDataSwarpImps = new SGNativeAdDataSwarpImp[list.size()];
                    NativeAd nativeAd;
                    NativePromoBanner promoBanner;
                    for (int i = 0; i < list.size(); i++) {
                        nativeAd = list.get(i);
                        // 设置layout的广告选择按钮的位置
                        nativeAd.setAdChoicesPlacement(0);
                        // 设置广告监听器
                        nativeAd.setListener(new MyTargetNativeAdListenerImp(isgAdsADEventCallBack, adSenceBean, adParamBean));
                        // 获取MyTarget广告对象
                        promoBanner = nativeAd.getBanner();

                        sgNativeAdDataSwarpImps[i] = new SGMyTargetNativeAdDataSwarpImp(promoBanner, nativeAd);
                    }

                    // With a null handler the wrapped ads are built and thrown away, and no show
                    // event is reported.
                    if (adUIHandler != null) {
                        adUIHandler.handleAdUI(sgNativeAdDataSwarpImps);
                        // 上报显示事件
                        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName() + "_myTarget", null);
                    }

                    return;
                }
            }
        });

        nativeAdLoader.load();
    }

    @Override
    public void closeAd(@NonNull Context context, ISGAdsADEventCallBack isgAdsADEventCallBack) {

    }

    @Override
    public boolean isAdReady() {
        // peek leaves the batch in place, so checking readiness doesn't use it up. Ready means the
        // head batch exists and has at least one ad.
        MyTargetNativeAdSwarp myTargetNativeAdSwarp = myTargetNativeAdQueue.peek();
        return myTargetNativeAdSwarp != null
                && myTargetNativeAdSwarp.sgNativeAdDataSwarpImps != null
                && myTargetNativeAdSwarp.sgNativeAdDataSwarpImps.length > 0;
    }

    /**
     * Groups a batch's wrapped ads with the single listener set on every ad in it, so showAd can
     * rebind that listener's callback in one step.
     */
    public class MyTargetNativeAdSwarp {
        public SGNativeAdDataSwarpImp[] sgNativeAdDataSwarpImps = null;
        public MyTargetNativeAdListenerImp myTargetNativeAdListenerImp;

        public MyTargetNativeAdSwarp(SGNativeAdDataSwarpImp[] sgNativeAdDataSwarpImps, MyTargetNativeAdListenerImp myTargetNativeAdListenerImp) {
            this.sgNativeAdDataSwarpImps = sgNativeAdDataSwarpImps;
            this.myTargetNativeAdListenerImp = myTargetNativeAdListenerImp;
        }
    }

    /**
     * With a null callback nothing is reported. Concatenating errMsg with "" turns a null message
     * into the text "null".
     */
    private void adFailedCallback(ISGAdsADEventCallBack adEventCallBack, int errCode, String errMsg) {
        if (adEventCallBack == null) {
            return;
        }

        Bundle b = new Bundle();
        b.putString("appId", adParamBean.appId);
        b.putString("posId", adParamBean.posId);
        b.putInt("errCode", errCode);
        b.putString("errMsg", errMsg + "");
        adEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), b);
    }
}
