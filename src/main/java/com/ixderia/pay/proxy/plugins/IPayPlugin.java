/*
 * Contract that each payment SDK plugin implements: set up with the application, then start a
 * payment that reports through the given callback.
 */
package com.ixderia.pay.proxy.plugins;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixderia.pay.proxy.ISGPayCallback;

public interface IPayPlugin {
    void init(@NonNull Application application, String paySDKName, Bundle bundle);

    void pay(@NonNull Context context, String paySDKName,  @NonNull String orderId, @NonNull Bundle bundle, ISGPayCallback isgPayCallback);

    void realese();
}
