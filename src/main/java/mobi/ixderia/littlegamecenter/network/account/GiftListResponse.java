/*
 * Parses the response data into a list of GiftListBean entries with Gson when the data is a JSON
 * array.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.GiftListBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GiftListResponse extends BaseAppResponse {
    /**
     * Initialised empty so getDataList returns an empty list, not null, when parsing is skipped.
     */
    private List<GiftListBean> mDataList = new ArrayList<>();

    @Override
    public void parseJsonData(String mData) {
        // Data must start with '['; null, empty or object data keeps the current list.
        if (!TextUtils.isEmpty(mData) && mData.startsWith("[")) {
            mDataList = mGson.fromJson(mData, new TypeToken<List<GiftListBean>>() {
            }.getType());
        }
    }

    public List<GiftListBean> getDataList() {
        return mDataList;
    }
}
