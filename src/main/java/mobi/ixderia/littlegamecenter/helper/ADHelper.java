/*
 * Routes game ad requests to the SGAdsProxy SDK and relays its events back to the app. Each public
 * show or load method first turns the caller's value into a scene through a fixed lookup table
 * (getAdId), prepares an ISGAdsADEventCallBack, then hands both to the proxy. The callbacks map
 * the reported scene back with getAdName and forward reward, fail, success and close to AdMgr or
 * to a caller's listener. The shared instance holds these callbacks: the double, single,
 * no-callback and start-page ones are rebuilt on every call, while the prestrain, native,
 * native-H5 and preload ones are created once and reused. Native ads that load are also kept in
 * static fields.
 */
package mobi.ixderia.littlegamecenter.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixderia.data.ISGNativeAdDataSwarp;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.ad.AdBean;
import mobi.ixderia.littlegamecenter.ad.NativeAdUIHandler;
import mobi.ixderia.littlegamecenter.util.AdMgr;
import mobi.ixderia.littlegamecenter.util.KJSONObject;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

/***
 * 广告
 */
public class ADHelper {
    /***
     * 需要显示广告
     */
    public static int CAN_SHOW_AD = 1;
    /***
     * 不需要显示广告
     */
    public static int CAN_NOT_SHOW_AD = 2;
    public static String AD_CAN_SHOW_RESULT_FLAG_KEY = "ad_result";
    /**
     * Of these four ids, "10039" and "10038" occur in the table built by initList, while "10046"
     * and "10074" do not, so getAdId returns the latter two unchanged.
     */
    public static final  String DOUBLE_GAME_ID ="10039";
    public static final  String SINGLE_GAME_ID ="10038";
    public static final  String DOUBLE_MATCH_GAME_ID ="10046";
    public static final  String DOUBLE_GAME_INSERT_ID ="10074";
    public static final String SHOW_PRELOAD = "com.ixderia.android.ad.preload";
    /***
     * 初始化
     */
    public static final String INIT_AD_DATA = "com.ixderia.android.ad.initAdData";
    public static final String PRELOAD_CAN_SHOW = "com.ixderia.android.ad.canshow";
    public static final String PRELOAD_CAN_SHOW_RESULT = "com.ixderia.android.ad.canshow.result";
    public static final String SCENENAME = "sceneName";
    /**
     * The preload failure handler reads the bundle with a literal of this same value and compares
     * the int it finds with AD_NOT_READY.
     */
    public static final String ERRCODE = "errCode";//错误码
    public static final String OPERATION = "operation";//操作
    public static final String OPERATION_1 = "1";
    public static final String TAG = "ADHelper";
    /**
     * Compared with the int under the "errCode" bundle key in the preload callback's onFaile; a
     * match shows the ad_not_read_tips toast before the failure is reported to AdMgr.
     */
    public static final int AD_NOT_READY = 1000906;

    /**
     * Set to the first ad delivered to gameAntiveAD's native handler and cleared to null at the
     * start of each gameAntiveAD call, so it stays null until a new load yields at least one ad.
     */
    public static ISGNativeAdDataSwarp mGameAntiveAdDataSwarp;//游戏内原生广告
    /**
     * Same lifecycle as mGameAntiveAdDataSwarp, but driven only by gameAntiveADWithH5.
     */
    public static ISGNativeAdDataSwarp mGameAntiveAdDataSwarpWithH5;//游戏内原生广告H5
    /**
     * Cleared by every prestrainGameAD call and filled with element 0 of the array its handler
     * receives; a null or empty array leaves it null.
     */
    public static ISGNativeAdDataSwarp mISGNativeAdDataSwarp;//游戏外原生广告
    /**
     * volatile lets the unlocked check in getInstance see a fully built instance once another
     * thread has published it.
     */
    private static volatile ADHelper mADHelper;
    /**
     * Built once by gameAntiveADCallBack and kept, so later gameAntiveAD calls reuse the Context
     * captured on the first call.
     */
    private ISGAdsADEventCallBack mGameNativeADCallBack;//对游戏内原生广告进行回调
    private ISGAdsADEventCallBack mGameNativeADWithH5CallBack;//对游戏内原生广告-H5进行回调
    /**
     * Replaced on each showDoubleGameAD call, so its handlers report with the Context of the most
     * recent call.
     */
    private ISGAdsADEventCallBack mDoubleGameAdEventCallBack;//双人游戏广告回调
    private ISGAdsADEventCallBack mSingleGameAdEventCallBack;//单人游戏广告回调
    /**
     * Its handlers only log, so ads shown through showSingleGameADNotCallBack send nothing to
     * AdMgr.
     */
    private ISGAdsADEventCallBack mSingleGameAdEventNotCallBack;//单人游戏广告回调， 不需要给UI回调
    private ISGAdsADEventCallBack mPrestrainGameAdEventCallBack;//游戏预加载广回调
    /**
     * Shared by preloadGameAD and showPreloadGameAD and created once, so load and show events for
     * every scene go through the same handlers and the Context from the first of those calls.
     */
    private ISGAdsADEventCallBack mPreloadGameAdEventCallBack;//游戏预加载广回调
    /**
     * Rebuilt by each showStartGameAD call so that it captures that call's StartGameListener.
     */
    private ISGAdsADEventCallBack mStartGameAdEventCallBack;//启动页广告回调
    /**
     * Lookup table between the two strings of each AdBean; it starts empty and is filled on first
     * use by initList.
     */
    private List<AdBean> mAdList = new ArrayList<>();

    public ADHelper() {
    }

    /**
     * Double-checked locking: the synchronized block is entered only while no instance exists, and
     * the second null test inside it stops two threads that both passed the first test from
     * creating two instances.
     */
    public static ADHelper getInstance() {
        if (mADHelper == null) {
            synchronized (ADHelper.class) {
                if (mADHelper == null) {
                    mADHelper = new ADHelper();
                }
            }
        }
        return mADHelper;
    }

    /**
     * Returns the getaDId of the entry whose getaDName equals name. The loop does not stop at a
     * match, so with duplicates the last entry would win, but the table's strings are all
     * distinct. A value found in no entry, for example "abc", comes back as "abc", so a value that
     * is already mapped passes straight through; null gives an empty string.
     */
    public String getAdId(String name) {
        if (name == null)
            return "";
        LogUtils.i(TAG, "播放广告处理前的名字：" + name);
        initList();
        String id = name;
        for (int i = 0; i < mAdList.size(); i++) {
            if (name.equals(mAdList.get(i).getaDName())) {
                id = mAdList.get(i).getaDId();
            }
        }
        LogUtils.i(TAG, "播放广告处理后的名字：" + id);
        return id;
    }

    /**
     * Inverse of getAdId, used by the callbacks to turn the scene the SDK reports back into the
     * value callers passed in. Since every table string appears once and the two columns share no
     * value, getAdName(getAdId(x)) returns x whenever x is a table name or appears in neither
     * column.
     */
    private String getAdName(String id) {
        if (id == null)
            return "";
        LogUtils.i(TAG, "播放广告处理前的id：" + id);
        initList();
        String name = id;
        for (int i = 0; i < mAdList.size(); i++) {
            if (id.equals(mAdList.get(i).getaDId())) {
                name = mAdList.get(i).getaDName();
            }
        }
        LogUtils.i(TAG, "播放广告处理后的id：" + name);
        return name;
    }

    /**
     * Recreates the list if it is null and fills it only while it is empty, so the 22 entries are
     * added once; getAdId and getAdName both call it before searching, which lets lookups work
     * without a separate setup call.
     */
    private void initList() {
        if (mAdList == null) {
            mAdList = new ArrayList<>();
        }
        if (mAdList.size() == 0) {
            mAdList.add(new AdBean("10045", "king001"));
            mAdList.add(new AdBean("10040", "pdtuya3"));
            mAdList.add(new AdBean("10041", "pdtuya2"));
            mAdList.add(new AdBean("10042", "pdtuya1"));
            mAdList.add(new AdBean("10034", "piaoyitingche6"));
            mAdList.add(new AdBean("10033", "piaoyitingche5"));
            mAdList.add(new AdBean("10032", "piaoyitingche4"));
            mAdList.add(new AdBean("10031", "piaoyitingche3"));
            mAdList.add(new AdBean("10030", "piaoyitingche2"));
            mAdList.add(new AdBean("10029", "piaoyitingche"));
            mAdList.add(new AdBean("10035", "qiuqiu3"));
            mAdList.add(new AdBean("10036", "qiuqiu2"));
            mAdList.add(new AdBean("10037", "qiuqiu1"));
            mAdList.add(new AdBean("10043", "shiping2048"));
            mAdList.add(new AdBean("10044", "qianglaile001"));
            mAdList.add(new AdBean("10038", "kaiping001"));
            mAdList.add(new AdBean("10039", "jiangli001"));
            mAdList.add(new AdBean("10070", "fanzhuanqiang1"));//翻转
            mAdList.add(new AdBean("10075", "fanzhuanqiang2"));//翻转抢
            mAdList.add(new AdBean("10076", "fanzhuanqiang3"));//翻转抢
            mAdList.add(new AdBean("10077", "fanzhuanqiang4"));//翻转抢
            mAdList.add(new AdBean("10071", "yibihua1"));
        }
    }

    /***
     * 显示双人游戏广告 ---- 奖励
     *
     * @param context
     * @param id      广告id的类型，在另一个项目不同的广告id 表示不同的广告位置
     */
    public void showDoubleGameAD(Context context, String id) {
        // Maps the caller's value to a scene, builds a new callback bound to this context, then
        // asks the proxy to load and show the ad; the third argument, where the native methods
        // pass a NativeAdUIHandler, is null here.
        String adSenceName = getAdId(id);
        LogUtils.i(TAG, "播放广告 showDoubleGameAD sceneName:" + adSenceName);
        initDoubleGameADCallBack(context);
        if (mDoubleGameAdEventCallBack != null)
            SGAdsProxy.getSGAdsProxy().loadAndShowAd(context, adSenceName, null, null, mDoubleGameAdEventCallBack);

    }

    private void initDoubleGameADCallBack(Context context) {

        // Each handler logs the event; reward and fail also send AdMgr a JSON string with keys
        // senceName (the scene mapped back through getAdName) and adsType (the SDK tag), labelled
        // "reward" or "fail", while success and close send plain notifications.
        mDoubleGameAdEventCallBack = new ISGAdsADEventCallBack() {
            @Override
            public void onReward(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onReward 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
                // Mapping the scene back means AdMgr sees the same value the game passed to
                // showDoubleGameAD when that value is a table name.
                String senceName = getAdName(scences);
                KJSONObject json = KJSONObject.createJsonObject();
                json.put("senceName",senceName);
                json.put("adsType",tag);
                // The context used here is the one captured when this callback was built, that is,
                // the one from the latest showDoubleGameAD call.
                AdMgr.getInstance().pushAdResult(context,json.toString(),"reward");
            }

            @Override
            public void onLoaded(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onLoaded 双人游戏， bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onSuccess(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onSuccess 双人游戏 bundle：" + bundle.toString() + ", sences:" + scences);
                AdMgr.getInstance().pushAdResultSuccess();
            }

            @Override
            public void onFaile(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onFaile 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
                String senceName = getAdName(scences);
                bundle.keySet().iterator();
                LogUtils.i("onFaile: 双人游戏"+senceName + "-"+ tag +"-"+ bundle.toString());
                KJSONObject json = KJSONObject.createJsonObject();
                json.put("senceName",senceName);
                json.put("adsType",tag);
                AdMgr.getInstance().pushAdResultFail(context,json.toString(),"fail");
            }

            @Override
            public void onClick(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onClick 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);

            }

            @Override
            public void onClose(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onClose 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
                AdMgr.getInstance().pushAdResultClose();
            }

            @Override
            public void onAdOpened(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onAdOpened 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onAdImpression(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onAdImpression 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }
        };

    }

    /***
     * 显示单人游戏广告--- 奖励
     *
     * @param context 上次的activity
     * @param id      广告id
     */
    public void showSingleGameAD(Activity context, String id) {
        // Same flow as showDoubleGameAD, with its own callback field; the Activity goes to the
        // proxy and is captured by the new callback.
        String adSenceName = getAdId(id);
        LogUtils.i(TAG, "播放广告 showSingleGameAD sceneName：" + adSenceName);
        initSingleGameADCallBack(context);
        if (mSingleGameAdEventCallBack != null)
            SGAdsProxy.getSGAdsProxy().loadAndShowAd(context, adSenceName, null, null, mSingleGameAdEventCallBack);
    }

    private void initSingleGameADCallBack(Context context) {
        // Mirrors the double-game handlers: reward and fail push JSON to AdMgr, success and close
        // push their plain notifications.
        mSingleGameAdEventCallBack = new ISGAdsADEventCallBack() {
            @Override
            public void onReward(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onReward 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
                String senceName = getAdName(scences);
                KJSONObject json = KJSONObject.createJsonObject();
                json.put("senceName",senceName);
                json.put("adsType",tag);
                // The context here is the Activity given to the latest showSingleGameAD call.
                AdMgr.getInstance().pushAdResult(context,json.toString(),"reward");
            }

            @Override
            public void onLoaded(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onLoaded 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onSuccess(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onSuccess 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
                AdMgr.getInstance().pushAdResultSuccess();
            }

            @Override
            public void onFaile(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onFaile 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
                String senceName = getAdName(scences);
                bundle.keySet().iterator();
                LogUtils.i("onFaile: 小游戏"+senceName + "-"+ tag +"-"+ bundle.toString());
                KJSONObject json = KJSONObject.createJsonObject();
                json.put("senceName",senceName);
                json.put("adsType",tag);
                AdMgr.getInstance().pushAdResultFail(context,json.toString(),"fail");
            }

            @Override
            public void onClick(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onClick 小游戏bundle：" + bundle.toString() + ", sences:" + scences);

            }

            @Override
            public void onClose(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onClose 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
                AdMgr.getInstance().pushAdResultClose();
            }

            @Override
            public void onAdOpened(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onAdOpened 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onAdImpression(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onAdImpression 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }
        };

    }

    /***
     * 显示单人游戏广告--- 奖励
     *
     * @param context 上次的activity
     * @param id      小游戏id，或者广告id
     */
    public void showSingleGameADNotCallBack(Activity context, String id) {
        // Plays the ad like showSingleGameAD but through a callback whose handlers only log, so
        // AdMgr receives no reward, fail, success or close for this ad.
        String adSenceName = getAdId(id);
        LogUtils.i(TAG, "播放广告 showSingleGameAD sceneName：" + adSenceName);
        initSingleGameADNotCallBack(context);
        if (mSingleGameAdEventNotCallBack != null)
            SGAdsProxy.getSGAdsProxy().loadAndShowAd(context, adSenceName, null, null, mSingleGameAdEventNotCallBack);
    }

    private void initSingleGameADNotCallBack(Context context) {
        mSingleGameAdEventNotCallBack = new ISGAdsADEventCallBack() {
            @Override
            public void onReward(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onReward 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onLoaded(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onLoaded 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onSuccess(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onSuccess 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onFaile(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onFaile 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onClick(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onClick 小游戏bundle：" + bundle.toString() + ", sences:" + scences);

            }

            @Override
            public void onClose(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onClose 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onAdOpened(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onAdOpened 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onAdImpression(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onAdImpression 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }
        };

    }

    /***
     * 预加载的广告
     * 播放广告-原生 ，只是获取缓存
     * @param context
     * @param id      广告id的类型，在另一个项目不同的广告id 表示不同的广告位置
     */
    public void prestrainGameAD(final Context context, String id) {
        // Clearing first means a reader of mISGNativeAdDataSwarp sees null rather than an earlier
        // ad until this request's handler stores a new one.
        mISGNativeAdDataSwarp = null;
        String adSenceName = getAdId(id);
        LogUtils.i(TAG, "播放广告-原生，只是获取缓存 prestrainGameAD sceneName:" + adSenceName);
        //游戏内的广告回调
        initPrestrainGameADCallBack(context);
        if (mPrestrainGameAdEventCallBack != null) {
            // The NativeAdUIHandler receives the loaded native ads; it keeps the whole array in
            // the handler's adsData field and publishes only element 0 to the static field.
            SGAdsProxy.getSGAdsProxy().loadAndShowAd(context, adSenceName, new NativeAdUIHandler(context) {
                @Override
                public void handleAdUI(ISGNativeAdDataSwarp[] mGameNativeAdDataSwarp) {
                    // A null or empty array returns early, leaving the static field at the null
                    // set above.
                    if (mGameNativeAdDataSwarp == null || mGameNativeAdDataSwarp.length < 1) {
                        LogUtils.i(TAG, "原生广告：ISGNativeAdDataSwarp 为空");
                        return;
                    }
                    LogUtils.i(TAG, "原生广告 ISGNativeAdDataSwarp广告个数为:" + mGameNativeAdDataSwarp.length);
                    adsData = mGameNativeAdDataSwarp;
                    mISGNativeAdDataSwarp = adsData[0];
                }
            }, null, mPrestrainGameAdEventCallBack);
            // Written as soon as loadAndShowAd returns, whether or not handleAdUI has run yet;
            // getProcessName returns an empty string, so the process part of the line is blank.
            LogUtils.i(TAG, "prestrainGameAD  广告sdk预加载了：" + adSenceName + ", 当前进程：" + getProcessName(GameApplication.getsInstance()));
        }
    }

    /**
     * Returns early once the callback exists, so it is created on the first call and kept for the
     * life of this instance, holding that first Context. Reward and fail push JSON to AdMgr as the
     * double-game callback does; success and close push plain notifications.
     */
    private void initPrestrainGameADCallBack(Context context) {
        if (mPrestrainGameAdEventCallBack != null)
            return;
        mPrestrainGameAdEventCallBack = new ISGAdsADEventCallBack() {
            @Override
            public void onReward(String scences, String tag, Bundle bundle) {
                String senceName = getAdName(scences);
                LogUtils.i(TAG, "onReward 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + senceName);
                KJSONObject json = KJSONObject.createJsonObject();
                json.put("senceName",senceName);
                json.put("adsType",tag);
                AdMgr.getInstance().pushAdResult(context,json.toString(),"reward");

            }

            @Override
            public void onLoaded(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onLoaded 原生广告 双人游戏， bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onSuccess(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onSuccess 原生广告 双人游戏 bundle：" + bundle.toString() + ", sences:" + scences);
                AdMgr.getInstance().pushAdResultSuccess();

            }

            @Override
            public void onFaile(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onFaile 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
                String senceName = getAdName(scences);
                bundle.keySet().iterator();
                LogUtils.i("onFaile: 原生广告 双人游戏"+senceName + "-"+ tag +"-"+ bundle.toString());
                KJSONObject json = KJSONObject.createJsonObject();
                json.put("senceName",senceName);
                json.put("adsType",tag);
                AdMgr.getInstance().pushAdResultFail(context,json.toString(),"fail");
            }

            @Override
            public void onClick(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onClick 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);

            }

            @Override
            public void onClose(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onClose 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);

                AdMgr.getInstance().pushAdResultClose();
            }

            @Override
            public void onAdOpened(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onAdOpened 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onAdImpression(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onAdImpression 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }
        };

    }

    /***
     * 预加载的广告
     * 播放广告-游戏中的原生
     * @param context
     * @param id      广告id的类型，在另一个项目不同的广告id 表示不同的广告位置
     */
    public void gameAntiveAD(final Context context, String id,OnAdLoad listener) {
        // This field is reset here and set again when an ad loads. The loaded ad also goes to
        // the listener.
        mGameAntiveAdDataSwarp = null;
        // Flow matches prestrainGameAD, but the handler writes mGameAntiveAdDataSwarp and also
        // hands the ad to the optional listener.
        String adSenceName = getAdId(id);
        LogUtils.i(TAG, "播放广告-游戏中的原生，只是获取缓存 gameAntiveAD sceneName:" + adSenceName);
        //游戏内的广告回调
        gameAntiveADCallBack(context);
        if (mGameNativeADCallBack != null) {
            SGAdsProxy.getSGAdsProxy().loadAndShowAd(context, adSenceName,  new NativeAdUIHandler(context) {
                @Override
                public void handleAdUI(ISGNativeAdDataSwarp[] adsData) {
                    // A null or empty array returns before the listener, so the listener fires
                    // only when at least one ad arrived.
                    if (adsData == null || adsData.length < 1) {
                        LogUtils.i(TAG, "原生广告：mGameAntiveAdDataSwarp 为空");
                        return;
                    }
                    LogUtils.i(TAG, "原生广告 mGameAntiveAdDataSwarp:" + adsData.length);
                    // this.adsData is the NativeAdUIHandler field, distinct from the parameter of
                    // the same name.
                    this.adsData = adsData;
                    mGameAntiveAdDataSwarp = this.adsData[0];
                    // The listener is optional. When present, it receives the same first ad that
                    // was just stored in mGameAntiveAdDataSwarp.
                    if (listener !=null){
                        listener.onAdData(mGameAntiveAdDataSwarp);
                    }
                }
            }, null, mGameNativeADCallBack);
            LogUtils.i(TAG, "prestrainGameAD  广告sdk预加载了：" + adSenceName + ", 当前进程：" + getProcessName(GameApplication.getsInstance()));
        }
    }

    /**
     * Created on the first gameAntiveAD call and reused afterwards, so its handlers keep that
     * call's Context; fail reports JSON to AdMgr, and success and close send plain notifications.
     */
    private void gameAntiveADCallBack(Context context) {
        if (mGameNativeADCallBack != null) {
            return;
        }
        mGameNativeADCallBack = new ISGAdsADEventCallBack() {
            @Override
            public void onReward(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onReward 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
                String senceName = getAdName(scences);
                KJSONObject json = KJSONObject.createJsonObject();
                json.put("senceName",senceName);
                json.put("adsType",tag);
            }

            @Override
            public void onLoaded(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onLoaded 原生广告 双人游戏， bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onSuccess(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onSuccess 原生广告 双人游戏 bundle：" + bundle.toString() + ", sences:" + scences);
                AdMgr.getInstance().pushAdResultSuccess();

            }

            @Override
            public void onFaile(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onFaile 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
                String senceName = getAdName(scences);
                bundle.keySet().iterator();
                LogUtils.i("onFaile: 原生广告 双人游戏"+senceName + "-"+ tag +"-"+ bundle.toString());
                KJSONObject json = KJSONObject.createJsonObject();
                json.put("senceName",senceName);
                json.put("adsType",tag);
                AdMgr.getInstance().pushAdResultFail(context,json.toString(),"fail");
            }

            @Override
            public void onClick(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onClick 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);

            }

            @Override
            public void onClose(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onClose 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);

                AdMgr.getInstance().pushAdResultClose();
            }

            @Override
            public void onAdOpened(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onAdOpened 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onAdImpression(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onAdImpression 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }
        };

    }
    /***
     * 预加载的广告
     * 播放广告-游戏中的原生
     * @param context
     * @param id      广告id的类型，在另一个项目不同的广告id 表示不同的广告位置
     */
    public void gameAntiveADWithH5(final Context context, String id,OnAdLoadWithH5 listener) {
        mGameAntiveAdDataSwarpWithH5 = null;
        // Same steps as gameAntiveAD but with a separate callback, static field and listener type,
        // so an H5 load never overwrites mGameAntiveAdDataSwarp.
        String adSenceName = getAdId(id);
        LogUtils.i(TAG, "播放广告-游戏中的原生H5，只是获取缓存 gameAntiveAD sceneName:" + adSenceName);
        //游戏内的广告回调
        gameAntiveADWithH5CallBack(context);
        if (mGameNativeADWithH5CallBack != null) {
            SGAdsProxy.getSGAdsProxy().loadAndShowAd(context, adSenceName,  new NativeAdUIHandler(context) {
                @Override
                public void handleAdUI(ISGNativeAdDataSwarp[] adsData) {
                    // An empty result returns before the static field or the listener is touched,
                    // so the field stays at the null set above.
                    if (adsData == null || adsData.length < 1) {
                        LogUtils.i(TAG, "原生广告：mGameAntiveAdDataSwarp 为空");
                        return;
                    }
                    LogUtils.i(TAG, "原生广告 mGameAntiveAdDataSwarp:" + adsData.length);
                    this.adsData = adsData;
                    mGameAntiveAdDataSwarpWithH5 = this.adsData[0];
                    if (listener !=null){
                        listener.onAdData(mGameAntiveAdDataSwarpWithH5);
                    }
                }
            }, null, mGameNativeADWithH5CallBack);
            LogUtils.i(TAG, "prestrainGameAD  广告sdk预加载了：" + adSenceName + ", 当前进程：" + getProcessName(GameApplication.getsInstance()));
        }
    }

    /**
     * Created once like the other native callback. None of its handlers calls AdMgr, so on this
     * path the OnAdLoadWithH5 listener is the only way a result reaches the caller.
     */
    private void gameAntiveADWithH5CallBack(Context context) {
        if (mGameNativeADWithH5CallBack != null) {
            return;
        }
        mGameNativeADWithH5CallBack = new ISGAdsADEventCallBack() {
            @Override
            public void onReward(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onReward 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
                String senceName = getAdName(scences);
                KJSONObject json = KJSONObject.createJsonObject();
                json.put("senceName",senceName);
                json.put("adsType",tag);
            }

            @Override
            public void onLoaded(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onLoaded 原生广告 双人游戏， bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onSuccess(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onSuccess 原生广告 双人游戏 bundle：" + bundle.toString() + ", sences:" + scences);

            }

            @Override
            public void onFaile(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onFaile 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
                String senceName = getAdName(scences);
                bundle.keySet().iterator();
                LogUtils.i("onFaile: 原生广告 双人游戏"+senceName + "-"+ tag +"-"+ bundle.toString());
                KJSONObject json = KJSONObject.createJsonObject();
                json.put("senceName",senceName);
                json.put("adsType",tag);
            }

            @Override
            public void onClick(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onClick 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);

            }

            @Override
            public void onClose(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onClose 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);

            }

            @Override
            public void onAdOpened(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onAdOpened 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onAdImpression(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onAdImpression 原生广告 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }
        };

    }
    /***
     * 预加载的广告
     * 播放广告-H5
     * @param context
     * @param id      广告id的类型，在另一个项目不同的广告id 表示不同的广告位置
     */
    public void preloadGameAD(Context context, String id) {
        // Only loads the scene through loadAd, without showing it; showPreloadGameAD shows it
        // later through the same shared callback, and the close handler calls this method again so
        // each closed ad starts a fresh load.
        String adSenceName = getAdId(id);
        LogUtils.i(TAG, "播放广告 preloadGameAD sceneName:" + adSenceName);
        initPreloadGameADCallBack(context);
        if (mPreloadGameAdEventCallBack != null) {
            SGAdsProxy.getSGAdsProxy().loadAd(context, adSenceName,  mPreloadGameAdEventCallBack);
            LogUtils.i(TAG, "preloadGameAD  H5广告sdk预加载了：" + adSenceName + ", 当前进程：" + getProcessName(GameApplication.getsInstance()));
        }
    }

    /***
     * 播放已预加载的H5广告
     * @param context
     * @param id      广告id的类型，在另一个项目不同的广告id 表示不同的广告位置
     */
    public void showPreloadGameAD(Context context, String id) {
        // Calls showAd rather than loadAndShowAd, pairing with the loadAd in preloadGameAD; both
        // map the id through getAdId, so the same caller value reaches the same scene.
        String adSenceName = getAdId(id);
        initPreloadGameADCallBack(context);
        if (mPreloadGameAdEventCallBack != null)
            SGAdsProxy.getSGAdsProxy().showAd(context, adSenceName, null, null, mPreloadGameAdEventCallBack);
    }

    private void initPreloadGameADCallBack(Context context) {
        // Built once, so preloadGameAD and showPreloadGameAD both use the Context of whichever of
        // them ran first.
        if (mPreloadGameAdEventCallBack != null)
            return;
        mPreloadGameAdEventCallBack = new ISGAdsADEventCallBack() {
            @Override
            public void onReward(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onReward 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
                String senceName = getAdName(scences);
                KJSONObject json = KJSONObject.createJsonObject();
                json.put("senceName",senceName);
                json.put("adsType",tag);
                AdMgr.getInstance().pushAdResult(context,json.toString(),"reward");
            }

            @Override
            public void onLoaded(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onLoaded 双人游戏， bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onSuccess(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onSuccess 双人游戏 bundle：" + bundle.toString() + ", sences:" + scences);
                AdMgr.getInstance().pushAdResultSuccess();

            }

            @Override
            public void onFaile(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onFaile 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
                String senceName = getAdName(scences);
                bundle.keySet().iterator();
                // getInt returns 0 when the key is missing, so only an exact match with
                // AD_NOT_READY shows the tip; the failure is pushed to AdMgr either way.
                if (AD_NOT_READY == bundle.getInt("errCode")) {
                    ToastUtils.showToast(context.getResources().getString(R.string.ad_not_read_tips));
                }
                LogUtils.i("onFaile: 双人游戏"+senceName + "-"+ tag +"-"+ bundle.toString());
                KJSONObject json = KJSONObject.createJsonObject();
                json.put("senceName",senceName);
                json.put("adsType",tag);
                AdMgr.getInstance().pushAdResultFail(context,json.toString(),"fail");
            }

            @Override
            public void onClick(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onClick 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);

            }

            @Override
            public void onClose(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onClose 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
                // If the SDK reports the scene it was given, that value is one getAdId already
                // produced, and a second pass leaves it unchanged because no table name equals a
                // table id, so the reload targets the same scene. It runs before AdMgr hears of
                // the close.
                preloadGameAD(context,scences);

                AdMgr.getInstance().pushAdResultClose();
            }

            @Override
            public void onAdOpened(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onAdOpened 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onAdImpression(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onAdImpression 双人游戏bundle：" + bundle.toString() + ", sences:" + scences);

            }
        };

    }

    /***
     * 播放-启动页-H5
     * @param context
     * @param id      广告id的类型，在另一个项目不同的广告id 表示不同的广告位置
     */
    public void showStartGameAD(Activity context, String id, StartGameListener listener) {
        // Rebuilds the callback on every call so the listener passed now receives this ad's
        // events; the log text reuses the showSingleGameAD label.
        String adSenceName = getAdId(id);
        LogUtils.i(TAG, "播放广告 showSingleGameAD sceneName：" + adSenceName);
        initStartGameADCallBack(context,listener);
        if (mStartGameAdEventCallBack != null)
            SGAdsProxy.getSGAdsProxy().loadAndShowAd(context, adSenceName, null, null, mStartGameAdEventCallBack);
    }

    private void initStartGameADCallBack(Context context, StartGameListener listener) {
        // Most events are only logged; onFaile forwards the bundle's text and onClose signals the
        // listener, each skipped when the listener is null, and nothing is sent to AdMgr.
        mStartGameAdEventCallBack = new ISGAdsADEventCallBack() {
            @Override
            public void onReward(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onReward 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onLoaded(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onLoaded 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onSuccess(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onSuccess 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onFaile(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onFaile 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
                if (listener !=null){
                    listener.onFail(bundle.toString());
                }
            }

            @Override
            public void onClick(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onClick 小游戏bundle：" + bundle.toString() + ", sences:" + scences);

            }

            @Override
            public void onClose(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onClose 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
                if (listener !=null){
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdOpened(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onAdOpened 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }

            @Override
            public void onAdImpression(String scences, String tag, Bundle bundle) {
                LogUtils.i(TAG, "onAdImpression 小游戏bundle：" + bundle.toString() + ", sences:" + scences);
            }
        };

    }

    /**
     * Receives the start-page ad's failure and close from initStartGameADCallBack; onFail gets
     * Bundle.toString() of the SDK's failure bundle.
     */
    public interface StartGameListener{
        public void onFail(String msg);
        public void onAdClose();
    }

    public interface OnAd{
        public void onAdData(ISGNativeAdDataSwarp adData);
    }
    /**
     * Same shape as OnAdLoadWithH5 but a separate type, so gameAntiveAD and gameAntiveADWithH5
     * each accept only their own listener type.
     */
    public interface OnAdLoad{
        public void onAdData(ISGNativeAdDataSwarp adData);
    }
    public interface OnAdLoadWithH5{
        public void onAdData(ISGNativeAdDataSwarp adData);
    }

    /**
     * Ignores context and returns an empty string.
     */
    public static String getProcessName(Context context) {
        return "";
    }
}
