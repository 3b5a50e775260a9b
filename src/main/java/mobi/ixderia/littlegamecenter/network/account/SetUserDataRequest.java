/*
 * Builds a partial profile update for the /user/update-info path: each of the six fields is added
 * as a parameter only when it is non-empty, so callers pass null for fields they want left out.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SetUserDataRequest extends BaseAppRequest {

    /**
     * With every argument null or empty, the request carries none of these parameters.
     */
    public SetUserDataRequest(String nickname, String avatar, String sex, String age, String location, String signature) {
        if (!TextUtils.isEmpty(nickname)) {
            addParams("nickname", nickname);
        }
        if (!TextUtils.isEmpty(avatar)) {
            addParams("avatar", avatar);
        }
        if (!TextUtils.isEmpty(sex)) {
            addParams("sex", sex);
        }
        if (!TextUtils.isEmpty(age)) {
            addParams("age", age);
        }
        if (!TextUtils.isEmpty(location)) {
            addParams("location", location);
        }
        if (!TextUtils.isEmpty(signature)) {
            addParams("signature", signature);
        }
    }

    @Override
    protected String getApiUrl() {
        return "/user/update-info";
    }
}
