/*
 * Builds a request to /voice-room/my-info. The constructor adds no parameters of its own.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetMyVoiceRoomInfoRequest extends BaseAppRequest {

    public GetMyVoiceRoomInfoRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/voice-room/my-info";
    }
}
