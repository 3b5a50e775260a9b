/*
 * Parses the response data into a LikeInfo object with Gson, exposed through getmLikeInfo.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.LikeInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetLikeResponse extends BaseAppResponse {
    private LikeInfo mLikeInfo;

    @Override
    public void parseJsonData(String mData) {
        // Null, empty or "[]" data leaves the field null.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mLikeInfo = mGson.fromJson(mData, LikeInfo.class);
        }
    }

    public LikeInfo getmLikeInfo() {
        return mLikeInfo;
    }
}
