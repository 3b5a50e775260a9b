/*
 * Parses a reply body into a VoiceTransferInfo with mGson. A null, empty or "[]"-prefixed body is
 * skipped, since Gson cannot read a JSON array as this object, and getVoiceTransferInfo then
 * returns null.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.VoiceTransferInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetRoomUidsResponse extends BaseAppResponse {
    private VoiceTransferInfo mVoiceTransferInfo;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mVoiceTransferInfo = mGson.fromJson(mData, VoiceTransferInfo.class);
        }
    }

    public VoiceTransferInfo getVoiceTransferInfo() {
        return mVoiceTransferInfo;
    }
}
