/*
 * Builds a request for the /friend/black-list path; the empty constructor adds no parameters.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class FriendsBlackRequest extends BaseAppRequest {

    public FriendsBlackRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/friend/black-list";
    }
}
