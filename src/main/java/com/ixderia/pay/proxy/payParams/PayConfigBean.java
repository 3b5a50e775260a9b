/*
 * Config for one payment channel: its name and the SDK entries it offers.
 */
package com.ixderia.pay.proxy.payParams;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 支付渠道配置
 */

public class PayConfigBean {

    @SerializedName("payName")
    public String payName;

    @SerializedName("sdkls")
    public ArrayList<BasePayParamsBean> sdkls;

    /**
     * Linear scan that returns the first entry whose sdkName matches exactly, or null when none
     * does.
     */
    public BasePayParamsBean getPayParams(@NonNull String sdkName){
        for(BasePayParamsBean p : sdkls){
            if(sdkName.equals(p.sdkName)){
                return p;
            }
        }
        return null;
    }
}
