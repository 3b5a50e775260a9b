/*
 * Delivers a loaded UserInfo on success, or a message when loading fails.
 */
package mobi.ixderia.littlegamecenter.logic.callback;

import mobi.ixderia.littlegamecenter.modle.UserInfo;

public interface IUserCallback extends IBaseAppCallBack {
    void onUserDataSuccess(UserInfo userInfo);

    void onUserDataFailed(String message);
}
