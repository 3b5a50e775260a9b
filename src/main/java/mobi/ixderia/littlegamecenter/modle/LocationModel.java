/*
 * Holds a longitude and latitude as Strings, so they must be parsed before any arithmetic.
 */
package mobi.ixderia.littlegamecenter.modle;

public class LocationModel {
    private String longitude;
    private String latitude;

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
