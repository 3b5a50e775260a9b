// Stand-in for the HyBid ad SDK (not served on this mirror): one native ad, a plain placeholder
// with no images (the url getters give null). startTracking reports the impression and then a click
// for each tap on the ad's view.
package net.pubnative.lite.sdk.models;

import android.view.View;

public class NativeAd {
    private final String zoneId;

    public interface Listener {
        void onAdImpression(NativeAd ad, View view);

        void onAdClick(NativeAd ad, View view);
    }

    public NativeAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getTitle() {
        return "Ad: HyBid " + zoneId;
    }

    public String getDescription() {
        return "Placeholder ad";
    }

    public String getCallToActionText() {
        return "Open";
    }

    public String getIconUrl() {
        return null;
    }

    public String getBannerUrl() {
        return null;
    }

    public void startTracking(final View view, final Listener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClick(NativeAd.this, view);
            }
        });
        if (listener != null) listener.onAdImpression(this, view);
    }
}
