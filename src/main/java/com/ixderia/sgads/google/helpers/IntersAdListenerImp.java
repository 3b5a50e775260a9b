/*
 * Extends AdListenerImp with a settable GoogleIntersPlugin.GoogleIntersAdSwarp kept in a protected
 * field. It overrides no callback, so every ad event goes through the inherited handling.
 */
package com.ixderia.sgads.google.helpers;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.sgads.google.GoogleIntersPlugin;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;

public class IntersAdListenerImp extends AdListenerImp {

    public IntersAdListenerImp(ISGAdsADEventCallBack sgAdsADEventCallBack, ADSenceBean adSenceBean, AdParamBean adParamBean, AdCounter requestAdNum) {
        super(sgAdsADEventCallBack, adSenceBean, adParamBean, requestAdNum);
    }

    /**
     * Null until setGoogleIntersAdSwarp is called.
     */
    protected GoogleIntersPlugin.GoogleIntersAdSwarp googleIntersAdSwarp = null;

    public void setGoogleIntersAdSwarp(GoogleIntersPlugin.GoogleIntersAdSwarp googleIntersAdSwarp) {
        this.googleIntersAdSwarp = googleIntersAdSwarp;
    }

}
