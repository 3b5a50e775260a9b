/*
 * Stores the raw response data string as a user id, returned by getUserId.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class SearchResponse extends BaseAppResponse {
    private String mUserId;

    @Override
    public void parseJsonData(String mData) {
        // Not parsed or checked; null or empty data is kept as is.
        mUserId = mData;
    }

    public String getUserId() {
        return mUserId;
    }
}
