/*
 * Builds a request to /voice-room/uids whose only parameter, room_id, is the string given to the
 * constructor.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetRoomUidsRequest extends BaseAppRequest {

    public GetRoomUidsRequest(String roomId) {
        addParams("room_id", roomId);
    }

    @Override
    protected String getApiUrl() {
        return "/voice-room/uids";
    }
}
