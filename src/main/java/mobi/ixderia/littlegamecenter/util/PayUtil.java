/*
 * Reads the fields of a WeChat pay order from a JSON string into a map sorted by key, under the
 * key names held in the constants. aliPay wraps its work in a Runnable and passes it to the
 * application's shared executor service rather than running it on the calling thread. PayCallback
 * is the listener type for success or error that callers pass into aliPay.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.content.Context;

import java.util.SortedMap;
import java.util.TreeMap;

import mobi.ixderia.littlegamecenter.GameApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝，微信支付的工具类
 */
public class PayUtil {
    public static final String PARENT_ID = "partnerid";
    public static final String APP_ID = "appid";
    public static final String PREPAY_ID = "prepayid";
    public static final String PACKAGE = "package";
    public static final String NONCE_STR = "noncestr";
    public static final String TIME_STAMP = "timestamp";
    public static final String SIGN = "sign";

    public static void weChatPay(Context context, String sign) {
    }

    /**
     * The TreeMap iterates keys in ascending order: appid, noncestr, package, partnerid, prepayid,
     * sign, timestamp. A key missing from the JSON is stored as an empty string by optString.
     * Input that is not valid JSON fails in the constructor before any put, so the map comes back
     * empty.
     */
    private static SortedMap<String, String> getWeChatData(String sign) {
        SortedMap<String, String> map = new TreeMap<>();
        try {
            JSONObject json = new JSONObject(sign);
            map.put(APP_ID, json.optString(APP_ID));
            map.put(PARENT_ID, json.optString(PARENT_ID));
            map.put(PREPAY_ID, json.optString(PREPAY_ID));
            map.put(PACKAGE, json.optString(PACKAGE));
            map.put(NONCE_STR, json.optString(NONCE_STR));
            map.put(TIME_STAMP, json.optString(TIME_STAMP));
            map.put(SIGN, json.optString(SIGN));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static void aliPay(final Activity activity, String paymentsByOrder, final PayCallback callback) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
            }
        };

        // The runnable is queued on the executor field of the GameApplication singleton, so aliPay
        // returns without waiting for it to run.
        GameApplication.getsInstance().mExecutorService.execute(payRunnable);
    }

    public interface PayCallback {

        void onPaySuccess();

        void onPayError();
    }
}
