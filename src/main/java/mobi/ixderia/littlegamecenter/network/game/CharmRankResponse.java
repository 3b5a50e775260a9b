/*
 * Parses the charm ranking reply into a CharmRankBean using the shared Gson.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.CharmRankBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class CharmRankResponse extends BaseAppResponse {

    public CharmRankBean getHonourTopBean() {
        return honourTopBean;
    }

    private CharmRankBean honourTopBean;

    public CharmRankResponse() {
    }

    @Override
    public void parseJsonData(String mData) {
        // An empty payload, or one starting with "[]" such as an empty array, leaves the bean
        // null, so getHonourTopBean returns null.
        if (!TextUtils.isEmpty(mData)&&!mData.startsWith("[]")){
            honourTopBean = mGson.fromJson(mData, CharmRankBean.class);
        }
    }


}
