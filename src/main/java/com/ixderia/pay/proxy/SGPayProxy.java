/*
 * Entry point that passes a payment request to the plugin registered under an SDK name.
 * initPayProxy must run first so the plugin table is filled. Without it every lookup finds no
 * plugin, and the caller gets a failure callback instead of a payment.
 */
package com.ixderia.pay.proxy;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixderia.pay.proxy.plugins.IPayPlugin;
import com.ixderia.pay.proxy.plugins.PayPluginsManager;

public class SGPayProxy {

    private SGPayProxy(){

    }

    private static final SGPayProxy INSTANCE = new SGPayProxy();

    public static SGPayProxy getInstance(){
        return INSTANCE;
    }

    private Application application;

    public void initPayProxy(Application application) {
        this.application = application;
        PayPluginsManager.getInstance().init();
    }

    /**
     * Each call gets a new plugin instance, which is returned so the caller can release it later.
     * A null result means the failure callback with code 1000002 has already been sent.
     */
    public IPayPlugin pay(@NonNull Context context, @NonNull String paySDKName, @NonNull String orderId, Bundle bundle, ISGPayCallback isgPayCallback){
        IPayPlugin payPlugin = PayPluginsManager.getInstance().getPayPlugin(paySDKName);
        if(payPlugin == null){
            payFailedCallback(paySDKName, 1000002, "获取"+paySDKName+"支付插件失败！", isgPayCallback);
            return null;
        }
        payPlugin.pay(context, paySDKName, orderId, bundle, isgPayCallback);
        return payPlugin;
    }

    /**
     * Does nothing when no listener is given; otherwise sends the code and message under the
     * ERR_CODE and ERR_MSG keys.
     */
    public static void payFailedCallback(String paySdkName, int errorCode, String errorMsg, ISGPayCallback isgPayCallback) {
        if(isgPayCallback != null){
            Bundle bundle = new Bundle();
            bundle.putInt(PayCallbackInfoType.ERR_CODE.getName(), errorCode);
            bundle.putString(PayCallbackInfoType.ERR_MSG.getName(), errorMsg);
            isgPayCallback.payFailed(paySdkName, bundle);
        }
    }
}
