// Stand-in for the myTarget SDK (not served on this mirror): one native ad. registerView shows it:
// the listener hears onShow, and onClick when one of the clickable views is tapped.
package com.my.target.nativeads;

import android.view.View;

import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.List;

public class NativeAd {
    private final NativePromoBanner banner;
    private NativeAdListener listener;

    public interface NativeAdListener {
        void onLoad(NativePromoBanner banner, NativeAd nativeAd);

        void onNoAd(String reason, NativeAd nativeAd);

        void onClick(NativeAd nativeAd);

        void onShow(NativeAd nativeAd);

        void onVideoPlay(NativeAd nativeAd);

        void onVideoPause(NativeAd nativeAd);

        void onVideoComplete(NativeAd nativeAd);
    }

    NativeAd(int slotId) {
        banner = new NativePromoBanner(slotId);
    }

    /**
     * The placeholder has no AdChoices icon to place.
     */
    public void setAdChoicesPlacement(int placement) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public NativePromoBanner getBanner() {
        return banner;
    }

    public void registerView(View adView, List<View> clickableViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(NativeAd.this);
            }
        };
        for (View view : clickableViews) {
            if (view != null) view.setOnClickListener(click);
        }
        if (listener != null) listener.onShow(this);
    }
}
