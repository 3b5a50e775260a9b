/*
 * Requests recommended games from "/recent-game/battle-off-rec" for the logged-in user, with scene
 * "2". RecommondGameListRequest calls the same path with scene "1".
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class MiniGameRecommondListRequest extends BaseAppRequest {
    public static final String TYPE = "2";
    public MiniGameRecommondListRequest() {
        addParams("uid", AccountManager.newInstance().getLoginUid());
        addParams("game",0);
        addParams("scene",TYPE);
        // Sends 1 when the stored "buyPackageGoGame" flag is true and 0 otherwise, with false used
        // when the flag was never saved.
        addParams("game_experience", SpApi.getBooleanByKey(GameApplication.getsInstance(),"buyPackageGoGame",false)?1:0);
    }

    protected String getApiUrl() {
        return "/recent-game/battle-off-rec";
    }

}
