/*
 * Builds a request for the /setup/info path with no parameters.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetSetupRequest extends BaseAppRequest {

    public GetSetupRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/setup/info";
    }
}
