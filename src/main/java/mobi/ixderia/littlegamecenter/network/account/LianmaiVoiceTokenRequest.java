/*
 * Builds a request for the /voice/lianmai-token path, sending the channel name and integer uid as
 * channel_name and uid.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class LianmaiVoiceTokenRequest extends BaseAppRequest {

    public LianmaiVoiceTokenRequest(String channelName, int uid) {
        addParams("channel_name", channelName);
        addParams("uid", uid);
    }

    @Override
    protected String getApiUrl() {
        return "/voice/lianmai-token";
    }
}
