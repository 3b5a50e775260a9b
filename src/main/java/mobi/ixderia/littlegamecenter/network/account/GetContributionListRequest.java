/*
 * Builds a request for /room/contribution-list, sending the room id, type, page and page size as
 * four integer parameters.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetContributionListRequest extends BaseAppRequest {

    public GetContributionListRequest(int roomId, int type, int page, int pageSize) {
        // Parameter keys use snake case: room_id and page_size, alongside type and page.
        addParams("room_id", roomId);
        addParams("type", type);
        addParams("page", page);
        addParams("page_size", pageSize);
    }

    @Override
    protected String getApiUrl() {
        return "/room/contribution-list";
    }
}
