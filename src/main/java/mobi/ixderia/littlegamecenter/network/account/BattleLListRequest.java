/*
 * Builds a paged battle list request; the constructor adds the page number as its one parameter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class BattleLListRequest extends BaseAppRequest {

    public BattleLListRequest(int page) {
        addParams("page", page);
    }

    @Override
    protected String getApiUrl() {
        return "/battle/list";
    }
}
