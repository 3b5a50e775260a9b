/*
 * Response to the Google Pay callback request; its parseJsonData reads no fields from the returned
 * data.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class CallbackGooglePayResponse extends BaseAppResponse {

    public CallbackGooglePayResponse() {
    }

    @Override
    public void parseJsonData(String mData) {

    }
}
