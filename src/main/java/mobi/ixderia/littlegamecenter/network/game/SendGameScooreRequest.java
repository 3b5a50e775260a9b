/*
 * Sends game_id, score and type, all as strings, to the /game/score path; the score is passed
 * through as text without any numeric check.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SendGameScooreRequest extends BaseAppRequest {

    public SendGameScooreRequest(String gameId, String score, String type) {
        addParams("game_id", gameId);
        addParams("score", score);
        addParams("type", type);
    }

    @Override
    protected String getApiUrl() {
        return "/game/score";
    }
}
