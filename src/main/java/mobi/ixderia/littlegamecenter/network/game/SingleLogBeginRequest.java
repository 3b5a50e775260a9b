/*
 * Builds a request to /single/log-begin whose only parameter, game_id, comes from the constructor.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SingleLogBeginRequest extends BaseAppRequest {

    public SingleLogBeginRequest(String gameId) {
        addParams("game_id", gameId);
    }

    @Override
    protected String getApiUrl() {
        return "/single/log-begin";
    }
}
