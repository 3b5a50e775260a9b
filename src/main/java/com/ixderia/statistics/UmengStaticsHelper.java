/*
 * Sends three ad analytics events, covering config fetch, app ad request and network ad request,
 * to both Umeng MobclickAgent and FlurryAgent. Each event starts from a shared map of app, device
 * and time fields and adds its own values. Every exception inside an event method is printed and
 * swallowed, so a failed event never reaches the caller.
 */
package com.ixderia.statistics;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.android.tools.AppInfoHelper;
import com.ixderia.android.tools.GetNetType;
import com.ixderia.android.tools.MetaDataHelper;
import com.ixderia.sgadsproxy.SGAdsConfigWrap;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

public class UmengStaticsHelper {

    /**
     * 获取公共参数的Map
     */
    public static Map<String, String> getEventCommonParams(Context context) {
        // Hashtable rejects null values, so missing metadata throws NullPointerException here; the
        // event methods catch it and that event is not sent.
        Map<String, String> map = new Hashtable<String, String>();
        // The client time includes milliseconds and uses the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss:SSS");
        String dateString = simpleDateFormat.format(new Date());

        map.put("app_pkg", context.getPackageName());//包名
        map.put("app_name", AppInfoHelper.getAppName(context));//游戏名称
        map.put("ad_appkey", MetaDataHelper.getMetaData(context, "IXDERIA_APPKEY"));
        map.put("app_version", AppInfoHelper.getAppVersionCode(context) + "");//游戏版本
        map.put("country", context.getResources().getConfiguration().locale.getISO3Country());//地区
        map.put("c_date_time", dateString);//客户端时间
        map.put("net_type", GetNetType.getNetType(context).getNetType());//网络类型
        map.put("app_channel", MetaDataHelper.getMetaData(context, "IXDERIA_CHANNEL"));
        map.put("ad_sdk_v", SGAdsConfigWrap.AD_FRAMEWORK_VERSION);//Ad sdk 版本
        return map;
    }


    /**
     * Called by the config loader with the result string, error text and request duration in
     * milliseconds.
     */
    public static void requestAdConfigEvent(Context context, String result, String err_description, long duration) {
        try {
            Map<String, String> params = getEventCommonParams(context);
            params.put("result", result);//请求结果
            params.put("err_description", err_description);//错误描述
            params.put("duration", String.valueOf(duration));//请求耗时
            // Umeng receives an Object-valued HashMap copy of the params, while Flurry takes the
            // String map directly.
            MobclickAgent.onEventObject(context, AdEventId.AD_UPDATE_CONFIG.getEventId(), new java.util.HashMap<String, Object>(params));
            FlurryAgent.logEvent(AdEventId.AD_UPDATE_CONFIG.getEventId(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the position's scene in the loaded config; if no config is loaded or the id is
     * unknown, the resulting exception is caught and no event is logged.
     */
    public static void appRequestAdEvent(Context context, String posID) {
        try {
            // The request count and ad format come from the scene's configuration, not from the
            // call.
            ADSenceBean adSenceBean = SGAdsProxy.getSGAdsProxy().getAdConfigResponseBean().SencesMap.get(posID);
            String adFormat = adSenceBean.adType.getTypeName();
            String adRequestNum = String.valueOf(adSenceBean.numberOfAds);
            Map<String, String> params = getEventCommonParams(context);
            params.put("ad_posid", posID);//posid
            params.put("ad_formats", adFormat);//广告类型
            params.put("ad_request_num", adRequestNum);//app请求条数
            MobclickAgent.onEventObject(context, AdEventId.AD_APP_REQUEST.getEventId(), new java.util.HashMap<String, Object>(params));
            FlurryAgent.logEvent(AdEventId.AD_APP_REQUEST.getEventId(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * adSenceBean must be non-null, and every string argument must be non-null because of the
     * Hashtable; a violation drops the event silently.
     */
    public static void adRequestEvent(Context context, String result, ADSenceBean adSenceBean,
                                      String ad_source, long duration, String ad_posid, String err_code, String err_description, int ad_fill_num) {
        try {
            Map<String, String> params = getEventCommonParams(context);
            params.put("result", result);//请求结果
            params.put("ad_request_num", String.valueOf(adSenceBean.numberOfAds));//请求条数
            params.put("ad_source", ad_source);//广告源
            params.put("adsense_posid", adSenceBean.sencesName);//广告位名称
            params.put("ad_formats", adSenceBean.adType.getTypeName());//广告类型
            params.put("duration", String.valueOf(duration));//请求耗时
            params.put("ad_posid", ad_posid);//posid
            params.put("err_code", err_code);//错误码
            params.put("err_description", err_description);//错误描述
            // ad_fill_num is the number of ads that loaded, sent alongside ad_request_num so the
            // fill can be compared with the request.
            params.put("ad_fill_num", String.valueOf(ad_fill_num));//加载成功数
            MobclickAgent.onEventObject(context, AdEventId.AD_REQUEST.getEventId(), new java.util.HashMap<String, Object>(params));
            FlurryAgent.logEvent(AdEventId.AD_REQUEST.getEventId(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
