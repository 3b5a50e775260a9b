/*
 * Reads a JSON-array reply body into a list of VoiceGameEntity. It uses a TypeToken because Gson
 * needs the full generic List type to build the elements. A body that is null, empty or does not
 * start with "[" leaves the initial empty list in place.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.VoiceGameEntity;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetRoomGameListResponse extends BaseAppResponse {
    /**
     * Starts as an empty list, so getDataList returns an empty list rather than null when the body
     * was skipped.
     */
    private List<VoiceGameEntity> mDataList = new ArrayList<>();

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && mData.startsWith("[")) {
            mDataList = mGson.fromJson(mData, new TypeToken<List<VoiceGameEntity>>() {
            }.getType());
        }
    }

    public List<VoiceGameEntity> getDataList() {
        return mDataList;
    }
}
