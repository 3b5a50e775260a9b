/*
 * Reads a JSON array reply into UserFollowBean objects through the inherited mGson, and makes them
 * available through getUserFollowBeanList.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.UserFollowBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class UserFollowListResponse extends BaseAppResponse {
    private List<UserFollowBean> mUserFollowBeanList = new ArrayList<>();

    @Override
    public void parseJsonData(String mData) {
        // Bodies not starting with "[" are skipped and the field keeps its empty list; for
        // example, "[]" gives an empty list and "{}" is ignored.
        if (!TextUtils.isEmpty(mData) && mData.startsWith("[")) {
            mUserFollowBeanList = mGson.fromJson(mData, new TypeToken<List<UserFollowBean>>() {
            }.getType());
        }
    }

    public List<UserFollowBean> getUserFollowBeanList() {
        return mUserFollowBeanList;
    }
}
