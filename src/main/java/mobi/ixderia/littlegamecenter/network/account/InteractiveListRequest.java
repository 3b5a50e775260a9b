/*
 * Builds a paged request for the /interactive/list path, sending the page number as the page
 * parameter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class InteractiveListRequest extends BaseAppRequest {

    public InteractiveListRequest(int page) {
        addParams("page", page);
    }

    @Override
    protected String getApiUrl() {
        return "/interactive/list";
    }
}
