/*
 * Builds a request for the /chat/game-list path, sending the given user id as the to_uid
 * parameter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class ChatGameListRequest extends BaseAppRequest {

    public ChatGameListRequest(String toUid) {
        addParams("to_uid", toUid);
    }

    @Override
    protected String getApiUrl() {
        return "/chat/game-list";
    }
}
