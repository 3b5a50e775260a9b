/*
 * Parses the response data into a list of DefaultAvatarInfo entries with Gson, read back through
 * getDefaultAvatarInfoList.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.DefaultAvatarInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetUserDefaultAvatarResponse extends BaseAppResponse {
    /**
     * Starts as an empty list, so callers get an empty list rather than null when nothing was
     * parsed.
     */
    private List<DefaultAvatarInfo> mDefaultAvatarInfoList = new ArrayList<>();

    @Override
    public void parseJsonData(String mData) {
        // Only data starting with '[' is parsed; for example "{}" or null keeps the empty list.
        if (!TextUtils.isEmpty(mData) && mData.startsWith("[")) {
            mDefaultAvatarInfoList = mGson.fromJson(mData, new TypeToken<List<DefaultAvatarInfo>>() {
            }.getType());
        }
    }

    public List<DefaultAvatarInfo> getDefaultAvatarInfoList() {
        return mDefaultAvatarInfoList;
    }
}
