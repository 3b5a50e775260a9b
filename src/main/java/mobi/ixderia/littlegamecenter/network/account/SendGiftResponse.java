/*
 * Parses the response data into a SendGiftData object with Gson, exposed through getSendGiftData.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.SendGiftData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class SendGiftResponse extends BaseAppResponse {
    private SendGiftData mSendGiftData;

    @Override
    public void parseJsonData(String mData) {
        // Null, empty or "[]" data skips parsing, so getSendGiftData returns null.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mSendGiftData = mGson.fromJson(mData, SendGiftData.class);
        }
    }

    public SendGiftData getSendGiftData() {
        return mSendGiftData;
    }
}
