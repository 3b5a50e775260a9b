/*
 * Kinds of ad offer, each holding a numeric code and a Chinese description.
 */
package com.ixderia.data;

public enum  AdOfferType{
    AppDownload(0,"应用下载广告"),
    Web(1,"网页广告");

    private int type;
    private String desc;

    AdOfferType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }
}
