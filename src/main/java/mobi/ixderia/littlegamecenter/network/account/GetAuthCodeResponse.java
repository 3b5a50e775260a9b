/*
 * Response whose parseJsonData discards the payload, so it holds no parsed data.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetAuthCodeResponse extends BaseAppResponse {

    @Override
    public void parseJsonData(String mData) {
    }
}
