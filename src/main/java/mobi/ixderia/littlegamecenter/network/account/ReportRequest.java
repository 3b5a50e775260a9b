/*
 * Builds a request for the /friend/black path, sending the target user id and the type string as
 * to_uid and type.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class ReportRequest extends BaseAppRequest {

    public ReportRequest(String toUid, String type) {
        addParams("to_uid", toUid);
        addParams("type", type);
    }

    @Override
    protected String getApiUrl() {
        return "/friend/black";
    }
}
