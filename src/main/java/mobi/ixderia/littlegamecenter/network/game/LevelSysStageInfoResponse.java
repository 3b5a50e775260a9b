/*
 * Reads a JSON array reply into StageInfo objects with the inherited mGson, and exposes them
 * through getStageInfo.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class LevelSysStageInfoResponse extends BaseAppResponse {
    /**
     * Starts as an empty list, so a body that is null, empty or not an array leaves getStageInfo
     * returning an empty list, not null.
     */
    private List<StageInfo> mStageInfo = new ArrayList<>();

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && mData.startsWith("[")) {
            mStageInfo = mGson.fromJson(mData, new TypeToken<List<StageInfo>>() {
            }.getType());
        }
    }

    public List<StageInfo> getStageInfo() {
        return mStageInfo;
    }
}
