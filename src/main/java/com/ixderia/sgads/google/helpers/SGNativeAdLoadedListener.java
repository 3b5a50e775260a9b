/*
 * Collects the native ads delivered for one request and hands the whole batch to a subclass once
 * the shared counter reaches zero. Every load callback decrements the counter, even when the ad it
 * gets is null. The list belongs to the instance and is never cleared.
 */
package com.ixderia.sgads.google.helpers;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

public abstract class SGNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private AdCounter adNum;
    private ArrayList<UnifiedNativeAd> unifiedNativeAdArrayList;

    public SGNativeAdLoadedListener(@NonNull AdCounter adNum) {
        this.adNum = adNum;
        unifiedNativeAdArrayList = new ArrayList<>();
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        if(ad != null)
            unifiedNativeAdArrayList.add(ad);

        adNum.adCounterLessen();
        // Fires only when the counter reads exactly 0 after this decrement. For example, a counter
        // that starts at 3 delivers the list on the third callback.
        if(adNum.getAdCounter() == 0)
            onResponseDataComplete(unifiedNativeAdArrayList);
    }

    abstract public void onResponseDataComplete(ArrayList<UnifiedNativeAd> unifiedNativeAds);
}
