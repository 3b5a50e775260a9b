/*
 * Sends game_id and a url string as parameters to the /game/third-web path; neither is checked or
 * encoded here.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetThirdWebGameRequest extends BaseAppRequest {

    public GetThirdWebGameRequest(String gameId, String url) {
        addParams("game_id", gameId);
        addParams("url", url);
    }

    @Override
    protected String getApiUrl() {
        return "/game/third-web";
    }
}
