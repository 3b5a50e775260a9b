/*
 * Carries no parameters of its own; the constructor is empty and only the /friend/upload-address
 * path is set.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class UpLoadAddressRequest extends BaseAppRequest {

    public UpLoadAddressRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/friend/upload-address";
    }
}
