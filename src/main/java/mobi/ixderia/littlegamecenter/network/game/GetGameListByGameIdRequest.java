/*
 * Sends an int game_id as the only parameter to the /game/info path, with no range check.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetGameListByGameIdRequest extends BaseAppRequest {

    public GetGameListByGameIdRequest(int gameId) {
        addParams("game_id", gameId);
    }

    @Override
    protected String getApiUrl() {
        return "/game/info";
    }
}
