/*
 * Parses the response data into a FriendsData object with Gson, exposed through getmFriendsData.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class FriendsListResponse extends BaseAppResponse {
    private FriendsData mFriendsData;

    @Override
    public void parseJsonData(String mData) {
        // Null, empty or "[]" data skips parsing, leaving the field null.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mFriendsData = mGson.fromJson(mData, FriendsData.class);
        }
    }

    public FriendsData getmFriendsData() {
        return mFriendsData;
    }
}
