/*
 * Builds a request for the /chat/status path, sending both user ids as the uid and to_uid
 * parameters.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class MessageStatusRequest extends BaseAppRequest {

    public MessageStatusRequest(String uid, String toUid) {
        addParams("uid", uid);
        addParams("to_uid", toUid);
    }

    @Override
    protected String getApiUrl() {
        return "/chat/status";
    }
}
