/*
 * Parses a JSON array of AddressData into a list, using a Gson TypeToken so the element type
 * survives generic erasure.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.AddressData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class AddressListResponse extends BaseAppResponse {
    /**
     * Starts as an empty list, so getDataList returns a non-null list when the input is null,
     * empty or not an array, such as "{}".
     */
    private List<AddressData> mDataList = new ArrayList<>();

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && mData.startsWith("[")) {
            mDataList = mGson.fromJson(mData, new TypeToken<List<AddressData>>() {
            }.getType());
        }
    }

    public List<AddressData> getDataList() {
        return mDataList;
    }
}
