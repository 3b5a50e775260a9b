/*
 * Banner ad plugin for myTarget that caches loaded banners in a queue handed to ADCacheManager
 * during init. loadAd requests a new MyTargetView only when the queue is empty, and the listener's
 * onLoad enqueues the wrapper that pairs the view with its listener. showAd polls one entry, swaps
 * in the caller's callback, passes the view to the AdUIHandler and then preloads again.
 * loadAndShowAd skips the queue and shows the banner as soon as it loads. Both load paths report
 * request and timing events, and both need posId to parse as an integer placement id.
 */
package com.ixderia.sgads.mytarget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.my.target.ads.MyTargetView;
import com.ixderia.adCache.ADCacheManager;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.AbstractAdplugins;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.data.SGBannerAdDataSwarpImp;
import com.ixderia.sgads.mytarget.helper.MyTargetViewListenerImp;
import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.UmengStaticsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MyTargetBannerPlugin extends AbstractAdplugins {


    /**
     * Holds loaded, unshown banners; isAdReady peeks at its head and showAd removes from it.
     */
    private ConcurrentLinkedQueue<MyTargetBannerAdSwarp> myTargetBannerAdQueue = new ConcurrentLinkedQueue<>();

    public MyTargetBannerPlugin(){
        super();
    }

    /**
     * Keeps the view together with its listener so the callback can be replaced at show time;
     * myTargetView is set to null once the view is handed to the UI.
     */
    public class MyTargetBannerAdSwarp {

       public MyTargetView myTargetView = null;
       public MyTargetViewListenerImp myTargetViewListenerImp = null;

        public MyTargetBannerAdSwarp(@NonNull MyTargetView _myTargetView, @NonNull MyTargetViewListenerImp _myTargetViewListenerImp) {

            this.myTargetView = _myTargetView;
            this.myTargetViewListenerImp = _myTargetViewListenerImp;
        }
    }



    @Override
    public void init(@NonNull Application application, @NonNull ADSenceBean senceBean, @NonNull AdParamBean adParamBean) {
        super.init(application, senceBean, adParamBean);

        // Registers this same queue instance with the shared cache manager, so the entries added
        // or removed here are the ones it holds.
        ADCacheManager.getADCacheManager().add(myTargetBannerAdQueue);
    }

    @Override
    public void initInActivity(@NonNull Activity activity) {
    }

    @Override
    public void loadAd(@NonNull Context context, ISGAdsADEventCallBack back) {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_myTarget", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);
        // A cached banner answers the request at once: with one entry queued, onLoaded fires
        // immediately and no new request is made.
        if (myTargetBannerAdQueue.size() > 0) {
            if (back != null) {
                Bundle extMessage = new Bundle();
                extMessage.putString("appId", this.adParamBean.appId);
                extMessage.putString("posId", this.adParamBean.posId);
                back.onLoaded(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
            }
        }else {
            // The listener is created with a null callback and gets the caller's callback
            // afterwards through the setter.
            final MyTargetViewListenerImp myTargetViewListenerImp = new MyTargetViewListenerImp(null, adSenceBean, adParamBean) {

                // Timing starts when the listener is created, so load_time also counts the view
                // setup before load().
                long lastLoadAdTime = System.currentTimeMillis();

                @Override
                public void onLoad(@NonNull final MyTargetView banner) {
                    long offTime = System.currentTimeMillis() - lastLoadAdTime;
                    Map<String, String> map = new HashMap<>();
                    map.put("load_time", String.valueOf(offTime));
                    map.put("appId", adParamBean.appId);
                    map.put("posId", adParamBean.posId);
                    // Success and no-ad both log under this one event name, carrying only the
                    // elapsed time and the ids.
                    MobclickAgent.onEvent(application, "mytarget_banner_load_time", map);
                    // The banner joins the queue before the base listener reports the load.
                    myTargetBannerAdQueue.offer(myTargetBannerAdSwarp);
                    super.onLoad(banner);

                }

                @Override
                public void onNoAd(@NonNull String reason, @NonNull MyTargetView banner) {
                    // The base listener's no-ad handling runs before the timing event is logged;
                    // this override queues nothing.
                    super.onNoAd(reason, banner);

                    long offTime = System.currentTimeMillis() - lastLoadAdTime;
                    Map<String, String> map = new HashMap<>();
                    map.put("load_time", String.valueOf(offTime));
                    map.put("appId", adParamBean.appId);
                    map.put("posId", adParamBean.posId);
                    MobclickAgent.onEvent(application, "mytarget_banner_load_time", map);
                }
            };
            myTargetViewListenerImp.setSGAdsADEventCallBack(back);

            MyTargetView myTargetView = new MyTargetView(context);
            // posId must be a decimal integer string; otherwise Integer.valueOf throws
            // NumberFormatException and no request is sent.
            int placementId = Integer.valueOf(adParamBean.posId).intValue();
            myTargetView.init(placementId);
            myTargetView.setListener(myTargetViewListenerImp);
            // Set immediately before load(), separately from lastLoadAdTime above.
            myTargetViewListenerImp.setRequestStartTime(System.currentTimeMillis());
            myTargetView.load();
            // onLoad offers this wrapper to the queue, so the wrapper must be attached for the
            // banner to be cached.
            myTargetViewListenerImp.setMyTargetBannerAdSwarp(new MyTargetBannerAdSwarp(myTargetView, myTargetViewListenerImp));
        }

    }

    @Override
    public void showAd(@NonNull Context context, AdUIHandler handler, String placement, ISGAdsADEventCallBack back) {

        // With a null handler the cached entry stays in the queue and the caller is told it failed.
        if (handler == null) {
            adFailedCallback(back, 1000201, "广告尚未准备好！");
            return;
        }
        // poll removes the entry now.
        MyTargetBannerAdSwarp myTargetBannerAdSwarp = myTargetBannerAdQueue.poll();
        // An empty queue and an entry whose view was already handed out both report error 1000201.
        if (myTargetBannerAdSwarp == null || myTargetBannerAdSwarp.myTargetView == null) {
            adFailedCallback(back, 1000201, "广告尚未准备好！");
            return;
        }

        if(handler != null) {

            // Replaces the callback set at load time with the showing caller's callback.
            myTargetBannerAdSwarp.myTargetViewListenerImp.setSGAdsADEventCallBack(back);

            SGBannerAdDataSwarpImp<MyTargetView> adDataSwarp = new SGBannerAdDataSwarpImp<MyTargetView>() {

                @Override
                public void releaseBannerView() {

                    if (this.bannerView != null) {
                        // destroy() runs only when the UI handler asks to release the banner, and
                        // only if a view was set.
                        this.bannerView.destroy();
                    }
                }
            };
            adDataSwarp.setBannerView(myTargetBannerAdSwarp.myTargetView);
            handler.handleAdUI(adDataSwarp);
            // Clears the wrapper's view reference; the UI handler's data object now holds the view
            // instead.
            myTargetBannerAdSwarp.myTargetView = null;
            // Starts refilling the caches now that this entry is used up.
            SGAdsProxy.getSGAdsProxy().preLoadAllAd(context);
            SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName() + "_myTarget", null);
        }
    }

    @Override
    public void loadAndShowAd(@NonNull Context context, AdUIHandler adUIHandler, String placement, ISGAdsADEventCallBack back) {

        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_myTarget", null);
        UmengStaticsHelper.appRequestAdEvent(context, adSenceBean.sencesName);
        MyTargetView myTargetView = new MyTargetView(context);
        int placementId = Integer.valueOf(adParamBean.posId).intValue();
        myTargetView.init(placementId);
        // Gets the caller's callback at construction, since no show step follows in which to set
        // it.
        final MyTargetViewListenerImp myTargetViewListenerImp = new MyTargetViewListenerImp(back, adSenceBean, adParamBean) {

            long lastLoadAdTime = System.currentTimeMillis();

            @Override
            public void onLoad(@NonNull final MyTargetView banner) {
                long offTime = System.currentTimeMillis() - lastLoadAdTime;
                Map<String, String> map = new HashMap<>();
                map.put("load_time", String.valueOf(offTime));
                map.put("appId", adParamBean.appId);
                map.put("posId", adParamBean.posId);
                MobclickAgent.onEvent(context, "mytarget_banner_load_time", map);
                // The base listener's load handling runs first, and then the banner goes straight
                // to the handler; with a null handler the banner is loaded but neither shown nor
                // cached.
                super.onLoad(banner);
                if(adUIHandler != null) {

                    SGBannerAdDataSwarpImp<MyTargetView> adDataSwarp = new SGBannerAdDataSwarpImp<MyTargetView>() {

                        @Override
                        public void releaseBannerView() {

                            if (this.bannerView != null) {
                                this.bannerView.destroy();
                            }
                        }
                    };
                    adDataSwarp.setBannerView(banner);
                    adUIHandler.handleAdUI(adDataSwarp);
                    SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName() + "_myTarget", null);
                }
            }

            @Override
            public void onNoAd(@NonNull String reason, @NonNull MyTargetView banner) {
                super.onNoAd(reason, banner);

                long offTime = System.currentTimeMillis() - lastLoadAdTime;
                Map<String, String> map = new HashMap<>();
                map.put("load_time", String.valueOf(offTime));
                map.put("appId", adParamBean.appId);
                map.put("posId", adParamBean.posId);
                MobclickAgent.onEvent(context, "mytarget_banner_load_time", map);
            }
        };
        myTargetView.setListener(myTargetViewListenerImp);
        myTargetViewListenerImp.setRequestStartTime(System.currentTimeMillis());
        // Unlike loadAd, this path creates no wrapper and leaves the queue untouched.
        myTargetView.load();


    }

    @Override
    public void closeAd(@NonNull Context context, ISGAdsADEventCallBack back) {
    }

    @Override
    public boolean isAdReady() {

        // Checks only the head entry, without removing it.
        MyTargetBannerAdSwarp myTargetBannerAdSwarp = myTargetBannerAdQueue.peek();
        return myTargetBannerAdSwarp != null && myTargetBannerAdSwarp.myTargetView != null;
    }

    /**
     * 广告失败回调
     *
     * @param back
     * @param errCode
     * @param errMsg
     */
    private void adFailedCallback(ISGAdsADEventCallBack back, int errCode, String errMsg) {
        if (back != null) {
            Bundle extMessage = new Bundle();
            extMessage.putString("appId", this.adParamBean.appId);
            extMessage.putString("posId", this.adParamBean.posId);
            extMessage.putInt("errCode", errCode);
            // Appending "" turns a null message into the text "null".
            extMessage.putString("errMsg", errMsg + "");
            back.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), extMessage);
        }
    }
}
