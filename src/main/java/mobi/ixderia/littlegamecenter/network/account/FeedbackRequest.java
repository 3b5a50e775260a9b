/*
 * Builds a request for /feedback/add from four strings, added as content, type, to_uid and room_id
 * parameters in that order.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class FeedbackRequest extends BaseAppRequest {

    public FeedbackRequest(String content, String type, String toUid, String roomId) {
        addParams("content", content);
        addParams("type", type);
        addParams("to_uid", toUid);
        addParams("room_id", roomId);
    }

    @Override
    protected String getApiUrl() {
        return "/feedback/add";
    }
}
