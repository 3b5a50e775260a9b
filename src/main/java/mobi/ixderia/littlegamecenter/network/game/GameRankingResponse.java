/*
 * Parses the reply object into a GameRankingData with the inherited mGson; when the data is null,
 * empty or starts with "[]", nothing is parsed and getGameRankingData returns null.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.GameRankingData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GameRankingResponse extends BaseAppResponse {
    private GameRankingData mGameRankingData;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mGameRankingData = mGson.fromJson(mData, GameRankingData.class);
        }
    }

    public GameRankingData getGameRankingData() {
        return mGameRankingData;
    }
}
