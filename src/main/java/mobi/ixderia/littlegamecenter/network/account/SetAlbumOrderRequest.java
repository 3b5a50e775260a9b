/*
 * Sends the caller's album_order string unchanged as the only parameter, targeting the
 * /user/album-order path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SetAlbumOrderRequest extends BaseAppRequest {

    public SetAlbumOrderRequest(String albumOrder) {
        addParams("album_order", albumOrder);
    }

    @Override
    protected String getApiUrl() {
        return "/user/album-order";
    }
}
