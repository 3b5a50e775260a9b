/*
 * Builds a request for the /user/like path, sending the target user id and an integer type.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetLikeRequest extends BaseAppRequest {

    public GetLikeRequest(String toUid, int type) {
        addParams("to_uid", toUid);
        addParams("type", type);
    }

    @Override
    protected String getApiUrl() {
        return "/user/like";
    }
}
