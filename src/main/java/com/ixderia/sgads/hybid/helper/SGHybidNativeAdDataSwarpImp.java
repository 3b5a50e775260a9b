/*
 * Wraps a HyBid NativeAd in the shared native-ad data type so generic rendering code can read its
 * title, description, call-to-action, icon URL and banner URL. Each getter returns null when no ad
 * data is set. No bitmaps are supplied, only URLs. After the host has drawn the ad,
 * onAdRenderFinish starts HyBid tracking on the base class's container with the stored
 * SGNativeAdListener.
 */
package com.ixderia.sgads.hybid.helper;

import android.graphics.Bitmap;

import com.ixderia.data.SGNativeAdDataSwarpImp;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;

import net.pubnative.lite.sdk.models.NativeAd;

public class SGHybidNativeAdDataSwarpImp extends SGNativeAdDataSwarpImp {

    private SGNativeAdListener sgNativeAdListener;

    public SGHybidNativeAdDataSwarpImp(NativeAd nativeAdData, SGNativeAdListener sgNativeAdListener) {
        setNativeAdData(nativeAdData);
        this.sgNativeAdListener = sgNativeAdListener;
    }

    /**
     * Swaps the callback inside the stored listener; it does nothing when the wrapper was built
     * with a null listener.
     */
    public void resetSGAdsADEventCallBack(ISGAdsADEventCallBack mSGAdsADEventCallBack) {
        if (sgNativeAdListener != null) {
            sgNativeAdListener.setSGAdsADEventCallBack(mSGAdsADEventCallBack);
        }
    }

    @Override
    public void onAdRenderFinish() {

        // The cast relies on the constructor having stored a NativeAd.
        NativeAd nativeAdData = (NativeAd) getNativeAdData();
        clearInjectView();
        // getAdContainer must already return the view the ad was drawn into, because tracking is
        // attached to it.
        nativeAdData.startTracking(getAdContainer(), sgNativeAdListener);
    }

    @Override
    public String getAdTitle() {
        NativeAd hybidNativeAd = (NativeAd) getNativeAdData();
        if (hybidNativeAd != null) {
            return hybidNativeAd.getTitle();
        } else
            return null;
    }

    @Override
    public String getAdDesc() {
        NativeAd hybidNativeAd = (NativeAd) getNativeAdData();
        if (hybidNativeAd != null) {
            return hybidNativeAd.getDescription();
        } else
            return null;
    }

    @Override
    public String getAdCall() {
        NativeAd hybidNativeAd = (NativeAd) getNativeAdData();
        if (hybidNativeAd != null) {
            return hybidNativeAd.getCallToActionText();
        } else
            return null;
    }

    @Override
    public String getAdIconUrl() {
        NativeAd hybidNativeAd = (NativeAd) getNativeAdData();
        if (hybidNativeAd != null) {
            return hybidNativeAd.getIconUrl();
        } else
            return null;
    }

    @Override
    public String getAdCreativeUrl() {
        NativeAd hybidNativeAd = (NativeAd) getNativeAdData();
        if (hybidNativeAd != null) {
            return hybidNativeAd.getBannerUrl();
        } else
            return null;
    }

    @Override
    public Bitmap getAdCreative() {
        // Always null, so renderers have to load the image from getAdCreativeUrl; getIcon likewise
        // leaves them to use getAdIconUrl.
        return null;
    }

    @Override
    public Bitmap getIcon() {
        return null;
    }
}
