/*
 * Google SDK entry from the config, holding the purchase id and purchase type.
 */
package com.ixderia.pay.proxy.payParams.sdks;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;
import com.ixderia.pay.proxy.payParams.BasePayParamsBean;

public class GoolgePayParamsBean extends BasePayParamsBean {
    @SerializedName("purchaseId")
    String purchaseId;
    @SerializedName("purchaseType")
    String purchaseType;

    /**
     * Adds purchaseId and purchaseType to the base bundle, so the result also holds sdkName.
     */
    @Override
    public Bundle params2Bundle() {
        Bundle bundle = super.params2Bundle();
        bundle.putString("purchaseId", purchaseId);
        bundle.putString("purchaseType", purchaseType);
        return bundle;
    }
}
