/*
 * Parses a game ranking reply into a GameRankBean using the shared Gson.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.GameRankBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GameRankResponse extends BaseAppResponse {

    public GameRankBean getHonourTopBean() {
        return honourTopBean;
    }

    private GameRankBean honourTopBean;

    public GameRankResponse() {
    }

    @Override
    public void parseJsonData(String mData) {
        // An empty payload, or one starting with "[]" such as an empty array, leaves the bean
        // null, so getHonourTopBean returns null.
        if (!TextUtils.isEmpty(mData)&&!mData.startsWith("[]")){
            honourTopBean = mGson.fromJson(mData, GameRankBean.class);
        }
    }


}
