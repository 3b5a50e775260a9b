/*
 * Shows one MyTarget native ad as a full-screen splash for at most five seconds, then opens the
 * screen named in targetActivityClass and finishes itself. The caller fills the static fields
 * before launching; onCreate copies them into instance fields, and onDestroy clears the statics
 * again. onCreate starts the countdown, then runs initView (app icon and label), initData (the
 * appId/posId bundle) and loadAd, whose OnLoad handler binds the first ad to the layout and
 * registers its views. gotoNext is the single exit, reached from the close button, the timer or
 * missing parameters. It sends onClose only if no failure was already delivered to a callback.
 */
package com.ixderia.sgads.mytarget.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.NativeAdLoader;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.views.NativeAdContainer;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.analysis.SGAnalysisEventType;
import com.ixderia.sgads.mytarget.R;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.ixderia.statistics.Result;
import com.ixderia.statistics.UmengStaticsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Shows a MyTarget native ad as a splash screen. To use this activity, an AdParamBean,
 * an ADSenceBean and an ISGAdsADEventCallBack object should be set to current class first.
 * </p>
 */
public class MyTargetNative2SplashActivity extends Activity {

    /**
     * Resolved by reflection in gotoNext; when null or empty, the splash just finishes without
     * starting another screen.
     */
    public static String targetActivityClass=null;//当广告关闭之后，继续跳转的界面；

    /**
     * Receives onLoaded, onFaile and onClose. gotoNext reads this static at exit time, not a copy
     * taken in onCreate.
     */
    public static ISGAdsADEventCallBack isgAdsADEventCallBack = null;

    /**
     * Hand-off slots that must be set before every launch, because onDestroy resets them to null.
     */
    public static AdParamBean adParamBean = null;

    public static ADSenceBean adSenceBean = null;

 	/**
 	 * Instance copies taken in onCreate, so callbacks keep working after onDestroy has cleared the
 	 * statics.
 	 */
 	public ADSenceBean localAdSenceBean = null;
 	public AdParamBean localAdParamBean = null;

    private TextView tvClose;
    private Button btnYandexNative2SplashActionCall;
    private ImageView ivYandexNative2SplashCreates;
    /**
     * Built in initData with appId and posId, and passed to every callback; onAdFailedCallback
     * adds errCode and errMsg to the same bundle.
     */
    private Bundle extMessage = null;

    @Override
    public   void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localAdParamBean = adParamBean;
        localAdSenceBean = adSenceBean;
        // 静态参数为空时直接跳转
        if (null == localAdSenceBean || null == localAdParamBean) {
            gotoNext();
            return;
        }

        setContentView(R.layout.mytarget_native2splash_activity);

        tvClose = (TextView) findViewById(R.id.tvClose);

        // Closing early takes the same exit path as the timer running out.
        tvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoNext();
            }
        });

        btnYandexNative2SplashActionCall = (Button) findViewById(R.id.btnMytargetNative2SplashActionCall);
        ivYandexNative2SplashCreates = (ImageView)findViewById(R.id.ivMytargetNative2SplashCreates);


        //初始化前，隐藏关闭按钮和广告元素，等原生广告控件加载成功后，再设置为Visible;
        tvClose.setVisibility(View.INVISIBLE);
        btnYandexNative2SplashActionCall.setVisibility(View.INVISIBLE);
        ivYandexNative2SplashCreates.setVisibility(View.INVISIBLE);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvAppName = (TextView) findViewById(R.id.tvAppName);

        //开始倒计时
        countDownTimer.start();

        // initData must run before loadAd because a failure during the load writes into
        // extMessage.
        initView();
        initData();
        loadAd();
    }
    private ImageView ivLogo;
    private TextView  tvAppName;
    private void initView() {
        // 应用程序的包管理器
        PackageManager pm = getPackageManager();

        // If the app label is a literal string rather than a resource, labelRes is 0 and getString
        // throws. That exception is caught here, so the icon is shown but the name stays empty.
        try {
            // 图标
            Drawable icon = pm.getApplicationIcon(pm.getApplicationInfo(
                    getPackageName(), 0));
            ivLogo.setImageDrawable(icon);

            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);

            int labelRes = packageInfo.applicationInfo.labelRes;
            // 国际化
            String resultString = getResources().getString(labelRes);

            // 名字
            tvAppName.setText(resultString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData(){
        //验证数据参数正确性

        if (null == localAdSenceBean || null == localAdParamBean) {
            //通知调用者，加载失败；
            SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_RESPONSE_FAILED.eventName() + "_myTarget", null);
            onAdFailedCallback(0, "错误，广告位参数为空！", isgAdsADEventCallBack);
            gotoNext();
            return;
        }

        // A fresh bundle for each activity instance; the error keys added later stay in it for the
        // onClose call.
        extMessage = new Bundle();
        extMessage.putString("appId", this.localAdParamBean.appId);
        extMessage.putString("posId", this.localAdParamBean.posId);
    }

    private void loadAd() {
        SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_REQUEST.eventName() + "_myTarget", null);
        // Asks for one ad. posId must be numeric, or Integer.valueOf throws NumberFormatException
        // before the request starts.
        NativeAdLoader nativeAdLoader = NativeAdLoader.newLoader(Integer.valueOf(localAdParamBean.posId), 1, getApplicationContext());
        nativeAdLoader.setOnLoad(new NativeAdLoader.OnLoad() {
            // Captured when the handler object is created, just before load(); e.g. created at
            // 1000 ms and loaded at 1800 ms gives requestTimeCost 800.
            long lastLoadAdTime = System.currentTimeMillis();

            @Override
            public void onLoad(@NonNull List<NativeAd> ads) {

                long  requestTimeCost = System.currentTimeMillis() - lastLoadAdTime;
                // Recorded before any check, so it is logged even when the activity has already
                // finished or the list is empty, with a count of ads.size().
                UmengStaticsHelper.adRequestEvent(SGAdsProxy.getSGAdsProxy().getApplicationContext(), Result.SUSSESS.getResult(),
                        localAdSenceBean, localAdParamBean.adSdk.getSdkName(), requestTimeCost, localAdParamBean.posId, "", "", ads.size());
                long loadedLoadAdTime = System.currentTimeMillis();

                Map<String, String> tags = new HashMap<String, String>();
                tags.put("load_time", String .valueOf(requestTimeCost));
                tags.put("appId",  localAdParamBean.appId);
                tags.put("posId", localAdParamBean.posId);
                MobclickAgent.onEvent(getApplicationContext(), "mytarget_native2shplash_load_time", tags);

                // The timer or the close button may already have finished the activity. In that
                // case only log the failure and leave the views untouched.
                if (isFinishing() == true) {
                    // The null callback means nothing is sent to the caller and adAlreadyFailed
                    // stays false.
                    onAdFailedCallback(1000206, "开屏广告已经超时，activity已经关闭！", null);
                    return;
                }

                if (null == ads || ads.size() < 1) {
                    // Delivered to the callback, so adAlreadyFailed becomes true and the later
                    // gotoNext from the timer or close button sends no onClose.
                    onAdFailedCallback(1000206, "MyTarget原生转开屏，返回结果为空！", isgAdsADEventCallBack);
                    return;
                }

                //回调广告加载成功事件
                if (isgAdsADEventCallBack != null) {

                    Bundle bundle = new Bundle();
                    bundle.putString("appId",  localAdParamBean.appId);
                    bundle.putString("posId", localAdParamBean.posId);
                    isgAdsADEventCallBack.onLoaded(localAdSenceBean.sencesName, localAdParamBean.adSdk.getSdkName(), bundle);
                }

                // Only the first ad is used, matching the count of 1 passed to the loader.
                NativeAd ad = ads.get(0);
                NativePromoBanner nativePromoBanner = ad.getBanner();
                NativeAdContainer nativeAdContainer=(NativeAdContainer) findViewById(R.id.nativeAdUnitView);
                RelativeLayout containerView = (RelativeLayout) findViewById(R.id.rlAdContainer);
                // Views are given MyTarget's resource ids only after each lookup by the layout id,
                // because after renaming the layout id no longer finds them. The fields keep their
                // references, so the visibility changes below still work.
                containerView.setId(com.my.target.R.id.nativeads_ad_view);
                TextView tvMyTargetNative2SplashDescView;
                // Each element is filled only if the layout contains it.
                if ((tvMyTargetNative2SplashDescView = (TextView) findViewById(R.id.tvMytargetNative2SplashDesc)) != null) {
                    tvMyTargetNative2SplashDescView.setId(com.my.target.R.id.nativeads_description);
                    tvMyTargetNative2SplashDescView
                            .setText(nativePromoBanner.getDescription());
                }
                ImageView ivMyTargetNative2SplashCreatesView;
                if ((ivMyTargetNative2SplashCreatesView = (ImageView) findViewById(R.id.ivMytargetNative2SplashCreates)) != null) {
                    ivMyTargetNative2SplashCreatesView.setImageBitmap(nativePromoBanner.getImage().getBitmap());
                    ivMyTargetNative2SplashCreatesView.setId(com.my.target.R.id.nativeads_media_view);
                }

                TextView tvMyTargetNative2SplashTitleView;
                if ((tvMyTargetNative2SplashTitleView = (TextView) findViewById(R.id.tvMytargetNative2SplashTitle)) != null) {
                    tvMyTargetNative2SplashTitleView.setText(nativePromoBanner.getTitle());
                    tvMyTargetNative2SplashTitleView.setId(com.my.target.R.id.nativeads_title);
                }

                Button btnMyTargetNative2SplashActionCallView;
                if ((btnMyTargetNative2SplashActionCallView = (Button) findViewById(R.id.btnMytargetNative2SplashActionCall)) != null) {
                    btnMyTargetNative2SplashActionCallView.setText(nativePromoBanner.getCtaText());
                    btnMyTargetNative2SplashActionCallView.setId(com.my.target.R.id.nativeads_call_to_action);
                }

                // The close button stays hidden until an ad is bound, so before a successful load
                // the user can only wait for the timer.
                tvClose.setVisibility(View.VISIBLE);
                btnYandexNative2SplashActionCall.setVisibility(View.VISIBLE);
                ivYandexNative2SplashCreates.setVisibility(View.VISIBLE);

                // These four content views are the clickable areas handed to registerView along
                // with the container.
                ArrayList<View> views = new ArrayList<>();
                views.add(tvMyTargetNative2SplashDescView);
                views.add(ivMyTargetNative2SplashCreatesView);
                views.add(tvMyTargetNative2SplashTitleView);
                views.add(btnMyTargetNative2SplashActionCallView);
                // 将广告容器和可点击视图注册到 NativeAd
                ad.registerView(nativeAdContainer, views);

                SGAdsProxy.getSGAdsProxy().reportEvent(SGAnalysisEventType.AD_SHOW.eventName() + "_myTarget", null);

            }

        });

        // Asynchronous: the result arrives later in the OnLoad handler, while the timer is already
        // running.
        nativeAdLoader.load();

    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the timer so onFinish cannot call gotoNext after the activity is gone.
		countDownTimer.cancel();

		//清空静态变量，回收资源
		adSenceBean = null;
		adParamBean = null;
		isgAdsADEventCallBack = null;
        targetActivityClass = null;

	}

    /**
     * Set only when a failure reached a non-null callback. gotoNext checks it so the caller never
     * gets onClose after onFaile.
     */
    private boolean adAlreadyFailed = false;
    /**
     * 回调广告加载失败，并输出日志
     */
    private void onAdFailedCallback(int errCode, String errMsg,ISGAdsADEventCallBack msgAdsADEventCallBack) {

        // With a null callback (the timeout case) nothing is sent and the flag is untouched; the
        // log line below runs in both cases.
        if (null != msgAdsADEventCallBack) {
            extMessage.putInt("errCode", errCode);
            extMessage.putString("errMsg", errMsg+"");
            msgAdsADEventCallBack.onFaile(localAdSenceBean.sencesName, localAdParamBean.adSdk.getSdkName(), extMessage);
            adAlreadyFailed = true;
        }
        SGAdsProxy.showLog("yandex 广告报错，sence:" + localAdSenceBean.sencesName +
                ", sdk:" + localAdParamBean.adSdk.getSdkName() +
                ", err code:" + errCode + ", err msg" + errMsg);
    }

    /**
     * Total splash time of 5000 ms, with ticks every 1000 ms.
     */
    private long adOutTime = 5000;//毫秒
    private long countDownInterval = 1000;//毫秒
    /**
     * This field initializer reads adOutTime and countDownInterval, so it must stay declared after
     * them.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(adOutTime, countDownInterval) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 3999 ms remaining shows "3's Close".
            tvClose.setText(millisUntilFinished / 1000 + "'s Close");
        }

        @Override
        public void onFinish() {
            gotoNext();
        }
    };

    /**
     * With the back key ignored, the splash ends only through the timer, the close button or
     * missing parameters.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
        return;
    }
    private void gotoNext() {

        if (!TextUtils.isEmpty(targetActivityClass)) {
            Class clz;
            try {
                // If the class is not found, the exception is only printed and the splash still
                // finishes.
                clz = Class.forName(targetActivityClass);
                Intent os = new Intent(MyTargetNative2SplashActivity.this, clz);
                startActivity(os);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        ISGAdsADEventCallBack copyIsgAdsADEventCallBack = MyTargetNative2SplashActivity.isgAdsADEventCallBack;
        // onClose is skipped when parameters were missing or a failure was already reported to the
        // callback.
        if (null != copyIsgAdsADEventCallBack && null != localAdSenceBean && null != localAdParamBean &&
                adAlreadyFailed == false){
            copyIsgAdsADEventCallBack.onClose(this.localAdSenceBean.sencesName, this.localAdParamBean.adSdk.getSdkName(), extMessage);
        }

        this.finish();
    }

}
