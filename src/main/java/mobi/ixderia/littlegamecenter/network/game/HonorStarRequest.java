/*
 * Requests one page from the /honour/star-list path, sending page and page_size as int parameters
 * with no range checks.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class HonorStarRequest extends BaseAppRequest {

    public HonorStarRequest(int page, int pageSize) {
        addParams("page", page);
        addParams("page_size", pageSize);
    }

    @Override
    protected String getApiUrl() {
        return "/honour/star-list";
    }
}
