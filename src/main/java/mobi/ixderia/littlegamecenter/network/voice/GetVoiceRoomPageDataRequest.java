/*
 * Builds a request to /voice-room/page-data. The constructor adds no parameters of its own.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetVoiceRoomPageDataRequest extends BaseAppRequest {

    public GetVoiceRoomPageDataRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/voice-room/page-data";
    }
}
