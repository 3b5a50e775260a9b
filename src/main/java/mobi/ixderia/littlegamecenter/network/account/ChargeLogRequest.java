/*
 * Builds a paged charge log request, adding the page number as its one parameter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class ChargeLogRequest extends BaseAppRequest {

    public ChargeLogRequest(int page) {
        addParams("page", page);
    }

    @Override
    protected String getApiUrl() {
        return "/wallet/charge-log";
    }
}
