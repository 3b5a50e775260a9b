/*
 * Builds a request for the /gift/num-list path; the empty constructor adds no parameters.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GiftNumRequest extends BaseAppRequest {

    public GiftNumRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/gift/num-list";
    }
}
