/*
 * Extends AdListenerImp with a settable GoogleBannerPlugin.GoogleBannerAdSwarp kept in a protected
 * field. It overrides no callback, so every ad event goes through the inherited handling.
 */
package com.ixderia.sgads.google.helpers;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.sgads.google.GoogleBannerPlugin;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;

public class BannerAdListenerImp extends AdListenerImp {

    public BannerAdListenerImp(ISGAdsADEventCallBack sgAdsADEventCallBack, ADSenceBean adSenceBean, AdParamBean adParamBean, AdCounter requestAdNum) {
        super(sgAdsADEventCallBack, adSenceBean, adParamBean, requestAdNum);
    }

    /**
     * Null until setBannerAdSwarp is called.
     */
    protected GoogleBannerPlugin.GoogleBannerAdSwarp bannerAdSwarp = null;

    public void setBannerAdSwarp(GoogleBannerPlugin.GoogleBannerAdSwarp bannerAdSwarp) {
        this.bannerAdSwarp = bannerAdSwarp;
    }

}
