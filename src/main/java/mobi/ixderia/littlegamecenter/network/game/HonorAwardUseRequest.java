/*
 * Sends three int parameters, act_id, award_id and act, to the /honour/award-use path; each is
 * added unconditionally with no range check.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class HonorAwardUseRequest extends BaseAppRequest {

    public HonorAwardUseRequest(int actId, int awardId, int act) {
        addParams("act_id", actId);
        addParams("award_id", awardId);
        addParams("act", act);
    }

    @Override
    protected String getApiUrl() {
        return "/honour/award-use";
    }
}
