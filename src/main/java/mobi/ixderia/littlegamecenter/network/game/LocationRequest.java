/*
 * Sends latitude and longitude as double parameters to the /geo/location path; no range check is
 * done on either value.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class LocationRequest extends BaseAppRequest {

    public LocationRequest(double latitude, double longitude) {
        addParams("latitude", latitude);
        addParams("longitude", longitude);
    }

    @Override
    protected String getApiUrl() {
        return "/geo/location";
    }
}
