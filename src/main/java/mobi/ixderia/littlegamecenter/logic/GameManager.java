/*
 * Turns each game-related call into a request object, attaches the caller's callback to it and
 * hands it to sendAppRequest from LogicManager. The response later comes back through
 * processResponseSuccess or processResponseFailed, which find the same callback again through
 * response.getRequest(). The success handler picks a branch by the response's runtime type and
 * passes one payload to onRequestSuccess. Two branches first write to the default Realm: the game
 * list keeps old rows and flags them as deleted, while the bought-package list is wiped and
 * rewritten. One shared instance is reached through newInstance.
 */
package mobi.ixderia.littlegamecenter.logic;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

import java.util.List;

import mobi.ixderia.littlegamecenter.game.beans.MiniGameRecommondListBean;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseAppCallBack;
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
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.network.game.CharmRankRequest;
import mobi.ixderia.littlegamecenter.network.game.CharmRankResponse;
import mobi.ixderia.littlegamecenter.network.game.GainSingleGameRequest;
import mobi.ixderia.littlegamecenter.network.game.GainSingleGameResponse;
import mobi.ixderia.littlegamecenter.network.game.GameListRequest;
import mobi.ixderia.littlegamecenter.network.game.GameListResponse;
import mobi.ixderia.littlegamecenter.network.game.GameMatchRequest;
import mobi.ixderia.littlegamecenter.network.game.GameMatchResponse;
import mobi.ixderia.littlegamecenter.network.game.GameRankRequest;
import mobi.ixderia.littlegamecenter.network.game.GameRankResponse;
import mobi.ixderia.littlegamecenter.network.game.GameRankingRequest;
import mobi.ixderia.littlegamecenter.network.game.GameRankingResponse;
import mobi.ixderia.littlegamecenter.network.game.GetBuyPackageGameRequest;
import mobi.ixderia.littlegamecenter.network.game.GetBuyPackageGameResponse;
import mobi.ixderia.littlegamecenter.network.game.GetFriendsToGameRequest;
import mobi.ixderia.littlegamecenter.network.game.GetFriendsToGameResponse;
import mobi.ixderia.littlegamecenter.network.game.GetGameListByGameIdRequest;
import mobi.ixderia.littlegamecenter.network.game.GetGameListByGameIdResponse;
import mobi.ixderia.littlegamecenter.network.game.GetGameRankRequest;
import mobi.ixderia.littlegamecenter.network.game.GetGameRankResponse;
import mobi.ixderia.littlegamecenter.network.game.GetOnlineUserListRequest;
import mobi.ixderia.littlegamecenter.network.game.GetOnlineUserListResponse;
import mobi.ixderia.littlegamecenter.network.game.GetThirdWebGameRequest;
import mobi.ixderia.littlegamecenter.network.game.GetThirdWebGameResponse;
import mobi.ixderia.littlegamecenter.network.game.HonourTopStarRequest;
import mobi.ixderia.littlegamecenter.network.game.HonourTopStarResponse;
import mobi.ixderia.littlegamecenter.network.game.LevelSysStageInfoRequest;
import mobi.ixderia.littlegamecenter.network.game.LevelSysStageInfoResponse;
import mobi.ixderia.littlegamecenter.network.game.LocationRequest;
import mobi.ixderia.littlegamecenter.network.game.LocationResponse;
import mobi.ixderia.littlegamecenter.network.game.MiniGameRecommondListRequest;
import mobi.ixderia.littlegamecenter.network.game.MiniGameRecommondListResponse;
import mobi.ixderia.littlegamecenter.network.game.NewGamePopRequest;
import mobi.ixderia.littlegamecenter.network.game.NewGamePopResponse;
import mobi.ixderia.littlegamecenter.network.game.RecommondGameListRequest;
import mobi.ixderia.littlegamecenter.network.game.RecommondGameListResponse;
import mobi.ixderia.littlegamecenter.network.game.SendGameScooreRequest;
import mobi.ixderia.littlegamecenter.network.game.SendGameScooreResponse;
import mobi.ixderia.littlegamecenter.network.game.SetSingleGameRequest;
import mobi.ixderia.littlegamecenter.network.game.SetSingleGameResponse;
import mobi.ixderia.littlegamecenter.network.game.SingleLogBeginRequest;
import mobi.ixderia.littlegamecenter.network.game.SingleLogBeginResponse;
import mobi.ixderia.littlegamecenter.network.game.SingleLogEndRequest;
import mobi.ixderia.littlegamecenter.network.game.SingleLogEndResponse;
import mobi.ixderia.littlegamecenter.network.game.ValidateLogonRequest;
import mobi.ixderia.littlegamecenter.network.game.ValidateLogonResponse;
import mobi.ixderia.littlegamecenter.network.game.WorshipHonourTopStarRequest;
import mobi.ixderia.littlegamecenter.network.game.WorshipHonourTopStarResponse;
import mobi.ixderia.littlegamecenter.network.voice.GetRoomUidsRequest;
import mobi.ixderia.littlegamecenter.network.voice.GetRoomUidsResponse;

/**
 * Every public request method follows the same three steps: build the request, setCallBack,
 * sendAppRequest. None of them waits for a reply, so results reach the caller only through the
 * callback.
 */
public class GameManager extends LogicManager implements IGameManager {
    private static IGameManager instance;

    /**
     * The object is created on the first call and returned on every later call, typed as
     * IGameManager so callers see only the interface.
     */
    public static IGameManager newInstance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    /**
     * On success the list is written to Realm before the callback runs, so a caller reading the
     * database from its callback sees the new list.
     */
    @Override
    public void requestGameList(IBaseRequestCallback<List<GameList>> callback) {
        GameListRequest request = new GameListRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    @Override
    public void requestRecommondGameList(IBaseRequestCallback<RecommondGameListBean> recommondGameListBeanIBaseRequestCallback) {
        RecommondGameListRequest recommondGameListRequest = new RecommondGameListRequest();
        recommondGameListRequest.setCallBack(recommondGameListBeanIBaseRequestCallback);
        sendAppRequest(recommondGameListRequest);
    }

    @Override
    public void requestMiniGameRecommondList(IBaseRequestCallback<MiniGameRecommondListBean> miniGameRecommondListBeanIBaseRequestCallback) {
        MiniGameRecommondListRequest miniGameRequest = new MiniGameRecommondListRequest();
        miniGameRequest.setCallBack(miniGameRecommondListBeanIBaseRequestCallback);
        sendAppRequest(miniGameRequest);
    }

    /**
     * Latitude comes before longitude here and in the LocationRequest constructor, and
     * AMapLBSManager.sendLocation passes them in that order. The String handed to the callback is
     * the response message, not parsed data.
     */
    @Override
    public void requestLocation(double lattitude, double longitude, IBaseRequestCallback<String> callback) {
        LocationRequest request = new LocationRequest(lattitude, longitude);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    @Override
    public void requestMatchGame(String gameId, IBaseRequestCallback<BattleResult> callback) {
        GameMatchRequest request = new GameMatchRequest(gameId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    @Override
    public void requestGameRanking(String gameId, IBaseRequestCallback<GameRankingData> callback) {
        GameRankingRequest request = new GameRankingRequest(gameId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    @Override
    public void newGamePop(String uid, IBaseRequestCallback<NewGamePopData> callback) {
        NewGamePopRequest request = new NewGamePopRequest(uid);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    @Override
    public void getSysLevelStageInfo(String gameId, String uid, IBaseRequestCallback<List<StageInfo>> callback) {
        LevelSysStageInfoRequest request = new LevelSysStageInfoRequest(gameId, uid);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Score and type go to the request as given strings; the reply is read as a SingleGameRank.
     */
    @Override
    public void sendGameScoore(String gameId, String score, String type, IBaseRequestCallback<SingleGameRank> callback) {
        SendGameScooreRequest request = new SendGameScooreRequest(gameId, score, type);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * This overload takes a type string and answers with a GameRankWeb; the one-argument overload
     * further down sends a different request.
     */
    @Override
    public void getGameRank(String gameId, String type, IBaseRequestCallback<GameRankWeb> callback) {
        GetGameRankRequest request = new GetGameRankRequest(gameId, type);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The request comes from the voice package, yet its reply is still dispatched here, where
     * GetRoomUidsResponse is mapped to a VoiceTransferInfo.
     */
    @Override
    public void getUidsByRoomId(String roomId, IBaseRequestCallback<VoiceTransferInfo> callback) {
        GetRoomUidsRequest getUidsRequest = new GetRoomUidsRequest(roomId);
        getUidsRequest.setCallBack(callback);
        sendAppRequest(getUidsRequest);
    }

    /**
     * This method and setSingleGame both deliver the game JSON string read with getGameJson from
     * their own response types.
     */
    @Override
    public void requestSingleGame(String gameName, IBaseRequestCallback<String> callback) {
        GainSingleGameRequest request = new GainSingleGameRequest(gameName);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    @Override
    public void setSingleGame(String gameId, String json, IBaseRequestCallback<String> callback) {
        SetSingleGameRequest request = new SetSingleGameRequest(gameId, json);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    @Override
    public void getFriendsToGame(int startIndex, IBaseRequestCallback<GetFriendsToGameList> getFriendsToGameListIBaseRequestCallback) {
        GetFriendsToGameRequest request = new GetFriendsToGameRequest(startIndex);
        request.setCallBack(getFriendsToGameListIBaseRequestCallback);
        sendAppRequest(request);
    }

    /**
     * The String given to the callback is the response's getUrl(), not the url passed in here.
     */
    @Override
    public void getThirdWebGame(String gameId, String url, IBaseRequestCallback<String> stringIBaseRequestCallback) {
        GetThirdWebGameRequest request = new GetThirdWebGameRequest(gameId, url);
        request.setCallBack(stringIBaseRequestCallback);
        sendAppRequest(request);
    }

    /**
     * On success the stored BuyPackageGameList rows are replaced by the reply before the callback
     * runs.
     */
    @Override
    public void getBuyPackageGameList(int gameId, IBaseRequestCallback<BuyPackageGameList> buyPackageGameListIBaseRequestCallback) {
        GetBuyPackageGameRequest request = new GetBuyPackageGameRequest(gameId);
        request.setCallBack(buyPackageGameListIBaseRequestCallback);
        sendAppRequest(request);
    }

    @Override
    public void getGameListById(int gameId, IBaseRequestCallback<IdGetGameInfo> idGetGameInfoIBaseRequestCallback) {
        GetGameListByGameIdRequest request = new GetGameListByGameIdRequest(gameId);
        request.setCallBack(idGetGameInfoIBaseRequestCallback);
        sendAppRequest(request);
    }

    /**
     * The callback receives the response's getData() string without any parsing.
     */
    @Override
    public void getOnlineUserList(String gameId, IBaseRequestCallback<String> stringIBaseRequestCallback) {
        GetOnlineUserListRequest request = new GetOnlineUserListRequest(gameId);
        request.setCallBack(stringIBaseRequestCallback);
        sendAppRequest(request);
    }

    /**
     * Begin and end both answer with a SingleLog read through getmSingleLog; end also carries
     * logId, invest, gain and static_data to the request unchanged.
     */
    @Override
    public void singleLogBegin(String gameId, IBaseRequestCallback<SingleLog> stringIBaseRequestCallback) {
        SingleLogBeginRequest request = new SingleLogBeginRequest(gameId);
        request.setCallBack(stringIBaseRequestCallback);
        sendAppRequest(request);
    }

    @Override
    public void singleLogEnd(String gameId, String logId, String invest, String gain, String static_data, IBaseRequestCallback<SingleLog> stringIBaseRequestCallback) {
        SingleLogEndRequest request = new SingleLogEndRequest(gameId, logId, invest, gain, static_data);
        request.setCallBack(stringIBaseRequestCallback);
        sendAppRequest(request);
    }

    /**
     * The String given to the callback is the response message.
     */
    @Override
    public void validateLogon(String gameId, String extra, IBaseRequestCallback<String> stringIBaseRequestCallback) {
        ValidateLogonRequest request = new ValidateLogonRequest(gameId, extra);
        request.setCallBack(stringIBaseRequestCallback);
        sendAppRequest(request);
    }

    /**
     * The honour, game-rank and charm-rank replies are each read through a getter named
     * getHonourTopBean on their own response class.
     */
    @Override
    public void getHonourTop(String rankType,IBaseRequestCallback<HonourTopBean> callback) {
        HonourTopStarRequest request = new HonourTopStarRequest(rankType);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * This overload takes only a game id. The two-string getGameRank sends a GetGameRankRequest
     * and gets a GameRankWeb back, so the argument count decides which request is sent.
     */
    @Override
    public void getGameRank(String gameId, IBaseRequestCallback<GameRankBean> callback) {
        GameRankRequest request = new GameRankRequest(gameId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    @Override
    public void getCharmRank(String topType,String rangeType,IBaseRequestCallback<CharmRankBean> callback) {
        CharmRankRequest request = new CharmRankRequest(topType,rangeType);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The callback is raw, so the getWorship() payload reaches onRequestSuccess with no type
     * checked at compile time.
     */
    @Override
    public void worshipHonour(String userId,String worshipType,IBaseRequestCallback callback) {
        WorshipHonourTopStarRequest request = new WorshipHonourTopStarRequest(userId,worshipType);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Every branch casts the callback to IBaseRequestCallback without a null check, unlike
     * processResponseFailed, so each request sent through this class must carry a callback of that
     * type.
     */
    @Override
    protected void processResponseSuccess(BaseAppResponse response) {
        IBaseAppCallBack callBack = response.getRequest().getCallBack();
        // At most one branch runs. A response whose type is not listed reaches no callback at all.
        // The location, third-web-game, online-user and validate-logon branches read base-class
        // accessors (getMessage, getUrl, getData) and do not use type-specific getters.
        if (response instanceof GameListResponse) {
            // This instance is captured by the OnSuccess listener below, which writes through it
            // and closes it. The execute body receives its own Realm parameter, and that parameter
            // shadows this variable.
            Realm realm = Realm.getDefaultInstance();
            // Mark the stored games as deleted, then store the fresh list
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Only rows not already flagged are selected, so earlier flags stay as they
                    // are. With stored games A, B and C where B is already flagged, only A and C
                    // are updated.
                    OrderedRealmCollection<GameList> results = realm.where(GameList.class).equalTo("isDelete", false).findAll();
                    // An empty result simply skips the loop and the transaction commits with no
                    // change.
                    if (results.size() > 0) {
                        for (GameList item : results) {
                            item.setDelete(true);
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                // Realm delivers this on the thread that started the async transaction, after the
                // flagging has committed. The new list is then stored in a second, synchronous
                // transaction.
                @Override
                public void onSuccess() {
                    realm.beginTransaction();
                    // copyToRealmOrUpdate overwrites any row that shares a primary key with an
                    // incoming item. With stored A and B and a reply of B and C, B takes the
                    // reply's values, C is added, and A stays flagged as deleted.
                    realm.copyToRealmOrUpdate(((GameListResponse) response).getDataList());
                    realm.commitTransaction();
                    // The instance is closed before the callback runs. The caller gets the
                    // response's own list rather than the managed copies Realm made from it.
                    realm.close();
                    ((IBaseRequestCallback) callBack).onRequestSuccess(((GameListResponse) response).getDataList());
                }
            });
        } else if (response instanceof LocationResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getMessage());
        } else if (response instanceof GameMatchResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GameMatchResponse) response).getmDataList());
        } else if (response instanceof GameRankingResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GameRankingResponse) response).getGameRankingData());
        } else if (response instanceof NewGamePopResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((NewGamePopResponse) response).getNewGameData());
        } else if (response instanceof LevelSysStageInfoResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((LevelSysStageInfoResponse) response).getStageInfo());
        } else if (response instanceof SendGameScooreResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((SendGameScooreResponse) response).getmSingleGameRank());
        } else if (response instanceof GetGameRankResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetGameRankResponse) response).getmGameRankWeb());
        } else if (response instanceof GetRoomUidsResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetRoomUidsResponse) response).getVoiceTransferInfo());
        } else if (response instanceof GainSingleGameResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GainSingleGameResponse) response).getGameJson());
        } else if (response instanceof SetSingleGameResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((SetSingleGameResponse) response).getGameJson());
        } else if (response instanceof GetFriendsToGameResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetFriendsToGameResponse) response).getmFriendsToGameList());
        } else if (response instanceof GetThirdWebGameResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getUrl());
        } else if (response instanceof GetBuyPackageGameResponse) {
            // One instance is taken for this transaction and closed after it commits. It runs
            // synchronously on the calling thread.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // Deleting every row first makes the table hold exactly the reply: with stored
            // packages 1, 2 and 3 and a reply of 2 and 4, only 2 and 4 remain. This differs from
            // the game list, where missing rows are kept and flagged.
            realm.delete(BuyPackageGameList.class);
            realm.copyToRealmOrUpdate(((GetBuyPackageGameResponse) response).getDataList());
            realm.commitTransaction();
            // The instance is closed before the callback runs, so the caller receives the
            // response's list rather than Realm-managed objects.
            realm.close();
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetBuyPackageGameResponse) response).getDataList());
        } else if (response instanceof GetGameListByGameIdResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetGameListByGameIdResponse) response).getDataList());
        } else if (response instanceof GetOnlineUserListResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getData());
        } else if (response instanceof SingleLogBeginResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((SingleLogBeginResponse) response).getmSingleLog());
        } else if (response instanceof SingleLogEndResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((SingleLogEndResponse) response).getmSingleLog());
        } else if (response instanceof ValidateLogonResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((ValidateLogonResponse) response).getMessage());
        }else if (response instanceof HonourTopStarResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((HonourTopStarResponse) response).getHonourTopBean());
        }else if (response instanceof GameRankResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GameRankResponse) response).getHonourTopBean());
        }else if (response instanceof CharmRankResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((CharmRankResponse) response).getHonourTopBean());
        }else if (response instanceof WorshipHonourTopStarResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((WorshipHonourTopStarResponse) response).getWorship());
        }else if (response instanceof RecommondGameListResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((RecommondGameListResponse) response).getRecommondGameListBean());
        }else if (response instanceof MiniGameRecommondListResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((MiniGameRecommondListResponse) response).getRecommondGameListBean());
        }
    }

    /**
     * A failure never touches Realm. The response code and message are passed on only when the
     * request carries an IBaseRequestCallback; in any other case the failure is dropped without a
     * call.
     */
    @Override
    protected void processResponseFailed(BaseAppResponse response) {
        IBaseAppCallBack callBack = response.getRequest().getCallBack();
        if (callBack != null && callBack instanceof IBaseRequestCallback) {
            ((IBaseRequestCallback) callBack).onRequestError(response.getmResponseCode(), response.getMessage());
        }
    }

}
