/*
 * Base class for parsing the server's JSON envelope. parseJsonObject reads msg, code, data,
 * timestamp and url from the top-level object. It passes the data string to the subclass's
 * parseJsonData, then saves the server timestamp next to the device's current time in shared
 * preferences. isSuccess and the getters expose the envelope to callers.
 */
package mobi.ixderia.littlegamecenter.network;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zhy.http.okhttp.protocol.BaseResponse;

import io.realm.RealmObject;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.api.SpApi;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAppResponse extends BaseResponse{
    private String mMessage;
    private String mData;
    private BaseAppRequest mRequest;
    private String mJsonResponse;
    private int mResponseCode;
    private String url;

    /**
     * Skips fields declared on RealmObject itself, so Realm model beans can be filled from JSON
     * without touching Realm's own fields.
     */
    protected Gson mGson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaringClass().equals(RealmObject.class);
        }
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    /**
     * The server timestamp from the last parsed response.
     */
    private int timeIndex;
    @Override
    public void parseJsonObject(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        mJsonResponse = jsonString;
        mMessage = jsonObject.optString("msg", "");
        mResponseCode = jsonObject.optInt("code");
        mData = jsonObject.optString("data");
        timeIndex = jsonObject.optInt("timestamp");
        url = jsonObject.optString("url", "");
        parseJsonData(mData);
        extrusionData(timeIndex);
    }


    public abstract void parseJsonData(String mData);

    /**
     * Both 200 and 0 count as success, so a reply with no code field at all parses as 0 and counts
     * as success.
     */
    public boolean isSuccess() {
        return  mResponseCode == 200 || mResponseCode == 0;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        this.mData = data;
    }

    public BaseAppRequest getRequest() {
        return mRequest;
    }

    public void setRequest(BaseAppRequest request) {
        this.mRequest = request;
    }
    public int getmResponseCode() {
        return mResponseCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " -->  " + mJsonResponse;
    }

    /**
     * Writes the server timestamp and the device clock in seconds, both taken during the same
     * parse, under "timeIndex" and "timeNow".
     */
    public void extrusionData(int timeIndex) {
        SpApi.putIntByKey(GameApplication.getsInstance(), "timeIndex", timeIndex);
        long time = System.currentTimeMillis() / 1000;
        SpApi.putIntByKey(GameApplication.getsInstance(), "timeNow", (int) time);
    }
}
