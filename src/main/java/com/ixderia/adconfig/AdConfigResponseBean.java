/*
 * Gson model of an ad configuration response. sencesArray2Map indexes its spaces by name into
 * SencesMap and builds each indexed space's per-SDK map; both maps stay empty until it is called.
 */
package com.ixderia.adconfig;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AdConfigResponseBean {

    @SerializedName("request_interval_ttime")
    public volatile long request_interval_ttime;

    @SerializedName("sences")
    public volatile ADSenceBean[] sences;

    @SerializedName("result")
    public volatile String result;

    @SerializedName("error_message")
    public volatile String errorMessage;

    @Expose
    public volatile HashMap<String, ADSenceBean> SencesMap = new HashMap<>();

    public void sencesArray2Map() {
        SencesMap.clear();
        for (int i = 0; sences != null && i < sences.length; i++) {
            ADSenceBean adSenceBean = sences[i];
            // Spaces with an empty name are dropped and their parameter maps stay unbuilt, while a
            // repeated name keeps the last space.
            if (adSenceBean != null && !TextUtils.isEmpty(adSenceBean.sencesName)) {
                SencesMap.put(adSenceBean.sencesName, adSenceBean);
                adSenceBean.adsParamsArray2Map();
            }
        }
    }
}
