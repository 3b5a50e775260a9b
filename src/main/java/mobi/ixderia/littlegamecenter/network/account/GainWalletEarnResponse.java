/*
 * Parses the response data into a WalletEarn object with Gson, exposed through getmWalletEarn.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.WalletEarn;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GainWalletEarnResponse extends BaseAppResponse {
    private WalletEarn mWalletEarn;

    @Override
    public void parseJsonData(String mData) {
        // Null, empty or "[]" data is skipped, so the getter then returns null.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mWalletEarn = mGson.fromJson(mData, WalletEarn.class);
        }
    }

    public WalletEarn getmWalletEarn() {
        return mWalletEarn;
    }
}
