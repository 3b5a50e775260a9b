/*
 * Receives a fetched UserInfo on success, or a message when the fetch fails.
 */
package mobi.ixderia.littlegamecenter.logic.callback;

import mobi.ixderia.littlegamecenter.modle.UserInfo;

public interface IUserInfoCallback extends IBaseAppCallBack {
    void getUserInfoSuccess(UserInfo userInfo);

    void getUserInfoFailed(String message);
}
