/*
 * Sends an int game_id as the only parameter to the /game/buy-package-list path, added without any
 * range check.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetBuyPackageGameRequest extends BaseAppRequest {

    public GetBuyPackageGameRequest(int gameId) {
        addParams("game_id", gameId);
    }

    @Override
    protected String getApiUrl() {
        return "/game/buy-package-list";
    }
}
