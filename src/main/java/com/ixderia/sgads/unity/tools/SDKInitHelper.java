/*
 * Initializes Unity Ads with the shared SGUnityAdListener dispatcher, then sets a flag so later
 * calls do nothing.
 */
package com.ixderia.sgads.unity.tools;

import android.app.Activity;

import com.ixderia.sgads.unity.helpers.SGUnityAdListener;
import com.unity3d.ads.UnityAds;

public class SDKInitHelper {
    private volatile static boolean alreadyInit = false;

    public static void initSdk(Activity activity, String gameID, boolean isTestMode) {
        //先初始化sdk

        if (!alreadyInit) {
            UnityAds.initialize(activity, gameID, SGUnityAdListener.allSGAdListeners, isTestMode);
            // Later gameID or test-mode values are ignored.
            alreadyInit = true;
        }
    }




}
