/*
 * Listener for payment results; each method gets the SDK name and a Bundle of details.
 */
package com.ixderia.pay.proxy;

import android.os.Bundle;

public interface ISGPayCallback {
    void paySuccess(String paySDKName, Bundle bundle);

    void payFailed(String paySDKName, Bundle bundle);
}
