/*
 * Reports the given country string to "/geo/new-report", alongside the shared headers and signed
 * parameters.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class ReportCountryRequest extends BaseAppRequest {

    public ReportCountryRequest(String country) {
        addParams("country",country);
    }

    protected String getApiUrl() {
        return "/geo/new-report";
    }


}
