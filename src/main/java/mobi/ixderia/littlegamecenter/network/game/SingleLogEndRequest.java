/*
 * Builds a request to /single/log-end with five string parameters taken from the constructor:
 * game_id, start_time, end_time, result and bid.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SingleLogEndRequest extends BaseAppRequest {

    public SingleLogEndRequest(String gameId, String startTime, String endTime, String result, String bid) {
        addParams("game_id", gameId);
        addParams("start_time", startTime);
        addParams("end_time", endTime);
        addParams("result", result);
        addParams("bid", bid);
    }

    @Override
    protected String getApiUrl() {
        return "/single/log-end";
    }
}
