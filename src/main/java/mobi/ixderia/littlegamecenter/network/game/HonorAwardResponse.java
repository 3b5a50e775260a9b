/*
 * Parses the reply object into a HonorAwardListData with the inherited mGson; a null, empty or
 * "[]"-prefixed body is skipped, leaving getHonorAwardListData null.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.HonorAwardListData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class HonorAwardResponse extends BaseAppResponse {
    private HonorAwardListData mHonorAwardListData;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mHonorAwardListData = mGson.fromJson(mData, HonorAwardListData.class);
        }
    }

    public HonorAwardListData getHonorAwardListData() {
        return mHonorAwardListData;
    }
}
