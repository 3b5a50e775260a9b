/*
 * Common fields of one SDK entry in the payment config; subclasses add their own fields to
 * params2Bundle.
 */
package com.ixderia.pay.proxy.payParams;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

public class BasePayParamsBean implements Comparable<BasePayParamsBean>{

    @SerializedName("sdkName")
    public String sdkName;
    @SerializedName("sort")
    public int sort;

    public Bundle params2Bundle(){
        Bundle bundle = new Bundle();
        bundle.putString("sdkName", sdkName);
        return bundle;
    }

    /**
     * Orders entries by ascending sort, so sorting a list puts sort 1 before sort 5; equal values
     * compare as 0.
     */
    @Override
    public int compareTo(BasePayParamsBean basePayParamsBean) {
        if(this.sort<basePayParamsBean.sort){
            return -1;
        } else if(this.sort>basePayParamsBean.sort){
            return 1;
        }
        return 0;
    }
}
