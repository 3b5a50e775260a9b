/*
 * Logs a user in with an id, a token and a login type. A nickname is sent only when it is
 * non-empty, wx_openid only for login type "2", and profileImageUrl whenever the login type is
 * non-empty.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

/**
 * 用户登陆
 */
public class LoginRequest extends BaseAppRequest {

    public LoginRequest(String open_wid, String access_token, String loginType ,String nickname,String wx_openid,String profile_image_url) {
        addParams("open_wid", open_wid);
        addParams("token", access_token);
        addParams("loginType", loginType);
        if (!TextUtils.isEmpty(nickname)){
            addParams("nickname", nickname);
        }
        // loginType must not be null, because equals is called on it here.
        if (loginType.equals("2")){
            addParams("wx_openid", wx_openid);
        }
        if (!TextUtils.isEmpty(loginType)){
            addParams("profileImageUrl",profile_image_url);
        }
    }

    protected String getApiUrl() {
        return "/user/login";
    }


}
