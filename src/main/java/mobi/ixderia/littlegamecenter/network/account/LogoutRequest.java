/*
 * Builds a request for the /user/logout path with no parameters.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class LogoutRequest extends BaseAppRequest {

    public LogoutRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/user/logout";
    }
}
