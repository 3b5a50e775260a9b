/*
 * Stores the latest native ad array in a static, volatile field that other code reads. Each
 * non-empty array delivered to handleAdUI replaces the stored one.
 */
package mobi.ixderia.littlegamecenter.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixderia.data.ISGNativeAdDataSwarp;
import com.ixderia.data.SGNativeAdDataSwarpImp;
import com.ixderia.sgadsproxy.AdUIHandler;

/**
 * 发普通广告UI 更新
 */

public class NativeAdUIHandler extends AdUIHandler<ISGNativeAdDataSwarp[]> {

    /**
     * Starts as an empty array, so readers get a zero-length array rather than null before any ads
     * arrive.
     */
    public static volatile ISGNativeAdDataSwarp[] adsData = new SGNativeAdDataSwarpImp[0];

    public NativeAdUIHandler(@NonNull Context context) {

    }

    @Override
    public void handleAdUI(ISGNativeAdDataSwarp[] t) {
        // A null or empty delivery is ignored, so the previously stored ads stay in place.
        if (t == null || t.length < 1) {
            return;
        }
        NativeAdUIHandler.adsData = t;
    }

}
