/*
 * Builds a request to /rank/worship that names the target user in to_uid and passes the type
 * string as given.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class WorshipHonourTopStarRequest extends BaseAppRequest {

    public WorshipHonourTopStarRequest(String toUid, String type) {
        addParams("to_uid", toUid);
        addParams("type", type);
    }

    @Override
    protected String getApiUrl() {
        return "/rank/worship";
    }
}
