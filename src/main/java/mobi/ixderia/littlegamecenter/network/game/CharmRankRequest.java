/*
 * Asks "/rank/charm-top" for the charm ranking, filtered by the given top_type and range_type
 * strings.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class CharmRankRequest extends BaseAppRequest {

    public CharmRankRequest(String top_type, String range_type) {
        addParams("top_type", top_type);
        addParams("range_type", range_type);
    }

    protected String getApiUrl() {
        return "/rank/charm-top";
    }


}
