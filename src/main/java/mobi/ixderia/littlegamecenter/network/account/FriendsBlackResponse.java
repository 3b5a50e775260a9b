/*
 * Parses the response data into a list of BlackList entries with Gson when it is a JSON array.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.BlackList;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class FriendsBlackResponse extends BaseAppResponse {
    /**
     * Initialised empty so getDataList returns an empty list, not null, when nothing was parsed.
     */
    private List<BlackList> mDataList = new ArrayList<>();

    @Override
    public void parseJsonData(String mData) {
        // Only data starting with '[' is parsed; null, empty or object data keeps the current
        // list.
        if (!TextUtils.isEmpty(mData) && mData.startsWith("[")) {
            mDataList = mGson.fromJson(mData, new TypeToken<List<BlackList>>() {
            }.getType());
        }
    }

    public List<BlackList> getDataList() {
        return mDataList;
    }
}
