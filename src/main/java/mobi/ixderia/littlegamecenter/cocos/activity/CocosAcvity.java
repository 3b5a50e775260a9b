/*
 * Runs a Cocos2d-x game inside an Android activity and bridges the game script to native services.
 * The launching intent carries the game settings as JSON; Init parses them into mostly static
 * fields. A loading overlay stays on screen until CloseLoadingDialog removes it and sets the
 * screen orientation. The public static entry points reach the current instance through appCocos.
 * Those entry points answer the script by evaluating calls through Cocos2dxJavascriptJavaBridge on
 * the GL thread. Voice link and ad queries go to a bound ProcessInterface service, while
 * SocketReceiver relays socket data, emoji, network state and ad results back into the game, and
 * sendDialogChatData ends a session by opening a follow-up screen, finishing the activity and
 * killing the process.
 */
package mobi.ixderia.littlegamecenter.cocos.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdConfigResponseBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.data.ISGNativeAdDataSwarp;
import com.ixderia.sgadsproxy.ISGAdsInitEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.ProcessInterface;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.ad.Ad2DBean;
import mobi.ixderia.littlegamecenter.agora.interfaces.IsetAllVoiceCallBack;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.callback.LianMaiCallback;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.cocos.api.NetSpeed;
import mobi.ixderia.littlegamecenter.cocos.api.NetSpeedTimer;
import mobi.ixderia.littlegamecenter.cocos.api.cocosNativeFun;
import mobi.ixderia.littlegamecenter.dialog.WebGameRankCocosDialog;
import mobi.ixderia.littlegamecenter.game.ActivityGameBack;
import mobi.ixderia.littlegamecenter.game.GameEndingActivity;
import mobi.ixderia.littlegamecenter.helper.ADHelper;
import mobi.ixderia.littlegamecenter.helper.ShareHelper;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.SendSingleLogMgr;
import mobi.ixderia.littlegamecenter.me.CipherTextManager;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.modle.MikeSpeakerData;
import mobi.ixderia.littlegamecenter.modle.SendGameBean;
import mobi.ixderia.littlegamecenter.modle.SingleGameJsonData;
import mobi.ixderia.littlegamecenter.modle.SingleGameRank;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.modle.UserDate;
import mobi.ixderia.littlegamecenter.modle.UserFollowBean;
import mobi.ixderia.littlegamecenter.util.DialogGameUtils;
import mobi.ixderia.littlegamecenter.util.FringeUtil;
import mobi.ixderia.littlegamecenter.util.KJSONObject;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.NotchScreenHeight;
import mobi.ixderia.littlegamecenter.util.SocketSendData;
import mobi.ixderia.littlegamecenter.voiceroom.PrivateHutActivity;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.VolumeSeekBarDialog;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IVolumeListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VolumeChangeObserver;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements Handler.Callback so that network speed readings posted to the Handler built in
 * onCreate arrive in handleMessage on the main thread.
 */
public class CocosAcvity extends Cocos2dxActivity implements Handler.Callback {

    public static boolean isFirtStart = true;

    /**
     * Written by SocketReceiver when a can-show result arrives, before it awaits the barrier.
     * canShowAdsForPreload reads it after the barrier trips, so the barrier orders the write
     * before the read. That method's finally block then clears it.
     */
    public static boolean mIsReadyAd;

    AnimationDrawable animationDrawable;
    ValueAnimator valueAnimator;

    /**
     * activity, thisContext and appCocos are all set to the instance in onCreate. Any static entry
     * point that dereferences them before onCreate has run throws NullPointerException.
     */
    public static Activity activity;

    /**
     * Last value delivered by the "com.ixderia.android.net" broadcast. It stays false until the
     * first such broadcast, and getNetState returns it as is.
     */
    static boolean net;
    /**
     * One second, in milliseconds. It is the debounce window in sendDialogInfoData and both the
     * first delay and the period of the loading timer.
     */
    public static final long TIME_INTERVAL = 1000;
    private static long mLastClickTime;
    private static long mStartTime;

    /**
     * Both popups are stored when DataApi reports them, so that sendDialogChatData can dismiss any
     * that are still showing before the activity exits.
     */
    private static PopupWindow mPopupWindowExit;
    private static PopupWindow mPopupWindowCommon;

    public static final String KEY_LAUNCH_SOURCE = "key_launch_source";
    private static final String TAG = "CocosAcvity";

    /**
     * Launch source from the intent. When it is empty, sendDialogChatData opens a follow-up
     * screen. When it equals the simple name of PrivateHutActivity, that method only exits. Any
     * other value leaves the process running.
     */
    private static String mGameLauncher;
    private static String mGameType;
    private static String mGameTypeEmoji;
    /**
     * Raw JSON string from the GAME_DATA extra. GetGameData returns it unchanged.
     */
    private static String mGameData = "";
    private static String mEntryPage;
    /**
     * Starts as "1" and is replaced by the room id passed to startMultiLianMai.
     */
    private static String mMultiRoomId = "1";

    /**
     * Stays null until onServiceConnected fills it. Most callers check for null.
     * CloseLoadingDialog instead relies on its catch block.
     */
    private static ProcessInterface mProcessProxy;

    /**
     * A two-party barrier. canShowAdsForPreload is one party and the can-show branch of
     * SocketReceiver is the other, so each call needs exactly one matching broadcast.
     */
    static CyclicBarrier mCyclicBarrier = new CyclicBarrier(2);

    private static String gameId;
    private static String gameName;

    private static Context thisContext;
    private static CocosAcvity appCocos;
    private static Intent thisIntent;
    private String showAd;

    /**
     * Filled only by loadAds from the ad configuration it looks up.
     */
    private AdParamBean adParamBean;
    private ADSenceBean adSenceBean;

    private NetSpeedTimer netSpeedTimer;
    /**
     * Defaults to 50 until handleMessage receives a reading. GetNetSpeed returns this value.
     */
    private static int netSpeed = 50;

    private VolumeSeekBarDialog volumeSeekBarDialog;
    private VolumeChangeObserver mVolumeChangeObserver;

    private TextView tvName;

    private ProgressBar mProgressBar;

    private static View view;
    private static View viewLoading;

    private static ViewGroup content;
    private static ViewGroup contentLoading;

    private FrameLayout mSplashContainer;
    private String orientation;

    private int mMicStatus;
    private int mSpeakerStatus;
    /**
     * Set true in onCreate and false in onStop. The voice-related branches of SocketReceiver
     * return early while it is false.
     */
    private boolean isVisible;

    private String mRoomId;
    private String mOppositeUid;
    /**
     * All four flags come from SendGameBean in Init. mFromGo selects the voice-room exit message
     * in sendDialogChatData and skips leaving the voice link there.
     */
    private boolean mMultiSuccess, mFromGo, mFromTeam, mIsFull;

    /**
     * Delay in milliseconds before sendFinishAds makes the game run finishAds().
     */
    private static final int AD_TIME_OUT = 3000;

    /**
     * Both timers are cancelled in onDestroy. Only timerLoading is scheduled, and that happens in
     * setLoadingView.
     */
    Timer timer = new Timer();
    Timer timerLoading = new Timer();


    private TextView tvNameLoading;

    /**
     * Set while a rank dialog is being opened, so repeated getGameRank responses do not stack
     * dialogs. Only the dialog's onSuccess callback clears it.
     */
    private boolean loadingFlagRank = false;

    /**
     * Views of the native ad overlay. addAdView fills them during init, and initAd binds them to
     * an ad.
     */
    private static ViewGroup adContainer, adLayout, root;
    private static TextView tvAdTitle, tvAdDesc, btnClick;
    private static ImageView ivAdIcon, imgClose;

    /**
     * Vibrates for 300 ms. It needs appCocos to be set.
     */
    public static void vibrate() {
        Vibrator vibrator = (Vibrator) appCocos.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(300);
    }

    /**
     * A char is at most 0xFFFF, so only the first ranges can match. For example, 'A' (0x41)
     * returns true and a surrogate half such as 0xD83D returns false.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /**
     * 记录单机游戏开始或结束
     */
    public void setSingle(int state) {
        // State 0 logs the start of a single-player session. Any other value logs the end with the
        // fixed arguments "0", "0", "1".
        if (state == 0) {
            SendSingleLogMgr.getInstance().singleLogBegin(gameId);
        } else {
            SendSingleLogMgr.getInstance().singleLogEnd(gameId, "0", "0", "1");
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The translucent status flag and the null window background are applied before
        // super.onCreate builds the game views.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        // Start time of the session. sendGameStatisticsBroadcast reports the elapsed play time
        // measured from here.
        mStartTime = System.currentTimeMillis();
        setAds2();
        // Binding is asynchronous, so mProcessProxy is still null here. Voice parameters are sent
        // either by the delayed task from Init or by onServiceConnected, whichever finds the
        // proxy.
        bindProcessServece();

        // The static handles are set after super.onCreate. From this point the static entry points
        // can reach this instance.
        appCocos = this;
        thisContext = this;
        activity = this;
        thisIntent = getIntent();
        isVisible = true;

        // Init must run before the check at the end of onCreate, because that check reads
        // mGameType.
        Init();

        // Receives socket bytes, emoji, network state, voice events and ad results. It is
        // unregistered in onDestroy.
        mBroadcastReceiver = new SocketReceiver();
        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("com.ixderia.android.unitylibrary.pushReceiver");
        dynamic_filter.addAction("com.ixderia.android.game.receive.emoji");
        dynamic_filter.addAction("com.ixderia.android.net");
        dynamic_filter.addAction("com.ixderia.android.gain.liamai");
        dynamic_filter.addAction("com.ixderia.android.gain.voice.room");
        dynamic_filter.addAction("com.ixderia.android.ad.result");
        dynamic_filter.addAction("com.ixderia.android.ad.canAd");
        dynamic_filter.addAction("com.ixderia.android.ad.canshow.result");
        registerReceiver(mBroadcastReceiver, dynamic_filter);

        // Readings that reach this Handler update netSpeed through handleMessage on the main
        // thread.
        Handler h = new Handler(this);
        netSpeedTimer = new NetSpeedTimer(CocosAcvity.this, new NetSpeed(), h).setDelayTime(1000).setPeriodTime(5000);
        netSpeedTimer.startSpeedTimer();

        //全面屏适配
        setLiuhai();
        // Adds the loading overlay on top of the content view. It stays there until
        // CloseLoadingDialog removes it.
        initData();
        // Connectivity changes trigger setNetAvailableState. This receiver is also unregistered in
        // onDestroy.
        registerNetReceiver();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Game type "1" starts the single-player log. The end is logged when sendDialogChatData
        // receives develop "1".
        if ("1".equals(mGameType)) {
            setSingle(0);
        }
    }


    SocketReceiver mBroadcastReceiver;

    /**
     * onReceive runs on the main thread. Every result for the game is posted with runOnGLThread,
     * so the script is evaluated on the GL thread.
     */
    class SocketReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("multi_mai, SocketReceiver 接收到：" + intent.getAction());
            if ("com.ixderia.android.unitylibrary.pushReceiver".equals(intent.getAction())) {
                byte[] byteData = intent.getByteArrayExtra("byteData");
                // A null or empty byte array is dropped without reaching the game.
                if (byteData != null && byteData.length > 0) {
                    runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // Concatenating a byte array logs its reference, not its contents.
                            LogUtils.i("multi_mai, SocketReceiver 接收到 byteData：" + byteData);
                            cocosNativeFun.nativeSetResponseData(byteData);
                        }
                    });
                }
            } else if ("com.ixderia.android.game.receive.emoji".equals(intent.getAction())) {
                final String emoji = intent.getStringExtra("emoji");
                String uid = intent.getStringExtra("uid");
                // The emoji must be non-empty and all digits. The uid is not checked, so a null or
                // non-numeric uid, or digits beyond the int range, makes Integer.parseInt throw
                // NumberFormatException here.
                if (!TextUtils.isEmpty(emoji) && isNumeric(emoji)) {
                    final int emoji_ = Integer.parseInt(emoji);
                    final int uid_ = Integer.parseInt(uid);
                    appCocos.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // For example, emoji "5" and uid "1001" produce the script call
                            // emojiReceive(5,1001).
                            Cocos2dxJavascriptJavaBridge.evalString("emojiReceive(" + emoji_ + "," + uid_ + ")");
                        }
                    });
                }
            } else if ("com.ixderia.android.net".equals(intent.getAction())) {
                // Defaults to true when the extra is missing. The field is written here on the
                // main thread and read later on the GL thread.
                net = intent.getBooleanExtra("net", true);
                appCocos.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (net) {
                            Cocos2dxJavascriptJavaBridge.evalString("socketStateChange(1)");
                        } else {
                            Cocos2dxJavascriptJavaBridge.evalString("socketStateChange(0)");
                        }
                    }
                });
            } else if ("com.ixderia.android.gain.liamai".equals(intent.getAction())) {

                // For this action the visibility check is the only step that runs.
                if (!isVisible) {
                    return;
                }

            } else if ("com.ixderia.android.gain.voice.room".equals(intent.getAction())) {

                if (!isVisible) {
                    return;
                }

                if (mFromGo || mFromTeam) {
                    final String activeUid = intent.getStringExtra("activeUid");
                }

            } else if ("com.ixderia.android.ad.result".equals(intent.getAction())) {
                LogUtils.i("ADHelper", "2d 收到广告结果，准备通知游戏");
                // toJsValue turns the extra into a JavaScript literal, so that it can be placed
                // directly inside the callback's parentheses.
                final String resultData = toJsValue(intent.getStringExtra("resultData"));
                String srcActivityName = intent.getStringExtra("srcActivityName");
                final String resultType = intent.getStringExtra("resultType");
                // Only results addressed to this activity's simple class name are delivered to the
                // game.
                if (CocosAcvity.class.getSimpleName().equals(srcActivityName)) {
                    appCocos.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.i("ADHelper", "广告播放完毕  resultData:" + resultData);
                            // "reward" calls AdsCallback. Any other type, including null, calls
                            // AdsFailCallback with the same data.
                            if ("reward".equals(resultType)) {
                                Cocos2dxJavascriptJavaBridge.evalString("AdsCallback(" + resultData + ")");
                            } else {
                                Cocos2dxJavascriptJavaBridge.evalString("AdsFailCallback(" + resultData + ")");
                            }
                        }
                    });
                }
            } else if ("com.ixderia.android.ad.canshow.result".equals(intent.getAction())) {
                // Defaults to 0 when the extra is missing, and 0 is compared with
                // ADHelper.CAN_SHOW_AD.
                final int canShowAdFlag = intent.getIntExtra(ADHelper.AD_CAN_SHOW_RESULT_FLAG_KEY, 0);
                // String.valueOf turns a missing name into the text "null" before quoting. For
                // example, "level1" becomes canShowAdCallback(true,"level1").
                final String sceneName = JSONObject.quote(String.valueOf(intent.getStringExtra("sceneName")));
                if (canShowAdFlag == ADHelper.CAN_SHOW_AD) {
                    LogUtils.i("ADHelper", "canShowAds  true");
                    appCocos.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("canShowAdCallback(true," + sceneName + ")");
                        }
                    });
                } else {
                    LogUtils.i("ADHelper", "canShowAds  false");
                    appCocos.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("canShowAdCallback(false," + sceneName + ")");
                        }
                    });
                }
                // The flag is written before await, so the thread blocked in canShowAdsForPreload
                // sees it once the barrier opens.
                try {
                    mIsReadyAd = false;
                    if (canShowAdFlag == ADHelper.CAN_SHOW_AD) {
                        mIsReadyAd = true;
                    }
                    if (mCyclicBarrier != null) {
                        // Blocks the main thread until the other party arrives in
                        // canShowAdsForPreload. A broken or interrupted barrier is only printed.
                        mCyclicBarrier.await();
                    }
                } catch (BrokenBarrierException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Turns a string extra into a JavaScript literal. null gives null, "{\"a\":1}" stays an
     * object, "12" gives 12, and "true" gives true. Plain text such as hello is quoted to "hello".
     */
    private static String toJsValue(String value) {
        if (value == null) {
            return "null";
        }
        try {
            Object parsed = new JSONTokener(value).nextValue();
            if (parsed instanceof JSONObject || parsed instanceof JSONArray || parsed instanceof Number
                    || parsed instanceof Boolean || parsed == JSONObject.NULL) {
                return parsed.toString();
            }
            // Input that was already a quoted JSON string is unescaped by the tokener and quoted
            // again. For example, "\"hi\"" comes back as "hi" with its quotes.
            if (parsed instanceof String && value.trim().startsWith("\"")) {
                return JSONObject.quote((String) parsed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for unquoted text that parses as a bare string and for input that throws
        // JSONException. The whole original value is quoted.
        return JSONObject.quote(value);
    }

    public static boolean HasBangs() {
        return FringeUtil.hasNotchInScreen(appCocos);
    }

    /**
     * With a notch, the notch height is returned when it is positive and the status bar height
     * otherwise. Without a notch the result is 0.
     */
    public static int getStatusBarHeight() {
        if (FringeUtil.hasNotchInScreen(appCocos)) {
            if (NotchScreenHeight.hasNotchInScreenHeight(appCocos) <= 0) {
                return NotchScreenHeight.getStatusBarHeight(appCocos);
            } else {
                return NotchScreenHeight.hasNotchInScreenHeight(appCocos);
            }
        }
        return 0;
    }

    /**
     * Below API 28 it adds a bit to the decor view's system UI visibility. On API 28 and later it
     * sets the short-edges cutout mode, so the game can draw beside a display cutout.
     */
    public void setLiuhai() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x80);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }


    /**
     * Any failure is caught and logged. That includes a missing GAME_DATA, which makes Gson return
     * null and the first getter throw. In that case the static fields keep whatever an earlier
     * launch in the same process left in them.
     */
    private void Init() {
        mGameLauncher = getIntent().getStringExtra(KEY_LAUNCH_SOURCE);

        mGameData = getIntent().getStringExtra("GAME_DATA");
        mEntryPage = getIntent().getStringExtra(UMengEventHelper.ENTRY_PAGE);

        LogUtils.i(TAG, "上个界面传递过来的游戏数据：" + mGameData);

        try {
            SendGameBean sendGameBean = new Gson().fromJson(mGameData, SendGameBean.class);
            orientation = sendGameBean.getScreen_orientation();
            mGameType = sendGameBean.getGameType();
            // A separate copy of the game type is used only by sendEmojiData.
            mGameTypeEmoji = sendGameBean.getGameType();
            mFromGo = sendGameBean.isFromGo();
            mFromTeam = sendGameBean.isFromTeam();
            mIsFull = sendGameBean.isFull();
            mRoomId = sendGameBean.getRoomId();
            gameId = sendGameBean.getGameId();
            gameName = sendGameBean.getGameName();
            showAd = sendGameBean.getGameShowAd();

            // For game type "2", setOppositeUid picks the other player out of the user list.
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                setOppositeUid(sendGameBean);
            }
            setVoiceParams();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("multi_mai", "Init 有错误：" + e.getMessage());
        }

    }

    /**
     * Posted 1000 ms later on the application handler. If the service is still unbound then, the
     * call is skipped; onServiceConnected sends the same parameters when mGameType is set.
     */
    private void setVoiceParams() {
        GameApplication.getsInstance().mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.i("multi_mai", mProcessProxy + "=mProcessProxy，cocos,setVoiceParams,gameType" + mGameType);
                    if (mProcessProxy != null) {
                        mProcessProxy.setVoiceParams(mGameType);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    LogUtils.e("multi_mai", "cocos,RemoteException setVoiceParams,error=" + e.getMessage());
                    LogUtils.i("multi_mai", "setVoiceParams 有错误：" + e.getMessage());
                }
            }
        }, 1000);


    }


    /**
     * The last uid that differs from the logged-in uid wins. If every entry is the user's own,
     * mOppositeUid keeps its previous value. A null list or uid throws, and Init's catch handles
     * that.
     */
    private void setOppositeUid(SendGameBean sendGameBean) {
        if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
            List<UserDate> userDates = sendGameBean.getUserDate();
            for (int i = 0; i < userDates.size(); i++) {
                if (!userDates.get(i).getUid().equals(AccountManager.newInstance().getLoginUid())) {
                    mOppositeUid = userDates.get(i).getUid();
                }
            }
            LogUtils.i("multi_mai", "cocos进来获取到2人游戏对方的--mOppositeUid" + mOppositeUid);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 101010) {
            netSpeed = (int) msg.obj;
        }
        return false;
    }

    /**
     * Builds the first loading overlay: an animated logo, animated dots after the loading text,
     * and a back button that exits the game.
     */
    public void initData() {
        content = findViewById(android.R.id.content);
        view = LayoutInflater.from(this).inflate(R.layout.layout_web_game_loading, null);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        ImageView ivLogo = view.findViewById(R.id.iv_logol);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        playAnimationLogo(ivLogo, R.drawable.animation_web_game);
        playAnimator(tvMsg);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the overlay and calls sendDialogChatData("", ""). With no
                // launch source, that path rotates to portrait, opens ActivityGameBack and kills
                // the process at once.
                CocosAcvity.CloseLoadingDialog();
                LogUtils.i("CocosAcvity", "sendDialogChatData ivBack 1");
                sendDialogChatData("", "");
            }
        });
        //加装载视图
        content.addView(view);
        //初始化音量seek系统
        initVolumeSeekSys();
    }

    /**
     * Reads the scene and parameter entries from the ad configuration when the ad framework
     * reports it is initialised. When the framework, the configuration or the scene is missing,
     * the overlay is replaced by setLoadingView and finishAds is scheduled.
     */
    private void loadAds() {
        LogUtils.i("game_flag", "cocosdActivity loadAds ");
        if (SGAdsProxy.getSGAdsProxy().initSuccess()) {
            LogUtils.i("-------t--");
            AdConfigResponseBean adConfigResponseBean = SGAdsProxy.getSGAdsProxy().getAdConfigResponseBean();
            if (adConfigResponseBean != null) {
                adSenceBean = adConfigResponseBean.SencesMap.get("kaiping001");
                if (adSenceBean != null) {
                    adParamBean = adSenceBean.adParamsMap.get("jrtt");
                } else {
                    contentLoading.removeView(viewLoading);
                    setLoadingView();
                    sendFinishAds();
                }
            } else {
                contentLoading.removeView(viewLoading);
                setLoadingView();
                sendFinishAds();
            }
        } else {
            LogUtils.i("-----rrr--");
            contentLoading.removeView(viewLoading);
            setLoadingView();
            sendFinishAds();
        }

    }

    /**
     * The Handler is created on the caller's looper, so this must be called from a thread that has
     * one. After AD_TIME_OUT (3000 ms) it posts finishAds() to the GL thread.
     */
    private void sendFinishAds() {
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                appCocos.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("finishAds()");
                    }
                });
                return false;
            }
        }).sendEmptyMessageDelayed(0, AD_TIME_OUT);
    }


    /**
     * Sets adsClose so that the loading timer can force an exit. If the game has already closed
     * its overlay, the new one is removed at once. The same TimerTask cannot be scheduled twice,
     * so a second call throws IllegalStateException.
     */
    private void setLoadingView() {
        adsClose = true;
        view = LayoutInflater.from(this).inflate(R.layout.layout_web_game_loading, null);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        ImageView ivLogo = view.findViewById(R.id.iv_logol);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        playAnimationLogo(ivLogo, R.drawable.animation_web_game);
        playAnimator(tvMsg);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CocosAcvity.CloseLoadingDialog();
                LogUtils.i("CocosAcvity", "sendDialogChatData ivBack 2");
                sendDialogChatData("", "");
            }
        });
        //加装载视图
        content.addView(view);
        if (gameClose) {
            CloseLoadingDialog();
        }
        // taskLoading first runs after 1000 ms and then every 1000 ms.
        timerLoading.schedule(taskLoading, TIME_INTERVAL, TIME_INTERVAL);
    }

    /**
     * The values 0 to 3 are spread over 2000 ms and repeat forever. 0, 1 and 2 show ".", ".." and
     * "..." in tvNameLoading, and the end value 3 is skipped by the range check.
     */
    private void playAnimator() {
        valueAnimator = ValueAnimator
                .ofInt(0, 3)
                .setDuration(2000);
        valueAnimator.setRepeatCount(-1);
        final String[] scoreText = {".", "..", "..."};
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int score = (int) animator.getAnimatedValue();
                if (score < 0 || score >= 3) {
                    return;
                }
                tvNameLoading.setText(scoreText[score]);
            }
        });
        valueAnimator.start();
    }

    /**
     * If the game closed the overlay while the activity was in the background, closing again on
     * resume reapplies the requested orientation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (gameClose) {
            CloseLoadingDialog();
        }
    }

    /**
     * Creates the volume dialog and the observer once. onKeyDown depends on both being non-null.
     * Volumes chosen in the dialog are forwarded to the service when it is bound, and a
     * RemoteException is only logged.
     */
    private void initVolumeSeekSys() {
        if (volumeSeekBarDialog == null) {
            volumeSeekBarDialog = new VolumeSeekBarDialog(this, new IVolumeListener() {
                @Override
                public void process(int volume) {
                    if (mProcessProxy != null) {
                        try {
                            mProcessProxy.controlLianmaiVolume(volume);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            LogUtils.i("multi_mai", "initVolumeSeekSys 有错误：" + e.getMessage());
                        }
                    }
                }
            });
        }
        if (mVolumeChangeObserver == null) {
            mVolumeChangeObserver = new VolumeChangeObserver(this);
        }
    }

    /**
     * The resource must be an AnimationDrawable, or the cast throws ClassCastException. The
     * animation loops until closeAnimation stops it.
     */
    private void playAnimationLogo(ImageView imageView, int id) {
        imageView.setImageResource(id);
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
    }

    /**
     * Same cycle as the other playAnimator, but the dots follow the localized loading text. For
     * example, value 1 shows that text followed by "..". Only the last animator started is kept in
     * valueAnimator.
     */
    private void playAnimator(final TextView v) {
        valueAnimator = ValueAnimator
                .ofInt(0, 3)
                .setDuration(2000);
        valueAnimator.setRepeatCount(-1);
        final String[] scoreText = {".", "..", "..."};
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int score = (int) animator.getAnimatedValue();
                if (score < 0 || score >= 3) {
                    return;
                }
                v.setText(getString(R.string.loading_web_game) + scoreText[score]);
            }
        });
        valueAnimator.start();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // Asks for 5-6-5 RGB, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After stop, voice broadcasts are ignored and the shared "isGame" preference is set to
        // false.
        isVisible = false;
        LogUtils.i("multi_mai", "cocosActivity 可见=onResume");
        SpApi.putBooleanByKey(this, "isGame", false);
    }

    @Override
    protected void onDestroy() {
        LogUtils.i("UMengEventHelper:", "CocoActivity onDestroy ");
        // Both receivers and the service binding were set up in onCreate, so they are released
        // here before super.onDestroy. Cancelling the timers stops any pending loading checks.
        unregisterReceiver(mBroadcastReceiver);
        if (netSpeedTimer != null) {
            netSpeedTimer.stopSpeedTimer();
        }
        unregisterReceiver(netReceiver);
        timer.cancel();
        timerLoading.cancel();

        //解绑服务
        unbindService(mConnection);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtils.i("UMengEventHelper:", "CocoActivity onSaveInstanceState1");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        LogUtils.i("UMengEventHelper:", "CocoActivity onSaveInstanceState2 ");
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Returns the raw JSON from the launching intent. The log line reads DataApi's copy
     * separately.
     */
    public static String GetGameData() {
        Log.e("tag", "GetGameData" + DataApi.getGameData());
        LogUtils.i("multi_mai", "CocoActivity 返回去的数据： " + mGameData);
        return mGameData;
    }

    /**
     * Reads "gamePath" from DataApi's game JSON, not from mGameData. A parse failure or a missing
     * key makes getString throw JSONException, and the method then returns "".
     */
    public static String getScriptPath() {
        Log.e("tag", "path");
        String json = DataApi.getGameData();
        try {
            JSONObject jsonObject = new JSONObject(json);
            LogUtils.i("multi_mai", "CocoActivity 返回去的数据getScriptPath()： " + jsonObject.getString("gamePath"));
            return jsonObject.getString("gamePath");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.i("multi_mai", "getScriptPath 有错误：" + e.getMessage());
        }
        return "";
    }

    /**
     * The timer tasks force an exit only while adsClose is true and gameClose is still false. That
     * means the loading screen was set up but the game never closed the overlay.
     */
    private boolean adsClose = false;
    private boolean gameClose = false;

    /**
     * Also marks the game as closed. Only the exact text "landscape" selects landscape; any other
     * value, including null, gives portrait.
     */
    private void setOrientation() {
        gameClose = true;
        if ("landscape".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * gameClose is set on the calling thread before the UI work is posted. Timer ticks that follow
     * therefore stop forcing an exit.
     */
    public static void CloseLoadingDialog() {
        appCocos.gameClose = true;
        appCocos.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (view != null && content != null) {
                    //停止播放动画
                    appCocos.closeAnimation();
                    //移除视图
                    content.removeView(view);
                }
                //设置方向
                appCocos.setOrientation();
                //true 代表我有联麦了 false代表我没联麦
                //设置联麦按钮的状态
                if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                    // For game type "2", a non-empty saved room id means the link is active, and
                    // the two link buttons are set from the two ids. A null proxy or a
                    // RemoteException is caught below.
                    try {
                        String keepOppositeSuccessRoomId = mProcessProxy.getMaiStatus().getKeepOppositeSuccessRoomId();
                        appCocos.setOppositeBtnStatus(!TextUtils.isEmpty(keepOppositeSuccessRoomId));
                        String keepSuccessRoomId = mProcessProxy.getMaiStatus().getKeepSuccessRoomId();
                        appCocos.setPersonBtnStatus(!TextUtils.isEmpty(keepSuccessRoomId));
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i("multi_mai", "CloseLoadingDialog 有错误：" + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The service calls these methods. Each one forwards to an instance helper that evaluates the
     * script on the GL thread. mMultiSuccess is set directly in the binder callback.
     */
    LianMaiCallback mLianMaiCallback = new LianMaiCallback.Stub() {
        @Override
        public void setPersonBtnStatus(boolean isPerson) throws RemoteException {
            LogUtils.i("multi_mai", "unity,setPersonBtnStatus,status=" + isPerson);
            appCocos.setPersonBtnStatus(isPerson);
        }

        @Override
        public void setOppositeBtnStatus(boolean isOpposite) throws RemoteException {
            appCocos.setOppositeBtnStatus(isOpposite);
        }

        @Override
        public void setOppositeMultiBtnStatus(String uid, String status) throws RemoteException {
            appCocos.setMicStatus(uid, status);
        }

        @Override
        public void setActiveUser(String uid) throws RemoteException {
            appCocos.multiAudioActive(uid);
        }

        @Override
        public void setAllRemoteAudioBtnStatus(String status) throws RemoteException {
            appCocos.setMultiAudioStatus(status);
        }

        @Override
        public void onJoinChannelSuccess(String room, int uid, int elapsed) throws RemoteException {
            LogUtils.i("multi_mai", "cocos,onJoinChannelSuccess,channel=" + room);
            mMultiSuccess = true;
        }
    };

    /**
     * The binding is set up in bindProcessServece and released in onDestroy.
     */
    ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceDisconnected(ComponentName name) {

        }

        // Registers the link callback first, then sends the voice parameters if Init has already
        // found a game type. Any exception is logged and leaves the proxy set.
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.i("multi_mai", "cocos, onServiceConnected");
            mProcessProxy = ProcessInterface.Stub.asInterface(service);
            try {
                mProcessProxy.registerLianMaiCallback(mLianMaiCallback);
                if(!TextUtils.isEmpty(mGameType)){
                    mProcessProxy.setVoiceParams(mGameType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("multi_mai", "get process info,error=" + e.getMessage());
                LogUtils.i("multi_mai", "onServiceConnected 有错误：" + e.getMessage());
            }
        }
    };


    /**
     * Each tick increases the shared recLen and advances mProgressBar. At 450 ticks (30*15) with
     * the game closed, the overlay view is removed. Otherwise, from 1500 ticks (50*30) on, it
     * forces an exit when the loading screen is up but the game never closed it.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    recLen++;
                    mProgressBar.setProgress(recLen);
                    if (recLen >= 30 * 15 && gameClose) {
                        content.removeView(view);
                    } else if (recLen >= 50 * 30) {
                        if (!gameClose && adsClose) {
                            CloseLoadingDialog();
                            LogUtils.i("CocosAcvity", "sendDialogChatData B");
                            sendDialogChatData("", "");
                        }
                    }
                }
            });
        }
    };

    /**
     * At one tick per second starting after one second, recLen reaches 15 about 15 seconds after
     * scheduling. From then on, if the game still has not closed the overlay, it closes the
     * overlay and exits. CloseLoadingDialog sets gameClose, so this happens only once.
     */
    TimerTask taskLoading = new TimerTask() {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    recLen++;
                    LogUtils.i(TAG, "判断是否需要结算界面 recLen：" + recLen + ", !gameClose:" + !gameClose + ", adsClose:" + adsClose);
                    if (recLen >= 15) {
                        if (!gameClose && adsClose) {
                            CloseLoadingDialog();
                            LogUtils.i("CocosAcvity", "sendDialogChatData A");
                            sendDialogChatData("", "");
                        }
                    }
                }
            });
        }
    };

    /**
     * Shared by both timer tasks, and changed only inside runnables posted to the UI thread.
     */
    private int recLen = 0;

    /**
     * Binds by explicit component name inside this package. BIND_AUTO_CREATE creates the service
     * if it is not running.
     */
    private void bindProcessServece() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getPackageName(), "mobi.ixderia.littlegamecenter.ProcessService"));
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * end() moves the animator to its final value and stops repeating. Both checks allow this to
     * run before any animation has started.
     */
    private void closeAnimation() {
        if (valueAnimator != null) {
            valueAnimator.end();
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * Sends a broadcast with the command, source id, destination id and payload for the socket
     * side. It needs thisContext, which onCreate sets.
     */
    public static void sendSocket(int cmd, int srcid, int desid, byte[] byteData) {

        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.cocoslibrary");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("cmd", cmd);
        intent.putExtra("srcid", srcid);
        intent.putExtra("desid", desid);
        intent.putExtra("byteData", byteData);
        thisContext.sendBroadcast(intent);
        LogUtils.e("ddddd" + cmd);
    }


    /**
     * The popups are dismissed on the UI thread, while the rest runs on the caller's thread. With
     * no launch source: a room id with develop "2" opens chat; any other develop leaves the link
     * (unless mFromGo is set), opens the ending screen and kills the process after 2000 ms.
     * Without a room id it rotates to portrait, opens ActivityGameBack, runs the develop "1" or
     * "3" step and kills the process at once.
     */
    public static void sendDialogChatData(String roomId, String develop) {
        appCocos.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPopupWindowExit != null && mPopupWindowExit.isShowing()) {
                    mPopupWindowExit.dismiss();
                }

                if (mPopupWindowCommon != null && mPopupWindowCommon.isShowing()) {
                    mPopupWindowCommon.dismiss();
                }

                DialogGameUtils.dismissDialog();

                // Sessions started from a voice room send an exit message for mRoomId before the
                // activity closes.
                if (appCocos.mFromGo) {
                    VoiceRoomSockectMgr.getInstance().sendSokectExitGameData(0, appCocos.mRoomId);
                }
            }
        });
        SpApi.putBooleanByKey(appCocos, "isGame", false);

        if (TextUtils.isEmpty(mGameLauncher)) {
            if (!TextUtils.isEmpty(roomId)) {
                if ("2".equals(develop)) {
                    ChatListNewActivity.startChatActivity(activity, SpApi.getGameUserId(), SpApi.getGameUserName(), SpApi.getGameUserHead(), "1", roomId);
                } else {
                    if (mProcessProxy != null && !appCocos.mFromGo) {
                        try {
                            mProcessProxy.leaveLianMai();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            LogUtils.i("multi_mai", "sendDialogChatData 有错误：" + e.getMessage());
                        }
                    }
                    GameEndingActivity.startChatGameEndingActivity(activity, roomId, appCocos.mFromGo, appCocos.mIsFull);
                }
                LogUtils.i("CocosAcvity", "killMySelf A");
                killMySelf(2000);
            } else {
                appCocos.setScreen();
                ActivityGameBack.startChatActivity(activity);
                if ("1".equals(develop)) {
                    appCocos.setSingle(1);
                } else if ("3".equals(develop)) {
                    if (mProcessProxy != null && !appCocos.mFromGo) {
                        try {
                            mProcessProxy.leaveLianMai();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            LogUtils.i("multi_mai", "sendDialogChatData2 有错误：" + e.getMessage());
                        }
                    }
                }
                LogUtils.i("CocosAcvity", "killMySelf B");
                killMySelf(0);
            }

        } else if (mGameLauncher.equals(PrivateHutActivity.class.getSimpleName())) {
            LogUtils.i("CocosAcvity", "killMySelf C");
            killMySelf(0);
        }


    }

    /**
     * Sends the play statistics, finishes the activity, then kills its own process after time
     * milliseconds on a new thread. An interrupted sleep is logged and the kill still happens.
     */
    private static void killMySelf(final int time) {

        LogUtils.i("CocosAcvity", "killMySelf -----");
        sendGameStatisticsBroadcast();
        appCocos.finish();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    LogUtils.i("multi_mai", "killMySelf 有错误：" + e.getMessage());
                }
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }).start();
    }

    private void setScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Taps within 1000 ms of the last accepted tap are ignored. For example, taps at 0, 600 and
     * 1200 ms open the info dialog at 0 and at 1200 only.
     */
    public static void sendDialogInfoData(final String userId) {

        appCocos.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                if (now - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = now;
                    DialogGameUtils mDialogGameUtils = new DialogGameUtils(activity);
                    mDialogGameUtils.getInfoData(activity, userId);
                }
            }
        });

    }

    /**
     * The keyboard dialog's text is sent back to the game through window.keyboardCall on the GL
     * thread.
     */
    public static void sendDialogKeyboard() {
        appCocos.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DataApi.showGameKeybordDialog(appCocos, new DataApi.OnCommonKeyboardCallback() {
                    @Override
                    public void onSend(final String inputText) {
                        appCocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // 转义后再放进JS字符串字面量
                                String text = filterEmoji(inputText).replace("\\", "\\\\").replace("'", "\\'")
                                        .replace("\n", "\\n").replace("\r", "\\r");
                                Cocos2dxJavascriptJavaBridge.evalString("window.keyboardCall('" + text + "');");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Looks up the active network on the UI thread and checks whether it is a connected Wi-Fi or
     * mobile network.
     */
    public static void setNetAvailableState() {
        appCocos.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager cm = (ConnectivityManager) appCocos.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) && NetworkInfo.State.CONNECTED == info.getState()) {
                    info.isAvailable();
                }

            }
        });
    }

    /**
     * Returns true for null, an empty sequence, or only whitespace. For example, " \t" gives true
     * and " a" gives false.
     */
    public static boolean isBlank(CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True as soon as any single char passes isEmojiCharacter. For example, "ab" gives true
     * because 'a' lies in 0x20–0xD7FF. A blank string gives false.
     */
    public static boolean containsEmoji(String source) {
        if (isBlank(source)) {
            return false;
        }

        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (isEmojiCharacter(codePoint)) {
                return true;
            }
        }

        return false;
    }

    public static String filterEmoji(String source) {
        // The character class covers the whole surrogate range, so each half of a supplementary
        // character becomes "*". A single emoji stored as two chars turns into "**". A null source
        // throws NullPointerException here.
        String filterStr = source.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "*");
        if (!containsEmoji(filterStr)) {
            return filterStr;
        }
        StringBuilder buf = null;
        int len = filterStr.length();

        for (int i = 0; i < len; i++) {
            char codePoint = filterStr.charAt(i);
            if (buf == null) {
                buf = new StringBuilder(filterStr.length());
            }
            if (isEmojiCharacter(codePoint)) {
                buf.append(codePoint);
            } else {
                buf.append("*");
            }
        }

        if (buf == null) {
            return filterStr;
        } else {
            if (buf.length() == len) {//这里的意义在于尽可能少的toString，因为会重新生成字符串
                return filterStr;
            } else {
                return buf.toString();
            }
        }
    }

    /**
     * Ignores intents without an action. Connectivity changes call setNetAvailableState.
     */
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                setNetAvailableState();
            }
        }
    };

    private void registerNetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, filter);
    }


    public static boolean getNetState() {
        return net;
    }

    /**
     * 离开联麦
     */
    public static void backToLastPage() {
        try {
            LogUtils.i("multi_mai", "cocos,backToLastPage");
            if (mProcessProxy != null) {
                mProcessProxy.leaveLianMai();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "cocos,RemoteException backToLastPage=");
            LogUtils.i("multi_mai", "backToLastPage 有错误：" + e.getMessage());
        }
    }

    /**
     * 显示退出游戏的弹窗
     */
    public static void showGameExitDialog() {
        appCocos.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DataApi.showGameExitDialog(appCocos, new DataApi.OnExitCallback() {
                    @Override
                    public void onFinish(final PopupWindow mPopupWindow) {
                        appCocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mPopupWindow.isShowing()) {
                                    mPopupWindow.dismiss();
                                }
                                Cocos2dxJavascriptJavaBridge.evalString("exitDialogCall()");
                            }
                        });
                    }

                    @Override
                    public void onGoOn() {

                    }

                    @Override
                    public void onPopupWindow(PopupWindow popupWindow) {
                        mPopupWindowExit = popupWindow;
                    }
                });
            }
        });
    }

    /**
     * @param title     标题
     * @param content   内容
     * @param okTitle   确定按钮
     * @param cancelStr 取消按钮
     */
    public static void showGameCommonDialog(final String level, final String title, final String content, final String okTitle, final String cancelStr) {
        appCocos.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DataApi.showGameCommonDialog(appCocos, level, title, content, okTitle, cancelStr, new DataApi.OnCommonCallback() {
                    @Override
                    public void onYes(final String type, final PopupWindow mPopupWindow) {
                        appCocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mPopupWindow.isShowing()) {
                                    mPopupWindow.dismiss();
                                }
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("commonDialogCall(%s, true)", type));
                            }
                        });
                    }

                    @Override
                    public void onNo(final String type) {
                        appCocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("commonDialogCall(%s, false)", type));
                            }
                        });
                    }

                    @Override
                    public void onPopupWindow(PopupWindow popupWindow) {
                        mPopupWindowCommon = popupWindow;
                    }
                });
            }
        });
    }

    /**
     * 发送自定义表情
     */
    public static void sendEmojiData(String num, String uid) {
        // An empty uid sends nothing. Otherwise the emoji number, target uid and game type go out
        // in one broadcast.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.game.emoji");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("emoji", num);
        intent.putExtra("targetId", uid);
        intent.putExtra("gameType", mGameTypeEmoji);
        thisContext.sendBroadcast(intent);
    }

    public static int GetNetSpeed() {
        return netSpeed;
    }

    /**
     * The pattern "[0-9]*" also matches the empty string, so "" gives true. "12" gives true, while
     * "-1" and "1.5" give false. SocketReceiver checks for empty text before calling this.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 双人游戏获取联麦
     */
    public static void startLianMaiVoice0(String roomId) {
        LogUtils.e("multi_mai", "cocos,2人游戏，对方id--" + roomId);
        if (mProcessProxy != null) {
            try {
                mProcessProxy.startLianMai(roomId, mGameType, roomId);
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtils.i("multi_mai", "startLianMaiVoice0 有错误：" + e.getMessage());
            }
        }
    }

    /**
     * 联麦接口多人游戏
     */
    public static void startMultiLianMai(String roomId) {
        // Records the room id first, then sets up the mic and speaker UI. A micSuccess of 2
        // reports the user's own mic status as "3" and any other value as "2". The link starts
        // with an empty third argument.
        mMultiRoomId = roomId;
        LogUtils.i("multi_mai", "多人游戏cocos,启动调用 开始连麦roomId--" + roomId);
        VoiceMgr.getInstance().initGameSpeakerAndMicUi(appCocos, new IsetAllVoiceCallBack() {
            @Override
            public void onSuccess(int status, int micSuccess) {
                appCocos.setMicStatus(AccountManager.newInstance().getLoginUid(), micSuccess == 2 ? "3" : "2");
                appCocos.setMultiAudioStatus(String.valueOf(status));
            }
        });
        if (mProcessProxy != null) {
            try {
                mProcessProxy.startLianMai(roomId, mGameType, "");
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtils.i("multi_mai", "startMultiLianMai 有错误：" + e.getMessage());
            }
        }
    }

    /**
     * 监听cocos里麦克和扬声器的声色
     */
    public static void initGameSpeakerAndMicUi() {
        VoiceMgr.getInstance().initGameSpeakerAndMicUi(appCocos, new IsetAllVoiceCallBack() {
            @Override
            public void onSuccess(int status, int micSuccess) {
                appCocos.setMicStatus(AccountManager.newInstance().getLoginUid(), micSuccess == 2 ? "3" : "2");
                appCocos.setMultiAudioStatus(String.valueOf(status));
            }
        });
    }

    public static void muteAllRemoteAudioStreams(boolean b) {
        appCocos.muteAllRemote(b);
    }

    public static void muteSelfAudioStreams(boolean b) {
        appCocos.muteSelf(b);

    }

    /**
     * Leaves the room stored in the instance's mRoomId from the game data. When the service is
     * unbound nothing happens.
     */
    public static void sendleaveRoom() {
        LogUtils.i("multi_mai", "游戏，cocos 离开语音房-");
        try {
            if (mProcessProxy != null) {
                mProcessProxy.sendleaveRoom(appCocos.mRoomId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "cocos,RemoteException sendleaveRoom=");
            LogUtils.i("multi_mai", "sendleaveRoom 有错误：" + e.getMessage());
        }
    }


    /**
     * 所有远端音频开关
     */
    public void muteAllRemote(boolean b) {

        // The script status and the stored speaker state are updated even when the service is
        // unbound or the call fails. true maps to "1" and speaker_state 1; false maps to "2" and
        // speaker_state 2.
        try {
            LogUtils.i("multi_mai", "cocos,muteAllRemote,toggle" + b);
            if (mProcessProxy != null) {
                //kind   1:扬声器和麦克风   2：麦克风
                mProcessProxy.controllOptSpeakerAndMic(mRoomId, b, 1);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "cocos,RemoteException setVoiceParams,error=" + e.getMessage());
            LogUtils.i("multi_mai", "muteAllRemote 有错误：" + e.getMessage());
        }

        //保存静音数据库，
        appCocos.setMultiAudioStatus(b ? "1" : "2");

        MikeSpeakerData speakerData = new MikeSpeakerData();
        speakerData.setUid(AccountManager.newInstance().getLoginUid());
        speakerData.setSpeaker_state(b ? 1 : 2);
        VoiceMgr.getInstance().insertOrUpdate(speakerData, false, false);
    }

    /**
     * 自己mic开关
     */
    public void muteSelf(boolean b) {
        // The mapping is the reverse of muteAllRemote for the script: true sends "2" and false
        // sends "1". saveMicState still stores mike_state 1 for true and 2 for false.
        try {
            LogUtils.i("multi_mai", "cocos,muteSelf,toggle" + b);
            if (mProcessProxy != null) {
                //kind   1:扬声器和麦克风   2：麦克风
                mProcessProxy.controllOptSpeakerAndMic(mRoomId, b, 2);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "cocos,RemoteException muteSelf,error=" + e.getMessage());
            LogUtils.i("multi_mai", "muteSelf 有错误：" + e.getMessage());
        }

        appCocos.setMicStatus(AccountManager.newInstance().getLoginUid(), b ? "2" : "1");

        saveMicState(b);
    }

    private void saveMicState(boolean b) {
        MikeSpeakerData mikeSpeakerData = new MikeSpeakerData();
        mikeSpeakerData.setUid(AccountManager.newInstance().getLoginUid());
        mikeSpeakerData.setMike_state(b ? 1 : 2);
        VoiceMgr.getInstance().insertOrUpdate(mikeSpeakerData, true, false);
    }

    private void setPersonBtnStatus(final boolean status) {
        appCocos.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // %b prints the boolean, giving for example setPersonBtnStatus(true).
                Cocos2dxJavascriptJavaBridge.evalString(String.format("setPersonBtnStatus(%b)", status));
            }
        });
    }

    private void setOppositeBtnStatus(final boolean status) {
        appCocos.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("setOppositeBtnStatus(%b)", status));
            }
        });
    }

    public void setMicStatus(final String userId, final String states) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Both values are inserted without quotes. For example, ("1001","2") gives
                // setOppositeMultiBtnStatus(1001,2), and a null argument becomes the literal null.
                Cocos2dxJavascriptJavaBridge.evalString(String.format("setOppositeMultiBtnStatus(%s,%s)", userId, states));
            }
        });
    }

    private void multiAudioActive(final String userId) {
        LogUtils.i("multi_mai", "cocos,多人模式、活跃用户，userId=" + userId);
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The uid is inserted without quotes, the same way as in setMicStatus.
                Cocos2dxJavascriptJavaBridge.evalString(String.format("setActiveUser(%s)", userId));
            }
        });
    }

    private void setMultiAudioStatus(final String status) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // status is inserted without quotes. For example, "1" gives
                // setAllRemoteAudioBtnStatus(1).
                Cocos2dxJavascriptJavaBridge.evalString(String.format("setAllRemoteAudioBtnStatus(%s)", status));
            }
        });
    }

    /**
     * 单人游戏传数据
     */
    public static void setGameJsonData(String roomId, String gameid, final String type) {
        // On success, the rank info in the response becomes a message through getContentRank. The
        // game receives {type, content} via uploadDataSucc. On failure it receives {code, errMsg}
        // via uploadDataFail.
        GameManager.newInstance().setSingleGame(roomId, gameid, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String json) {

                SingleGameJsonData singleGameJsonData = new Gson().fromJson(json, SingleGameJsonData.class);
                SingleGameRank gameRank = singleGameJsonData.getRankInfo();
                String content = getContentRank(gameRank);
                final KJSONObject data = KJSONObject.createJsonObject();
                data.put("type", type);
                data.put("content", content);
                appCocos.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("uploadDataSucc(" + data.toString() + ")");
                    }
                });
            }

            @Override
            public void onRequestError(int code, String errMsg) {
                final KJSONObject dataError = KJSONObject.createJsonObject();

                dataError.put("code", code);
                dataError.put("errMsg", errMsg);
                appCocos.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("uploadDataFail(" + dataError.toString() + ")");
                    }
                });
            }
        });
    }

    /**
     * A missing rank or a missing all-time entry gives "". All-time state 2 or 3 gives the
     * congratulation text, and state 3 appends the all-time rank. State 0 defers to the weekly
     * entry, which must then be non-null. For example, weekly state 3 with rank 7 gives the text
     * followed by 7. Any other state gives "".
     */
    public static String getContentRank(SingleGameRank gameRank) {
        String content = "";
        if (gameRank == null || gameRank.getAll_top() == null) {
            return content;
        }
        switch (gameRank.getAll_top().getState()) {
            case 0:
                switch (gameRank.getWeek_top().getState()) {
                    case 0:
                        content = "";
                        break;
                    case 1:
                        content = "";
                        break;
                    case 2:
                        content = getContext().getResources().getString(R.string.congratulation_ranking_tips);
                        break;
                    case 3:
                        content = getContext().getResources().getString(R.string.congratulation_all_rank_tips) + gameRank.getWeek_top().getMy_rank();
                        break;
                }
                break;

            case 1:
                content = "";
                break;
            case 2:
                content = getContext().getResources().getString(R.string.congratulation_ranking_tips);
                break;
            case 3:
                content = getContext().getResources().getString(R.string.congratulation_all_rank_tips) + gameRank.getAll_top().getMy_rank();
                break;
        }

        return content;
    }

    /**
     * 分享
     */
    public static void shareAloneGame(String roomId) {
        // Shares using the game name that Init read from the game data.
        ShareHelper.getInstance().shareWithWebView(GameApplication.context, gameName);
    }

    /**
     * 获取好友ID
     */
    public static void getFriendList() {
        // A null or empty friend list sends nothing to the game. Errors are ignored.
        AccountManager.newInstance().requestFriendsList(1, "1", new IBaseRequestCallback<FriendsData>() {
            @Override
            public void onRequestSuccess(FriendsData friendsData) {
                if (friendsData.getList() != null && friendsData.getList().size() > 0) {
                    final String data = new Gson().toJson(friendsData.getList());
                    Log.d("CocosAcvity", data);
                    appCocos.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("setFriendList(%s)", data));
                        }
                    });
                }
            }

            @Override
            public void onRequestError(int code, String errMsg) {
            }
        });
    }

    /**
     * 邀请队友进行游戏
     */
    public static void inviteGame(String inviteId, String inviteName, String inviteHead, String gameType, String gameId) {
        LogUtils.i("multi_mai", "cocosActivity，--------------------------------- inviteGame" + " shareUserId:" + inviteId + " shareUserName:" + inviteName + " gameId:" + gameType + " roomId:" + gameId);
        // gameId must be a decimal int string, or NumberFormatException reaches the caller.
        SocketSendData.inviteTeamGame(inviteId, inviteName, inviteHead, gameType, Integer.parseInt(gameId));
    }


    public static void shareQqByCipher(String shareUserId, String shareUserName, String gameId) {
        LogUtils.i("multi_mai", "cocosActivity，--------------------------------- inviteGame" + " userId:" + shareUserId + " gameId:" + shareUserName + " roomId:" + gameId);
        // All three strings, including shareUserName, must parse as ints or NumberFormatException
        // reaches the caller. The last argument to copyId is 2 here and 3 in shareWechatByCipher.
        int shareGameId = Integer.parseInt(gameId);
        int shareUserID = Integer.parseInt(shareUserId);
        int shareUserName2 = Integer.parseInt(shareUserName);
        CipherTextManager.newInstance().copyId(activity, shareUserID, shareUserName2, shareGameId, 2);

    }

    public static void shareWechatByCipher(String shareUserId, String shareUserName, String gameId) {

        LogUtils.i("multi_mai", "cocosActivity，--------------------------------- shareWechatByCipher" + " userId:" + shareUserId + " gameId:" + shareUserName + " roomId:" + gameId);
        int shareGameId = Integer.parseInt(gameId);
        int shareUserID = Integer.parseInt(shareUserId);
        int shareUserName2 = Integer.parseInt(shareUserName);
        CipherTextManager.newInstance().copyId(activity, shareUserID, shareUserName2, shareGameId, 3);

    }

    /**
     * 初始化预加载的广告数据
     */
    public static void initAdData(String s) {
        // Collects the scene name of each entry into an array and broadcasts it for preloading. An
        // empty list sends nothing. Parse errors and a null data list are caught and logged.
        try {
            LogUtils.i("ADHelper", "2D预加载的广告个数:" + s);
            Ad2DBean ad2DBean = new Gson().fromJson(s, Ad2DBean.class);
            if (ad2DBean != null && ad2DBean.getData().size() > 0) {
                String sceneNameArray[] = new String[ad2DBean.getData().size()];
                for (int index = 0; index < ad2DBean.getData().size(); index++) {
                    sceneNameArray[index] = ad2DBean.getData().get(index).getAd();
                }
                Intent intent = new Intent();
                intent.setAction("com.ixderia.android.ad.initAdData");
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                intent.putExtra("sceneNameArray", sceneNameArray);
                intent.putExtra("srcActivityName", CocosAcvity.class.getSimpleName());
                appCocos.sendBroadcast(intent);
            }

        } catch (Exception e) {
            LogUtils.i("ADHelper", "2D预加载广告时候 json解析出错了：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 判断是否有广告可以预加载的
     */
    public static boolean canShowAdsForPreload(String sceneName) {
        // Sends the query, then waits with no timeout at the barrier until SocketReceiver awaits
        // on the main thread. This must therefore not run on the main thread. The finally block
        // clears mIsReadyAd after the return value has been read, and exceptions return false.
        LogUtils.i("ADHelper", "2D 判断预加载的广告是否准备好:" + sceneName + ", 当前线程名字:" + Thread.currentThread().getName());
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.ad.canshow");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("sceneName", sceneName);
        intent.putExtra("srcActivityName", CocosAcvity.class.getSimpleName());
        appCocos.sendBroadcast(intent);

        try {
            if (mCyclicBarrier == null) {
                mCyclicBarrier = new CyclicBarrier(2);
            }
            // reset() starts a new barrier generation. Any thread still waiting on the old one
            // gets BrokenBarrierException.
            mCyclicBarrier.reset();
            mCyclicBarrier.await();

            LogUtils.i("ADHelper", "2D 判断预加载的广告是否准备好 已经正常返回结果mIsReadyAd :" + mIsReadyAd);
            return mIsReadyAd;
        } catch (BrokenBarrierException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            mIsReadyAd = false;
        }
        return false;
    }


    /**
     * 播放预加载的广告
     */
    public static void showAdsWithSceneForPreload(String sceneName) {
        LogUtils.i("ADHelper", "2D 播放预加载的广告:" + sceneName);
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.ad.preload");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("sceneName", sceneName);
        intent.putExtra("srcActivityName", CocosAcvity.class.getSimpleName());
        appCocos.sendBroadcast(intent);
    }


    public static void showAdsWithScene(String sceneName) {
        LogUtils.i("game_flag", "cocosdActivity  sceneName:" + sceneName);
        LogUtils.i("**** showAdsWithScene1 ***- " + sceneName);
        LogUtils.i("ADHelper", "cocosActivity showAdsWithScene:" + sceneName);
        // Operation "1" asks the ad side to show the scene, and hideWithScene sends "2" for the
        // same scene.
        sendAdOperationBroadcast(sceneName, "1");
    }

    /**
     * Shared by show and hide. The broadcast carries the scene, the operation code and this
     * activity's simple name, so replies can be matched to it.
     */
    public static void sendAdOperationBroadcast(String sceneName, String operation) {
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.ads");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("sceneName", sceneName);
        intent.putExtra("operation", operation);
        intent.putExtra("srcActivityName", CocosAcvity.class.getSimpleName());
        appCocos.sendBroadcast(intent);
    }

    /**
     * 隐藏广告
     */
    public static void hideWithScene(String sceneName) {
        LogUtils.i("**** showAdsWithScene1 *** " + sceneName);
        sendAdOperationBroadcast(sceneName, "2");
    }

    /**
     * Asks the service directly and returns its answer. When the service is unbound or any
     * exception occurs, it returns false.
     */
    public static boolean canShowAds(String sceneName) {
        try {
            LogUtils.i("ADHelper", "cocosactivity canShowAds：" + sceneName);
            if (mProcessProxy != null) {
                return mProcessProxy.getAdIsReady(sceneName);
            }

        } catch (Exception e) {
            LogUtils.i("ADHelper", "cocosactivity canShowAds 有错误：" + e.getMessage());

        }

        return false;
    }

    /**
     * 获取游戏排行榜
     */
    public static void getFromGameRank(String rankId) {
        appCocos.getGameRank(rankId);
    }

    /**
     * Opens the rank dialog only while the activity is alive and no dialog is pending. If the
     * dialog never reports success, loadingFlagRank stays true and later responses are ignored. A
     * request error shows a reconnect toast.
     */
    public void getGameRank(final String gameId) {
        GameManager.newInstance().getGameRank(gameId, "1", new IBaseRequestCallback<GameRankWeb>() {
            @Override
            public void onRequestSuccess(GameRankWeb gameRankWeb) {
                if (!isDestroyed() && !isFinishing()) {
                    if (loadingFlagRank) {
                        return;
                    }
                    loadingFlagRank = true;
                    WebGameRankCocosDialog dialg = new WebGameRankCocosDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("gameData", gameRankWeb);
                    bundle.putSerializable("gameId", gameId);
                    dialg.setArguments(bundle);
                    dialg.show(getFragmentManager(), "");
                    dialg.setLoadingStateChangeListener(new WebGameRankCocosDialog.LoadingStateChangeListener() {
                        @Override
                        public void onSuccess() {
                            //打开排行榜成功
                            loadingFlagRank = false;
                        }
                    });
                }
            }

            @Override
            public void onRequestError(int code, String errMsg) {
                GameApplication.showToast(Cocos2dxActivity.getContext().getResources().getString(R.string.connect_fail_and_suggest_reconnection_tips));

            }
        });
    }

    /**
     * 获取关卡的关卡信息
     */
    public static void getStageInfo(String gameId, String uid) {
        // An empty gameId or uid sends nothing. Null entries in the result are skipped, and each
        // other entry is mapped to uid, stage, level, cur_score, need_score and pk_score.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(uid)) {
            return;
        }
        GameManager.newInstance().getSysLevelStageInfo(gameId, uid, new IBaseRequestCallback<List<StageInfo>>() {
            @Override
            public void onRequestSuccess(List<StageInfo> rankPkList) {
                if (rankPkList != null) {

                    try {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < rankPkList.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            StageInfo stageInfo = rankPkList.get(i);
                            if (stageInfo != null) {
                                jsonObject.put("uid", stageInfo.getUid());
                                jsonObject.put("stage", stageInfo.getStage());
                                jsonObject.put("level", stageInfo.getLevel());
                                jsonObject.put("cur_score", stageInfo.getUpdate_score());
                                jsonObject.put("need_score", stageInfo.getLevel_need_score());
                                jsonObject.put("pk_score", stageInfo.getStagePkScore());
                                jsonArray.put(jsonObject);
                            }
                        }
                        final String jsonStr = jsonArray.toString();
                        LogUtils.i("multi_mai", "cocosActivity，--------------------------------- " + "getStageInfo" + " jsonStr:" + jsonStr);
                        appCocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("setStageInfo(%s)", jsonStr));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i("multi_mai", "getStageInfo 有错误：" + e.getMessage());
                    }
                }
            }

            @Override
            public void onRequestError(int code, String errMsg) {
            }
        });
    }


    /**
     * 获取在线人数信息
     */
    public static void getOnlineUserList(String gameId) {
        LogUtils.i("multi_mai", "cocosActivity，--------------------------------- getOnlineUserList gameId:" + gameId);
        // info is inserted without quotes, so it must already be JSON text the script can
        // evaluate. Errors are ignored.
        GameManager.newInstance().getOnlineUserList(gameId, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(final String info) {
                appCocos.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i("multi_mai", "cocosActivity，--------------------------------- getOnlineUserList" + " info:" + info);
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("setOnlineUserList(%s)", info));
                    }
                });
            }

            @Override
            public void onRequestError(int code, String errMsg) {

            }
        });
    }

    /**
     * 关注／取消关注用户
     */
    public static void setFollowState(String uid, boolean type) {
        LogUtils.i("multi_mai", "cocosActivity，--------------------------------- setFollowState" + " userUid:" + uid + " state:" + type);
        // true sends "1" and false sends "3". Both results are ignored.
        String follow = type ? "1" : "3";
        AccountManager.newInstance().removeFollows(uid, follow, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String authCode) {

            }

            @Override
            public void onRequestAuthCodeFailed(String errMsg) {

            }
        });
    }

    /**
     * 获取用户关注状态
     */
    public static void getFollowState(String gameId, String uid) {
        AccountManager.newInstance().getFollowList(gameId, uid, new IBaseRequestCallback<List<UserFollowBean>>() {
            @Override
            public void onRequestSuccess(List<UserFollowBean> userIds) {
                // A null list sends nothing. Each non-null entry is sent as {uid, state}, where
                // state is the entry's follow flag.
                if (userIds != null) {
                    try {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < userIds.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            UserFollowBean userFollowBean = userIds.get(i);
                            if (userFollowBean != null) {
                                jsonObject.put("uid", userFollowBean.getUid());
                                jsonObject.put("state", userFollowBean.getIs_follow());
                                jsonArray.put(jsonObject);
                            }
                        }
                        final String jsonStr = jsonArray.toString();
                        LogUtils.i("multi_mai", "cocosActivity，--------------------------------- " + "getFollowState" + " jsonStr:" + jsonStr);
                        appCocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("setFollowState(%s)", jsonStr));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i("multi_mai", "getFollowState 有错误：" + e.getMessage());
                    }
                }
            }

            @Override
            public void onRequestError(int code, String errMsg) {
            }
        });
    }

    /**
     * 获取单机游戏数据  角标识  true 是成功  false是失败
     */
    public static void getSingleGameData(String gameName) {

        // The response text is stored as a string value, so the game gets
        // {"gameJson":"...","state":true}. A failure gives {"gameJson":"","state":false}. Both are
        // sent through setSingleGame.
        GameManager.newInstance().requestSingleGame(gameName, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(final String s) {
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("gameJson", s);
                    jsonObject.put("state", true);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i("multi_mai", "getSingleGameData 有错误：" + e.getMessage());
                }
                LogUtils.i(jsonObject.toString());
                appCocos.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i("multi_mai", "/single/get【单机游戏数据】获取 jo.toString():" + jsonObject.toString());

                        Cocos2dxJavascriptJavaBridge.evalString(String.format("setSingleGame(%s)", jsonObject.toString()));
                    }
                });
            }

            @Override
            public void onRequestError(int code, String errMsg) {
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("gameJson", "");
                    jsonObject.put("state", false);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i("multi_mai", "getSingleGameData2 有错误：" + e.getMessage());
                }
                LogUtils.i(jsonObject.toString());
                appCocos.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {

                        Cocos2dxJavascriptJavaBridge.evalString(String.format("setSingleGame(%s)", jsonObject.toString()));
                    }
                });
            }
        });
    }

    public static void showToast(String msg) {
        GameApplication.showToast(msg);
    }


    public static void showNativeAds(String sceneName) {
        LogUtils.i("ADHelper", "游戏请求原生广告 showNativeAds sceneName:" + sceneName);
        // An empty scene name is ignored.
        if (!TextUtils.isEmpty(sceneName)) {
            getNativeData(sceneName);
        }

    }

    /**
     * Cocos2dxActivity.init builds the game layout, and the native ad overlay is then added on top
     * of it.
     */
    @Override
    public void init() {
        super.init();
        addAdView();
    }

    /**
     * Inflates the ad layout and keeps its views in static fields for initAd. The overlay spans
     * the full width and sits centered at the bottom.
     */
    private void addAdView() {
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        View parent = LayoutInflater.from(this).inflate(R.layout.game_native_ad_layout, null);
        root = parent.findViewById(R.id.root);
        adContainer = parent.findViewById(R.id.adContainer);
        adLayout = parent.findViewById(R.id.adLayout);
        tvAdTitle = parent.findViewById(R.id.tvAdTitle);
        tvAdDesc = parent.findViewById(R.id.tvAdDesc);
        ivAdIcon = parent.findViewById(R.id.ivAdIcon);
        btnClick = parent.findViewById(R.id.call2action);
        imgClose = parent.findViewById(R.id.img_close);
        addContentView(parent, params);

    }


    /**
     * Rounds to the nearest pixel for positive values. For example, 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.0, which is 28 px.
     */
    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private static void getNativeData(final String sceneName) {
        try {
            // Waits 1500 ms, then loads the native ad for the scene on the main thread. A loaded
            // ad is passed to initAd. Errors from the stream are ignored.
            Observable.just(1)
                    .delay(1500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            ADHelper.getInstance().gameAntiveAD(GameApplication.context, sceneName, new ADHelper.OnAdLoad() {
                                @Override
                                public void onAdData(ISGNativeAdDataSwarp data) {
                                    initAd(data);
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds the static ad views to the ad. The icon comes from the bitmap if present, otherwise
     * from the icon URL, otherwise from the creative URL. The close button hides the whole
     * overlay. Any exception is logged.
     */
    private static void initAd(@NotNull final ISGNativeAdDataSwarp orderedAd) {
        try {
            orderedAd.setAdContainer(adContainer);
            orderedAd.setAdLayout(adLayout);
            orderedAd.setAdTitleView(tvAdTitle);
            orderedAd.setAdDescView(tvAdDesc);
            orderedAd.setAdIconView(ivAdIcon);
            orderedAd.setAdCallView(btnClick);
            orderedAd.setClickableViews(new View[0]);
            // Prepending "" turns a null title or description into the text "null" instead of
            // throwing.
            tvAdTitle.setText("" + orderedAd.getAdTitle());
            tvAdDesc.setText("" + orderedAd.getAdDesc());
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adContainer != null) {
                        root.setVisibility(View.GONE);
                    }
                }
            });
            if (orderedAd.getIcon() != null) {
                ivAdIcon.setImageBitmap(orderedAd.getIcon());
            } else if (!TextUtils.isEmpty(orderedAd.getAdIconUrl())) {
                Glide.with(GameApplication.context).load(orderedAd.getAdIconUrl()).into(ivAdIcon);
            } else {
                Glide.with(GameApplication.context).load(orderedAd.getAdCreativeUrl()).into(ivAdIcon);
            }
            LogUtils.i("ADHelper", "CocosAcvity时候需要暂时的广告不为空 getAdCreativeUrl :" + orderedAd.getAdCreativeUrl());
            LogUtils.i("ADHelper", "CocosAcvity时候需要暂时的广告不为空 getAdIconUrl :" + orderedAd.getAdIconUrl());
            if (orderedAd.getAdCallView() != null && orderedAd.getAdCallView() instanceof Button) {
                String adCall = orderedAd.getAdCall();
                btnClick.setText(adCall);
            }
            orderedAd.getAdTip();
            orderedAd.getOfferType();
            String adCallTitle = orderedAd.getAdCall();
            if (!TextUtils.isEmpty(adCallTitle)) {
                btnClick.setText(adCallTitle);
            }
            orderedAd.onAdRenderFinish();
            // The overlay is shown only when both title and description contain non-whitespace
            // text. For example, a title of "  " hides it.
            if (orderedAd.getAdTitle() == null || orderedAd.getAdTitle().trim().length() <= 0 || orderedAd.getAdDesc() == null || orderedAd.getAdDesc().trim().length() <= 0) {
                root.setVisibility(View.GONE);
            } else {
                root.setVisibility(View.VISIBLE);
                LogUtils.i("ADHelper", "CocosAcvity广告title：" + orderedAd.getAdTitle() + ", CocosAcvity广告描述: " + orderedAd.getAdDesc());
            }
        } catch (Exception ex) {
            LogUtils.i(TAG, "原生广告 CocosAcvity时候显示的原生广告异常 e:" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Registers logging callbacks for the ad framework's initialisation result, then starts
     * initialisation with the application instance. Exceptions are logged.
     */
    private void setAds2() {
        try {
            SGAdsProxy.getSGAdsProxy().setInitEventCallBack(new ISGAdsInitEventCallBack() {
                @Override
                public void onSuccess() {
                    LogUtils.i("ADHelper", "广告框架初始化成功!");

                }

                @Override
                public void onError(Bundle bundle) {
                    LogUtils.i("ADHelper", "广告框架初始化失败 onError :" + bundle.toString());
                }
            });
            SGAdsProxy.getSGAdsProxy().initInApplication(GameApplication.getsInstance(), false);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("=<ADInitEventCallBack>=", "广告框架初始化失败, try msg:" + e.getMessage());
        }
    }

    /**
     * Reports the game id, name, entry page, game type and formatted play time since onCreate. It
     * goes out as an application-wide broadcast.
     */
    private static void sendGameStatisticsBroadcast() {
        Intent intent = new Intent();
        intent.setAction(UMengEventHelper.GAME_STATISTICS_EVENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(UMengEventHelper.EVENT_ID, UMengEventHelper.GAME_PLAY);
        intent.putExtra(UMengEventHelper.GAME_ID_KEY, gameId);
        intent.putExtra(UMengEventHelper.GAME_NAME_KEY, gameName);
        intent.putExtra(UMengEventHelper.GAME_PLAY_key, mEntryPage);
        intent.putExtra(UMengEventHelper.GAME_PLAY_GAME_TYPE_KEY, UMengEventHelper.getGameType("cocos", mGameType));
        String duration = UMengEventHelper.formatDateTime(System.currentTimeMillis() - mStartTime);
        intent.putExtra(UMengEventHelper.GAME_PLAY_TIME_KEY, duration);
        GameApplication.context.sendBroadcast(intent);
    }

    /**
     * Always returns 1.
     */
    public static int getAdsConfig() {
        return 1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Returning true consumes both volume keys, so the default volume handling for them is
     * skipped. Volume up always shows the dialog and refreshes its range. Volume down shows it
     * only if it is not already showing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                LogUtils.i("multi_mai", "CocosActivity onKeyDown,KEYCODE_VOLUME_UP=");
                volumeSeekBarDialog.show();
                volumeSeekBarDialog.setMusicMax(mVolumeChangeObserver.getMaxMusicVolume());
                volumeSeekBarDialog.setMusicProgress(mVolumeChangeObserver.getCurrentMusicVolume());
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                LogUtils.i("multi_mai", "CocosActivity onKeyDown,KEYCODE_VOLUME_DOWN=");
                //只有在没显示的情况下才弹出
                if (!volumeSeekBarDialog.isShowing()) {
                    volumeSeekBarDialog.show();
                    volumeSeekBarDialog.setMusicMax(mVolumeChangeObserver.getMaxMusicVolume());
                    volumeSeekBarDialog.setMusicProgress(mVolumeChangeObserver.getCurrentMusicVolume());
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only logs the current music volume, then defers to the default key-up handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            LogUtils.i("multi_mai", "CocosActivity onKeyUp,KEYCODE_VOLUME_UP=" + mVolumeChangeObserver.getCurrentMusicVolume());
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            LogUtils.i("multi_mai", "CocosActivity onKeyUp,KEYCODE_VOLUME_DOWN=" + mVolumeChangeObserver.getCurrentMusicVolume());
        }
        return super.onKeyUp(keyCode, event);
    }

}
