/*
 * Parses the response data into a ContributionBean with Gson, returned by getResult.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.ContributionBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetContributionListResponse extends BaseAppResponse {
    private ContributionBean mResult;

    @Override
    public void parseJsonData(String mData) {
        // Null, empty or "[]" data skips parsing, so getResult returns null.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mResult = mGson.fromJson(mData, ContributionBean.class);
        }
    }

    public ContributionBean getResult() {
        return mResult;
    }
}
