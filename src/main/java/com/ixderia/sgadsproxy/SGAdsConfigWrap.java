/*
 * Loads the ad framework's configuration in two stages. It first applies the last cached config,
 * then posts app and device details to the config server through OkHttp unless the cached config's
 * request interval has not yet elapsed. The asynchronous response is validated, parsed with Gson
 * into AdConfigResponseBean, used to initialise the plugin manager and show-strategy manager, and
 * cached with its fetch time for the next run. The volatile flags are shared between the calling
 * thread and OkHttp's callback thread, and every error goes through callInitErrorCallBack with a
 * numeric code.
 */
package com.ixderia.sgadsproxy;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixderia.adconfig.AdConfigResponseBean;
import com.ixderia.adplugins.AdPluginsManager;
import com.ixderia.android.tools.AdConfigCacheHelper;
import com.ixderia.android.tools.AppInfoHelper;
import com.ixderia.android.tools.ImeiImsiHelper;
import com.ixderia.android.tools.MetaDataHelper;
import com.ixderia.statistics.Result;
import com.ixderia.statistics.UmengStaticsHelper;
import com.ixderia.strategys.AdsShowStrategyManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class SGAdsConfigWrap {
    public static final String AD_FRAMEWORK_VERSION = "1.0.0";
    /**
     * The system property lgc.server.adconfig overrides the built-in address.
     */
    private static final String AD_CONFIG_SERVER_URL = System.getProperty("lgc.server.adconfig", "https://sgads.example/api.php?s=/index/getMultiAdvConfig");//广告配置url

    /**
     * Set true only when a parsed config has result "2000", and reset to false just before each
     * network request.
     */
    private volatile boolean isInitSuccess = false;//广告框架初始化是否成功
    /**
     * Guards against a second concurrent request: set just before enqueue and cleared on every
     * callback path.
     */
    private volatile boolean initRunning = false;//广告初始化正在进行
    /**
     * May be null; every notification checks it first.
     */
    private volatile ISGAdsInitEventCallBack initEventCallBack = null;//广告初始化回调
    /**
     * Stays null until handleAdConfigResponse parses a response.
     */
    private volatile AdConfigResponseBean adConfigResponseBean = null;//广告配置接口返回实体


    public boolean isInitSuccess() {
        return isInitSuccess;
    }


    public void setInitEventCallBack(ISGAdsInitEventCallBack initEventCallBack) {
        this.initEventCallBack = initEventCallBack;
    }

    public ISGAdsInitEventCallBack getInitEventCallBack() {
        return initEventCallBack;
    }

    /**
     * 初始化广告配置
     */
    public void initADConfig(Context context) {
        // The lock serialises applying the cache with the check-and-set of initRunning, but the
        // network callbacks run later without holding it.
        synchronized (SGAdsConfigWrap.this) {
            String lastSuccessRequestAdConfig = AdConfigCacheHelper.getLastSuccessRequestAdConfig(context);
            // The cache is applied before any request, so ads can be configured without waiting
            // for the network; a cached string that fails to apply is reported as 1000104.
            if (!TextUtils.isEmpty(lastSuccessRequestAdConfig)) {
                if (handleAdConfigResponse(context, lastSuccessRequestAdConfig)) {
                    SGAdsProxy.showLog(String.format("\n缓存的广告配置 AD config:\n%s", lastSuccessRequestAdConfig));
                    if (initEventCallBack != null) {
                        initEventCallBack.onSuccess();
                    }
                } else {
                    callInitErrorCallBack(1000104, "初始化广告配置失败！");
                }
            }
            // initTime is stored in seconds. Example: request_interval_ttime 3600 with a fetch
            // 1000 s ago gives 1000 < 3600, so the method returns without a request; an interval
            // of 0 or absent always refetches.
            long initTime = AdConfigCacheHelper.getLastSuccessRequestAdConfigTime(context);
            if (initTime > 0 && !TextUtils.isEmpty(lastSuccessRequestAdConfig)) {
                try {
                    JSONObject jo = new JSONObject(lastSuccessRequestAdConfig);
                    long requestIntervalTtime = jo.optLong("request_interval_ttime", 0);
                    long nowSeconds = System.currentTimeMillis() / 1000;
                    if (requestIntervalTtime > 0 && ((nowSeconds - initTime) < requestIntervalTtime)) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Skips the request while one is still in flight.
            if (!initRunning) {

                // Concatenating with "" turns a null version code or channel into the text "null"
                // rather than passing null.
                FormBody formBody = new FormBody.Builder()
                        .add("platform", "Android")
                        .add("appkey", MetaDataHelper.getMetaData(context, "IXDERIA_APPKEY"))
                        .add("imei", ImeiImsiHelper.getIMEI(context))
                        .add("imsi", ImeiImsiHelper.getIMSI(context))
                        .add("debug", SGAdsProxy.getSGAdsProxy().getDebug() ? "1" : "0")
                        .add("builtin_app", context.getPackageName())
                        .add("app_version", "" + AppInfoHelper.getAppVersionCode(context))
                        .add("channel", "" + MetaDataHelper.getMetaData(context, "IXDERIA_CHANNEL"))
                        .add("os_version", "" + Build.VERSION.SDK_INT)
                        .add("lang", context.getResources().getConfiguration().locale.getISO3Country())
                        .add("phone_brand", Build.BRAND)
                        .add("phone_model", Build.MODEL)
                        .add("ad_framework_version", AD_FRAMEWORK_VERSION)
                        .build();

                // In debug mode, logs each form field in its URL-encoded form.
                if (SGAdsProxy.getSGAdsProxy().getDebug()) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("\nRequest AD config params:\n");
                    for (int i = 0; i < formBody.size(); i++) {
                        stringBuffer.append(formBody.encodedName(i));
                        stringBuffer.append(" = ");
                        stringBuffer.append(formBody.encodedValue(i));
                        stringBuffer.append("\n");
                    }
                    SGAdsProxy.showLog("" + stringBuffer.toString());
                }

                Request requestConfig = new Request
                        .Builder()
                        .url(AD_CONFIG_SERVER_URL)
                        .post(formBody)
                        .build();

                // A new client is built for each request, with 30-second connect, read and write
                // timeouts.
                Call call = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build()
                        .newCall(requestConfig);

                // Both flags are set before enqueue so a repeat call sees initRunning before the
                // callback can run.
                isInitSuccess = false;
                initRunning = true;
                call.enqueue(new Callback() {

                    // Captured when the callback is created, just before enqueue, so each duration
                    // is the request time in milliseconds.
                    private long startTime = System.currentTimeMillis();

                    // Records the failed request in statistics, reports 1000100 with the exception
                    // text, and clears both flags.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        long duration = System.currentTimeMillis() - startTime;
                        UmengStaticsHelper.requestAdConfigEvent(context, Result.FAILED.getResult(), e.getMessage(), duration);
                        callInitErrorCallBack(1000100, "获取广告配置失败：" + e.getMessage());
                        isInitSuccess = false;
                        initRunning = false;
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        long duration = System.currentTimeMillis() - startTime;
                        String responseString;
                        try {
                            // The body is decoded with the platform default charset, and a read
                            // error takes the same path as a network failure.
                            responseString = new String(response.body().bytes());
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }

                        SGAdsProxy.showLog(String.format("\nResponse AD config:\n%s", responseString));
                        // checkAdJsonConfig has already notified the error, so this branch only
                        // records statistics and releases the in-flight guard.
                        if (!checkAdJsonConfig(responseString)) {
                            UmengStaticsHelper.requestAdConfigEvent(context, Result.FAILED.getResult(), "返回的广告配置json解析错误！", duration);
                            initRunning = false;
                            return;
                        }
                        // On success, the time in seconds and the raw JSON are cached so the next
                        // initADConfig can apply and throttle from them.
                        if (handleAdConfigResponse(context, responseString)) {
                            UmengStaticsHelper.requestAdConfigEvent(context, Result.SUSSESS.getResult(), "", duration);
                            AdConfigCacheHelper.setLastSuccessRequestAdConfigTime(context, System.currentTimeMillis() / 1000);
                            AdConfigCacheHelper.setLastSuccessRequestAdConfig(context, responseString);
                            if (initEventCallBack != null) {
                                initEventCallBack.onSuccess();
                            }
                        } else {
                            UmengStaticsHelper.requestAdConfigEvent(context, Result.FAILED.getResult(), "广告配置返回非2000错误！", duration);
                            callInitErrorCallBack(1000103, "初始化广告配置失败！");
                        }

                        // Clears the guard on both the success and failure branches.
                        initRunning = false;
                    }
                });
            }
        }

    }

    /**
     * Codes and messages are stored as strings in the Bundle, and the log line is written even
     * when no callback is set.
     */
    public void callInitErrorCallBack(int errCode, String errMsg) {
        if (initEventCallBack != null) {
            Bundle bundle = new Bundle();
            bundle.putString("errCode", errCode + "");
            bundle.putString("errMsg", errMsg + "");
            initEventCallBack.onError(bundle);
        }
        SGAdsProxy.showLog(String.format("SGAdsProxy 报错; err code:%s,  err msg:%s", errCode, errMsg));
    }

    /**
     * Returns true only when the JSON has an integer result of 2000. A missing result is reported
     * with code -1 and the server's error_message, and unparseable text is reported as 1000101.
     */
    private boolean checkAdJsonConfig(String responseString) {
        boolean ret = false;
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            int result = jsonObject.optInt("result", -1);
            if (result != 2000) {
                callInitErrorCallBack(result, jsonObject.optString("error_message", "请求广告配置返回错误，result不为2000！"));
            } else {
                ret = true;
            }
        } catch (Exception e) {
            ret = false;
            callInitErrorCallBack(1000101, "" + e.getMessage());
        }
        return ret;

    }

    /**
     * Unlike checkAdJsonConfig, compares result as the string "2000". Any exception only prints
     * and returns false, leaving the caller to report 1000103 or 1000104.
     */
    private boolean handleAdConfigResponse(Context context, String responseString) {
        try {
            Gson gson = new Gson();
            adConfigResponseBean = gson.fromJson(responseString, AdConfigResponseBean.class);
            // Runs before preLoadAllAd and before the result check, so it runs on every parsed
            // response.
            adConfigResponseBean.sencesArray2Map();
            SGAdsProxy.getSGAdsProxy().preLoadAllAd(context);
            if ("2000".equals(adConfigResponseBean.result)) {
                AdPluginsManager.getSingleinstance().init(adConfigResponseBean);
                AdsShowStrategyManager.getInstance().init(context, adConfigResponseBean.sences);
                isInitSuccess = true;
                return true;
            } else {
                callInitErrorCallBack(1000102, "" + adConfigResponseBean.errorMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null until a config has been parsed.
     */
    public AdConfigResponseBean getAdConfigResponseBean() {
        return adConfigResponseBean;
    }

}
