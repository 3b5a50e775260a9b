// Stand-in for the Xsolla payments SDK (not served on this mirror): the payment token.
package com.xsolla.android.payments.data;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
