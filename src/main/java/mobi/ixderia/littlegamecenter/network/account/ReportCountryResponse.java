/*
 * Reply to the country report; the data payload is ignored and only the envelope fields are kept.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class ReportCountryResponse extends BaseAppResponse {

    public ReportCountryResponse() {
    }

    @Override
    public void parseJsonData(String mData) {
    }


}
