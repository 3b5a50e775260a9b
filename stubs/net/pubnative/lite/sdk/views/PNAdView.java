// Stand-in for the HyBid ad SDK (not served on this mirror): a banner view. load always finds an
// ad and shows a plain text; the listener hears onAdImpression when the view is attached to a window
// and onAdClick when it is tapped.
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PNAdView extends FrameLayout {
    private Listener listener;

    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed(Throwable error);

        void onAdImpression();

        void onAdClick();
    }

    public PNAdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClick();
            }
        });
    }

    public void load(final String zoneId, Listener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                TextView text = new TextView(getContext());
                text.setText("Ad banner: HyBid " + zoneId);
                addView(text);
                if (PNAdView.this.listener != null) PNAdView.this.listener.onAdLoaded();
            }
        });
    }

    /**
     * Takes the banner off the screen; it reports nothing more.
     */
    public void destroy() {
        listener = null;
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onAdImpression();
    }
}
