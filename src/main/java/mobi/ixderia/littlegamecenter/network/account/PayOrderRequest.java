/*
 * Builds a request for /pay/order from four strings, added as the platform, amount, pay_channel
 * and pay_from parameters.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class PayOrderRequest extends BaseAppRequest {

    public PayOrderRequest(String platform, String amount, String payChannel, String payFrom) {
        addParams("platform", platform);
        // The amount is passed as a string, so any number formatting is left to the caller.
        addParams("amount", amount);
        addParams("pay_channel", payChannel);
        addParams("pay_from", payFrom);
    }

    @Override
    protected String getApiUrl() {
        return "/pay/order";
    }
}
