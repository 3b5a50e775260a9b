/*
 * Builds a request to /voice-room/history. The constructor adds no parameters of its own.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetVoiceRoomInfoRequest extends BaseAppRequest {

    public GetVoiceRoomInfoRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/voice-room/history";
    }
}
