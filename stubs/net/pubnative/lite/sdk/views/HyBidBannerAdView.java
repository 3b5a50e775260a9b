// Stand-in for the HyBid ad SDK (not served on this mirror): the standard banner (see PNAdView).
package net.pubnative.lite.sdk.views;

import android.content.Context;

public class HyBidBannerAdView extends PNAdView {

    public HyBidBannerAdView(Context context) {
        super(context);
    }
}
