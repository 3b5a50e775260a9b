/*
 * Sends game_id and uid as string parameters to the /game/stage-info path; both are added without
 * any check.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class LevelSysStageInfoRequest extends BaseAppRequest {

    public LevelSysStageInfoRequest(String gameId, String uid) {
        addParams("game_id", gameId);
        addParams("uid", uid);
    }

    @Override
    protected String getApiUrl() {
        return "/game/stage-info";
    }
}
