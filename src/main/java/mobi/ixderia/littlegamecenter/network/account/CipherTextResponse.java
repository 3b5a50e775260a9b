/*
 * Parses the response data into a CipherTextModel with Gson and keeps it for getCipherTextModel.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.CipherTextModel;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class CipherTextResponse extends BaseAppResponse {
    private CipherTextModel mCipherTextModel;

    @Override
    public void parseJsonData(String mData) {
        // An empty array "[]", null or empty data leaves the model null for callers to check.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mCipherTextModel = mGson.fromJson(mData, CipherTextModel.class);
        }
    }

    public CipherTextModel getCipherTextModel() {
        return mCipherTextModel;
    }
}
