/*
 * Parses the data part of a charge log response into one ChargeRecord object with Gson.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.ChargeRecord;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class ChargeLogResponse extends BaseAppResponse {
    private ChargeRecord mChargeRecord;

    @Override
    public void parseJsonData(String mData) {
        // Empty or null data, or data beginning with "[]", skips parsing, so getmChargeRecord then
        // returns null.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mChargeRecord = mGson.fromJson(mData, ChargeRecord.class);
        }
    }

    public ChargeRecord getmChargeRecord() {
        return mChargeRecord;
    }
}
