/*
 * Builds a request for the /gift/list path with no parameters.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GiftListRequest extends BaseAppRequest {

    public GiftListRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/gift/list";
    }
}
