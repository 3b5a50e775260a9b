/*
 * Sends the given int sex as the only parameter, targeting the /user/set-default-avatar path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SetUserDefaultAvatarRequest extends BaseAppRequest {

    public SetUserDefaultAvatarRequest(int sex) {
        addParams("sex", sex);
    }

    @Override
    protected String getApiUrl() {
        return "/user/set-default-avatar";
    }
}
