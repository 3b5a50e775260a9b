/*
 * Sends an option name and its status as strings to the /setup/update path; both are added even
 * when null.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class UpdateSetupRequest extends BaseAppRequest {

    public UpdateSetupRequest(String option, String status) {
        addParams("option", option);
        addParams("status", status);
    }

    @Override
    protected String getApiUrl() {
        return "/setup/update";
    }
}
