/*
 * Parses the reply object into a LastWeekHonourStarBean with the inherited mGson. A null or empty
 * body, or one starting with "[]", is skipped, so getLastWeekHonourStarBean returns null and
 * callers must handle that.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.LastWeekHonourStarBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class LastWeekHonourStarResponse extends BaseAppResponse {
    private LastWeekHonourStarBean mLastWeekHonourStarBean;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mLastWeekHonourStarBean = mGson.fromJson(mData, LastWeekHonourStarBean.class);
        }
    }

    public LastWeekHonourStarBean getLastWeekHonourStarBean() {
        return mLastWeekHonourStarBean;
    }
}
