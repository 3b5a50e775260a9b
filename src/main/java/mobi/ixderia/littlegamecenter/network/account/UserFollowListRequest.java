/*
 * Sends game_id and a single uids string to the /friend/follow-state path; joining several uids
 * into that string is left to the caller.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class UserFollowListRequest extends BaseAppRequest {

    public UserFollowListRequest(String gameId, String uids) {
        addParams("game_id", gameId);
        addParams("uids", uids);
    }

    @Override
    protected String getApiUrl() {
        return "/friend/follow-state";
    }
}
