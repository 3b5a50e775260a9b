/*
 * Singleton manager for the honor requests. Each public method builds its typed request, attaches
 * the caller's IBaseRequestCallback and sends it. On success, processResponseSuccess matches the
 * response type and gives the callback that request's payload. On failure, processResponseFailed
 * gives the response code and message to any IBaseRequestCallback.
 */
package mobi.ixderia.littlegamecenter.logic;

import mobi.ixderia.littlegamecenter.honer_game.entity.HonerGameOuterEntity;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerStarEntity;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseAppCallBack;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.HonorAwardList;
import mobi.ixderia.littlegamecenter.modle.HonorAwardListData;
import mobi.ixderia.littlegamecenter.modle.LastWeekHonourStarBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.network.game.FightingAnnocementRequest;
import mobi.ixderia.littlegamecenter.network.game.FightingAnnocementResponse;
import mobi.ixderia.littlegamecenter.network.game.HonorAwardRequest;
import mobi.ixderia.littlegamecenter.network.game.HonorAwardResponse;
import mobi.ixderia.littlegamecenter.network.game.HonorAwardUnlockRequest;
import mobi.ixderia.littlegamecenter.network.game.HonorAwardUnlockResponse;
import mobi.ixderia.littlegamecenter.network.game.HonorAwardUseRequest;
import mobi.ixderia.littlegamecenter.network.game.HonorAwardUseResponse;
import mobi.ixderia.littlegamecenter.network.game.HonorGameRequest;
import mobi.ixderia.littlegamecenter.network.game.HonorGameResponse;
import mobi.ixderia.littlegamecenter.network.game.HonorStarRequest;
import mobi.ixderia.littlegamecenter.network.game.HonorStarResponse;
import mobi.ixderia.littlegamecenter.network.game.LastWeekHonourStarRequest;
import mobi.ixderia.littlegamecenter.network.game.LastWeekHonourStarResponse;

/**
 * Honor hall calls: last week's star, the award bags (unlock / use), the honor game and star
 * lists, and the player's fighting announcement.
 */
public class HonorManager extends LogicManager {
    /**
     * Created on the first newInstance call and shared by every caller after it.
     */
    private static HonorManager instance;

    public static HonorManager newInstance() {
        if (instance == null) {
            instance = new HonorManager();
        }
        return instance;
    }

    /**
     * Takes no parameters. Success delivers a LastWeekHonourStarBean.
     */
    public void getLastWeekHonourStar(IBaseRequestCallback<LastWeekHonourStarBean> callback) {
        LastWeekHonourStarRequest request = new LastWeekHonourStarRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Unlocks bag bagId within act actId. Success delivers the updated HonorAwardList.
     */
    public void honorAwardUnlock(int actId, int bagId, IBaseRequestCallback<HonorAwardList> callback) {
        HonorAwardUnlockRequest request = new HonorAwardUnlockRequest(actId, bagId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * act 1 puts the award on, any other value takes it off.
     */
    public void honorAwardUse(int actId, int awardId, int act, IBaseRequestCallback<String> callback) {
        // Success delivers only the server message string, not data.
        HonorAwardUseRequest request = new HonorAwardUseRequest(actId, awardId, act);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * A paged award list; page and pageSize are sent as given. Success delivers a
     * HonorAwardListData.
     */
    public void getHonorAward(int page, int pageSize, IBaseRequestCallback<HonorAwardListData> callback) {
        HonorAwardRequest request = new HonorAwardRequest(page, pageSize);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * A page of per-game honor records. Success delivers a HonerGameOuterEntity with its list and
     * share link.
     */
    public void getHonorGameData(int page, int pageSize, IBaseRequestCallback<HonerGameOuterEntity> callback) {
        HonorGameRequest request = new HonorGameRequest(page, pageSize);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Despite the generic name, this fetches the star honors. Success delivers a HonerStarEntity.
     */
    public void getHonorData(int page, int pageSize, IBaseRequestCallback<HonerStarEntity> callback) {
        HonorStarRequest request = new HonorStarRequest(page, pageSize);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Sends field and content unchanged. Success delivers the response message, not a data object.
     */
    public void postMyFightingAnnocement(String field, String content, IBaseRequestCallback<String> callback) {
        FightingAnnocementRequest request = new FightingAnnocementRequest(field, content);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    @Override
    protected void processResponseSuccess(BaseAppResponse response) {
        IBaseAppCallBack callBack = response.getRequest().getCallBack();
        // Each branch pairs a response type with the payload its request's callback expects. For
        // example, a HonorGameResponse yields getHonerGameOuterEntity() for getHonorGameData's
        // callback. The casts are unchecked, so every request sent here must carry an
        // IBaseRequestCallback. A response of any other type is ignored.
        if (response instanceof LastWeekHonourStarResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((LastWeekHonourStarResponse) response).getLastWeekHonourStarBean());
        } else if (response instanceof HonorAwardUnlockResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((HonorAwardUnlockResponse) response).getHonorAwardList());
        } else if (response instanceof HonorAwardUseResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getMessage());
        } else if (response instanceof HonorAwardResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((HonorAwardResponse) response).getHonorAwardListData());
        } else if (response instanceof HonorGameResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((HonorGameResponse) response).getHonerGameOuterEntity());
        } else if (response instanceof HonorStarResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((HonorStarResponse) response).getHonerStarEntity());
        } else if (response instanceof FightingAnnocementResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getMessage());
        }
    }

    @Override
    protected void processResponseFailed(BaseAppResponse response) {
        IBaseAppCallBack callBack = response.getRequest().getCallBack();
        // Unlike success, failure checks the callback type first. The code and message go to the
        // caller unchanged.
        if (callBack instanceof IBaseRequestCallback) {
            ((IBaseRequestCallback) callBack).onRequestError(response.getmResponseCode(), response.getMessage());
        }
    }
}
