/*
 * Sends a type string as the only parameter to the /rank/honour-top path, with no check on its
 * value.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class HonourTopStarRequest extends BaseAppRequest {

    public HonourTopStarRequest(String type) {
        addParams("type", type);
    }

    @Override
    protected String getApiUrl() {
        return "/rank/honour-top";
    }
}
