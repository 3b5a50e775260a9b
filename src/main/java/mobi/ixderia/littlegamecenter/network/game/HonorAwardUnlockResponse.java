/*
 * Parses the reply object into a HonorAwardList with the inherited mGson; null, empty or
 * "[]"-prefixed data is skipped, and getHonorAwardList then returns null.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.HonorAwardList;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class HonorAwardUnlockResponse extends BaseAppResponse {
    private HonorAwardList mHonorAwardList;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mHonorAwardList = mGson.fromJson(mData, HonorAwardList.class);
        }
    }

    public HonorAwardList getHonorAwardList() {
        return mHonorAwardList;
    }
}
