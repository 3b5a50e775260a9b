/*
 * Builds a request to /voice-room/game-list. The constructor adds no parameters of its own.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetRoomGameListRequest extends BaseAppRequest {

    public GetRoomGameListRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/voice-room/game-list";
    }
}
