package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import java.util.List;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetNewVoiceRoomRequest extends BaseAppRequest {

    // ids are the rooms already shown, sent comma-joined so the server skips them
    public GetNewVoiceRoomRequest(int type, List<Integer> ids) {
        addParams("type", type);
        addParams("ids", TextUtils.join(",", ids));
    }

    @Override
    protected String getApiUrl() {
        return "/voice-room/new-list";
    }
}
