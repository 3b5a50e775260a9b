/*
 * Parses the reply object into a ShareModel with the inherited mGson; for null, empty or
 * "[]"-prefixed data nothing is parsed and getShareModel returns null.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.ShareModel;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class ShareUrlResponse extends BaseAppResponse {
    private ShareModel mShareModel;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mShareModel = mGson.fromJson(mData, ShareModel.class);
        }
    }

    public ShareModel getShareModel() {
        return mShareModel;
    }
}
