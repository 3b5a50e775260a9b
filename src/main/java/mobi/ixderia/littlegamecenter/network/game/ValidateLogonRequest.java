/*
 * Builds a request to /game/validate-logon that carries the constructor's two arguments as the
 * app_key and token parameters.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class ValidateLogonRequest extends BaseAppRequest {

    public ValidateLogonRequest(String appKey, String token) {
        addParams("app_key", appKey);
        addParams("token", token);
    }

    @Override
    protected String getApiUrl() {
        return "/game/validate-logon";
    }
}
