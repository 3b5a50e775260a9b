/*
 * Keeps the response data string unparsed as a pay token, returned as is by getPayToken.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class PayOrderResponse extends BaseAppResponse {
    private String mPayToken;

    @Override
    public void parseJsonData(String mData) {
        // No JSON or empty check is made; null or empty data is stored directly.
        mPayToken = mData;
    }

    public String getPayToken() {
        return mPayToken;
    }
}
