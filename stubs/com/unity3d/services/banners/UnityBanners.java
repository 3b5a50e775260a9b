// Stand-in for Unity Ads 3.x banners (not served): loadBanner makes a plain text view as the banner
// and hands it to the listener (loaded); the listener hears show when the view is attached to a
// window, click when it is tapped, and unloaded on destroy.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.services.banners.view.BannerPosition;

public class UnityBanners {
    private static IUnityBannerListener sListener;
    private static View sBanner;
    private static String sPlacementId;

    public static void setBannerListener(IUnityBannerListener listener) {
        sListener = listener;
    }

    /**
     * The app adds the banner view to its own layout, so the position is not used.
     */
    public static void setBannerPosition(BannerPosition position) {
    }

    public static void loadBanner(final Activity activity, final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TextView banner = new TextView(activity);
                banner.setText("Ad banner: Unity Ads " + placementId);
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sListener != null) sListener.onUnityBannerClick(placementId);
                    }
                });
                banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (sListener != null) sListener.onUnityBannerShow(placementId);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        if (sListener != null) sListener.onUnityBannerHide(placementId);
                    }
                });
                sBanner = banner;
                sPlacementId = placementId;
                if (sListener != null) sListener.onUnityBannerLoaded(placementId, banner);
            }
        });
    }

    /**
     * Takes the current banner off the screen.
     */
    public static void destroy() {
        if (sBanner == null) {
            return;
        }
        if (sBanner.getParent() instanceof ViewGroup) {
            ((ViewGroup) sBanner.getParent()).removeView(sBanner);
        }
        if (sListener != null) sListener.onUnityBannerUnloaded(sPlacementId);
        sBanner = null;
    }
}
