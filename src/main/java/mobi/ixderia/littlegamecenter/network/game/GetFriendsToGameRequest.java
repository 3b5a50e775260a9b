/*
 * Sends last_uid as the only int parameter to the /friend/to-game path; the caller chooses which
 * uid to pass.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetFriendsToGameRequest extends BaseAppRequest {

    public GetFriendsToGameRequest(int lastUid) {
        addParams("last_uid", lastUid);
    }

    @Override
    protected String getApiUrl() {
        return "/friend/to-game";
    }
}
