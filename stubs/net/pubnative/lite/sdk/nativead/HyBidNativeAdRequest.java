// Stand-in for the HyBid ad SDK (not served on this mirror): a native ad request always finds one
// placeholder ad and hands it over on the main thread.
package net.pubnative.lite.sdk.nativead;

import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.models.NativeAd;

public class HyBidNativeAdRequest {

    public interface RequestListener {
        void onRequestSuccess(NativeAd ad);

        void onRequestFail(Throwable throwable);
    }

    public void load(final String zoneId, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestSuccess(new NativeAd(zoneId));
            }
        });
    }
}
