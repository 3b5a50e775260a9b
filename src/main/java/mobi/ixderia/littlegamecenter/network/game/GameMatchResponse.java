/*
 * Parses the reply object into one BattleResult through the inherited mGson; for null, empty or
 * "[]"-prefixed data the field stays null and getmDataList returns null.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.BattleResult;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GameMatchResponse extends BaseAppResponse {
    private BattleResult mDataList;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mDataList = mGson.fromJson(mData, BattleResult.class);
        }
    }

    public BattleResult getmDataList() {
        return mDataList;
    }
}
