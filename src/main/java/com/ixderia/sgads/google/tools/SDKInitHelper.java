/*
 * Starts the Google Mobile Ads SDK initialization with two static flags. initRunning is set while
 * the request is pending, and alreadyInit is set when the SDK's completion listener fires. Either
 * flag makes later calls return at once.
 */
package com.ixderia.sgads.google.tools;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class SDKInitHelper {
    public static volatile boolean alreadyInit = false;
    public static volatile boolean initRunning = false;
    /**
     * Synchronized on the class, so two concurrent callers cannot both pass the flag check. The
     * flags are volatile so that writes made by the listener are seen by other threads.
     */
    public static synchronized void initSDK(Context ctx)
    {
        if(alreadyInit || initRunning)
            return;

        try
        {
            initRunning = true;
            // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(ctx.getApplicationContext(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    alreadyInit = true;
                    initRunning = false;
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
