/*
 * Parses the response data into a MessageStatus object with Gson and keeps it for
 * getMessageStatus.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.MessageStatus;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class MessageStatusResponse extends BaseAppResponse {
    private MessageStatus mMessageStatus;

    @Override
    public void parseJsonData(String mData) {
        // Null, empty or "[]" data skips parsing, so getMessageStatus returns null.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mMessageStatus = mGson.fromJson(mData, MessageStatus.class);
        }
    }

    public MessageStatus getMessageStatus() {
        return mMessageStatus;
    }
}
