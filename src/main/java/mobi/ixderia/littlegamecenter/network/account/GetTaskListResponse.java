/*
 * Parses the response data into a TaskBean with Gson, returned by getResult.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.TaskBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetTaskListResponse extends BaseAppResponse {
    private TaskBean mResult;

    @Override
    public void parseJsonData(String mData) {
        // Null, empty or "[]" data leaves the result null.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mResult = mGson.fromJson(mData, TaskBean.class);
        }
    }

    public TaskBean getResult() {
        return mResult;
    }
}
