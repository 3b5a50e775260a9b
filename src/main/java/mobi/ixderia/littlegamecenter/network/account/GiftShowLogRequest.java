/*
 * Builds a paged request for /gift/show-log, sending type, page, ym and scene parameters from the
 * constructor arguments.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GiftShowLogRequest extends BaseAppRequest {

    public GiftShowLogRequest(String type, int page, String ym, String scene) {
        addParams("type", type);
        addParams("page", page);
        addParams("ym", ym);
        addParams("scene", scene);
    }

    @Override
    protected String getApiUrl() {
        return "/gift/show-log";
    }
}
