/*
 * Parses a JSON array of RecentPlayResultItem into a list with Gson, using a TypeToken so each
 * element is built as that type.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.me.beans.RecentPlayResultItem;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class BattleRecentListResponse extends BaseAppResponse {
    /**
     * Keeps its empty initial list unless the data starts with "["; input such as "{}" or ""
     * leaves it empty and non-null.
     */
    private List<RecentPlayResultItem> mDataList = new ArrayList<>();

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && mData.startsWith("[")) {
            mDataList = mGson.fromJson(mData, new TypeToken<List<RecentPlayResultItem>>() {
            }.getType());
        }
    }

    public List<RecentPlayResultItem> getDataList() {
        return mDataList;
    }
}
