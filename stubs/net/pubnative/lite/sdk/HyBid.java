// Stand-in for the HyBid (Verve) ad SDK (not served on this mirror): no ad network; every request
// finds a plain placeholder ad. Initialising only logs.
package net.pubnative.lite.sdk;

import android.app.Application;
import android.util.Log;

public class HyBid {

    public static void setTestMode(boolean testMode) {
        Log.i("HyBid", "test mode " + testMode);
    }

    public static void initialize(String appToken, Application application) {
        Log.i("HyBid", "initialized");
    }
}
