/*
 * Parses the response data into a CoinListBean with Gson, returned by getResult.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.CoinListBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetCoinListResponse extends BaseAppResponse {
    private CoinListBean mResult;

    @Override
    public void parseJsonData(String mData) {
        // Null, empty or "[]" data leaves the result null.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mResult = mGson.fromJson(mData, CoinListBean.class);
        }
    }

    public CoinListBean getResult() {
        return mResult;
    }
}
