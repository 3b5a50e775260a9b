/*
 * Base class for response types that fill themselves from a JSON string and signal malformed input
 * with JSONException.
 */
package com.zhy.http.okhttp.protocol;

import org.json.JSONException;

public abstract class BaseResponse {
    public abstract void parseJsonObject(String jsonStr) throws JSONException;
}
