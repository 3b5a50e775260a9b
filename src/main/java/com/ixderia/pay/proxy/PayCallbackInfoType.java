/*
 * Maps each payment-result field to the Bundle key string used to carry it to payment listeners.
 */
package com.ixderia.pay.proxy;

public enum PayCallbackInfoType {

    ERR_CODE("errCode")//错误码
    ,ERR_MSG("errMessage")//错误信息
    ,SUCC_MSG("successMessage"); //交易成功的描述

    private String name;

    PayCallbackInfoType(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
