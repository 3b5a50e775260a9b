/*
 * Builds a request for the /wallet/earn path; the empty constructor adds no parameters.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GainWalletEarnRequest extends BaseAppRequest {

    public GainWalletEarnRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/wallet/earn";
    }
}
