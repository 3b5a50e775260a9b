/*
 * Entry point for Google Play payments through the pay-plugin interface: it reads a purchase id
 * and type from the product bundle and hands each valid request to a new GooglePayUtils, which
 * reports the outcome through the given callback.
 */
package com.ixderia.pay.google;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixderia.pay.google.tools.GooglePayParam;
import com.ixderia.pay.google.tools.GooglePayUtils;
import com.ixderia.pay.proxy.ISGPayCallback;
import com.ixderia.pay.proxy.PayCallbackInfoType;
import com.ixderia.pay.proxy.plugins.IPayPlugin;

public class SGGooglePayPlugin implements IPayPlugin {

    @Override
    public void init(@NonNull Application context, String channelId, Bundle bundle) {
    }

    @Override
    public void realese() {
    }

    @Override
    public void pay(Context activity, String channelId,
                    String orderId, Bundle prduct,
                    final ISGPayCallback payStatusCallback) {
        String purchaseId = prduct.getString(GooglePayParam.PurchaseId.getParamName());
        String purchaseType = prduct.getString(GooglePayParam.PurchaseType.getParamName());
        // Both values are read under the GooglePayParam key names, and an empty or absent one ends
        // the request here with error code 1000000; with a null callback nothing is reported.
        if (TextUtils.isEmpty(purchaseId) || TextUtils.isEmpty(purchaseType)) {
            if (payStatusCallback != null) {
                Bundle errData = new Bundle();
                errData.putInt(PayCallbackInfoType.ERR_CODE.getName(), 1000000);
                errData.putString(PayCallbackInfoType.ERR_MSG.getName(), "订单ID或者订单类型错误！");
                payStatusCallback.payFailed(channelId, errData);
            }
            return;
        }
        // Each call gets a fresh helper, so this plugin keeps no state between payments.
        new GooglePayUtils(activity, orderId, channelId, payStatusCallback, purchaseId, purchaseType).pay();
    }
}
