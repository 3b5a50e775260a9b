/*
 * Parses a reply body into a SingleGameRank with the shared mGson. A null, empty or "[]"-prefixed
 * body is skipped, and getmSingleGameRank then returns null.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.SingleGameRank;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class SendGameScooreResponse extends BaseAppResponse {
    private SingleGameRank mSingleGameRank;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mSingleGameRank = mGson.fromJson(mData, SingleGameRank.class);
        }
    }

    public SingleGameRank getmSingleGameRank() {
        return mSingleGameRank;
    }
}
