/*
 * Shows a HyBid native ad as a full-screen splash for at most five seconds, then opens the
 * activity named by targetActivityClass and finishes. Callers pass the scene, ad parameters,
 * target class name and event callback through static fields before launching it. onCreate copies
 * the two beans, starts the countdown, fills in the app icon and name, builds extMessage and then
 * requests the ad. The timer's finish, the close tap and a missing bean all end in gotoNext, and
 * onDestroy clears every static. The ad views stay invisible until a non-null ad arrives.
 */
package com.ixderia.sgads.hybid.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.hybid.R;
import com.ixderia.sgads.hybid.helper.SGNativeAdListener;
import com.ixderia.sgads.hybid.helper.SGNativeAdRequestListener;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;

import net.pubnative.lite.sdk.models.NativeAd;
import net.pubnative.lite.sdk.nativead.HyBidNativeAdRequest;

public class HybidNativeToSplashActivity extends Activity {
    /**
     * Static hand-off from the launching code; the beans are read once in onCreate, while the
     * callback and target name are read each time they are used.
     */
    public static ADSenceBean adSenceBean;
    public static AdParamBean adParamBean;
    public static String targetActivityClass;

    public static ISGAdsADEventCallBack isgAdsADEventCallBack;

    /**
     * Copies taken in onCreate; the rest of the activity reads these rather than the statics.
     */
    public ADSenceBean localAdSenceBean = null;
    public AdParamBean localAdParamBean = null;

    private TextView tvClose;
    private Button btnCall2Action;
    private ImageView ivHybidNative2SplashCreates;
    private ImageView ivLogo;
    private TextView tvAppName;

    /**
     * Holds appId and posId, plus errCode and errMsg after a reported failure, and is sent with
     * every callback; it stays null when onCreate returns early.
     */
    private Bundle extMessage = null;

    /**
     * Set once a failure has reached the callback, so gotoNext does not also send onClose for the
     * same ad.
     */
    private boolean adAlreadyFailed = false;

    /**
     * 5000 ms in total with a tick every 1000 ms, which gives about five label updates.
     */
    private long adOutTime = 5 * 1000L;
    private long countDownInterval = 1 * 1000L;

    private CountDownTimer countDownTimer = new CountDownTimer(adOutTime, countDownInterval) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left; for example 3400 ms left gives 3400 / 1000 = 3, so the
            // label reads "3's Close".
            tvClose.setText(millisUntilFinished / 1000L + "'s Close");
        }

        @Override
        public void onFinish() {
            // Expiry leaves the screen whether or not an ad ever arrived.
            gotoNext();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        localAdSenceBean = adSenceBean;
        localAdParamBean = adParamBean;
        // With either bean missing, no layout is set and the user goes straight to the target; the
        // return keeps later code from touching views that were never looked up.
        if (localAdSenceBean == null || localAdParamBean == null) {
            gotoNext();
            return;
        }
        setContentView(R.layout.hybid_native2splash_activity);

        tvClose = findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNext();
            }
        });
        btnCall2Action = findViewById(R.id.btnActionCall);
        ivHybidNative2SplashCreates = findViewById(R.id.ivHybidNative2SplashCreates);
        // The close label, button and creative stay hidden until onRequestSuccess has a non-null
        // ad, so the user sees only the logo and name while waiting.
        tvClose.setVisibility(View.INVISIBLE);
        btnCall2Action.setVisibility(View.INVISIBLE);
        ivHybidNative2SplashCreates.setVisibility(View.INVISIBLE);

        ivLogo = findViewById(R.id.ivLogo);
        tvAppName = findViewById(R.id.tvAppName);

        // Started before the request so the five-second limit also covers the load time.
        countDownTimer.start();//count down start

        initView();
        initData();
        loadAd();
    }

    /**
     * Fills the logo and app name from PackageManager; any failure, such as an unresolvable label
     * resource, is printed and leaves those views as laid out.
     */
    private void initView() {

        PackageManager pm = getPackageManager();
        try {
            Drawable appIcon = pm.getApplicationIcon(
                    pm.getApplicationInfo(getPackageName(), 0));
            ivLogo.setImageDrawable(appIcon);

            int labelRes = pm.getPackageInfo(
                    getPackageName(), 0).applicationInfo.labelRes;
            String appNameString = getResources().getString(labelRes);
            tvAppName.setText(appNameString);
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    private void initData() {

        if (localAdSenceBean == null || localAdParamBean == null) {
            SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_FAILED.eventName() + "_hybid", null);
            onAdFailedCallback(0, "错误，广告位参数为空！", isgAdsADEventCallBack);
            gotoNext();
        } else {
            // This Bundle is the one every callback from this activity carries.
            extMessage = new Bundle();
            extMessage.putString("appId", localAdParamBean.appId);
            extMessage.putString("posId", localAdParamBean.posId);
        }
    }

    /**
     * Subclasses SGNativeAdRequestListener only to draw the ad on success; the start time is
     * recorded on the listener before load is called.
     */
    private void loadAd() {
        HyBidNativeAdRequest nativeAdRequest = new HyBidNativeAdRequest();
        SGNativeAdRequestListener mNativeRequestListener = new SGNativeAdRequestListener(isgAdsADEventCallBack, localAdSenceBean, localAdParamBean) {
            @Override
            public void onRequestSuccess(NativeAd ad) {

                // A result that arrives after the timer or the close tap already finished the
                // screen is only logged as failure 1001601 and not shown.
                if (isFinishing()) {
                    // The null callback means only a log line is written, and adAlreadyFailed
                    // stays false.
                    onAdFailedCallback(1001601, "请求hybid原生广告转开屏超时，Activity已经关闭！", null);
                    return;
                }
                // The superclass handler runs only after the finishing check, so a late ad skips
                // it.
                super.onRequestSuccess(ad);
                // A null ad is reported as 1001600 and the views stay hidden; the timer still
                // closes the screen.
                if (ad == null) {
                    onAdFailedCallback(1001600, "请求hybid原生广告转开屏，返回广告数据为空！", isgAdsADEventCallBack);
                    return;
                }

                tvClose.setVisibility(View.VISIBLE);
                btnCall2Action.setVisibility(View.VISIBLE);
                ivHybidNative2SplashCreates.setVisibility(View.VISIBLE);

                TextView tvHybidNative2SplashTitle = findViewById(R.id.tvHybidNative2SplashTitle);
                tvHybidNative2SplashTitle.setText(ad.getTitle());
                TextView tvHybidNative2SplashDesc = findViewById(R.id.tvHybidNative2SplashDesc);
                tvHybidNative2SplashDesc.setText(ad.getDescription());

                ImageView imageView = findViewById(R.id.ivHybidNative2SplashCreates);

                // Glide is bound to the application context, so the image load is not tied to this
                // activity's lifecycle.
                Glide.with(HybidNativeToSplashActivity.this.getApplication())
                        .load(ad.getBannerUrl())
                        .into(imageView);

                Button btnActionCall = findViewById(R.id.btnActionCall);
                btnActionCall.setText(ad.getCallToActionText());

                // Tracking is started on the ad container, with SGNativeAdListener receiving the
                // ad's events for the host callback.
                ad.startTracking((ViewGroup) findViewById(R.id.rlAdContainer), new SGNativeAdListener(isgAdsADEventCallBack, localAdSenceBean, localAdParamBean));

                //统计
                SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName() + "_hybid", null);

            }

        };
        mNativeRequestListener.setRequestStartTime(System.currentTimeMillis());
        nativeAdRequest.load(localAdParamBean.posId, mNativeRequestListener);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onFinish from calling gotoNext after destruction. Clearing the statics
        // means each launch must set them again.
        countDownTimer.cancel();
        super.onDestroy();
        adSenceBean = null;
        adParamBean = null;
        isgAdsADEventCallBack = null;
        targetActivityClass = null;
    }

    /**
     * Only with a non-null callback does it write the error into extMessage, notify onFaile and
     * mark adAlreadyFailed. The log line is written in every case.
     */
    private void onAdFailedCallback(int errCode, String errMsg, ISGAdsADEventCallBack sgAdsADEventCallBack) {
        if (sgAdsADEventCallBack != null) {
            extMessage.putInt("errCode", errCode);
            extMessage.putString("errMsg", "" + errMsg);
            sgAdsADEventCallBack.onFaile(localAdSenceBean.sencesName, localAdParamBean.adSdk.getSdkName(), extMessage);
            adAlreadyFailed = true;
        }
        SGAdsProxy.showLog("sence:" + localAdSenceBean.sencesName
                + ", sdk:" + localAdParamBean.adSdk.getSdkName() + ", err code:" + errCode + ", err msg" + errMsg);

    }


    /**
     * Runs from the timer, the close tap or a missing bean, and always ends in finish.
     */
    private void gotoNext() {
        // stop the countdown so a manual close does not open the next screen twice
        countDownTimer.cancel();
        // An empty name opens nothing, and a class that cannot be loaded is only printed; the
        // screen finishes either way.
        if (!TextUtils.isEmpty(targetActivityClass)) {
            try {
                Class activityClass = Class.forName(targetActivityClass);
                Intent intent = new Intent(this, activityClass);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // onClose is sent only when a callback and both beans exist and no failure was already
        // reported.
        if (isgAdsADEventCallBack != null && localAdSenceBean != null && localAdParamBean != null && !adAlreadyFailed) {
            isgAdsADEventCallBack.onClose(localAdSenceBean.sencesName, localAdParamBean.adSdk.getSdkName(), extMessage);
        }
        finish();
    }

    /**
     * Back is swallowed, so the screen leaves only through the timer or the close tap.
     */
    @Override
    public void onBackPressed() {

    }
}
