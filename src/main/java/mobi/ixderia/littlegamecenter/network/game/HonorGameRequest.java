/*
 * Requests one page from the /honour/game-list path, sending page and page_size as int parameters
 * with no range checks.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class HonorGameRequest extends BaseAppRequest {

    public HonorGameRequest(int page, int pageSize) {
        addParams("page", page);
        addParams("page_size", pageSize);
    }

    @Override
    protected String getApiUrl() {
        return "/honour/game-list";
    }
}
