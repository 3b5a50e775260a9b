/*
 * Builds a request for the /share/invite-success path, sending the inviting user's integer id as
 * the invite_uid parameter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class InviteSucessRequest extends BaseAppRequest {

    public InviteSucessRequest(int inviteUid) {
        addParams("invite_uid", inviteUid);
    }

    @Override
    protected String getApiUrl() {
        return "/share/invite-success";
    }
}
