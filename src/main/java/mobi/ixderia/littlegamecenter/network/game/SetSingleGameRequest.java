/*
 * Builds a request to /single/set that carries the two constructor strings as its game_name and
 * game_json parameters.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SetSingleGameRequest extends BaseAppRequest {

    public SetSingleGameRequest(String gameName, String gameJson) {
        addParams("game_name", gameName);
        addParams("game_json", gameJson);
    }

    @Override
    protected String getApiUrl() {
        return "/single/set";
    }
}
