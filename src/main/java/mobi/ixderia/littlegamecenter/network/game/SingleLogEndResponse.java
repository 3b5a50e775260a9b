/*
 * Parses a reply body into a SingleLog with mGson. A null, empty or "[]"-prefixed body is skipped,
 * since Gson cannot read a JSON array as this object, and getmSingleLog then returns null.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.SingleLog;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class SingleLogEndResponse extends BaseAppResponse {
    private SingleLog mSingleLog;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mSingleLog = mGson.fromJson(mData, SingleLog.class);
        }
    }

    public SingleLog getmSingleLog() {
        return mSingleLog;
    }
}
