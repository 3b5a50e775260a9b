/*
 * Parses the response data into a LoginData object with Gson, exposed through getmLoginData.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class LoginResponse extends BaseAppResponse {
    private LoginData mLoginData;

    @Override
    public void parseJsonData(String mData) {
        // Null, empty or "[]" data is skipped, so the getter then returns null.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mLoginData = mGson.fromJson(mData, LoginData.class);
        }
    }

    public LoginData getmLoginData() {
        return mLoginData;
    }
}
