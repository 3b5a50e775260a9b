/*
 * Adds no parameters; the empty constructor leaves only the /game/list path.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GameListRequest extends BaseAppRequest {

    public GameListRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/game/list";
    }
}
