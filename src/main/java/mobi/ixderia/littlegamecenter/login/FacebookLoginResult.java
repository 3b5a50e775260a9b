/*
 * Wraps a Facebook SDK login result so it can be passed around as a UserLoginResult. Its message
 * is the same object, so callers read the access token and granted or denied permissions straight
 * from it.
 */
package mobi.ixderia.littlegamecenter.login;

import com.facebook.AccessToken;
import com.facebook.login.LoginResult;

import java.util.Set;

public class FacebookLoginResult extends LoginResult implements UserLoginResult<LoginResult> {
    public FacebookLoginResult(AccessToken accessToken, Set<String> recentlyGrantedPermissions, Set<String> recentlyDeniedPermissions) {
        super(accessToken, recentlyGrantedPermissions, recentlyDeniedPermissions);
    }

    @Override
    public LoginResult getMessage() {
        return this;
    }
}
