/*
 * Builds a request for the /user/default-avatar path with no parameters.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetUserDefaultAvatarRequest extends BaseAppRequest {

    public GetUserDefaultAvatarRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/user/default-avatar";
    }
}
