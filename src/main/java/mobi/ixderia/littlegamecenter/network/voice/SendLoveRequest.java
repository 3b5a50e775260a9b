/*
 * Builds a request to /voice-room/send-love with four integer parameters: the receiving user
 * to_uid, count, and the room_type and room_id it happens in.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SendLoveRequest extends BaseAppRequest {

    public SendLoveRequest(int toUid, int count, int roomType, int roomId) {
        addParams("to_uid", toUid);
        addParams("count", count);
        addParams("room_type", roomType);
        addParams("room_id", roomId);
    }

    @Override
    protected String getApiUrl() {
        return "/voice-room/send-love";
    }
}
