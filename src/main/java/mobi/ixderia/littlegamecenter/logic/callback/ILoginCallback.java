/*
 * Reports the outcome of a login: the parsed LoginData on success, or a message on failure.
 */
package mobi.ixderia.littlegamecenter.logic.callback;

import mobi.ixderia.littlegamecenter.modle.LoginData;

public interface ILoginCallback extends IBaseAppCallBack {
    void onLoginSuccess(LoginData loginData);

    void onLoginFailed(String message);
}
