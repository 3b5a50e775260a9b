/*
 * Event names reported to analytics for config updates, app ad requests and network ad requests.
 */
package com.ixderia.statistics;

public enum AdEventId {

    AD_UPDATE_CONFIG("ad_update_config"),
    AD_APP_REQUEST("ad_app_request"),
    AD_REQUEST("ad_request");
    private String eventId;

    AdEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
