/*
 * Builds a request for the /user/send-code path, sending the phone string as the phone parameter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetAuthCodeRequest extends BaseAppRequest {

    public GetAuthCodeRequest(String phone) {
        addParams("phone", phone);
    }

    @Override
    protected String getApiUrl() {
        return "/user/send-code";
    }
}
