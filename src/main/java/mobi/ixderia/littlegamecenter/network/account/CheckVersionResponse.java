/*
 * Parses the response data into a VersionEntity with Gson and keeps it for getVersionEntity.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.VersionEntity;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class CheckVersionResponse extends BaseAppResponse {
    private VersionEntity mVersionEntity;

    @Override
    public void parseJsonData(String mData) {
        // Null, empty or "[]" data is skipped, so the field stays null and the getter returns
        // null.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mVersionEntity = mGson.fromJson(mData, VersionEntity.class);
        }
    }

    public VersionEntity getVersionEntity() {
        return mVersionEntity;
    }
}
