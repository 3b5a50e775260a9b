/*
 * Reads a JSON array reply into AlbumItem objects with the inherited mGson, and exposes them
 * through getDataList.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class UserAlbumListResponse extends BaseAppResponse {
    /**
     * Initialised empty, so a body that is null, empty or not an array leaves getDataList
     * returning an empty list instead of null.
     */
    private List<AlbumItem> mDataList = new ArrayList<>();

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && mData.startsWith("[")) {
            mDataList = mGson.fromJson(mData, new TypeToken<List<AlbumItem>>() {
            }.getType());
        }
    }

    public List<AlbumItem> getDataList() {
        return mDataList;
    }
}
