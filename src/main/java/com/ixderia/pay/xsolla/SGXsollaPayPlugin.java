/*
 * Xsolla payment plugin. It checks the amount and user id and fills the asset template
 * xsollaPayConfig.json with the order details. It then asks XsollaPayTokenHelper for a payment
 * token. When a token comes back, it stores the caller's callback in a static field and starts
 * XsollaPayActivity with the token. Each failure along the way goes to the caller's callback with
 * a numeric code, and init and realese do nothing.
 */
package com.ixderia.pay.xsolla;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixderia.pay.proxy.ISGPayCallback;
import com.ixderia.pay.proxy.plugins.IPayPlugin;
import com.ixderia.pay.proxy.plugins.PayExtParams;
import com.ixderia.pay.xsolla.activitys.XsollaPayActivity;
import com.ixderia.pay.xsolla.tools.AsstesFile2String;
import com.ixderia.pay.xsolla.tools.XsollaPayTokenHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class SGXsollaPayPlugin implements IPayPlugin {

    /**
     * Shared by all instances; a later payment that reaches the token step replaces the listener
     * of an earlier one.
     */
    public static volatile ISGPayCallback isgPayCallback;

    @Override
    public void init(@NonNull Application application, String paySDKName, Bundle b) {

    }

    @Override
    public void pay(@NonNull Context context, String paySDKName, String orderId, @NonNull Bundle bundle, ISGPayCallback callback) {
        String amountStr = bundle.getString(PayExtParams.PAY_AMOUNT.getName());
        String userId = bundle.getString(PayExtParams.PAY_USER_ID.getName());

        // A missing or empty amount or user id fails with 1000000 before any I/O.
        if(TextUtils.isEmpty(amountStr) || TextUtils.isEmpty(userId)){
            payFailed(callback, paySDKName, 1000000, "支付失败,请检查支付金额和用户id，这两个是必传参数，且不能为空！");
            return;
        }

        // Only checks that the amount parses: "9.99" passes, while "abc" fails with 1000001; the
        // value is parsed again when the template is filled.
        try {
            Float.parseFloat(amountStr);
        } catch (Exception e) {
            payFailed(callback, paySDKName, 1000001, "支付失败,支付金额不正确！");
            return;
        }

        // Falls back to "pay" when no description was given.
        String payDesc = bundle.getString(PayExtParams.PAY_PAY_DESC.getName(), "pay");
        String payConfigJson = getPayConfigJsonString(context, orderId, userId, payDesc, amountStr);
        if (payConfigJson == null) {
            payFailed(callback, paySDKName, 1000000, "支付失败,支付配置读取失败！");
            return;
        }
        // The result arrives later through this callback; a network failure maps to code 1000000.
        XsollaPayTokenHelper.getPayToken(payConfigJson, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                payFailed(callback, paySDKName, 1000000, "请求支付token失败！");
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // Reads the whole body as a string; an IOException here is thrown out of
                // onResponse and is not reported through the pay callback.
                String responseStr = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // getString throws JSONException when there is no token key, and the catch
                    // below turns that into code 1000002; an empty token gives 1000001.
                    String pay_token = jsonObject.getString("token");
                    if (TextUtils.isEmpty(pay_token)) {
                        payFailed(callback, paySDKName, 1000001, "请求支付token，返回空！");
                        return;
                    }
                    // The payment activity reports its result through this static callback
                    isgPayCallback = callback;
                    Intent intent = new Intent(context, XsollaPayActivity.class);
                    // Needed because the given context may not be an Activity, and starting an
                    // activity from a non-Activity context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("PaySdk", paySDKName);
                    intent.putExtra("pay_params", pay_token);
                    context.startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                    payFailed(callback, paySDKName, 1000002, "请求支付token报错：" + e.getMessage());
                }
            }
        });

    }

    /**
     * Fills orderId, userId, amount and description into the template. If the template cannot be
     * read, any expected key is missing, or a value cannot be stored, it returns null.
     */
    private String getPayConfigJsonString(Context context, @NonNull String orderId, String userId, String payDesc, String amountStr) {
        // The template must already hold the settings, user.id, purchase.checkout and
        // purchase.description objects, because getJSONObject throws for any that is missing.
        String configJson = AsstesFile2String.getString(context, "xsollaPayConfig.json");
        try {
            JSONObject allConfigJsonObj = new JSONObject(configJson);
            JSONObject settingObj = allConfigJsonObj.getJSONObject("settings");
            settingObj.put("external_id", orderId);

            JSONObject userJSONObject = allConfigJsonObj.getJSONObject("user");
            JSONObject userIdJSONObject = userJSONObject.getJSONObject("id");
            userIdJSONObject.put("value", userId);

            JSONObject purchaseJSONObject = allConfigJsonObj.getJSONObject("purchase");
            JSONObject checkoutJSONObject = purchaseJSONObject.getJSONObject("checkout");
            // Stored as a number, so "9.99" becomes 9.99 in the JSON rather than a quoted string.
            checkoutJSONObject.put("amount", Float.valueOf(amountStr));
            JSONObject descriptionJSONObject = purchaseJSONObject.getJSONObject("description");
            descriptionJSONObject.put("value", payDesc);

            configJson = allConfigJsonObj.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return configJson;
    }

    /**
     * Sends nothing when no listener was passed; otherwise puts the code and message under errCode
     * and errMsg.
     */
    private void payFailed(ISGPayCallback isgPayCallback, String paySDKName, int errorCode, String errorMsg) {
        if (isgPayCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("errCode", errorCode);
            bundle.putString("errMsg", errorMsg);
            isgPayCallback.payFailed(paySDKName, bundle);
        }
    }

    @Override
    public void realese() {

    }
}
