/*
 * Builds a request to /voice-room/notice that carries the integer room_type and room_id taken from
 * the constructor.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetRoomAnnouncementRequest extends BaseAppRequest {

    public GetRoomAnnouncementRequest(int roomType, int roomId) {
        addParams("room_type", roomType);
        addParams("room_id", roomId);
    }

    @Override
    protected String getApiUrl() {
        return "/voice-room/notice";
    }
}
