package mobi.ixderia.littlegamecenter.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSONObject whose put does not throw, for building the messages sent to the game engines.
 */
public class KJSONObject extends JSONObject {

    public static KJSONObject createJsonObject() {
        return new KJSONObject();
    }

    @Override
    public KJSONObject put(String name, int value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public KJSONObject put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
