/*
 * Builds a request for the /user/bind-info path, sending the type string as the type parameter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GainBindInfoRequest extends BaseAppRequest {

    public GainBindInfoRequest(String type) {
        addParams("type", type);
    }

    @Override
    protected String getApiUrl() {
        return "/user/bind-info";
    }
}
