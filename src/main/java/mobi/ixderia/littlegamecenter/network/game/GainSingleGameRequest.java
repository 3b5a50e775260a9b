/*
 * Sends game_name as the only parameter to the /single/get path, with no check on its value.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GainSingleGameRequest extends BaseAppRequest {

    public GainSingleGameRequest(String gameName) {
        addParams("game_name", gameName);
    }

    @Override
    protected String getApiUrl() {
        return "/single/get";
    }
}
