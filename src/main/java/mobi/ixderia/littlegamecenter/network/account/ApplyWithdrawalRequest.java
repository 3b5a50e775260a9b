/*
 * Builds a withdrawal request carrying the amount and address as string parameters; getApiUrl
 * returns the path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class ApplyWithdrawalRequest extends BaseAppRequest {

    public ApplyWithdrawalRequest(String amount, String address) {
        addParams("amount", amount);
        addParams("address", address);
    }

    @Override
    protected String getApiUrl() {
        return "/wallet/withdrawal";
    }
}
