/*
 * Parses a reply body into a VoiceRoomHistoryBean with the shared mGson. A null, empty or
 * "[]"-prefixed body is skipped, since Gson cannot read a JSON array as this object, and
 * getVoiceRoomHistoryBean then returns null.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomHistoryBean;

public class GetVoiceRoomInfoResponse extends BaseAppResponse {
    private VoiceRoomHistoryBean mVoiceRoomHistoryBean;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mVoiceRoomHistoryBean = mGson.fromJson(mData, VoiceRoomHistoryBean.class);
        }
    }

    public VoiceRoomHistoryBean getVoiceRoomHistoryBean() {
        return mVoiceRoomHistoryBean;
    }
}
