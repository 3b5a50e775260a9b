/*
 * Parses the data part of a withdrawal response into a single ApplyWithdrawal object with Gson.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.ApplyWithdrawal;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class ApplyWithdrawalResponse extends BaseAppResponse {
    private ApplyWithdrawal mApplyWithdrawal;

    @Override
    public void parseJsonData(String mData) {
        // Null or empty data, or data beginning with "[]", leaves the result null, so callers of
        // getmApplyWithdrawal must handle null.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mApplyWithdrawal = mGson.fromJson(mData, ApplyWithdrawal.class);
        }
    }

    public ApplyWithdrawal getmApplyWithdrawal() {
        return mApplyWithdrawal;
    }
}
