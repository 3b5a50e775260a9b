/*
 * Gson-mapped configuration for one ad space, where several fields accept alternative JSON keys.
 * After deserialization, adsParamsArray2Map indexes the adsParams array into adParamsMap by each
 * entry's SDK name, so parameters can be looked up per SDK.
 */
package com.ixderia.adconfig;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixderia.adplugins.AdType;

import java.io.Serializable;
import java.util.HashMap;

public class ADSenceBean implements Serializable{

    @SerializedName(alternate = {"sences_name", "space_name"}, value = "space_id")
    public volatile String sencesName;

    @SerializedName(alternate = "adType", value = "ad_type")
    public volatile AdType adType;

    /**
     * 广告间隔时间
     */
    @SerializedName(alternate = "ad_interval_time", value = "minimum_time")
    public long adIntervalTime;

    @SerializedName(alternate = "numberOfAds", value = "number_of_ads")
    public int numberOfAds;

    @SerializedName(alternate = "dayShow", value = "day_show")
    public int dayShow;

    @SerializedName("preload-on")
    public String preLoadAd;

    @SerializedName("ads_params")
    public volatile AdParamBean[] adsParams;

    @SerializedName(alternate = "TimeOut", value = "timeout")
    public int adRequestTimeout;

    @Expose
    public volatile HashMap<String, AdParamBean> adParamsMap = new HashMap<>();

    public void adsParamsArray2Map() {
        // Cleared first so that a rebuild drops entries no longer present in adsParams.
        adParamsMap.clear();
        for (int i = 0; adsParams != null && i < adsParams.length; i++) {
            AdParamBean adParamBean = adsParams[i];
            // Entries with no SDK or an empty SDK name are skipped, and when two entries share a
            // name the later one replaces the earlier.
            if (adParamBean != null && adParamBean.adSdk != null && !TextUtils.isEmpty(adParamBean.adSdk.getSdkName())) {
                adParamsMap.put(adParamBean.adSdk.getSdkName(), adParamBean);
            }
        }
    }
}
