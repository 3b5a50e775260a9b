/*
 * Starts the HyBid SDK once per process by posting setTestMode and initialize to the main thread's
 * looper. Test mode comes from the proxy's debug flag, read when the posted task runs.
 */
package com.ixderia.sgads.hybid.helper;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ixderia.sgadsproxy.SGAdsProxy;

import net.pubnative.lite.sdk.HyBid;

public final class SdkInitHelper {

    private static volatile boolean alredyInit = false;

    public static final void sdkInit(@NonNull final Application application, @NonNull final String appToken){

        if (!alredyInit) {
            try {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        HyBid.setTestMode(SGAdsProxy.getSGAdsProxy().getDebug());
                        HyBid.initialize(appToken, application);
                    }
                });
                // Set as soon as the task is posted, not when it finishes; if posting throws, the
                // flag stays false so a later call retries.
                alredyInit = true;
            }catch (Exception exception){
                exception.printStackTrace();
            }
        }
    }
}
