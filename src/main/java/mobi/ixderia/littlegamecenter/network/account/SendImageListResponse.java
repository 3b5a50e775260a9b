/*
 * Turns a JSON array reply into a list of FileModel objects using the inherited mGson, and exposes
 * that list through getFileModelList.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.FileModel;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class SendImageListResponse extends BaseAppResponse {
    /**
     * Starts as an empty list, so the getter returns an empty list rather than null when no array
     * was parsed.
     */
    private List<FileModel> mFileModelList = new ArrayList<>();

    @Override
    public void parseJsonData(String mData) {
        // Only text beginning with "[" is handed to Gson, so null, empty or object-shaped data
        // keeps the current list; "[]" parses to an empty list.
        if (!TextUtils.isEmpty(mData) && mData.startsWith("[")) {
            mFileModelList = mGson.fromJson(mData, new TypeToken<List<FileModel>>() {
            }.getType());
        }
    }

    public List<FileModel> getFileModelList() {
        return mFileModelList;
    }
}
