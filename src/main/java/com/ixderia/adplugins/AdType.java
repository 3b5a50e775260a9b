/*
 * Lists ad types, each with the name Gson reads from JSON and the key used in
 * AdPluginConfigFactory's inner plugin tables. Gson accepts the alternate names only when reading
 * JSON; typeName holds the primary one.
 */
package com.ixderia.adplugins;

import com.google.gson.annotations.SerializedName;

/**
 *广告的类型
 */
public enum AdType {

    @SerializedName(value = "banner",alternate = "banners")
    BANNER("banner","横幅广告"),

    @SerializedName(value = "splash")
    SPLASH("splash","开屏广告"),

    @SerializedName(value = "inters")
    INTERS("inters","插屏广告"),

    @SerializedName(value = "video",alternate = "videos")
    VIDEO("video","视频广告"),

    @SerializedName(value = "native",alternate = {"Native","natives","Natives"})
    NATIVE("native","原生广告"),

    @SerializedName(value = "native2splash")
    NATIVE2SPLASH("native2splash","原生转开屏"),

    @SerializedName(value = "native2inters")
    NATIVE2INTERS("native2inters","原生转插屏"),
    @SerializedName(value = "customRenderNative2splash")
    CUSTOMRENDERNATIVE2SPLASH("customRenderNative2splash","自渲染原生转开屏"),
    @SerializedName(value = "customRenderNative2inters")
    CUSTOMRENDERNATIVE2INTERS("customRenderNative2inters","自渲染原生转插屏"),
    @SerializedName(value = "videos2inters")
    VIDEO2INTERS("videos2inters","视频转插屏"),
    @SerializedName(value = "ttnativeexpress")
    TTNATIVEEXPRESS("ttnativeexpress","头条个性化模板信息流广告"),
    ;
    private String typeName;
    private String desc;

    AdType(String typeName, String desc) {
        this.typeName = typeName;
        this.desc = desc;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Matches typeName exactly and ignores the alternates. For example, "banners" maps to BANNER
     * through Gson but returns null here, as do null and unknown names. VIDEO2INTERS must be
     * looked up as "videos2inters".
     */
    public static AdType getAdType(String name){
        AdType[] adTypes=AdType.values();
        for (AdType adType:adTypes) {
            if(adType.typeName.equals(name)){
                return adType;
            }
        }
        return null;
    }

}
