/*
 * Parses a reply body into a WorshipBean with mGson. A null, empty or "[]"-prefixed body is
 * skipped, since Gson cannot read a JSON array as this object, and getWorship then returns null.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.WorshipBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class WorshipHonourTopStarResponse extends BaseAppResponse {
    private WorshipBean mWorship;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mWorship = mGson.fromJson(mData, WorshipBean.class);
        }
    }

    public WorshipBean getWorship() {
        return mWorship;
    }
}
