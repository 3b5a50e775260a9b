/*
 * Parses the response data into an InteractiveList object with Gson, exposed through
 * getmInteractiveList.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.InteractiveList;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class InteractiveListResponse extends BaseAppResponse {
    private InteractiveList mInteractiveList;

    @Override
    public void parseJsonData(String mData) {
        // Null, empty or "[]" data skips parsing, leaving the field null for callers to check.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mInteractiveList = mGson.fromJson(mData, InteractiveList.class);
        }
    }

    public InteractiveList getmInteractiveList() {
        return mInteractiveList;
    }
}
