/*
 * Builds a paged request for the /friend/recommend-list path, sending the page number as page.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class RecommendListRequest extends BaseAppRequest {

    public RecommendListRequest(int page) {
        addParams("page", page);
    }

    @Override
    protected String getApiUrl() {
        return "/friend/recommend-list";
    }
}
