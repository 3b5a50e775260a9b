/*
 * Builds a request for the /share/cipher-text path, sending the integer type as the type
 * parameter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class CipherTextRequest extends BaseAppRequest {

    public CipherTextRequest(int type) {
        addParams("type", type);
    }

    @Override
    protected String getApiUrl() {
        return "/share/cipher-text";
    }
}
