/*
 * Builds a request for the /chat/sticker path; the empty constructor adds no parameters.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetStickerRequest extends BaseAppRequest {

    public GetStickerRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/chat/sticker";
    }
}
