/*
 * Builds a request for the /pay/coin-list path; the empty constructor adds no parameters.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetCoinListRequest extends BaseAppRequest {

    public GetCoinListRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/pay/coin-list";
    }
}
