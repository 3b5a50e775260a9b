/*
 * Sends room_id as the only parameter to the /share/url path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class ShareUrlRequest extends BaseAppRequest {

    public ShareUrlRequest(String roomId) {
        addParams("room_id", roomId);
    }

    @Override
    protected String getApiUrl() {
        return "/share/url";
    }
}
