/*
 * Sends game_id and type as string parameters to the /rank/game-top path; both are added even if
 * null or empty.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetGameRankRequest extends BaseAppRequest {

    public GetGameRankRequest(String gameId, String type) {
        addParams("game_id", gameId);
        addParams("type", type);
    }

    @Override
    protected String getApiUrl() {
        return "/rank/game-top";
    }
}
