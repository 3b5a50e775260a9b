/*
 * Names the product-bundle keys that carry a purchase's product id and type.
 */
package com.ixderia.pay.google.tools;

public enum  GooglePayParam {
    PurchaseId("purchaseId"),
    PurchaseType("purchaseType");


    GooglePayParam(String paramName) {
        this.paramName = paramName;
    }

    private String paramName;

    public String getParamName() {
        return paramName;
    }
}
