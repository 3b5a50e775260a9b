/*
 * Parses the reply object into a UserInfo with the inherited mGson; a null or empty body, or one
 * starting with "[]", leaves getUserInfo returning null.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class SetUserDataResponse extends BaseAppResponse {
    private UserInfo mUserInfo;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mUserInfo = mGson.fromJson(mData, UserInfo.class);
        }
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }
}
