/*
 * Sends uid as the only parameter to the /user/info-detail path; nothing is checked before it is
 * added.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class UserInfoDetailRequest extends BaseAppRequest {

    public UserInfoDetailRequest(String uid) {
        addParams("uid", uid);
    }

    @Override
    protected String getApiUrl() {
        return "/user/info-detail";
    }
}
