/*
 * Requests a payment token by POSTing a caller-built JSON body to the merchant token endpoint with
 * HTTP Basic authentication from the merchant id and API key. The response is not parsed here;
 * OkHttp delivers it asynchronously to the caller's Callback.
 */
package com.ixderia.pay.xsolla.tools;

import android.util.Base64;

import androidx.annotation.NonNull;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class XsollaPayTokenHelper {

    public static final String MERCHANT_ID             =    "YOUR_MERCHANT_ID";   //商户id
    public static final String PROJECT_ID              =    "YOUR_PROJECT_ID";   //项目id
    public static final String PROJECT_KEY             =    "YOUR_PROJECT_KEY";   //我们的秘钥
    public static final String API_KEY                 =    "YOUR_API_KEY";   //商户apikey

    /**
     * Resolved once when the class loads: the system property "lgc.server.paytoken" wins, and
     * otherwise the path is built from MERCHANT_ID.
     */
    private static final String REQUERY_TOKEN_URL = System.getProperty("lgc.server.paytoken", "https://api.xsolla.com/merchant/v2/merchants/"+ MERCHANT_ID +"/token");

    public static final void getPayToken(@NonNull String jsonStr, Callback callback){

        String authBasestr = MERCHANT_ID + ":" + API_KEY;
        // NO_WRAP keeps a newline out of the header value; for example, "a:b" encodes to "YTpi",
        // giving "Basic YTpi".
        String authStr = "Basic "+ Base64.encodeToString(authBasestr.getBytes(),Base64.NO_WRAP);

        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonStr);
        Request request = new Request.Builder()
                .url(REQUERY_TOKEN_URL)
                .post(requestBody)
                .addHeader("content-type","application/json")
                .addHeader("authorization",authStr)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once, and OkHttp calls onResponse or onFailure later on its own
        // worker thread, not the main thread.
        call.enqueue(callback);
    }
}
