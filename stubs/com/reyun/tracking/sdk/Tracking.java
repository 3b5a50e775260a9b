// Stand-in for the Reyun tracking SDK (a vendor jar, not served): records nothing and sends
// nothing.
package com.reyun.tracking.sdk;

import android.content.Context;

public class Tracking {

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
    }

    public static void setRegisterWithAccountID(String accountId) {
    }

    public static void exitSdk() {
    }
}
