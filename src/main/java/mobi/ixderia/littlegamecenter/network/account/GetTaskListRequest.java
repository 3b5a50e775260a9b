/*
 * Builds a request for the /task/list path; the empty constructor adds no parameters.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetTaskListRequest extends BaseAppRequest {

    public GetTaskListRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/task/list";
    }
}
