// Stand-in for ShareSDK (not served): what a platform knows about the signed-in user.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    void put(String key, String value) {
        values.put(key, value);
    }

    Map<String, String> values() {
        return values;
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    /**
     * The device does not tell the gender, so it is empty.
     */
    public String getUserGender() {
        return get("gender");
    }

    public String getToken() {
        return get("token");
    }
}
