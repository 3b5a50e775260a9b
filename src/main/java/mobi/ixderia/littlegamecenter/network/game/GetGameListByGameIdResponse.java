/*
 * Parses the reply object into one IdGetGameInfo through the inherited mGson; null, empty or
 * "[]"-prefixed data is skipped, and getDataList then returns null.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.IdGetGameInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetGameListByGameIdResponse extends BaseAppResponse {
    private IdGetGameInfo mDataList;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mDataList = mGson.fromJson(mData, IdGetGameInfo.class);
        }
    }

    public IdGetGameInfo getDataList() {
        return mDataList;
    }
}
