// Stand-in for Unity Ads 3.x (not served): no ad network. After initialize every placement is
// ready; show opens a placeholder ad screen, reports onUnityAdsStart, and when it is closed reports
// onUnityAdsFinish with COMPLETED, as a watched rewarded ad does.
package com.unity3d.ads;

import android.app.Activity;

import standin.ads.PlaceholderAdActivity;

public class UnityAds {
    private static IUnityAdsListener sListener;
    private static boolean sInitialized;

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED
    }

    public static synchronized void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        sListener = listener;
        sInitialized = true;
    }

    public static synchronized boolean isReady(String placementId) {
        return sInitialized;
    }

    /**
     * Before initialize there is no listener, and nothing is shown.
     */
    public static void show(Activity activity, final String placementId) {
        final IUnityAdsListener listener;
        synchronized (UnityAds.class) {
            listener = sListener;
        }
        if (listener == null) {
            return;
        }
        PlaceholderAdActivity.show(activity, "Unity Ads " + placementId, new PlaceholderAdActivity.Listener() {
            @Override
            public void onShown() {
                listener.onUnityAdsStart(placementId);
            }

            @Override
            public void onClosed() {
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
