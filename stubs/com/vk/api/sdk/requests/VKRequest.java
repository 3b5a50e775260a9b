// Stand-in for the VK SDK (not served): an API request. A request names its VK method, adds its
// params, and turns the JSON answer into its result in parse. The stand-in answers only
// "users.get" (see VK.execute).
package com.vk.api.sdk.requests;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class VKRequest<T> {
    private final String method;
    private final Map<String, String> params = new LinkedHashMap<>();

    public VKRequest(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public abstract T parse(JSONObject response) throws Exception;
}
