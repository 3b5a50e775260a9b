/*
 * Builds a request for the /interactive/delete path, sending the given id string as the id
 * parameter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class InteractiveDelectRequest extends BaseAppRequest {

    public InteractiveDelectRequest(String id) {
        addParams("id", id);
    }

    @Override
    protected String getApiUrl() {
        return "/interactive/delete";
    }
}
