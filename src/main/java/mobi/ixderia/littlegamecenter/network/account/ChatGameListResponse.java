/*
 * Turns the response data into a list of GameList items with Gson, but only when the data looks
 * like a JSON array.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.commons.models.GameList;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class ChatGameListResponse extends BaseAppResponse {
    /**
     * Starts as an empty list, so callers get an empty list rather than null when parsing is
     * skipped.
     */
    private List<GameList> mDataList = new ArrayList<>();

    @Override
    public void parseJsonData(String mData) {
        // Null, empty or non-array data (not starting with '[') is skipped, keeping the empty
        // list.
        if (!TextUtils.isEmpty(mData) && mData.startsWith("[")) {
            mDataList = mGson.fromJson(mData, new TypeToken<List<GameList>>() {
            }.getType());
        }
    }

    public List<GameList> getDataList() {
        return mDataList;
    }
}
