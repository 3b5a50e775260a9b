package com.ixderia.pay.proxy.plugins;

/**
 * Bundle keys of the extra pay data the app hands to a pay plugin.
 */
public enum PayExtParams {
    PAY_AMOUNT("amount"),
    PAY_USER_ID("userId"),
    PAY_PAY_DESC("payDesc");

    private final String name;

    PayExtParams(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
