/*
 * Sends game_id as the only parameter to the /game/match path, with no check on its value.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GameMatchRequest extends BaseAppRequest {

    public GameMatchRequest(String gameId) {
        addParams("game_id", gameId);
    }

    @Override
    protected String getApiUrl() {
        return "/game/match";
    }
}
