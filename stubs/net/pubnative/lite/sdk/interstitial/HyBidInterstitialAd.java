// Stand-in for the HyBid ad SDK (not served on this mirror): load always finds an ad; show opens a
// placeholder ad screen (impression), a tap on it is a click, and closing it is dismissed.
package net.pubnative.lite.sdk.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.ads.PlaceholderAdActivity;

public class HyBidInterstitialAd {
    private final Context context;
    private final String zoneId;
    private final Listener listener;
    private boolean ready;

    public interface Listener {
        void onInterstitialLoaded();

        void onInterstitialLoadFailed(Throwable error);

        void onInterstitialImpression();

        void onInterstitialDismissed();

        void onInterstitialClick();
    }

    public HyBidInterstitialAd(Context context, String zoneId, Listener listener) {
        this.context = context;
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) listener.onInterstitialLoaded();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * An ad is shown once; it is not ready again until the next load.
     */
    public void show() {
        ready = false;
        PlaceholderAdActivity.show(context, "HyBid " + zoneId, new PlaceholderAdActivity.Listener() {
            @Override
            public void onShown() {
                if (listener != null) listener.onInterstitialImpression();
            }

            @Override
            public void onClicked() {
                if (listener != null) listener.onInterstitialClick();
            }

            @Override
            public void onClosed() {
                if (listener != null) listener.onInterstitialDismissed();
            }
        });
    }
}
