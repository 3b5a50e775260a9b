/*
 * Parses the reply object into a GameRankWeb with the inherited mGson; for null, empty or
 * "[]"-prefixed data nothing is parsed and getmGameRankWeb returns null.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetGameRankResponse extends BaseAppResponse {
    private GameRankWeb mGameRankWeb;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mGameRankWeb = mGson.fromJson(mData, GameRankWeb.class);
        }
    }

    public GameRankWeb getmGameRankWeb() {
        return mGameRankWeb;
    }
}
