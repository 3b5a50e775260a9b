// Stand-in for the myTarget SDK (not served on this mirror): load always finds as many native ads
// as asked for and hands them to OnLoad on the main thread.
package com.my.target.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader {
    private final int slotId;
    private final int count;
    private OnLoad onLoad;

    public interface OnLoad {
        void onLoad(List<NativeAd> ads);
    }

    private NativeAdLoader(int slotId, int count) {
        this.slotId = slotId;
        this.count = count;
    }

    public static NativeAdLoader newLoader(int slotId, int count, Context context) {
        return new NativeAdLoader(slotId, count);
    }

    public NativeAdLoader setOnLoad(OnLoad onLoad) {
        this.onLoad = onLoad;
        return this;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<NativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new NativeAd(slotId));
                }
                if (onLoad != null) onLoad.onLoad(ads);
            }
        });
    }
}
