/*
 * Parses the response data into a RecommendData object with Gson, returned by getRecommendList.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.RecommendData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class RecommendListResponse extends BaseAppResponse {
    private RecommendData mRecommendList;

    @Override
    public void parseJsonData(String mData) {
        // Null, empty or "[]" data is skipped, leaving the field null for callers to check.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mRecommendList = mGson.fromJson(mData, RecommendData.class);
        }
    }

    public RecommendData getRecommendList() {
        return mRecommendList;
    }
}
