/*
 * Shows a Google unified native ad as a full-screen splash, then moves on to a target activity.
 * The caller fills the four static fields before starting it; onCreate copies the two beans into
 * instance fields and onDestroy sets all four statics to null. onCreate starts a five-second
 * countdown, fills in the app icon and name, builds the event bundle and requests the ad, keeping
 * the ad views hidden until the ad is bound. The countdown's end or a tap on the close text calls
 * gotoNext, which opens the target, sends onClose unless a failure was reported, and finishes.
 */
package com.ixderia.sgads.google.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.google.R;
import com.ixderia.sgads.google.helpers.AdListenerImp;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;

public class GoogleNative2SplashActivity extends Activity {
    /**
     * Must be set before each launch, because onDestroy resets all four statics to null.
     */
    public static ADSenceBean adSenceBean;
    public static AdParamBean adParamBean;
    public static ISGAdsADEventCallBack isgAdsADEventCallBack;
    public static String targetActivityClass;//跳转目标activity

    /**
     * Copies taken in onCreate; the bean fields are read from here, while the callback and target
     * class are still read from the statics.
     */
    public ADSenceBean localAdSenceBean = null;
    public AdParamBean localAdParamBean = null;

    /**
     * Filled with appId and posId by initData. onAdFailedCallback adds errCode and errMsg, and
     * gotoNext passes it to onClose. It stays null when onCreate exits early.
     */
    private Bundle extMessage = null;

    private UnifiedNativeAd unifiedNativeAd = null;
    private TextView tvClose;
    private Button btnCall2Action;
    private ImageView ivGoogleNative2SplashCreates;
    private TextView tvAppName;
    private ImageView ivLogo;

    /**
     * Set by the load-failure override in loadAd or by onAdFailedCallback; gotoNext then skips
     * onClose.
     */
    private boolean adAlreadyFailed = false;

    //加载超时
    private long adOutTime = 5 * 1000; //默认五秒
    private long countDownInterval = 1000;//每隔一秒回调一次
    /**
     * Built as the instance is created, so it sees 5000 and 1000 only because adOutTime and
     * countDownInterval are declared above it. Declared below them, it would read both as 0.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(adOutTime, countDownInterval) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4300 ms left shows "4's Close". tvClose stays
            // invisible until an ad is bound, so earlier ticks are not seen.
            tvClose.setText("" + (millisUntilFinished / 1000) + "'s Close");
        }

        @Override
        public void onFinish() {
            // The activity moves on once the five seconds end, whether or not an ad was shown.
            gotoNext();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        localAdSenceBean = adSenceBean;
        localAdParamBean = adParamBean;

        // Without both beans nothing can be requested, so the activity leaves at once.
        // setContentView has not run and the timer never starts.
        if (localAdParamBean == null || localAdSenceBean == null) {
            gotoNext();
            return;
        }

        setContentView(R.layout.google_native2splash_activity);
        tvClose = findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNext();
            }
        });
        btnCall2Action = findViewById(R.id.btnActionCall);
        ivGoogleNative2SplashCreates = findViewById(R.id.ivGoogleNative2SplashCreates);

        //加载时先隐藏，显示出来以后再显示，防止加载前遮挡。
        tvClose.setVisibility(View.INVISIBLE);
        btnCall2Action.setVisibility(View.INVISIBLE);
        ivGoogleNative2SplashCreates.setVisibility(View.INVISIBLE);

        ivLogo = findViewById(R.id.ivLogo);
        tvAppName = findViewById(R.id.tvAppName);
        // Started before the request, so the same five seconds also limit how long the load can
        // take.
        countDownTimer.start();

        initView();

        initData();

        loadAd();

    }

    /**
     * If the app label is not a string resource, labelRes is 0 and getString throws. The catch
     * then leaves the name text as the layout has it, and the icon set before stays.
     */
    private void initView() {
        PackageManager pm = this.getPackageManager();
        ApplicationInfo info = null;
        try {
            info = pm.getApplicationInfo(this.getPackageName(), 0);
            Drawable labelIcon = pm.getApplicationIcon(info);
            ivLogo.setImageDrawable(labelIcon);

            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            String labelName = getResources().getString(labelRes);
            tvAppName.setText(labelName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before onAdFailedCallback or gotoNext can use extMessage.
     */
    private void initData() {
        if (localAdSenceBean == null || localAdParamBean == null) {
            SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_FAILED.eventName() + "_google", null);
            onAdFailedCallback(0, "错误，广告位参数为空！", isgAdsADEventCallBack);
            gotoNext();
        } else {
            extMessage = new Bundle();
            extMessage.putString("appId", localAdParamBean.appId);
            extMessage.putString("posId", localAdParamBean.posId);
        }
    }

    private void loadAd() {
        // With no AdCounter, the first load failure is reported at once.
        // A load failure reported here is marked too, so that gotoNext does not also send onClose.
        AdListenerImp adListenerImp = new AdListenerImp(isgAdsADEventCallBack, localAdSenceBean, localAdParamBean, null) {
            @Override
            public void onAdFailedToLoad(int errCode) {
                super.onAdFailedToLoad(errCode);
                adAlreadyFailed = true;
            }
        };
        AdLoader adLoader = new AdLoader.Builder(this.getApplicationContext(), localAdParamBean.posId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The ad can arrive after the timer or a close tap has finished the
                        // activity. It is then destroyed and not shown.
                        if (isFinishing()){
                            if (unifiedNativeAd != null) {
                                unifiedNativeAd.destroy();
                            }
                            return;
                        }

                        // A null ad is handled as a failure. When a callback is set, this also
                        // marks adAlreadyFailed, so gotoNext sends no onClose.
                        if (unifiedNativeAd == null) {
                            SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_FAILED.eventName() + "_google", null);
                            onAdFailedCallback(0, "google原生转开屏返回广告为空！", isgAdsADEventCallBack);
                        } else {
                            SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_SUCCESS.eventName() + "_google", null);
                            // Kept so that onDestroy can destroy it.
                            GoogleNative2SplashActivity.this.unifiedNativeAd = unifiedNativeAd;
                            UnifiedNativeAdView nativeAdView = findViewById(R.id.unifiedNativeAdView);

                            //设置标题
                            TextView headlineTextView = nativeAdView.findViewById(R.id.tvGoogleNative2SplashTitle);
                            headlineTextView.setText(unifiedNativeAd.getHeadline());
                            nativeAdView.setHeadlineView(headlineTextView);

                            //设置副标题
                            TextView bodyTextView = nativeAdView.findViewById(R.id.tvGoogleNative2SplashDesc);
                            bodyTextView.setText(unifiedNativeAd.getBody());
                            nativeAdView.setBodyView(bodyTextView);

                            //设置图片
                            if (unifiedNativeAd.getImages() != null && unifiedNativeAd.getImages().size() > 0) {
                                ImageView mediaImageView = nativeAdView.findViewById(R.id.ivGoogleNative2SplashCreates);
                                NativeAd.Image viewImage = unifiedNativeAd.getImages().get(0);
                                mediaImageView.setImageDrawable(viewImage.getDrawable());
                                nativeAdView.setImageView(mediaImageView);
                            }

                            //设置点击按钮
                            Button callToActionBtn = (Button) findViewById(R.id.btnActionCall);
                            callToActionBtn.setVisibility(View.VISIBLE);
                            callToActionBtn.setText(unifiedNativeAd.getCallToAction());
                            nativeAdView.setCallToActionView(callToActionBtn);

                            unifiedNativeAd.getStore();

                            View starContainerView = findViewById(R.id.rlAdContainer);
                            nativeAdView.setStoreView(starContainerView);

                            // Attaches the ad after all the asset views above are registered on
                            // the ad view.
                            nativeAdView.setNativeAd(unifiedNativeAd);

                            // AD_SHOW is reported when the ad is bound, apart from the SDK's own
                            // impression callback.
                            SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName() + "_google", null);

                            // These views are shown only now, undoing the hiding in onCreate. The
                            // close text appears with the seconds the countdown has left.
                            tvClose.setVisibility(View.VISIBLE);
                            btnCall2Action.setVisibility(View.VISIBLE);
                            findViewById(R.id.ivGoogleNative2SplashCreates).setVisibility(View.VISIBLE);
                        }
                    }
                })
                .withAdListener(adListenerImp)
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        // Set just before the request, so the load time the listener reports is measured from
        // here.
        adListenerImp.setRequestStartTime(System.currentTimeMillis());
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The back key is ignored, so only the close text or the countdown can leave this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled so that onFinish cannot call gotoNext after the activity is destroyed.
        countDownTimer.cancel();
        adSenceBean = null;
        adParamBean = null;
        isgAdsADEventCallBack = null;
        targetActivityClass = null;
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
    }

    /**
     * Writes errCode and errMsg into extMessage, calls onFaile and marks adAlreadyFailed. It needs
     * extMessage and both local beans to be non-null. The log line runs even when there is no
     * callback.
     */
    private void onAdFailedCallback(int errCode, String errMsg, ISGAdsADEventCallBack sgAdsADEventCallBack) {
        if (sgAdsADEventCallBack != null) {
            extMessage.putInt("errCode", errCode);
            extMessage.putString("errMsg", "" + errMsg);
            sgAdsADEventCallBack.onFaile(localAdSenceBean.sencesName, localAdParamBean.adSdk.getSdkName(), extMessage);
            adAlreadyFailed = true;
        }
        SGAdsProxy.showLog("sence:" + localAdSenceBean.sencesName + ", sdk:" + localAdParamBean.adSdk.getSdkName() + ", err code:" + errCode + ", err msg" + errMsg);
    }

    /**
     * Reached from the timer, from the close tap or from the early exit in onCreate. A class name
     * that cannot be found is only printed, and the activity still finishes.
     */
    private void gotoNext() {
        //进入下一个activity
        if (!TextUtils.isEmpty(targetActivityClass)) {
            try {
                Class targetActivity = Class.forName(targetActivityClass);
                Intent intent = new Intent(GoogleNative2SplashActivity.this, targetActivity);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Sends onClose only when a callback and both beans exist and no failure was reported, so
        // a reported failure is not followed by onClose.
        if (isgAdsADEventCallBack != null && localAdSenceBean != null && localAdParamBean != null && !adAlreadyFailed) {
            isgAdsADEventCallBack.onClose(localAdSenceBean.sencesName, localAdParamBean.adSdk.getSdkName(), extMessage);
        }
        GoogleNative2SplashActivity.this.finish();
    }

}
