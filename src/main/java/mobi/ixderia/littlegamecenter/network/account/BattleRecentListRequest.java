/*
 * Builds a recent battle list request for one user, adding the uid as its single parameter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class BattleRecentListRequest extends BaseAppRequest {

    public BattleRecentListRequest(String uid) {
        addParams("uid", uid);
    }

    @Override
    protected String getApiUrl() {
        return "/battle/recent-list";
    }
}
