/*
 * Sends game_id as the only parameter to the /rank/game-ranking path, with no check on its value.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GameRankingRequest extends BaseAppRequest {

    public GameRankingRequest(String gameId) {
        addParams("game_id", gameId);
    }

    @Override
    protected String getApiUrl() {
        return "/rank/game-ranking";
    }
}
