/*
 * Sends act_id and bag_id as int parameters to the /honour/award-unlock path; both are always
 * added, so a zero is sent as-is.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class HonorAwardUnlockRequest extends BaseAppRequest {

    public HonorAwardUnlockRequest(int actId, int bagId) {
        addParams("act_id", actId);
        addParams("bag_id", bagId);
    }

    @Override
    protected String getApiUrl() {
        return "/honour/award-unlock";
    }
}
