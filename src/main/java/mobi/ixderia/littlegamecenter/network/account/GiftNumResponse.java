/*
 * Parses the response data into a list of GiftNumBean entries with Gson when the data is a JSON
 * array.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.GiftNumBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GiftNumResponse extends BaseAppResponse {
    /**
     * Starts empty, so a skipped parse still gives callers an empty list.
     */
    private List<GiftNumBean> mDataList = new ArrayList<>();

    @Override
    public void parseJsonData(String mData) {
        // Only array data (starting with '[') is parsed; null or empty data is ignored.
        if (!TextUtils.isEmpty(mData) && mData.startsWith("[")) {
            mDataList = mGson.fromJson(mData, new TypeToken<List<GiftNumBean>>() {
            }.getType());
        }
    }

    public List<GiftNumBean> getDataList() {
        return mDataList;
    }
}
