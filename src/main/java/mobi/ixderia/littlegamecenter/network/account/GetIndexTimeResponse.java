/*
 * Parses the response data into a TimeIndexModel with Gson and keeps it for getTimeIndexModel.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.TimeIndexModel;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetIndexTimeResponse extends BaseAppResponse {
    private TimeIndexModel mTimeIndexModel;

    @Override
    public void parseJsonData(String mData) {
        // Null, empty or "[]" data is skipped, so the getter then returns null.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mTimeIndexModel = mGson.fromJson(mData, TimeIndexModel.class);
        }
    }

    public TimeIndexModel getTimeIndexModel() {
        return mTimeIndexModel;
    }
}
