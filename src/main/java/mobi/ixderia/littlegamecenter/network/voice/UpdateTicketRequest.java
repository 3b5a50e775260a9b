/*
 * Builds a request to /voice-room/update-ticket that carries the integer type and count taken from
 * the constructor.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class UpdateTicketRequest extends BaseAppRequest {

    public UpdateTicketRequest(int type, int count) {
        addParams("type", type);
        addParams("count", count);
    }

    @Override
    protected String getApiUrl() {
        return "/voice-room/update-ticket";
    }
}
