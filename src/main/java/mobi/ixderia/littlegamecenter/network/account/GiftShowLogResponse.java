/*
 * Parses the response data into a GiftRecordsData object with Gson, exposed through
 * getmGiftRecordsData.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.GiftRecordsData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GiftShowLogResponse extends BaseAppResponse {
    private GiftRecordsData mGiftRecordsData;

    @Override
    public void parseJsonData(String mData) {
        // Null, empty or "[]" data is skipped, so the getter then returns null.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mGiftRecordsData = mGson.fromJson(mData, GiftRecordsData.class);
        }
    }

    public GiftRecordsData getmGiftRecordsData() {
        return mGiftRecordsData;
    }
}
