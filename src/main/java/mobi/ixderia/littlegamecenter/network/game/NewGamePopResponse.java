/*
 * Parses the reply object into a NewGamePopData with the inherited mGson; null, empty or
 * "[]"-prefixed data is skipped, and getNewGameData then returns null.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.NewGamePopData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class NewGamePopResponse extends BaseAppResponse {
    private NewGamePopData mNewGameData;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mNewGameData = mGson.fromJson(mData, NewGamePopData.class);
        }
    }

    public NewGamePopData getNewGameData() {
        return mNewGameData;
    }
}
