/*
 * Parses a reply body into a VoicePartyRoomBean with the shared mGson. A null, empty or
 * "[]"-prefixed body is skipped, because Gson cannot read a JSON array as this object. In that
 * case getVoicePartyRoomBean returns null, so callers must check for it.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.VoicePartyRoomBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetNewVoiceRoomResponse extends BaseAppResponse {
    private VoicePartyRoomBean mVoicePartyRoomBean;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mVoicePartyRoomBean = mGson.fromJson(mData, VoicePartyRoomBean.class);
        }
    }

    public VoicePartyRoomBean getVoicePartyRoomBean() {
        return mVoicePartyRoomBean;
    }
}
