/*
 * Parses a reply body into a VoiceRoomPageBean with the shared mGson. A null, empty or
 * "[]"-prefixed body is skipped, since Gson cannot read a JSON array as this object, and
 * getVoiceRoomPageBean then returns null.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageBean;

public class GetVoiceRoomPageDataResponse extends BaseAppResponse {
    private VoiceRoomPageBean mVoiceRoomPageBean;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mVoiceRoomPageBean = mGson.fromJson(mData, VoiceRoomPageBean.class);
        }
    }

    public VoiceRoomPageBean getVoiceRoomPageBean() {
        return mVoiceRoomPageBean;
    }
}
