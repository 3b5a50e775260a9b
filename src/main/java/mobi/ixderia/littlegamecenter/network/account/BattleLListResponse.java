/*
 * Parses a JSON array of BattleList records into a list with Gson and a TypeToken carrying the
 * element type.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.BattleList;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class BattleLListResponse extends BaseAppResponse {
    /**
     * Initialized empty so getDataList gives a non-null list when the data is null, empty or does
     * not begin with "[".
     */
    private List<BattleList> mDataList = new ArrayList<>();

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && mData.startsWith("[")) {
            mDataList = mGson.fromJson(mData, new TypeToken<List<BattleList>>() {
            }.getType());
        }
    }

    public List<BattleList> getDataList() {
        return mDataList;
    }
}
