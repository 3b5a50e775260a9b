/*
 * Parses a reply body into a VoiceBean with mGson. A null, empty or "[]"-prefixed body is skipped,
 * since Gson cannot read a JSON array as this object, and getVoiceBean then returns null.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;

public class GetMyVoiceRoomInfoResponse extends BaseAppResponse {
    private VoiceBean mVoiceBean;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mVoiceBean = mGson.fromJson(mData, VoiceBean.class);
        }
    }

    public VoiceBean getVoiceBean() {
        return mVoiceBean;
    }
}
