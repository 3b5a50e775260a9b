/*
 * Builds a request for the /interactive/clear path; the empty constructor adds no parameters.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class InteractiveClearRequest extends BaseAppRequest {

    public InteractiveClearRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/interactive/clear";
    }
}
