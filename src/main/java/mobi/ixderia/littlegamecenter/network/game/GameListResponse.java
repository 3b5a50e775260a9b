/*
 * Reads a JSON array reply into GameList objects through the inherited mGson; getDataList returns
 * them.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GameListResponse extends BaseAppResponse {
    private List<GameList> mDataList = new ArrayList<>();

    @Override
    public void parseJsonData(String mData) {
        // Anything not beginning with "[" is skipped, so getDataList then returns the empty list
        // set at construction.
        if (!TextUtils.isEmpty(mData) && mData.startsWith("[")) {
            mDataList = mGson.fromJson(mData, new TypeToken<List<GameList>>() {
            }.getType());
        }
    }

    public List<GameList> getDataList() {
        return mDataList;
    }
}
