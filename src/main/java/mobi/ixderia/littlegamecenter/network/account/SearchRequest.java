/*
 * Builds a request for the /user/search path, sending the keyword string as its only parameter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SearchRequest extends BaseAppRequest {

    public SearchRequest(String keyword) {
        addParams("keyword", keyword);
    }

    @Override
    protected String getApiUrl() {
        return "/user/search";
    }
}
