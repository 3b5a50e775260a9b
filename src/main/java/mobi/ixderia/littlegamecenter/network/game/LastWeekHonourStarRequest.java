/*
 * Adds no parameters; the empty constructor leaves only the /honour/last-week-star path set.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class LastWeekHonourStarRequest extends BaseAppRequest {

    public LastWeekHonourStarRequest() {
    }

    @Override
    protected String getApiUrl() {
        return "/honour/last-week-star";
    }
}
