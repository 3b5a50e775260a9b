/*
 * Sends uid as the only parameter to the /user/album-list path, with no check on its value.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class UserAlbumListRequest extends BaseAppRequest {

    public UserAlbumListRequest(String uid) {
        addParams("uid", uid);
    }

    @Override
    protected String getApiUrl() {
        return "/user/album-list";
    }
}
