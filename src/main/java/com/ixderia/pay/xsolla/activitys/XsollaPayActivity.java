/*
 * Runs one payment: it reads an access token and an SDK name from the launching intent, opens the
 * XPayments payment screen for that token, and reports the outcome to the callback it took from
 * SGXsollaPayPlugin. Control flows from onCreate through init and pay to startActivityForResult,
 * then back through onActivityResult, which maps the returned status to paySuccess or payFailed
 * and finishes. Each failure carries a numeric code from 1000003 to 1000007 and a message, stored
 * in a Bundle under the PayCallbackInfoType key names. The static callback in SGXsollaPayPlugin is
 * the shared state, and onDestroy clears it only when this screen is finishing and still owns it.
 */
package com.ixderia.pay.xsolla.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixderia.pay.proxy.ISGPayCallback;
import com.ixderia.pay.proxy.PayCallbackInfoType;
import com.ixderia.pay.xsolla.SGXsollaPayPlugin;
import com.xsolla.android.payments.XPayments;
import com.xsolla.android.payments.data.AccessToken;

public class XsollaPayActivity extends Activity{

    /**
     * Request code sent with the payment intent and matched in onActivityResult, so results for
     * any other request code are ignored.
     */
    public static final int PAY_REQUEST_CODE         =     1000000;

    /**
     * Intent extra keys: PAY_SDK names the SDK that is echoed back in every callback, and
     * PAY_PARAMS holds the access token.
     */
    public static final String PAY_SDK               =     "PaySdk";
    public static final String PAY_PARAMS            =     "pay_params";

    private ISGPayCallback isgPayCallback;

    private String token;
    private String payName;
    /**
     * Read on both the fresh and the recreated path, so callbacks from a recreated screen still
     * carry the SDK name.
     */
    private String paySdk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the static callback; it is cleared when this screen finishes, so a later payment
        // cannot reach this listener while a recreated screen (after rotation) still can.
        isgPayCallback  =   SGXsollaPayPlugin.isgPayCallback;
        if (savedInstanceState != null) {
            // Recreated: the payment screen started before is still open and answers this one.
            paySdk = getIntent().getStringExtra(PAY_SDK);
            return;
        }
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check leaves the static field alone if a newer payment has already
        // installed a different callback.
        if (isFinishing() && SGXsollaPayPlugin.isgPayCallback == isgPayCallback) {
            SGXsollaPayPlugin.isgPayCallback = null;
        }
    }

    private void init(){
        try{
            // getExtras can return null, and the resulting exception is caught below and reported
            // with code 1000004.
            Bundle payData = getIntent().getExtras();
            token = payData.getString(PAY_PARAMS);
            paySdk = payData.getString(PAY_SDK);
            // A null or empty token is reported with code 1000003 and the screen closes before any
            // payment screen starts.
            if(TextUtils.isEmpty(token)){
                payFailedCallback(isgPayCallback, 1000003, "支付参数token不能为空！");
                finish();
                return;
            }
            // The false argument always selects the live environment, not the sandbox.
            pay(token,false);
        }catch (Exception e){
            e.printStackTrace();
            finish();
            // Appending an empty string turns a null exception message into the text "null".
            payFailedCallback(isgPayCallback, 1000004, e.getMessage()+"");
        }
    }

    /**
     * Builds the payment intent with the token wrapped in AccessToken and the webview option on,
     * then waits for its result; any exception while building or starting is reported as code
     * 1000007.
     */
    private void pay(String token,boolean isSandbox){
        try {
            Intent intent = XPayments.createIntentBuilder(XsollaPayActivity.this)
                    .accessToken(new AccessToken(token))
                    .useWebview(true)
                    .isSandbox(isSandbox)
                    .build();
            startActivityForResult(intent, PAY_REQUEST_CODE);
        }catch (Exception e){
            payFailedCallback(isgPayCallback, 1000007, "调起支付界面失败！");
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == PAY_REQUEST_CODE){
            XPayments.Status status = XPayments.Result.fromResultIntent(data).getStatus();
            // Success passes an empty Bundle and is sent only when a callback exists; CANCELLED
            // maps to 1000005, and any other status maps to 1000006.
            if(status == XPayments.Status.COMPLETED){
                if(isgPayCallback != null){
                    Bundle sucInfo = new Bundle();
                    isgPayCallback.paySuccess(paySdk , sucInfo);
                }
            }else if(status == XPayments.Status.CANCELLED){
                payFailedCallback(isgPayCallback, 1000005, "用户取消支付！");
            }else{
                payFailedCallback(isgPayCallback, 1000006, "出现未知错误！支付失败！");
            }
            // Finishing after every handled result lets onDestroy see isFinishing and release the
            // static callback.
            finish();
        }
    }

    /**
     * The parameter shadows the field, but paySdk still comes from the field; with a null
     * callback, nothing is sent.
     */
    private void payFailedCallback(ISGPayCallback isgPayCallback, int errCode, String errMsg){
        if(isgPayCallback != null){
            Bundle errInfo = new Bundle();
            errInfo.putInt(PayCallbackInfoType.ERR_CODE.getName(),errCode);
            errInfo.putString(PayCallbackInfoType.ERR_MSG.getName(),""+errMsg);
            isgPayCallback.payFailed(paySdk , errInfo);
        }
    }

}
