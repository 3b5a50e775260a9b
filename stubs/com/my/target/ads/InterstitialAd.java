// Stand-in for the myTarget SDK (not served on this mirror): no ad network. load always finds an
// ad; show opens a placeholder ad screen (onDisplay), a tap on it is onClick, and closing it is a
// watched video: onVideoCompleted, then onDismiss.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.ads.PlaceholderAdActivity;

public class InterstitialAd {
    private final int slotId;
    private final Context context;
    private InterstitialAdListener listener;

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);
    }

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLoad(InterstitialAd.this);
            }
        });
    }

    public void show() {
        PlaceholderAdActivity.show(context, "myTarget " + slotId, new PlaceholderAdActivity.Listener() {
            @Override
            public void onShown() {
                if (listener != null) listener.onDisplay(InterstitialAd.this);
            }

            @Override
            public void onClicked() {
                if (listener != null) listener.onClick(InterstitialAd.this);
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onVideoCompleted(InterstitialAd.this);
                    listener.onDismiss(InterstitialAd.this);
                }
            }
        });
    }
}
