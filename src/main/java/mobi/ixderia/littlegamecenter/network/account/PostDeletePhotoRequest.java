/*
 * Builds a request for the /user/album-delete path, sending the photo id as the photo_id
 * parameter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class PostDeletePhotoRequest extends BaseAppRequest {

    public PostDeletePhotoRequest(String photoId) {
        addParams("photo_id", photoId);
    }

    @Override
    protected String getApiUrl() {
        return "/user/album-delete";
    }
}
