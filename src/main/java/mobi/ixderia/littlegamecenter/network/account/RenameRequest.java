/*
 * Builds a request for the /friend/remark path, sending the target user id and the new remark
 * name.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class RenameRequest extends BaseAppRequest {

    public RenameRequest(String toUid, String remarkName) {
        addParams("to_uid", toUid);
        addParams("remark_name", remarkName);
    }

    @Override
    protected String getApiUrl() {
        return "/friend/remark";
    }
}
