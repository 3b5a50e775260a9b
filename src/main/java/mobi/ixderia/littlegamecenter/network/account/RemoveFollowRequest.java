/*
 * Builds a request for the /friend/follow path, sending the target user id and the type string as
 * to_uid and type.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class RemoveFollowRequest extends BaseAppRequest {

    public RemoveFollowRequest(String toUid, String type) {
        addParams("to_uid", toUid);
        addParams("type", type);
    }

    @Override
    protected String getApiUrl() {
        return "/friend/follow";
    }
}
