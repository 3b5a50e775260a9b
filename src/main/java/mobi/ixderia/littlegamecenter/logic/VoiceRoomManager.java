/*
 * Singleton, like the other managers: one shared instance is built on the first newInstance call.
 * Results of a String type are of two kinds. Ticket, send-announcement and send-love replies
 * deliver the response message. The get-announcement reply delivers the raw data string. Every
 * other request delivers its unwrapped model object or list.
 */
package mobi.ixderia.littlegamecenter.logic;

import java.util.List;

import mobi.ixderia.littlegamecenter.logic.callback.IBaseAppCallBack;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.VoiceGameEntity;
import mobi.ixderia.littlegamecenter.modle.VoicePartyRoomBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.network.voice.GetMyVoiceRoomInfoRequest;
import mobi.ixderia.littlegamecenter.network.voice.GetMyVoiceRoomInfoResponse;
import mobi.ixderia.littlegamecenter.network.voice.GetNewVoiceRoomRequest;
import mobi.ixderia.littlegamecenter.network.voice.GetNewVoiceRoomResponse;
import mobi.ixderia.littlegamecenter.network.voice.GetRoomAnnouncementRequest;
import mobi.ixderia.littlegamecenter.network.voice.GetRoomAnnouncementResponse;
import mobi.ixderia.littlegamecenter.network.voice.GetRoomGameListRequest;
import mobi.ixderia.littlegamecenter.network.voice.GetRoomGameListResponse;
import mobi.ixderia.littlegamecenter.network.voice.GetVoiceRoomInfoRequest;
import mobi.ixderia.littlegamecenter.network.voice.GetVoiceRoomInfoResponse;
import mobi.ixderia.littlegamecenter.network.voice.GetVoiceRoomPageDataRequest;
import mobi.ixderia.littlegamecenter.network.voice.GetVoiceRoomPageDataResponse;
import mobi.ixderia.littlegamecenter.network.voice.SendLoveRequest;
import mobi.ixderia.littlegamecenter.network.voice.SendLoveResponse;
import mobi.ixderia.littlegamecenter.network.voice.SendRoomAnnouncementRequest;
import mobi.ixderia.littlegamecenter.network.voice.SendRoomAnnouncementResponse;
import mobi.ixderia.littlegamecenter.network.voice.UpdateTicketRequest;
import mobi.ixderia.littlegamecenter.network.voice.UpdateTicketResponse;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomHistoryBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageBean;

/**
 * Voice-room calls: own room, tickets, notices, love, the room list page and the room games.
 * Each call builds its request, attaches the callback and sends it; replies are routed in
 * processResponseSuccess by response type.
 */
public class VoiceRoomManager extends LogicManager {
    /**
     * Created on the first newInstance call and shared by every caller after it.
     */
    private static VoiceRoomManager instance;

    public static VoiceRoomManager newInstance() {
        if (instance == null) {
            instance = new VoiceRoomManager();
        }
        return instance;
    }

    /**
     * Takes no arguments. Success delivers a VoiceBean from GetMyVoiceRoomInfoResponse.
     */
    public void getMyVoiceRoomInfo(IBaseRequestCallback<VoiceBean> callback) {
        GetMyVoiceRoomInfoRequest request = new GetMyVoiceRoomInfoRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * type 1 obtains tickets, type 2 spends them.
     */
    public void updateTicket(int type, int count, IBaseRequestCallback<String> callback) {
        // count is sent as given. Success delivers only the server message.
        UpdateTicketRequest request = new UpdateTicketRequest(type, count);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Takes no arguments. Success delivers a VoiceRoomHistoryBean.
     */
    public void getVoiceRoomInfo(IBaseRequestCallback<VoiceRoomHistoryBean> callback) {
        GetVoiceRoomInfoRequest request = new GetVoiceRoomInfoRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    public void getRoomAnnouncement(int roomType, int roomId, IBaseRequestCallback<String> callback) {
        // Needs both the room type and the room id. Success delivers the announcement as the
        // response's raw data string.
        GetRoomAnnouncementRequest request = new GetRoomAnnouncementRequest(roomType, roomId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    public void getRoomAnnouncementSend(int roomId, String notice, IBaseRequestCallback<String> callback) {
        // Sends the notice text for roomId. Success delivers the server message, not the stored
        // announcement.
        SendRoomAnnouncementRequest request = new SendRoomAnnouncementRequest(roomId, notice);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    public void sendLove(int toUid, int count, int roomType, int roomId, IBaseRequestCallback<String> callback) {
        // Sends count loves to toUid in the given room. Success delivers the server message.
        SendLoveRequest request = new SendLoveRequest(toUid, count, roomType, roomId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    public void getVoiceRoomPageData(IBaseRequestCallback<VoiceRoomPageBean> callback) {
        // Takes no arguments. Success delivers the whole VoiceRoomPageBean.
        GetVoiceRoomPageDataRequest request = new GetVoiceRoomPageDataRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Asks for another room of the given type, skipping the rooms already shown (ids).
     */
    public void getNewVoiceRoom(int type, List<Integer> ids, IBaseRequestCallback<VoicePartyRoomBean> callback) {
        // The ids list goes into the request as passed. Success delivers a single
        // VoicePartyRoomBean.
        GetNewVoiceRoomRequest request = new GetNewVoiceRoomRequest(type, ids);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    public void getRoomGameList(IBaseRequestCallback<List<VoiceGameEntity>> callback) {
        // Takes no arguments. Success delivers a list of VoiceGameEntity.
        GetRoomGameListRequest request = new GetRoomGameListRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    @Override
    protected void processResponseSuccess(BaseAppResponse response) {
        IBaseAppCallBack callBack = response.getRequest().getCallBack();
        // Each branch matches one request's response type and passes on the payload its callback
        // expects. For example, a GetNewVoiceRoomResponse yields getVoicePartyRoomBean() for
        // getNewVoiceRoom's callback. The casts are unchecked, so every request sent here needs an
        // IBaseRequestCallback. Unmatched response types are ignored.
        if (response instanceof GetMyVoiceRoomInfoResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetMyVoiceRoomInfoResponse) response).getVoiceBean());
        } else if (response instanceof UpdateTicketResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getMessage());
        } else if (response instanceof GetVoiceRoomInfoResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetVoiceRoomInfoResponse) response).getVoiceRoomHistoryBean());
        } else if (response instanceof GetRoomAnnouncementResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getData());
        } else if (response instanceof SendRoomAnnouncementResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getMessage());
        } else if (response instanceof SendLoveResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getMessage());
        } else if (response instanceof GetVoiceRoomPageDataResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetVoiceRoomPageDataResponse) response).getVoiceRoomPageBean());
        } else if (response instanceof GetNewVoiceRoomResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetNewVoiceRoomResponse) response).getVoicePartyRoomBean());
        } else if (response instanceof GetRoomGameListResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetRoomGameListResponse) response).getDataList());
        }
    }

    @Override
    protected void processResponseFailed(BaseAppResponse response) {
        IBaseAppCallBack callBack = response.getRequest().getCallBack();
        // Failure checks the callback type first. The response code and message reach the caller
        // unchanged.
        if (callBack instanceof IBaseRequestCallback) {
            ((IBaseRequestCallback) callBack).onRequestError(response.getmResponseCode(), response.getMessage());
        }
    }
}
