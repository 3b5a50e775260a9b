/*
 * Parses the reply object into one BuyPackageGameList through the inherited mGson; a null, empty
 * or "[]"-prefixed body leaves getDataList returning null rather than an empty value.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.BuyPackageGameList;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetBuyPackageGameResponse extends BaseAppResponse {
    private BuyPackageGameList mDataList;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mDataList = mGson.fromJson(mData, BuyPackageGameList.class);
        }
    }

    public BuyPackageGameList getDataList() {
        return mDataList;
    }
}
