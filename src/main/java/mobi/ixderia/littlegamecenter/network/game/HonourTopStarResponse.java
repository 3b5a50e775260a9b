/*
 * Parses the reply object into a HonourTopBean with the inherited mGson; when the data is null,
 * empty or starts with "[]", getHonourTopBean returns null.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.HonourTopBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class HonourTopStarResponse extends BaseAppResponse {
    private HonourTopBean mHonourTopBean;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mHonourTopBean = mGson.fromJson(mData, HonourTopBean.class);
        }
    }

    public HonourTopBean getHonourTopBean() {
        return mHonourTopBean;
    }
}
