/*
 * Parses the reply object into a GetFriendsToGameList with the inherited mGson. Null, empty or
 * "[]"-prefixed data is not parsed, so getmFriendsToGameList returns null in that case.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.GetFriendsToGameList;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetFriendsToGameResponse extends BaseAppResponse {
    private GetFriendsToGameList mFriendsToGameList;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mFriendsToGameList = mGson.fromJson(mData, GetFriendsToGameList.class);
        }
    }

    public GetFriendsToGameList getmFriendsToGameList() {
        return mFriendsToGameList;
    }
}
