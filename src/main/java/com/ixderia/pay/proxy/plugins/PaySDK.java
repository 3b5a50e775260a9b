package com.ixderia.pay.proxy.plugins;

/**
 * The pay SDKs; the names match the sdkName entries of assets/payConfig.json.
 */
public enum PaySDK {
    PAY_SDK_GOOGLE("google"),
    PAY_SDK_XSOLLA("Xsolla");

    private final String name;

    PaySDK(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
