/*
 * Targets the /pay/third path with five string parameters added unconditionally, so nulls are
 * passed on to addParams rather than skipped as in the profile-update request.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class ThirdPayRequest extends BaseAppRequest {

    public ThirdPayRequest(String walletAddress, String coinAmount, String activityCode, String channel, String token) {
        addParams("wallet_address", walletAddress);
        addParams("coin_amount", coinAmount);
        addParams("channel_activity_code", activityCode);
        addParams("channel", channel);
        addParams("token", token);
    }

    @Override
    protected String getApiUrl() {
        return "/pay/third";
    }
}
