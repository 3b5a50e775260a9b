/*
 * Parses the data part of an ad reward response into one ADReward object with Gson.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.ADReward;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class AdRewardResponse extends BaseAppResponse {
    private ADReward mAdReward;

    @Override
    public void parseJsonData(String mData) {
        // Null or empty input, or text beginning with "[]", skips parsing and leaves the reward
        // null.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mAdReward = mGson.fromJson(mData, ADReward.class);
        }
    }

    public ADReward getAdReward() {
        return mAdReward;
    }
}
