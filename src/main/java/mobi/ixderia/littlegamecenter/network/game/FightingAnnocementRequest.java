/*
 * Sends a field name and its content as two string parameters to the /honour/fighting-announcement
 * path, without any emptiness check.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class FightingAnnocementRequest extends BaseAppRequest {

    public FightingAnnocementRequest(String field, String content) {
        addParams("field", field);
        addParams("content", content);
    }

    @Override
    protected String getApiUrl() {
        return "/honour/fighting-announcement";
    }
}
