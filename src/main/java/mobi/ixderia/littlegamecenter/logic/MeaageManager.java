/*
 * Singleton manager for chat, gift, sticker, block-status and ad-reward requests. Each public
 * method builds a typed request, attaches the caller's IBaseRequestCallback and sends it.
 * processResponseSuccess then picks the payload by response type, and processResponseFailed gives
 * the code and message to the callback. Callers get results only through their callback, never as
 * a return value.
 */
package mobi.ixderia.littlegamecenter.logic;

import java.util.List;

import cn.jiguang.imui.chatinput.emoji.data.EmojiListBean;
import cn.jiguang.imui.commons.models.GameList;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseAppCallBack;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.ADReward;
import mobi.ixderia.littlegamecenter.modle.GiftListBean;
import mobi.ixderia.littlegamecenter.modle.GiftNumBean;
import mobi.ixderia.littlegamecenter.modle.MessageStatus;
import mobi.ixderia.littlegamecenter.modle.SendGiftData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.network.account.AdRewardRequest;
import mobi.ixderia.littlegamecenter.network.account.AdRewardResponse;
import mobi.ixderia.littlegamecenter.network.account.ChatGameListRequest;
import mobi.ixderia.littlegamecenter.network.account.ChatGameListResponse;
import mobi.ixderia.littlegamecenter.network.account.GetStickerRequest;
import mobi.ixderia.littlegamecenter.network.account.GetStickerResponse;
import mobi.ixderia.littlegamecenter.network.account.GiftListRequest;
import mobi.ixderia.littlegamecenter.network.account.GiftListResponse;
import mobi.ixderia.littlegamecenter.network.account.GiftNumRequest;
import mobi.ixderia.littlegamecenter.network.account.GiftNumResponse;
import mobi.ixderia.littlegamecenter.network.account.LianmaiVoiceTokenRequest;
import mobi.ixderia.littlegamecenter.network.account.LianmaiVoiceTokenResponse;
import mobi.ixderia.littlegamecenter.network.account.MessageStatusRequest;
import mobi.ixderia.littlegamecenter.network.account.MessageStatusResponse;
import mobi.ixderia.littlegamecenter.network.account.SendGiftRequest;
import mobi.ixderia.littlegamecenter.network.account.SendGiftResponse;

/**
 * Chat and gift calls: voice token for linked mics, gift lists and sending, stickers, the games
 * offered in a chat, the block status between two users and the ad reward after a game.
 */
public class MeaageManager extends LogicManager {
    /**
     * Created on the first newInstance call and reused by every call after it.
     */
    private static MeaageManager instance;

    public static MeaageManager newInstance() {
        if (instance == null) {
            instance = new MeaageManager();
        }
        return instance;
    }

    /**
     * The result is the data object as a JSON string; callers read its "token".
     */
    public void requestLianmaiVoiceToken(String channelName, int uid, IBaseRequestCallback<String> callback) {
        // channelName and uid go into the request unchanged; the token string arrives in
        // onRequestSuccess.
        LianmaiVoiceTokenRequest request = new LianmaiVoiceTokenRequest(channelName, uid);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers the gift list from GiftListResponse.getDataList().
     */
    public void requesGiftList(IBaseRequestCallback<List<GiftListBean>> callback) {
        GiftListRequest request = new GiftListRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers a list of GiftNumBean from GiftNumResponse.getDataList().
     */
    public void requesGiftNum(IBaseRequestCallback<List<GiftNumBean>> callback) {
        GiftNumRequest request = new GiftNumRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    public void postSendGift(String toUids, int roomId, int scene, int giftId, int count, IBaseRequestCallback<SendGiftData> callback) {
        // toUids is one string passed through as given, along with room, scene, gift id and count.
        // Success delivers a SendGiftData.
        SendGiftRequest request = new SendGiftRequest(toUids, roomId, scene, giftId, count);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    public void getSticker(IBaseRequestCallback<EmojiListBean> callback) {
        // Success delivers an EmojiListBean. Its type comes from the chat UI library, not from
        // this app's models.
        GetStickerRequest request = new GetStickerRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    public void requestGameList(String toUid, IBaseRequestCallback<List<GameList>> callback) {
        // The GameList here is the chat library's model, not the app's own modle.GameList, so the
        // two cannot be used in place of each other.
        ChatGameListRequest request = new ChatGameListRequest(toUid);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    public void requestStatus(String uid, String toUid, IBaseRequestCallback<MessageStatus> callback) {
        // Both user ids are sent as strings. Success delivers a MessageStatus for that pair.
        MessageStatusRequest request = new MessageStatusRequest(uid, toUid);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    public void adReward(String gameId, IBaseRequestCallback<ADReward> callback) {
        // Success delivers an ADReward for the given game id.
        AdRewardRequest request = new AdRewardRequest(gameId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    @Override
    protected void processResponseSuccess(BaseAppResponse response) {
        IBaseAppCallBack callBack = response.getRequest().getCallBack();
        // Each branch gives the callback the payload its request expects. The voice token is the
        // response's raw data string, while the other types unwrap a typed object or list. The
        // casts are unchecked, so requests sent here must carry an IBaseRequestCallback. Any other
        // response type is ignored.
        if (response instanceof LianmaiVoiceTokenResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getData());
        } else if (response instanceof GiftListResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GiftListResponse) response).getDataList());
        } else if (response instanceof GiftNumResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GiftNumResponse) response).getDataList());
        } else if (response instanceof SendGiftResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((SendGiftResponse) response).getSendGiftData());
        } else if (response instanceof GetStickerResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetStickerResponse) response).getEmojiListBean());
        } else if (response instanceof ChatGameListResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((ChatGameListResponse) response).getDataList());
        } else if (response instanceof MessageStatusResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((MessageStatusResponse) response).getMessageStatus());
        } else if (response instanceof AdRewardResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((AdRewardResponse) response).getAdReward());
        }
    }

    @Override
    protected void processResponseFailed(BaseAppResponse response) {
        IBaseAppCallBack callBack = response.getRequest().getCallBack();
        // Failure checks the callback type before calling it, then passes the response code and
        // message through unchanged.
        if (callBack instanceof IBaseRequestCallback) {
            ((IBaseRequestCallback) callBack).onRequestError(response.getmResponseCode(), response.getMessage());
        }
    }
}
