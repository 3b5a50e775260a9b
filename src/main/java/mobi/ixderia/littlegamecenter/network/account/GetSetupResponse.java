/*
 * Parses the response data into a SetupBean with Gson, exposed through getmSetupBean.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.SetupBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetSetupResponse extends BaseAppResponse {
    private SetupBean mSetupBean;

    @Override
    public void parseJsonData(String mData) {
        // Null, empty or "[]" data skips parsing, leaving the field null.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mSetupBean = mGson.fromJson(mData, SetupBean.class);
        }
    }

    public SetupBean getmSetupBean() {
        return mSetupBean;
    }
}
