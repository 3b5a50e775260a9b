/*
 * Sends uid as the only parameter to the /game/new-pop path, with no check on its value.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class NewGamePopRequest extends BaseAppRequest {

    public NewGamePopRequest(String uid) {
        addParams("uid", uid);
    }

    @Override
    protected String getApiUrl() {
        return "/game/new-pop";
    }
}
