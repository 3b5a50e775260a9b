/*
 * Builds a request for the /index/time path; the empty constructor adds no parameters.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetIndexTimeRequest extends BaseAppRequest {

    public GetIndexTimeRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/index/time";
    }
}
