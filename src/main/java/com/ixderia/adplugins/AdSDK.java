/*
 * Lists the supported ad SDKs, each with a name and a description. The name is used both in JSON,
 * through Gson's SerializedName, and as the outer key in AdPluginConfigFactory's table. For each
 * constant the serialized name equals sdkName.
 */
package com.ixderia.adplugins;

import com.google.gson.annotations.SerializedName;

public enum AdSDK {
    @SerializedName("google")
    GOOGLE("google","Google广告SDK"),
    @SerializedName("yeahmobi")
    YEAHMOBI("yeahmobi","Yeahmobi广告SDK"),
    @SerializedName("yeahmobi4gp")
    YEAHMOBI4GP("yeahmobi4gp","Yeahmobi广告SDK上google play专用"),

    @SerializedName("yeahmobi_api")
    YEAHMOBIAPI("yeahmobi_api","yeahmobi api方式接入广告"),

    @SerializedName("mintegral")
    MINTEGRAL("mintegral","mintegral广告SDK"),
    @SerializedName("mobvista_api")
    MOBVISTAAPI("mobvista_api","mobvista api方式接入广告"),
    @SerializedName("inmobi")
    INMOBI("inmobi","inmobi广告sdk"),
    @SerializedName("unity")
    UNITY("unity","unity广告sdk"),

    @SerializedName("yandex")
    YANDEX("yandex","俄罗斯yandex广告sdk"),

    @SerializedName("mytarget")
    MYTARGET("mytarget","俄罗斯my target广告sdk"),

    @SerializedName("MGame")
    MGAME("MGame","魔力小游戏，负一屏游戏列表。"),
    @SerializedName("hybid")
    HYBID("hybid","Hybid广告sdk，德国广告"),
    @SerializedName("facebook")
    FACEBOOK("facebook","facebook广告"),
    @SerializedName("xiaoxiong")
    XIAOXIONG("xiaoxiong","百度小熊博望H5小游戏"),
    @SerializedName("woso")
    WOSO("woso","WOSO H5小游戏")
    ;
    private String sdkName;
    private String desc;

    AdSDK(String sdkName, String desc) {
        this.sdkName = sdkName;
        this.desc = desc;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Case-sensitive linear search over values(). "mgame" finds nothing because the stored name is
     * "MGame", and a null or unknown name also returns null.
     */
    public static AdSDK getAdSDK(String name){
        AdSDK[] adSDKS=AdSDK.values();
        for (AdSDK adSDK:adSDKS) {
            if(adSDK.sdkName.equals(name)){
                return adSDK;
            }
        }
        return null;
    }



}
