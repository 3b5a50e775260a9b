/*
 * Builds an ad reward request; the constructor adds one parameter, game_id, and getApiUrl returns
 * the path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class AdRewardRequest extends BaseAppRequest {

    public AdRewardRequest(String gameId) {
        addParams("game_id", gameId);
    }

    @Override
    protected String getApiUrl() {
        return "/ad/reward";
    }
}
