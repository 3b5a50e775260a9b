/*
 * Asks "/version/new" for a newer app version; the no-argument constructor sends only the shared
 * fields.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class CheckVersionRequest extends BaseAppRequest {
    public CheckVersionRequest() {}

    public CheckVersionRequest(int versionCode,int form) {
        addParams("versionCode", versionCode);
        addParams("from", form);
    }

    @Override
    protected String getApiUrl() {
        return "/version/new";
    }
}
