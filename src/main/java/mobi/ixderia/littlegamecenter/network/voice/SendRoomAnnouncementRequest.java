/*
 * Builds a request to /voice-room/notice-send that carries the integer room_id and the notice text
 * taken from the constructor.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SendRoomAnnouncementRequest extends BaseAppRequest {

    public SendRoomAnnouncementRequest(int roomId, String notice) {
        addParams("room_id", roomId);
        addParams("notice", notice);
    }

    @Override
    protected String getApiUrl() {
        return "/voice-room/notice-send";
    }
}
