/*
 * A transparent, full-screen host activity that calls UnityAds.show once, with itself as the
 * Activity, for requests started by UnityMediaPlugin. Parameters arrive through public static
 * fields, are copied to instance fields in onCreate, and the statics are cleared in onDestroy. A
 * 3-second timer reports a failure and finishes the activity unless onPause cancels it first.
 * Coming back to this activity through onRestart closes it.
 */
package com.ixderia.sgads.unity.activitys;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.unity3d.ads.UnityAds;

public class MainProcessShowAdActivity extends Activity  {
    /**
     * Ensures show is called only on the first onResume.
     */
    private boolean alreadyCallShow = false;
    private ISGAdsADEventCallBack localSgAdsADEventCallBack = null;
    private ADSenceBean localAdSenceBean = null;
    private AdParamBean localAdParamBean = null;


    //通过静态变量把广告参数和回调传给本activity
    public volatile static AdParamBean adParamBean = null;
    public volatile static ADSenceBean adSenceBean = null;
    public volatile static ISGAdsADEventCallBack sgAdsADEventCallBack = null;

    //用于没有调起广告超时机制
    public final static long millisInFuture = 3000L;
    /**
     * Started in onCreate and cancelled in onPause. If no pause comes within 3000 ms of the start,
     * onFinish reports 1003000 and closes the activity.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(millisInFuture, millisInFuture) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            onAdFaileCallback(localSgAdsADEventCallBack,1003000,"Unity广告超时无反应关闭！");
            finish();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        SGAdsProxy.showLog("调用 Unity MainProcessShowAdActivity.onCreate()");

        // The instance copies are read by onResume and onAdFaileCallback, so later changes to the
        // statics do not affect this request.
        this.localSgAdsADEventCallBack = sgAdsADEventCallBack;
        this.localAdParamBean =adParamBean;
        this.localAdSenceBean = adSenceBean;


        // Missing beans or an empty posId or appId end the activity before the timer starts.
        // Because finish() inside onCreate skips onResume, show is never reached with these
        // values.
        if(localAdParamBean==null||localAdSenceBean==null
                ||TextUtils.isEmpty(localAdParamBean.posId)
                ||TextUtils.isEmpty(localAdParamBean.appId)){
            onAdFaileCallback(localSgAdsADEventCallBack,1003001,"Unity广告参数不能为空！");
            finish();
            return;
        }


        //启动 mCountDownTimer
        countDownTimer.start();

    }


    @Override
    public void onResume() {
        super.onResume();

        SGAdsProxy.showLog("调用 Unity MainProcessShowAdActivity.onResume()，准备展示untiy广告");
        if(!alreadyCallShow){



            SGAdsProxy.showLog("调用 Unity MainProcessShowAdActivity.onResume()，准备展示untiy广告UnityAds.show(this,"+localAdParamBean.posId+")");


            // When the Unity ad opens over this activity, onPause runs here, which stops the
            // timeout.
            UnityAds.show(this,localAdParamBean.posId);

            alreadyCallShow = true;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        countDownTimer.cancel();
        SGAdsProxy.showLog("调用 Unity MainProcessShowAdActivity.onPause()");
    }


    @Override
    public void onStop() {
        super.onStop();

        SGAdsProxy.showLog("调用 Unity MainProcessShowAdActivity.onStop()");
    }
    /**
     * onRestart follows onStop, so it runs when the user returns after the ad screen; the host has
     * nothing left to do and closes.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        //回到本activity时直接关闭
        finish();
        SGAdsProxy.showLog("调用 Unity MainProcessShowAdActivity.onRestart()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the statics keeps a later launch from picking up this request's beans and
        // callback.
        sgAdsADEventCallBack =null;
        adSenceBean = null;
        adParamBean =null;
        SGAdsProxy.showLog("调用 Unity MainProcessShowAdActivity.onDestroy()");
    }


    /**
     * Reads the instance copies, not the statics. Any exception from building the bundle or from
     * the callback is caught and only printed.
     */
    private void onAdFaileCallback(ISGAdsADEventCallBack callBack,int errorCode,String errorMsg){
        try {
            if (callBack != null) {
                Bundle  bundle = new Bundle();
                bundle.putString("appId", localAdParamBean.appId);
                bundle.putString("posId", localAdParamBean.posId);
                bundle.putInt("errCode", errorCode);
                bundle.putString("errMsg", errorMsg);
                callBack.onFaile(localAdSenceBean.sencesName, localAdParamBean.adSdk.getSdkName(), bundle);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

}
