/*
 * Builds a request for the /user/pick path, sending the cno string as its only parameter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetPickRequest extends BaseAppRequest {

    public GetPickRequest(String cno) {
        addParams("cno", cno);
    }

    @Override
    protected String getApiUrl() {
        return "/user/pick";
    }
}
