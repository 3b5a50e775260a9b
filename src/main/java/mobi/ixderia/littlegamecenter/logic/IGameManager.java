/*
 * Declares the game requests a manager must serve. Each method is asynchronous, returns void and
 * passes its result to an IBaseRequestCallback typed with the model it yields, which ranges from a
 * raw String to ranking, list, stage and log beans.
 */
package mobi.ixderia.littlegamecenter.logic;

import java.util.List;

import mobi.ixderia.littlegamecenter.game.beans.MiniGameRecommondListBean;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.BattleResult;
import mobi.ixderia.littlegamecenter.modle.BuyPackageGameList;
import mobi.ixderia.littlegamecenter.modle.CharmRankBean;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.GameRankBean;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.modle.GameRankingData;
import mobi.ixderia.littlegamecenter.modle.GetFriendsToGameList;
import mobi.ixderia.littlegamecenter.modle.HonourTopBean;
import mobi.ixderia.littlegamecenter.modle.IdGetGameInfo;
import mobi.ixderia.littlegamecenter.modle.NewGamePopData;
import mobi.ixderia.littlegamecenter.modle.RecommondGameListBean;
import mobi.ixderia.littlegamecenter.modle.SingleGameRank;
import mobi.ixderia.littlegamecenter.modle.SingleLog;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.modle.VoiceTransferInfo;
import mobi.ixderia.littlegamecenter.modle.WorshipBean;

/**
 * Callers get every game result only through the callback, since no method here returns a value.
 */
public interface IGameManager {

    void requestSingleGame(String gameName,IBaseRequestCallback<String> callback);

    void getOnlineUserList(String gameId,IBaseRequestCallback<String> callback);

    void getHonourTop(String rankType,IBaseRequestCallback<HonourTopBean> callback);//主播魅力榜

    void newGamePop(String uid,IBaseRequestCallback<NewGamePopData> callback);//主页弹窗

    /**
     * getGameRank is overloaded: this one-argument form yields GameRankBean, while the form that
     * also takes a type string yields GameRankWeb, so the number of arguments decides the model
     * delivered.
     */
    void getGameRank(String gameId,IBaseRequestCallback<GameRankBean> callback);//游戏排名

    void requestGameRanking(String gameConfigId,IBaseRequestCallback<GameRankingData> callback);//游戏排名

    void getThirdWebGame(String gameId, String url,IBaseRequestCallback<String> callback);

    void getUidsByRoomId(String roomId,IBaseRequestCallback<VoiceTransferInfo> callback);

    void setSingleGame(String gameId, String result,IBaseRequestCallback<String> callback);

    /**游戏排行*/
    void getGameRank(String gameId, String type,IBaseRequestCallback<GameRankWeb> callback);

    void requestGameList(IBaseRequestCallback<List<GameList>> callback);

    void requestMiniGameRecommondList(IBaseRequestCallback<MiniGameRecommondListBean> callback);

    /**
     * Coordinates go as doubles, unlike most parameters here, which are strings or ints.
     */
    void requestLocation(double latitude, double longitude,IBaseRequestCallback<String> callback);

    void getGameListById(int id,IBaseRequestCallback<IdGetGameInfo> callback);

    /**
     * The score is sent as a string, so a numeric score has to be converted by the caller.
     */
    void sendGameScoore(String gameId, String score, String type,IBaseRequestCallback<SingleGameRank> callback);

    void requestMatchGame(String id,IBaseRequestCallback<BattleResult> callback);

    void getBuyPackageGameList(int gameId,IBaseRequestCallback<BuyPackageGameList> callback);

    /**
     * singleLogBegin and singleLogEnd both yield SingleLog; the end call also takes a logId along
     * with score, extra and status, which the begin call does not.
     */
    void singleLogBegin(String gameId,IBaseRequestCallback<SingleLog> callback);

    void singleLogEnd(String gameId, String logId, String score, String extra, String status,IBaseRequestCallback<SingleLog> callback);

    void requestRecommondGameList(IBaseRequestCallback<RecommondGameListBean> callback);

    void getCharmRank(String topType, String rangeType,IBaseRequestCallback<CharmRankBean> callback);

    void worshipHonour(String userId, String worshipType,IBaseRequestCallback<WorshipBean> callback);

    /**
     * lastUid is an int, while most game ids and uids in this interface are strings.
     */
    void getFriendsToGame(int lastUid,IBaseRequestCallback<GetFriendsToGameList> callback);

    void getSysLevelStageInfo(String gameId, String uid,IBaseRequestCallback<List<StageInfo>> callback);

    void validateLogon(String mTicketName, String value,IBaseRequestCallback<String> callback);
}
