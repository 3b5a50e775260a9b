/*
 * Acts as the one listener handed to UnityAds, fanning its callbacks out to per-placement
 * SGAdListnerSwarp wrappers held in a Hashtable keyed by placement id. Ready, start and finish go
 * only to the wrapper registered for that placement. An error carries no placement id, so it goes
 * to every registered wrapper. Registering the same placement again replaces the earlier wrapper.
 */
package com.ixderia.sgads.unity.helpers;

import androidx.annotation.NonNull;

import com.ixderia.sgadsproxy.SGAdsProxy;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Enumeration;
import java.util.Hashtable;

public class SGUnityAdListener implements IUnityAdsListener {
    /**
     * Shared instance passed to UnityAds.initialize in SDKInitHelper; wrappers must be registered
     * here to receive events.
     */
    public static final SGUnityAdListener allSGAdListeners = new SGUnityAdListener();
    /**
     * Hashtable rejects null keys and values with NullPointerException and synchronizes each call.
     */
    private Hashtable<String, SGAdListnerSwarp> isgAdsADEventCallBackHs = new Hashtable<>();

    public void setISGAdsADEventCallBack(@NonNull String placementId, @NonNull SGAdListnerSwarp sgAdListnerSwarp) {
        isgAdsADEventCallBackHs.put(placementId, sgAdListnerSwarp);
    }

    public SGAdListnerSwarp getISGAdsADEventCallBack(@NonNull String placementId) {
        return isgAdsADEventCallBackHs.get(placementId);
    }

    public void removeADEventCallBackH(@NonNull String placementId) {
        isgAdsADEventCallBackHs.remove(placementId);
    }

    public void removeAllADEventCallBackH() {
        isgAdsADEventCallBackHs.clear();
    }

    @Override
    public void onUnityAdsReady(@NonNull String s) {
        // Unregistered placements are only logged; for example, after a finish the wrapper has
        // removed itself, so a later ready for that id reaches no one.
        SGAdListnerSwarp sgAdListnerSwarp = isgAdsADEventCallBackHs.get(s);
        if (sgAdListnerSwarp != null) {
            sgAdListnerSwarp.onUnityAdsReady(s);
        }
        SGAdsProxy.showLog("UnityAD onUnityAdsReady=> placementId:" + s);
    }

    @Override
    public void onUnityAdsStart(@NonNull String s) {
        SGAdListnerSwarp sgAdListnerSwarp = isgAdsADEventCallBackHs.get(s);
        if (sgAdListnerSwarp != null) {
            sgAdListnerSwarp.onUnityAdsStart(s);
        }
        SGAdsProxy.showLog("UnityAD onUnityAdsStart=> placementId:" + s);
    }

    @Override
    public void onUnityAdsFinish(@NonNull String s, UnityAds.FinishState finishState) {
        SGAdListnerSwarp sgAdListnerSwarp = isgAdsADEventCallBackHs.get(s);
        if (sgAdListnerSwarp != null) {
            sgAdListnerSwarp.onUnityAdsFinish(s, finishState);
        }
        SGAdsProxy.showLog("UnityAD onUnityAdsFinish=> placementId:" + s);
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        // Every registered placement gets onFaile through its wrapper, but none are removed here.
        for (Enumeration<SGAdListnerSwarp> elements = isgAdsADEventCallBackHs.elements(); elements.hasMoreElements(); ) {
            SGAdListnerSwarp sgAdListnerSwarp = elements.nextElement();
            if (sgAdListnerSwarp != null) {
                sgAdListnerSwarp.onUnityAdsError(unityAdsError, s);
            }
        }
        SGAdsProxy.showLog("UnityAD onUnityAdsFinish=> errMsg:" + s + "; unityAdsError:" + unityAdsError);
    }
}
