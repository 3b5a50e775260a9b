/*
 * Chooses and drives ad plugins for one scene: each public call rebuilds a sorted candidate list
 * from the scene's ad params, which is empty once the day's show count reaches dayShow, and then
 * works through it. loadAd preloads the first candidate and, if that fails, moves on to the next.
 * showAd shows the first candidate that is already ready. loadAndShowAd hands the first candidate
 * to its plugin and, on failure, retries the rest until the list runs out or adRequestTimeout
 * passes. Each path keeps its own last-call timestamp for the adIntervalTime check, and
 * strategy-level failures reach a non-null caller callback as onFaile with an errCode/errMsg
 * Bundle.
 */
package com.ixderia.strategys;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.sgadsproxy.AdUIHandler;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * 广告展示策略
 */
public class SGAdsShowStrategy implements IAdsShowStrategy {

    /**
     * Application context, used for the daily count storage so the strategy does not keep the
     * caller's context alive.
     */
    private Context ssContext;

    /**
     * Scene config: adIntervalTime is compared in seconds, adRequestTimeout in milliseconds, and
     * dayShow against the stored daily count.
     */
    private ADSenceBean adSenceBean;
    // 保存ADparams 准备预加载广告sdk的list
    private ArrayList<AdParamBean> preLoadShowList;
    // 保存ADparams 展示广告sdk的list
    private ArrayList<AdParamBean> showList;

    /**
     * All three timestamps start at 0, so the first call on each path passes the interval check;
     * volatile makes a write from one thread visible to the others.
     */
    private volatile long lastLoadAdTime;
    private volatile long lastShowAdTime;

    private volatile long laodAndShowAdLastShowAdTime;

    /**
     * Held weakly so retries started from plugin callbacks can reuse the caller's context without
     * keeping it alive; if the reference has been cleared, the retry ends with 1000902.
     */
    private WeakReference<Context> loadAndShowAdContextWRF;

    public SGAdsShowStrategy(@NonNull Context context, @NonNull ADSenceBean adSenceBean){
        this.ssContext = context.getApplicationContext();
        this.adSenceBean = adSenceBean;
    }

    /**
     * Preload path: after the interval check it rebuilds preLoadShowList and starts loading only
     * its first entry; later entries are tried one at a time from the failure callback.
     */
    @Override
    public void loadAd(final Context context, final ISGAdsADEventCallBack adsADEventCallBack) {
        // 广告间隔时间检测
        long timeSub = System.currentTimeMillis() - lastLoadAdTime;
        // The gap is counted in whole seconds, rounded down. With adIntervalTime 30, calls are
        // refused until at least 30,000 ms have passed; 0 means no interval.
        if (timeSub/1000 < adSenceBean.adIntervalTime) {
            notifyAdFaile(1001000,"广告间隔时间限制在" + adSenceBean.adIntervalTime + "秒！",adsADEventCallBack);
            return;
        }
        // Stamped before the list is checked, so a call that finds nothing still starts a new
        // interval.
        lastLoadAdTime = System.currentTimeMillis();

        getPreLoadAvailableAdParamBean();

        if (preLoadShowList != null && preLoadShowList.size() < 1) {
            notifyAdFaile(1001001,"根据广告策略未能找到合适的广告，或者广告已经到达次数限制！",adsADEventCallBack);
            return;
        }

        // The loop body runs at most once because of the return below. The entry is removed even
        // when its plugin already reports ready and nothing is loaded.
        Iterator<AdParamBean> iterator = preLoadShowList.iterator();
        while (iterator.hasNext()) {
            AdParamBean adParamBean = iterator.next();
            // 移除，开始加载
            iterator.remove();
            if (adParamBean != null && adParamBean.adPlugins != null && !adParamBean.adPlugins.isAdReady()) {
                // 先做校验，然后在加载
                adParamBean.adPlugins.loadAd(context, new SGStrategyAdEventCallBack(adsADEventCallBack) {
                    @Override
                    public void onFaile(String sencesName, String sdkName, Bundle bundle) {
                        adLoadFailed2Next(context,adsADEventCallBack);
                    }
                });
            }

            return;
        }
    }

    /**
     * Takes the next remaining entry of preLoadShowList. Any new loadAd, showAd or hasAdIsReady
     * call rebuilds that same field, so a retry walks whichever list is current.
     */
    private void adLoadFailed2Next(Context context, final ISGAdsADEventCallBack adsADEventCallBack) {
        // 还有广告要加载吗？
        if (preLoadShowList != null && preLoadShowList.size() < 1) {
            notifyAdFaile(1001001,
                    "根据广告策略未能找到合适的广告，或者广告已经到达次数限制！", adsADEventCallBack);
            return;
        }
        Iterator<AdParamBean> iterator = preLoadShowList.iterator();
        if (iterator.hasNext()) {
            AdParamBean adParamBean = iterator.next();
            // 移除，开始加载
            iterator.remove();
            if (adParamBean != null && adParamBean.adPlugins != null && !adParamBean.adPlugins.isAdReady()) {
                // 先做校验，然后在加载
                adParamBean.adPlugins.loadAd(context, new SGStrategyAdEventCallBack(adsADEventCallBack) {
                    @Override
                    public void onFaile(String sencesName, String sdkName, Bundle bundle) {
                        adLoadFailed2Next(context, adsADEventCallBack);
                    }
                });
            }
        }
    }

    /**
     * Show path: nothing is loaded here; the sorted list is scanned for the first plugin that
     * already reports ready.
     */
    @Override
    public void showAd(Context context, AdUIHandler adUIHandler, String adParamJson, ISGAdsADEventCallBack adsADEventCallBack) {

        SGStrategyAdEventCallBack sgStrategyAdEventCallBack = new SGStrategyAdEventCallBack(adsADEventCallBack);
        // On this path both loaded and failure events from the plugin reach the caller.
        sgStrategyAdEventCallBack.setAllowCallbackOnLoaded(true);
        sgStrategyAdEventCallBack.setAllowCallbackOnFaile(true);

        // 广告间隔时间检测
        long timeSub = System.currentTimeMillis() - lastShowAdTime;
        if (timeSub/1000 < adSenceBean.adIntervalTime) {
            notifyAdFaile(1001000,"广告间隔时间限制在" + adSenceBean.adIntervalTime + "秒！",sgStrategyAdEventCallBack.getUserAdEventCallBack());
            return;
        }

        // 获取可以展示的广告列表
        getPreLoadAvailableAdParamBean();

        if (preLoadShowList == null || preLoadShowList.size() < 1) {
            if (sgStrategyAdEventCallBack.getUserAdEventCallBack() != null) {
                // 没有广告能展示，直接返回失败的消息
                notifyAdFaile(1000901, "根据广告策略未能找到合适的广告！", sgStrategyAdEventCallBack.getUserAdEventCallBack());
                return;
            }
        }

        Iterator<AdParamBean> iterator = preLoadShowList.iterator();
        while (iterator.hasNext()) {
            AdParamBean adParamBean = iterator.next();
            if (adParamBean.adPlugins != null && adParamBean.adPlugins.isAdReady()) {
                // The daily count and the interval stamp are updated before showAd runs, so a show
                // that later fails still counts against dayShow. Example: with dayShow 3 and a
                // count of 2, the count becomes 3 and the next list rebuild is empty.
                AdDayLimitedHelper.adDayCountAddOne(context, adSenceBean.sencesName);
                lastShowAdTime = System.currentTimeMillis();
                adParamBean.adPlugins.showAd(context, adUIHandler, adParamJson, sgStrategyAdEventCallBack);
                // Removing the shown entry only changes this call's list, since the next call
                // rebuilds it.
                iterator.remove();
                return;
            }
        }

        // 运行至此，说明没找到合适的广告
        notifyAdFaile(1000906,"根据广告策略未能找到合适的广告,貌似都没准备好或正在加载中！",sgStrategyAdEventCallBack.getUserAdEventCallBack());
        return;
    }

    /**
     * Rebuilding the list first applies the daily cap, so once the count reaches dayShow this
     * returns false whatever the plugins hold.
     */
    @Override
    public boolean hasAdIsReady() {
        getPreLoadAvailableAdParamBean();

        if (preLoadShowList != null || preLoadShowList.size() > 0) {
            Iterator<AdParamBean> iterator = preLoadShowList.iterator();
            while (iterator.hasNext()) {
                AdParamBean adParamBean = iterator.next();
                if (adParamBean.adPlugins != null && adParamBean.adPlugins.isAdReady()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Load-and-show path, synchronized so that calls to this method on one strategy run one after
     * another.
     */
    @Override
    public synchronized void loadAndShowAd(Context context, AdUIHandler adUIHandler, String adParamJson,
                                           ISGAdsADEventCallBack adsADEventCallBack) {

        // 缓存 Context，方便后续加载
        loadAndShowAdContextWRF = new WeakReference<>(context);

        // 事件回调指定一些基本参数
        SGStrategyAdEventCallBack sgStrategyAdEventCallBack = new SGStrategyAdEventCallBack(adsADEventCallBack);
        // On this wrapper, plugin failures are kept from the caller; only the strategy's own
        // failures, sent through getUserAdEventCallBack, reach it.
        sgStrategyAdEventCallBack.setAllowCallbackOnFaile(false);

        // 广告间隔时间检测
        long timeSub = System.currentTimeMillis() - laodAndShowAdLastShowAdTime;
        // Uses its own timestamp, so loadAd and showAd calls do not delay this path.
        if (timeSub/1000 < adSenceBean.adIntervalTime) {
            notifyAdFaile(1001001,"广告间隔时间限制在" + adSenceBean.adIntervalTime + "秒！",sgStrategyAdEventCallBack.getUserAdEventCallBack());
            return;
        }

        getAvailableAdParamBean();

        if (showList == null || showList.size() <= 0) {
            notifyAdFaile(1000900,"根据广告策略未能找到合适的广告（待用sdk列表为空；到次数限制了或者没配置？）！",sgStrategyAdEventCallBack.getUserAdEventCallBack());
            return;
        }

        // Only the first entry after sorting is tried here; the rest wait for a failure callback.
        Iterator<AdParamBean> iterator = showList.iterator();
        if (iterator.hasNext()) {
            AdParamBean adParamBean = iterator.next();
            // 移除，开始加载
            iterator.remove();
            // Each attempt, retries included, adds one to the daily count before the plugin
            // reports anything.
            if (adParamBean != null && adParamBean.adPlugins != null) {
                // 先做校验，然后在加载
                AdDayLimitedHelper.adDayCountAddOne(context, adSenceBean.sencesName);
                laodAndShowAdLastShowAdTime= System.currentTimeMillis();
                // The anonymous wrapper forwards other events through sgStrategyAdEventCallBack;
                // its onFaile logs and retries with the next entry instead of notifying the
                // caller.
                adParamBean.adPlugins.loadAndShowAd(context, adUIHandler, adParamJson, new SGStrategyAdEventCallBack(sgStrategyAdEventCallBack){
                    @Override
                    public void onFaile(String sencesName, String sdkName, Bundle bundle) {
                        SGAdsProxy.showLog("使用策略的loadAndShowAd失败，sence:" + sencesName + ",sdk:" + sdkName + ",bundle:" + bundle.toString() + ",准备重试下一个sdk。");
                        adLoadAndShowFailed2next(adUIHandler, adParamJson, sgStrategyAdEventCallBack);
                    }
                });
            } else {
                notifyAdFaile(1000901,adSenceBean.sencesName + "下，最高优先级的广告插件为空！",sgStrategyAdEventCallBack.getUserAdEventCallBack());
                return;
            }
        }

    }

    /**
     * Retry step: the timeout is measured from the previous attempt, and each attempt resets that
     * stamp, so it limits the wait per attempt. Example: with adRequestTimeout 5000, a failure
     * 6000 ms after the last attempt ends with 1000901, while at 4000 ms the next entry is tried.
     */
    private void adLoadAndShowFailed2next(final AdUIHandler adUIHandler, final String adParamJson, final SGStrategyAdEventCallBack sgStrategyAdEventCallBack) {

        if ((System.currentTimeMillis() - laodAndShowAdLastShowAdTime) > adSenceBean.adRequestTimeout) {
            // 超过失败自动重试限定时间，广告失败！
            notifyAdFaile(1000901, "超过广告失败自动重试限定时间，广告失败！", sgStrategyAdEventCallBack.getUserAdEventCallBack());
            return;
        }

        if (showList == null || showList.size() <= 0) {
            notifyAdFaile(1000904, "SGAdsShowStrategy -> 根据广告策略重试广告时待用sdk列表为空！", sgStrategyAdEventCallBack.getUserAdEventCallBack());
            return;
        }
        Iterator<AdParamBean> iterator = showList.iterator();
        if (iterator.hasNext()) {
            final AdParamBean adParamBean = iterator.next();
            // 移除，开始加载
            iterator.remove();
            // The count uses the application context, while the plugin gets the caller's context
            // from the weak reference.
            if (adParamBean != null && adParamBean.adPlugins != null) {
                // 先做校验，然后在加载
                AdDayLimitedHelper.adDayCountAddOne(ssContext, adSenceBean.sencesName);
                laodAndShowAdLastShowAdTime= System.currentTimeMillis();
                Context context = null;
                if (loadAndShowAdContextWRF != null) {
                    context = loadAndShowAdContextWRF.get();
                }
                if (context == null) {
                    notifyAdFaile(1000902, "context对象已经被释放！", sgStrategyAdEventCallBack.getUserAdEventCallBack());
                    return;
                }
                // This wrapper is built directly from the caller's callback, so its loaded events
                // reach the caller; failures still go to the overridden onFaile and on to the next
                // retry.
                adParamBean.adPlugins.loadAndShowAd(context, adUIHandler, adParamJson, new SGStrategyAdEventCallBack(sgStrategyAdEventCallBack.getUserAdEventCallBack()) {
                    @Override
                    public void onFaile(String sencesName, String sdkName, Bundle bundle) {
                        SGAdsProxy.showLog("adLoadAndShowFailed2next也失败了" + " sence:" + sencesName + ",sdk:" + sdkName + ",bundle:" + bundle + ",准备重试下一个sdk。");
                        adLoadAndShowFailed2next(adUIHandler, adParamJson, sgStrategyAdEventCallBack);
                    }
                });
            } else {
                notifyAdFaile(1000905, adSenceBean.sencesName + "下，最高优先级的广告插件为空！", sgStrategyAdEventCallBack.getUserAdEventCallBack());
                return;
            }
        } else {
            notifyAdFaile(1000903, "SGAdsShowStrategy -> 根据广告策略尝试所有待用sdk未能找到合适的广告！", sgStrategyAdEventCallBack.getUserAdEventCallBack());
        }

    }

    /**
     * 重建可预加载的广告列表（排序后）；当日次数已达上限时列表为空
     */
    private void getPreLoadAvailableAdParamBean() {

        // A fresh list on each call drops whatever earlier walks left behind.
        preLoadShowList = new ArrayList<>();

        // 是否达到展示最大次数，达到不拉广告列表
        int limitedCount = AdDayLimitedHelper.getAdDayCount(ssContext, adSenceBean.sencesName);
        // Example: dayShow 5 with 5 shows stored leaves the list empty, and dayShow 0 leaves it
        // empty every time.
        if (limitedCount >= adSenceBean.dayShow) {
            SGAdsProxy.showLog("SGAdsShowStrategy -> 广告位 " + adSenceBean.sencesName+ " 达到每日广告次数限制，不再预加载广告！");
            return;
        }

        for (AdParamBean adParamBean : adSenceBean.adsParams) {
            if (adParamBean != null) {
                preLoadShowList.add(adParamBean);
            }
        }
        // Sorted by AdParamBean's own ordering; the first element is the one every path tries
        // first.
        Collections.sort(preLoadShowList);
    }

    private void getAvailableAdParamBean() {

        // Same rebuild as the preload list, but filling showList for the load-and-show path.
        showList = new ArrayList<>();

        // 是否达到展示最大次数，达到不拉广告列表
        int limitedCount = AdDayLimitedHelper.getAdDayCount(ssContext, adSenceBean.sencesName);
        if (limitedCount >= adSenceBean.dayShow) {
            SGAdsProxy.showLog("SGAdsShowStrategy -> 广告位 " + adSenceBean.sencesName+ " 达到每日广告次数限制，不再展示广告！");
            return;
        }

        for (AdParamBean adParamBean : adSenceBean.adsParams) {
            if (adParamBean != null) {
                showList.add(adParamBean);
            }
        }
        Collections.sort(showList);
    }

    /**
     * Puts errCode and errMsg into the Bundle and names SGAdsShowStrategy as the sdk, which sets
     * strategy-level failures apart from plugin ones; the log line is written even when there is
     * no callback.
     */
    private void notifyAdFaile(int errCode, String errMsg, ISGAdsADEventCallBack isgAdsADEventCallBack) {
        if (isgAdsADEventCallBack != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("errCode", errCode);
            bundle.putString("errMsg", errMsg);
            isgAdsADEventCallBack.onFaile(adSenceBean.sencesName, "SGAdsShowStrategy", bundle);
        }
        SGAdsProxy.showLog("SGAdsShowStrategy -> errCode:" + errCode + ", errMsg:" + errMsg + ", sences:" + adSenceBean.sencesName);
    }
}
