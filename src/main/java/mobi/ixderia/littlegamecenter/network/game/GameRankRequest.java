/*
 * Asks "/rank/new-top" for the ranking of the game with the given id.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GameRankRequest extends BaseAppRequest {

    public GameRankRequest(String gameId) {
        addParams("game_id", gameId);
    }

    protected String getApiUrl() {
        return "/rank/new-top";
    }


}
