/*
 * Sends a Google Play purchase's product id, package name and purchase token to the
 * "/pay/gl-callback" path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class CallbackGooglePayRequest extends BaseAppRequest {

    public CallbackGooglePayRequest(String product_id, String  packageName, String token) {
        addParams("product_id", product_id);
        addParams("package_name", packageName);
        addParams("purchase_token", token);
    }

    protected String getApiUrl() {
        return "/pay/gl-callback";
    }


}
