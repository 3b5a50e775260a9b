/*
 * Sends game_id as the only parameter to the /game/online-users path, with no check on the value.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetOnlineUserListRequest extends BaseAppRequest {

    public GetOnlineUserListRequest(String gameId) {
        addParams("game_id", gameId);
    }

    @Override
    protected String getApiUrl() {
        return "/game/online-users";
    }
}
