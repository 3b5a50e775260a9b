/*
 * Builds a bind request from five values, each sent under its own key: open_wid, loginType, token,
 * nickname and wx_openid; getApiUrl returns the path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class BandPhoneRequest extends BaseAppRequest {

    public BandPhoneRequest(String openWid, String loginType, String token, String nickname, String wxOpenid) {
        addParams("open_wid", openWid);
        addParams("loginType", loginType);
        addParams("token", token);
        addParams("nickname", nickname);
        addParams("wx_openid", wxOpenid);
    }

    @Override
    protected String getApiUrl() {
        return "/user/bind";
    }
}
