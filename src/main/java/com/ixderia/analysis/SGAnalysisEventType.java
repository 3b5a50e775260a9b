/*
 * Lists the ad lifecycle events reported for analysis, from request and response through show and
 * click; each constant carries an event name string, read via eventName(), and a Chinese
 * description, read via desc().
 */
package com.ixderia.analysis;

public enum SGAnalysisEventType {
    AD_REQUEST("ad_request", "广告请求"),
    AD_RESPONSE_SUCCESS("ad_response_success", "广告请求成功"),
    AD_RESPONSE_FAILED("ad_response_failed", "广告请求失败"),
    AD_SHOW("ad_show", "广告展示"),
    AD_CLICK("ad_click", "广告点击"),
    AD_MEIZHU_SHOW("ad_meizhu_show", "魅族展示了广告（一般在原生广告展示出来后上报）");

    private String eventName;
    private String desc;

    SGAnalysisEventType(String eventName, String desc) {
        this.eventName = eventName;
        this.desc = desc;
    }

    public String eventName() {
        return this.eventName;
    }

    public String desc() {
        return this.desc;
    }
}
