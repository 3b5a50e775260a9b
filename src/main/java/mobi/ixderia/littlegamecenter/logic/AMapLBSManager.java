/*
 * Keeps one shared store of the user's position: a city code and name that start from fixed
 * defaults, and longitude and latitude getters that first use stored fields, then a LocationModel
 * handed in through setLocation, then fixed coordinates. sendLocation reports coordinates to the
 * server through GameManager, but only while an account is logged in.
 */
package mobi.ixderia.littlegamecenter.logic;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.LocationModel;

public class AMapLBSManager {
    private static AMapLBSManager instance;
    private String cityCode = "0755";
    /**
     * Read from app resources when the single instance is built, so GameApplication.context must
     * already be set before the first newInstance call.
     */
    private String cityName = GameApplication.context.getResources().getString(R.string.shenzhen);
    private double longitude = 0;
    private double latitude = 0;
    private LocationModel mLocation;

    private AMapLBSManager() {

    }

    public static AMapLBSManager newInstance() {
        if (instance == null) {
            instance = new AMapLBSManager();
        }
        return instance;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public double getLongitude() {
        // A zero field counts as no stored coordinate, so the LocationModel's string is parsed
        // instead; a missing model and an unparsable string both give the fixed fallback.
        if (longitude == 0) {
            if (mLocation != null) {
                try {
                    return Double.parseDouble(mLocation.getLongitude());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return 114.017534;
                }
            } else {
                return 114.017534;
            }

        }
        return longitude;
    }

    public double getLatitude() {

        // Same fallback order as getLongitude, with its own fixed latitude value.
        if (latitude == 0) {
            if (mLocation != null) {
                try {
                    return Double.parseDouble(mLocation.getLatitude());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return 22.537250;
                }
            } else {
                return 22.537250;
            }

        }
        return latitude;
    }

    public void setLocation(LocationModel locationModel) {
        mLocation = locationModel;
    }

    public interface RequestLocationListener {
        void onRequestedError();

        void onRequestedSuccess();
    }

    private void sendLocation() {
        // With no login nothing is sent. The raw fields go out, not the getter fallbacks, and both
        // callbacks ignore the reply.
        if (!AccountManager.newInstance().isLogin()) {
            return;
        }
        GameManager.newInstance().requestLocation(latitude, longitude, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestError(int code, String msg) {

            }

            @Override
            public void onRequestSuccess(String content) {

            }
        });
    }

    public void requestLocation(RequestLocationListener listener) {

    }
}
