/*
 * Builds a paged request for /friend/list, sending the page number and type string as page and
 * type.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class FriendsListRequest extends BaseAppRequest {

    public FriendsListRequest(int page, String type) {
        addParams("page", page);
        addParams("type", type);
    }

    @Override
    protected String getApiUrl() {
        return "/friend/list";
    }
}
