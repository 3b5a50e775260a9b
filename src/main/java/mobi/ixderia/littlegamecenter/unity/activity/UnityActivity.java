/*
 * Hosts a Unity game player inside an Android activity and connects it to the rest of the app.
 * onCreate reads the launch JSON, binds a voice service in another process, registers a broadcast
 * receiver and starts a network-speed timer. It then installs the UnityPlayer as the content view
 * and lays a loading overlay over it until the game calls CloseLuanchWindow. The game calls the
 * public methods here, which pass the work on as broadcasts or as calls on the bound
 * ProcessInterface. Results come back through PushChatReceiver and the LianMaiCallback stub, which
 * push them into the game's "GameStart" object with UnityPlayer.UnitySendMessage, reaching the
 * activity through the static appUnity reference.
 */
package mobi.ixderia.littlegamecenter.unity.activity;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.ProcessInterface;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.ad.Ad2DBean;
import mobi.ixderia.littlegamecenter.agora.interfaces.IsetAllVoiceCallBack;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.callback.LianMaiCallback;
import mobi.ixderia.littlegamecenter.dialog.WebGameRankDialog;
import mobi.ixderia.littlegamecenter.helper.ADHelper;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.SendSingleLogMgr;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.modle.MikeSpeakerData;
import mobi.ixderia.littlegamecenter.modle.SendGameBean;
import mobi.ixderia.littlegamecenter.cocos.api.NetSpeed;
import mobi.ixderia.littlegamecenter.cocos.api.NetSpeedTimer;
import mobi.ixderia.littlegamecenter.unity.api.UnityApi;
import mobi.ixderia.littlegamecenter.util.FringeUtil;
import mobi.ixderia.littlegamecenter.util.KJSONObject;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.NotchScreenHeight;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.VolumeSeekBarDialog;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IVolumeListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VolumeChangeObserver;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements Handler.Callback so that the Handler built in onCreate delivers the network-speed
 * timer's messages to handleMessage here.
 */
public class UnityActivity extends AppCompatActivity implements Handler.Callback {
    /**
     * Created and registered in onCreate, unregistered in onDestroy; its onReceive runs on the
     * main thread because no handler is passed at registration.
     */
    UnityActivity.PushChatReceiver mBroadcastReceiver;
    /**
     * Static pointer to the most recently created instance. Init reads appUnity.mFromGo, so
     * onCreate must assign this before calling Init.
     */
    private static UnityActivity appUnity;
    /**
     * Set by InitCallback; while it is null the receiver drops incoming network bytes and emoji
     * instead of queuing them.
     */
    private SDKCallbackListener sdkCallbackListener;
    private NetSpeedTimer netSpeedTimer;
    /**
     * Only messages whose what equals this value change netSpeed in handleMessage; all others are
     * ignored.
     */
    private final int MSG_NET_SPEED = 101010;
    /**
     * Starts at 50, the same value handleMessage substitutes when a message carries no object, and
     * is what GetNetSpeed returns before the first update.
     */
    private int netSpeed = 50;
    /**
     * Stays true until a "com.ixderia.android.net" broadcast reports otherwise; GetNetState
     * exposes it to the game.
     */
    private boolean netState = true;

    /**
     * Orientation string from the launch JSON; setOrientation treats exactly "landscape" as
     * landscape and every other value as portrait.
     */
    private String strname;
    private static String TAG = "UnityActivity";
    private static boolean DEBUG = true;

    private String sendRoomId = " "; // 发送的房间号
    private String recvRoomId = " "; // 收到的房间号
    private String recvlastRoomId = " "; // 收到的上个房间号
    private boolean isJoinChannel = false; // 是否进入频道
    private boolean isReJoinChannel = false; // 重新加入频道
    private boolean isRecvExistInviteReq = false; // 判断是否收到请求连麦通知
    private boolean isRecvExistAcceptReq = false; // 判断是否收到同意连麦通知
    private boolean isRecvExistQuitReq = false; // 判断是否收到下麦通知
    private boolean isNewRoomId = false; // 判断是否退到上一个连麦
    private String joinRoomId = "";

    private boolean selfTalkState = false; // 本人说话状态
    private boolean otherTalkState = false; // 对方说话状态
    /**
     * Game type from the launch JSON. "1" turns on single-game logging, "2" turns on opposite-uid
     * lookup and button re-sync, and any value but "2" leaves the voice link on close.
     */
    private String mGameType;
    private String mMultiRoomId;
    /**
     * Stays null until onServiceConnected, so every caller checks for null and silently skips the
     * remote call before the bind completes.
     */
    private ProcessInterface mProcessProxy;
    private String mTalkUserId;
    private String mRoomId;
    private String gameId;
    private String mToken;
    private boolean mFromGo;
    private String showAd;
    private boolean mIsFull;
    private AdParamBean adParamBean;
    private ADSenceBean adSenceBean;
    /**
     * Raw launch JSON from the GAME_DATA extra. Init parses it twice, and GetGameData hands it to
     * the game unchanged, so it is null when the extra is missing.
     */
    protected String mGameDataString;
    private ProgressBar mProgressBar;
    private String gameName;
    private String mEntryPage;
    /**
     * Set at the start of onCreate; sendGameStatisticsBroadcast subtracts it from the current time
     * to get play duration.
     */
    private long mStartTime;
    /**
     * Filled by setOppositeUid only for type "2" games; stays null otherwise or when the user list
     * cannot be read.
     */
    private String mOppositeUid;
    protected JSONObject mGameInfo;
    protected PopupWindow launchPopWindow;

    /**
     * Created in onCreate; each lifecycle and input override below forwards to it, so it must
     * exist before any of them runs.
     */
    protected UnityPlayer mUnityPlayer;

    public ProcessInterface getmProcessProxy() {
        return mProcessProxy;
    }

    /**
     * Returns the launch JSON exactly as received, or null when the intent carried none.
     */
    public String GetGameData() {
        LogUtils.i("multi_mai","UnityActivity 返回去的数据： "+mGameDataString);
        return mGameDataString;
    }

    /**
     * Returns the absolute path of the primary external storage directory; the debug log reuses
     * the "onCreate" label.
     */
    public String GetExternStorageDir() {
        if (DEBUG)
            Log.d(TAG, "onCreate: " + Environment.getExternalStorageDirectory());
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Returns the last value parsed by handleMessage, or 50 until the first timer message arrives.
     */
    public int GetNetSpeed() {
        return netSpeed;
    }

    public boolean GetNetState() {
        return netState;
    }

    /**
     * Wraps the game's bytes in a broadcast. String concatenation logs the array's identity, not
     * its bytes.
     */
    public void sendNetData(byte[] data) {
        // 发送网络数据
        if (DEBUG)
            Log.d("UnityApi", "sendNetData: "+new Date().getTime()+","+data);
        LogUtils.i("------"+data);
        Intent intent = new Intent();
        // This action differs from the ".pushReceiver" action the activity listens on, so it never
        // receives its own outgoing data.
        intent.setAction("com.ixderia.android.unitylibrary");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("byteData", data);
        sendBroadcast(intent);
    }

    /**
     * Stores the single listener that PushChatReceiver uses for incoming network data and emoji; a
     * later call replaces the earlier one.
     */
    public void InitCallback(SDKCallbackListener callback) {
        sdkCallbackListener = callback;
    }

    /**
     * Must run after strname is assigned; Init calls it right after parsing the launch data.
     */
    private void setOrientation() {
        if (strname.equals("landscape"))
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * content is android.R.id.content and view is the loading overlay added to it; both stay null
     * until initAnimation runs.
     */
    private ViewGroup content;
    private View view;
    private FrameLayout mSplashContainer;
    /**
     * Both the dialog and the observer are created lazily in initVolumeSeekSys from onResume and
     * used by onKeyDown for the volume keys.
     */
    private VolumeSeekBarDialog volumeSeekBarDialog;
    private VolumeChangeObserver mVolumeChangeObserver;

    /**
     * Sets gameClose before posting the removal, so a later onResume closes the overlay again.
     * Repeat calls are harmless because removing a view that is no longer a child does nothing.
     */
    public void CloseLuanchWindow() {
        gameClose = true;
        // The overlay and animations belong to the UI thread, so the teardown is posted there
        // rather than done on the calling thread.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (view != null && content != null) {
                    if (valueAnimator != null) {
                        valueAnimator.end();
                    }
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    content.removeView(view);
                }

                // For two-player games, the game's buttons are re-synced from the service: a
                // non-empty kept room id turns that side "on". For example, an empty opposite id
                // and a filled own id send OnOtherTalk "off" and OnSelfTalk "on".
                if(!TextUtils.isEmpty(appUnity.mGameType) && appUnity.mGameType.equals("2") && mProcessProxy != null){
                    try {
                        appUnity.setOppositeBtnStatus(!TextUtils.isEmpty(mProcessProxy.getMaiStatus().getKeepOppositeSuccessRoomId()));
                        appUnity.setPersonBtnStatus(!TextUtils.isEmpty(mProcessProxy.getMaiStatus().getKeepSuccessRoomId()));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Converts the binder into a proxy, registers the voice callback, then pushes the game type.
     * Init also retries setVoiceParams after a second, so either order of bind and parse ends with
     * the type sent.
     */
    ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            LogUtils.i("multi_mai","unity, onServiceConnected");
            mProcessProxy = ProcessInterface.Stub.asInterface(service);
            try {
                mProcessProxy.registerLianMaiCallback(mLianMaiCallback);
                if(!TextUtils.isEmpty(mGameType)){
                    mProcessProxy.setVoiceParams(mGameType);
                }

            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtils.e("multi_mai","get process info,error="+e.getMessage());
            }
        }

        // Leaves mProcessProxy pointing at the dead binder, so later calls raise RemoteException,
        // which each caller catches.
        @Override
        public void onServiceDisconnected(ComponentName className) {

        }
    };

    /**
     * Set true only by onJoinChannelSuccess.
     */
    private boolean mMultiSuccess;

    /**
     * Stub called by the service process, so its methods run on binder threads. Each forwards to
     * appUnity, which turns the state into a UnitySendMessage for the game.
     */
    LianMaiCallback mLianMaiCallback = new LianMaiCallback.Stub() {


        @Override
        public void setOppositeBtnStatus(boolean status) throws RemoteException {
            appUnity.setOppositeBtnStatus(status);
        }

        @Override
        public void setPersonBtnStatus(boolean status) throws RemoteException {
            LogUtils.i("multi_mai","unity,setPersonBtnStatus,status="+status);
            appUnity.setPersonBtnStatus(status);
        }

        @Override
        public void setOppositeMultiBtnStatus(String uid, String state) throws RemoteException {
            // The uid is ignored: state "2" sends OnSelfTalk "on", and any other state sends
            // "off".
            appUnity.setPersonBtnStatus("2".equals(state));
        }

        @Override
        public void setActiveUser(String userId) throws RemoteException {
            appUnity.multiAudioActive(userId);
        }

        @Override
        public void setAllRemoteAudioBtnStatus(String state) throws RemoteException {
            // State "1" maps to "on" for the other side's talk state, and anything else maps to
            // "off".
            appUnity.setMultiAudioStatus("1".equals(state));

        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtils.i("multi_mai","unity,onJoinChannelSuccess,channel="+channel);
            mMultiSuccess = true;
        }
    };


    /**
     * Binds by explicit component name inside this package; BIND_AUTO_CREATE starts the service if
     * it is not already running.
     */
    private void bindProcessServece() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getPackageName(), "mobi.ixderia.littlegamecenter.ProcessService"));
        bindService(intent, mConnection, BIND_AUTO_CREATE);
    }

    /**
     * Ends the game and the whole process. It sends the play-time statistics, leaves the voice
     * link for types other than "2" and closes the single-game log for type "1". It then clears
     * the shared-preference flags and finishes on the UI thread, killing the process immediately
     * when isAd is false or after 1000 ms when it is true.
     */
    public void CloseUnity(boolean isAd) {
        LogUtils.i("UMengEventHelper:" ,"unityActivity CloseUnity ");
        sendGameStatisticsBroadcast();

        // Type "2" games skip leaveLianMai here; a missing proxy also skips it.
        if(!"2".equals(mGameType) && mProcessProxy !=null){
            try {
                mProcessProxy.leaveLianMai();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if("1".equals(mGameType)){
            setSingle(1);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SpApi.putBooleanByKey(UnityActivity.this, "isGame", false);
                SpApi.putBooleanByKey(UnityActivity.this, "isUnityActivity", false);
                finish();
                // Without an ad the process is killed right after finish, so onDestroy may never
                // run its cleanup.
                if (!isAd) {
                    Process.killProcess(Process.myPid());
                    System.exit(0);


                }

            }
        });

        // new Handler() binds to the calling thread's Looper, so this delayed kill path needs a
        // caller thread that has one.
        if (isAd) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                }

            }, 1000);
        }


    }

    /**
     * Reports to the game whether FringeUtil detects a screen notch.
     */
    public boolean HasBangs() {
        return FringeUtil.hasNotchInScreen(UnityActivity.this);

    }

    /**
     * Returns 0 on screens without a notch. With one, it returns the notch height when positive
     * and otherwise the status-bar height; for example, a notch height of 0 falls back to the
     * status bar.
     */
    public int getStatusBarHeight() {
        if (FringeUtil.hasNotchInScreen(UnityActivity.this)) {
            if (NotchScreenHeight.hasNotchInScreenHeight(UnityActivity.this) <= 0) {
                return NotchScreenHeight.getStatusBarHeight(UnityActivity.this);

            }
            return NotchScreenHeight.hasNotchInScreenHeight(UnityActivity.this);
        }
        return 0;
    }

    /**
     * Shared by initAnimation, setLoadingView and both teardown paths; each new overlay overwrites
     * the previous references.
     */
    AnimationDrawable animationDrawable;
    ValueAnimator valueAnimator;
    private TextView tvNameLoading;


    /**
     * The order matters: bind early so the proxy may be ready sooner, set appUnity before Init,
     * and parse launch data before the type check at the end. The UnityPlayer must become the
     * content view before the loading overlay is added over it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content or decor is installed, so this
        // precedes super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mStartTime = System.currentTimeMillis();
        bindProcessServece();
        appUnity = this;
        if (DEBUG)
            Log.d("UnityActivity", "onCreate: ");
        Init();
        mBroadcastReceiver = new PushChatReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixderia.android.unitylibrary.pushReceiver");
        intentFilter.addAction("com.ixderia.android.game.receive.emoji");
        intentFilter.addAction("com.ixderia.android.net");
        intentFilter.addAction("com.ixderia.android.gain.liamai");
        intentFilter.addAction("com.ixderia.android.gain.voice.room");
        intentFilter.addAction("com.ixderia.android.ad.result");
        intentFilter.addAction("com.ixderia.android.ad.canAd");
        intentFilter.addAction("com.ixderia.android.ad.canshow.result");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        /**
         * 监听游戏网速
         */
        Handler handler = new Handler(this);
        // The timer is configured with 1000 and 5000 for delay and period, and posts its results
        // through a Handler whose callback is this activity.
        netSpeedTimer = new NetSpeedTimer(this, new NetSpeed(), handler)
                .setDelayTime(1000)
                .setPeriodTime(5000);

        netSpeedTimer.startSpeedTimer();
        fullScreen(this);
        // The player fills the content view and takes focus so key events reach it.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        //添加loading
        initAnimation();
        // Opens the single-game log that CloseUnity's setSingle(1) closes.
        if("1".equals(mGameType)){
            setSingle(0);
        }

    }


    /**
     * Below API 28, 0x80 is ORed into the decor's system UI visibility. From API 28 on, it sets a
     * translucent status bar and short-edges cutout mode so content may extend into a display
     * cutout. The activity parameter is not read.
     */
    public void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < 28) {
            final View decorView = getWindow().getDecorView();
            int option = decorView.getSystemUiVisibility() | 0x80;
            decorView.setSystemUiVisibility(option);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

    }

    /**
     * Reads the launch extras and copies the launch source and game name into static fields on
     * UnityApi. Every step after the Gson parse sits in one try block, so any exception skips all
     * the rest. For example, a missing GAME_DATA makes Gson return null, the first getter throws,
     * and orientation and voice parameters are never set.
     */
    private void Init() {
        Intent intent = getIntent();
        UnityApi.mGameLauncher = intent.getStringExtra(KEY_LAUNCH_SOURCE);
        mGameDataString = intent.getStringExtra("GAME_DATA");
        mEntryPage = intent.getStringExtra(UMengEventHelper.ENTRY_PAGE);
        LogUtils.i(TAG,"启动游戏后获取到的数据"+mGameDataString);
        if (DEBUG) {
            Log.d("UnityActivity", "Init: "+mGameDataString);
        }
        LogUtils.i(mGameDataString != null ? mGameDataString : "传递的数据为空");

        try {
            SendGameBean sendgamebean = new Gson().fromJson(mGameDataString, SendGameBean.class);
            strname = sendgamebean.getScreen_orientation();
            mGameType = sendgamebean.getGameType(); // 游戏类型
            mMultiRoomId = sendgamebean.getPkId(); // 群聊的房间id
            mFromGo = sendgamebean.isFromGo();
            showAd = sendgamebean.getGameShowAd(); // 是否展示广告
            mIsFull = sendgamebean.isFull();
            mRoomId = sendgamebean.getRoomId(); // 房间id
            gameId = sendgamebean.getGameId(); // 游戏id
            gameName = sendgamebean.getGameName();
            // A null or empty name is stored on UnityApi as "" so later readers never see null.
            UnityApi.mGameName = TextUtils.isEmpty(gameName) ? "" : gameName;


            // Parsed again as a plain JSONObject because setOppositeUid needs the raw "userDate"
            // array.
            mGameInfo = new JSONObject(mGameDataString);
            setOppositeUid(mGameInfo);

            // Publishes room id, voice-room origin and full flag on the VoiceRoomSockectMgr
            // singleton for code outside this activity.
            VoiceRoomSockectMgr.getInstance().mRoomId = mRoomId;
            VoiceRoomSockectMgr.getInstance().isFromVoiceRoom = appUnity.mFromGo;
            VoiceRoomSockectMgr.getInstance().mIsFull = appUnity.mIsFull;

            setOrientation();

            setVoiceParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A state of 0 begins the single-game log, and any other value ends it with the fixed
     * arguments "0", "0", "1".
     */
    public void setSingle(int state){
        if(state==0){
            SendSingleLogMgr.getInstance().singleLogBegin(gameId);
        }else{
            SendSingleLogMgr.getInstance().singleLogEnd(gameId,"0","0","1");
        }
    }

    /**
     * Posted 1000 ms later on the application handler, giving the bind time to finish. If the
     * proxy is still null, nothing is sent, and onServiceConnected pushes the type instead.
     */
    private void setVoiceParams() {
        GameApplication.getsInstance().mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.i("multi_mai",mProcessProxy+"=mProcessProxy，unity,setVoiceParams,gameType"+mGameType);
                    if(mProcessProxy !=null){
                        mProcessProxy.setVoiceParams(mGameType);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    LogUtils.e("multi_mai","unity,RemoteException setVoiceParams,error="+e.getMessage());
                }
            }
        },1000);

    }

    /**
     * The VoiceMgr callback reports speaker and mic states, where 2 means off. For example, i=2
     * and i2=1 send OnOtherTalk "off" and OnSelfTalk "on".
     */
    public void startMultiLianMai(String roomId) {
        LogUtils.i("multi_mai","多人游戏unity启动调用 开始连麦roomId--"+roomId);
        VoiceMgr.getInstance().initGameSpeakerAndMicUi(appUnity, new IsetAllVoiceCallBack() {
            @Override
            public void onSuccess(int i, int i2) {
                appUnity.setOppositeBtnStatus(i != 2);
                appUnity.setPersonBtnStatus(i2 != 2);

            }
        });
        if(mProcessProxy !=null){
            try {
                // Multi-player games pass the room id and an empty third argument, while
                // startLianMaiVoice passes the opponent id in both places.
                mProcessProxy.startLianMai(roomId,mGameType,"");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void startLianMaiVoice(String oppositeId){
        LogUtils.i("multi_mai","UnityActivity click lianmai，2人，对方id="+oppositeId);
        if(mProcessProxy !=null){
            try {
                mProcessProxy.startLianMai(oppositeId,mGameType,oppositeId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

        /**
         * Sends control code 1 (speaker) for mRoomId to the service, updates the game's other-talk
         * state, then records the local user's speaker state. An enable of true stores 1 and false
         * stores 2.
         */
        public void muteAllRemoteAudioStreams(boolean enable) {
            LogUtils.i("multi_mai","unity,muteAllRemoteAudioStreams，"+enable);
        int openValue = 1;
        try {
            LogUtils.i("multi_mai","unity,muteAllRemote,toggle"+enable);
            if(mProcessProxy !=null){
                mProcessProxy.controllOptSpeakerAndMic(mRoomId,enable,1);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtils.e("multi_mai","unity,RemoteException setVoiceParams,error="+e.getMessage());
        }

        appUnity.setOppositeBtnStatus(enable);

        MikeSpeakerData mDataBean = new MikeSpeakerData();
        mDataBean.setUid(AccountManager.newInstance().getLoginUid());
        mDataBean.setSpeaker_state(!enable ? 2 : openValue);
        VoiceMgr.getInstance().insertOrUpdate(mDataBean, false, false);
    }

    /**
     * Uses control code 2 (mic) for the same room, then mirrors the change into the game and the
     * local record through toggleMai.
     */
    public void muteSelfAudioStreams(boolean enable){
        LogUtils.i("multi_mai","unity,muteSelfAudioStreams，"+enable+mFromGo);

        try {
            LogUtils.i("multi_mai","unity,muteSelf,toggle"+enable);
            if(mProcessProxy !=null){
                mProcessProxy.controllOptSpeakerAndMic(mRoomId,enable,2);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtils.e("multi_mai","unity,RemoteException muteSelf,error="+e.getMessage());
        }
        toggleMai(enable);
    }


    /**
     * Updates OnSelfTalk and stores mike state 1 for on and 2 for off. The flag pair passed to
     * insertOrUpdate differs from the speaker path in muteAllRemoteAudioStreams.
     */
    private void toggleMai(boolean enable) {
        appUnity.setPersonBtnStatus(enable);
        MikeSpeakerData mData = new MikeSpeakerData();
        mData.setUid(AccountManager.newInstance().getLoginUid());
        mData.setMike_state(enable ? 1 : 2);
        VoiceMgr.getInstance().insertOrUpdate(mData, true, false);
    }

    /**
     * Inflates the loading layout without a parent and stacks it over the player. Its back button
     * stops both animations, removes the overlay and calls CloseUnity(false), which ends the
     * process.
     */
    private void initAnimation() {
        content = (ViewGroup) findViewById(android.R.id.content);

        view = LayoutInflater.from(this).inflate(R.layout.layout_web_game_loading, null);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        ImageView logol = (ImageView) view.findViewById(R.id.iv_logol);
        ImageView iv_back = (ImageView) view.findViewById(R.id.iv_back);
        content.addView(view);
        playAnimationLogo(logol, R.drawable.animation_web_game);
        playAnimator(tv_msg);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view != null && content != null) {
                    if (valueAnimator != null) {
                        valueAnimator.end();
                    }
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    content.removeView(view);
                }
                CloseUnity(false);


            }
        });


    }

    //延迟通知游戏广告播放完毕
    private void sendFinishAds() {
        // Posts an "AdsShowDone" message to the game 3000 ms later on a Handler tied to the
        // calling thread's Looper.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                UnityPlayer.UnitySendMessage("GameStart", "AdsShowDone", "");
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Marks adsClose and shows a fresh overlay whose back button closes everything. A TimerTask
     * can be scheduled only once, so a second call would throw IllegalStateException at the
     * schedule step.
     */
    private void setLoadingView() {
        adsClose = true;

        this.view = LayoutInflater.from(this).inflate(R.layout.layout_web_game_loading, null);
        TextView tv_msg = (TextView) this.view.findViewById(R.id.tv_msg);
        ImageView logol = (ImageView) this.view.findViewById(R.id.iv_logol);
        ImageView iv_back = (ImageView) this.view.findViewById(R.id.iv_back);
        content.addView(this.view);
        playAnimationLogo(logol, R.drawable.animation_web_game);
        playAnimator(tv_msg);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseLuanchWindow();
                CloseUnity(false);

            }
        });
        // If the game already asked to close the launch window, the new overlay is removed at
        // once.
        if (gameClose) {
            CloseLuanchWindow();
        }
        // First tick after 1000 ms, then one per 1000 ms. Because taskLoading closes at recLen 15,
        // a counter starting at 0 ends the game after about 15 seconds unless the game closes the
        // window first.
        timerLoading.schedule(taskLoading, 1000, 1000);
    }

    /**
     * Both timers are cancelled in onDestroy; cancelling also stops any task still scheduled on
     * them.
     */
    Timer timer = new Timer();
    Timer timerLoading = new Timer();

    TimerTask task = new TimerTask() {

        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                public void run() {
                    recLen++;
                    mProgressBar.setProgress(recLen);
                    if (recLen >= 450 && gameClose) {
                        content.removeView(view);
                    } else if (recLen >= 1500 && !gameClose && adsClose) {
                        CloseLuanchWindow();
                        CloseUnity(false);

                    }
                }
            });

        }
    };
    /**
     * Increments recLen on the UI thread, so the counter and the close check run on one thread
     * with the overlay code.
     */
    TimerTask taskLoading = new TimerTask() {

        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                public void run() {
                    recLen++;
                    if (recLen >= 15 && !gameClose && adsClose) {
                        CloseLuanchWindow();
                        CloseUnity(false);

                    }
                }
            });

        }
    };

    /**
     * Shared tick counter for both timer tasks; either one advancing it moves the other's
     * thresholds closer.
     */
    private int recLen = 0;
    /**
     * adsClose is set only by setLoadingView; gameClose is set only by CloseLuanchWindow and
     * blocks the timeout closes once true.
     */
    private boolean adsClose = false;
    private boolean gameClose = false;

    private void playAnimator() {
        valueAnimator = ValueAnimator.ofInt(0, 3);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);//无限
        valueAnimator.setDuration(2000);
        final String[] Score = {".", "..", "..."};
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int num = (int) animation.getAnimatedValue();
                if (num >= 0 && num < 3) {
                    tvNameLoading.setText(Score[num]);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * The cast requires the resource to be an animation-list drawable; setOneShot(false) makes it
     * loop until stopped.
     */
    private void playAnimationLogo(ImageView iv_logol, int drawable) {
        iv_logol.setImageResource(drawable);
        animationDrawable = (AnimationDrawable) iv_logol.getDrawable();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
    }

    /**
     * Animates integer values 0 through 3 over 2000 ms, repeating forever. The value 3 is filtered
     * out so the index stays inside the three-entry array; for example, a value of 1 shows the
     * loading string followed by "..".
     */
    private void playAnimator(TextView textView) {
        valueAnimator = ValueAnimator.ofInt(0, 3);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);//无限
        valueAnimator.setDuration(2000);
        final String[] Score = {".", "..", "..."};
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int num = (int) animation.getAnimatedValue();
                if (num >= 0 && num < 3) {
                    textView.setText(getString(R.string.loading_web_game) + Score[num]);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Only replaces the stored intent; Init is not re-run, so launch data in the new intent does
     * not take effect.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (DEBUG)
            Log.d(TAG, "onNewIntent: ");
        this.setIntent(intent);
    }


    /**
     * Stops the receiver, the speed timer, the player, the bind and both timers, and clears the
     * shared-preference flags. Each release here has a matching setup in onCreate.
     */
    @Override
    protected void onDestroy() {
        LogUtils.i("UMengEventHelper:" ,"UnityActivity onDestroy ");
        unregisterReceiver(mBroadcastReceiver);
        if (netSpeedTimer != null)
            netSpeedTimer.stopSpeedTimer();
        mUnityPlayer.quit();
        boolean isInTab1 = appUnity.mFromGo;
        SpApi.putBooleanByKey(this, "isGame", false);
        SpApi.putBooleanByKey(this, "isUnityActivity", false);
        unbindService(mConnection);
        timer.cancel();
        timerLoading.cancel();

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        LogUtils.i("UMengEventHelper:" ,"UnityActivity onSaveInstanceState1");
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        LogUtils.i("UMengEventHelper:" ,"UnityActivity onSaveInstanceState2");
        super.onSaveInstanceState(outState);
    }

    /**
     * The player is paused after the framework's own pause work.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        if (DEBUG)
            Log.e("UnityActivity", "onPause");
    }

    /**
     * Re-closes the overlay when the game has already asked. It also marks the Unity activity as
     * current, resumes the player and prepares the volume dialog, which onKeyDown needs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (gameClose) {
            CloseLuanchWindow();
        }
        SpApi.putBooleanByKey(this, "isUnityActivity", true);
        mUnityPlayer.resume();
        if (DEBUG)
            Log.e("UnityActivity", "onResume");

        initVolumeSeekSys();
    }

    @Override

    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
        if (DEBUG)
            Log.e("UnityActivity", "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
        Log.e("UnityActivity", "onStop");

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    /**
     * Level 15 is ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL; only that level is forwarded
     * to the player as low memory.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        if (level == 15) /* 内存不足 */ {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    /**
     * Immersive full-screen flags are reapplied on every focus change, because the system can
     * clear them when other windows appear.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        if (DEBUG)
            Log.e("UnityActivity", "onWindowFocusChanged");
        /* 全屏显示 */
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * ACTION_MULTIPLE events go straight to the player; all others take the normal path, which
     * reaches onKeyDown and onKeyUp.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Volume keys are consumed here and never reach the player or the default volume handling.
     * They open the volume dialog, once, with the current music volume and its maximum. All other
     * keys are injected into the player.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            //监听下音量键,弹下框加大音量并控制语音音量
            case KeyEvent.KEYCODE_VOLUME_UP:
                LogUtils.i("multi_mai","CocosActivity onKeyDown,KEYCODE_VOLUME_UP=");
                if(!volumeSeekBarDialog.isShowing()){
                    volumeSeekBarDialog.show();
                    volumeSeekBarDialog.setMusicMax(mVolumeChangeObserver.getMaxMusicVolume());
                    volumeSeekBarDialog.setMusicProgress(mVolumeChangeObserver.getCurrentMusicVolume());
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                LogUtils.i("multi_mai","CocosActivity onKeyDown,KEYCODE_VOLUME_DOWN=");
                if(!volumeSeekBarDialog.isShowing()){
                    volumeSeekBarDialog.show();
                    volumeSeekBarDialog.setMusicMax(mVolumeChangeObserver.getMaxMusicVolume());
                    volumeSeekBarDialog.setMusicProgress(mVolumeChangeObserver.getCurrentMusicVolume());
                }
                return true;

            default:
                return mUnityPlayer.injectEvent(event);
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }


    /**
     * Parses the message object's string form as an int, using "50" when the object is null. A
     * non-numeric value keeps the previous speed; for example, an object of "120" sets netSpeed to
     * 120. Returning false leaves the message for any further handling.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_NET_SPEED:
                try {
                    netSpeed = Integer.parseInt(msg.obj == null ? "50" : msg.obj.toString());
                } catch (NumberFormatException e) {
                }
                break;
        }
        return false;
    }


    /**
     * 在主线程显示提示
     *
     * @param msg
     */
    public void ShowToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UnityActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing while mTalkUserId is empty. Otherwise it broadcasts the command with type "1",
     * which distinguishes it from sendServerCmd's type "2" on the same action.
     */
    public void recvServerCmd(String roomId, short cmd) {

        if (TextUtils.isEmpty(mTalkUserId))
            return;
        LogUtils.i("multi_mai", "broadcast,gameExit，");
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.recvServerCmd");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("roomId", roomId);
        intent.putExtra("type", "1");
        intent.putExtra("id", mTalkUserId);
        intent.putExtra("cmd", cmd);
        sendBroadcast(intent);
    }

    public void sendServerCmd(String roomId, short cmd) {

        if (TextUtils.isEmpty(mTalkUserId))
            return;
        LogUtils.i("multi_mai", cmd + "-----------------------------sendServerCmd");
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.recvServerCmd");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("roomId", roomId);
        intent.putExtra("type", "2");
        intent.putExtra("id", mTalkUserId);
        intent.putExtra("cmd", cmd);
        sendBroadcast(intent);
    }

    /**
     * Shares the action with sendOptSpeaker; type 2 marks mic, and type 1 there marks speaker,
     * matching the control codes used with the service.
     */
    public void sendOptMai(String roomId, boolean toggle) {
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.sendOptMai");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("roomId", roomId);
        intent.putExtra("toggle", toggle);
        intent.putExtra("type", 2);
        LogUtils.i("multi_mai", "sendOptMai，");
        sendBroadcast(intent);
    }

    public void sendOptSpeaker(String roomId, boolean toggle) {
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.sendOptMai");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("roomId", roomId);
        intent.putExtra("toggle", toggle);
        intent.putExtra("type", 1);
        LogUtils.i("multi_mai", "sendOptSpeaker，");
        sendBroadcast(intent);
    }

    /**
     * Dispatches each broadcast by action. Network bytes and emoji go to the SDK listener, while
     * network state and ad results become UnitySendMessage calls to the game's "GameStart" object.
     */
    class PushChatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ixderia.android.unitylibrary.pushReceiver".equals(intent.getAction())) {
                byte[] data = intent.getByteArrayExtra("byteData");

                if (DEBUG)
                    Log.d("Unity", "onReceive: "+new Date().getTime()+","+data);

                // Null or empty payloads are dropped, as is everything while no listener is set.
                if (data != null && data.length > 0) {
                    if (sdkCallbackListener != null) {
                        NetByteData netByteData = new NetByteData(data);
                        sdkCallbackListener.OnReceiveNetMsg(netByteData);
                    }
                }
            } else if ("com.ixderia.android.game.receive.emoji".equals(intent.getAction())) {
                String emoji = intent.getStringExtra("emoji");
                String uid = intent.getStringExtra("uid");
                if (emoji == null)
                    return;
                if (sdkCallbackListener != null) {
                    sdkCallbackListener.OnReveiveEmoji(emoji);
                }
            } else if ("com.ixderia.android.net".equals(intent.getAction())) {
                // A missing "net" extra counts as connected; a lost connection also shows a toast
                // before the game is told.
                netState = intent.getBooleanExtra("net", true);
                if (DEBUG)
                    Log.e("net:", " " + netState);
                if (!netState) {
                    ShowToast(getResources().getString(R.string.network_connection_failed));
                }
                UnityPlayer.UnitySendMessage("GameStart", "NetState", String.valueOf(netState));
            } else if ("com.ixderia.android.gain.liamai".equals(intent.getAction()) || "com.ixderia.android.gain.voice.room".equals(intent.getAction())) {
                // 连麦与语音房的广播在此不做处理
            }else if ("com.ixderia.android.ad.result".equals(intent.getAction())) {
                String data = intent.getStringExtra("resultData");
                String srcActivityName = intent.getStringExtra("srcActivityName");
                String resultType = intent.getStringExtra("resultType");
                LogUtils.i("ADHelper","UnityActivity  收到广告通知 srcActivityName："+srcActivityName+",resultData:"+data);

                // Only ad results tagged with this activity's simple name reach the game. A
                // "reward" result calls AdsCallback, and any other type calls AdsFailCallback with
                // the same data.
                if (UnityActivity.class.getSimpleName().equals(srcActivityName)){

                    if("reward".equals(resultType)){
                        LogUtils.i("ADHelper","UnityActivity reward 收到广告通知 准备回调3d游戏 srcActivityName："+srcActivityName);

                        UnityPlayer.UnitySendMessage("GameStart", "AdsCallback", data);
                    }else{
                        LogUtils.i("ADHelper","UnityActivity ----非reward 收到广告通知 准备回调3d游戏 srcActivityName："+srcActivityName);

                        UnityPlayer.UnitySendMessage("GameStart", "AdsFailCallback", data);
                    }
                }
            }else if ("com.ixderia.android.ad.canAd".equals(intent.getAction())) {
                // The JSON key is spelled "senceName" here, and the game receives the adsType
                // string exactly as broadcast.
                String adsType = intent.getStringExtra("adsType");//是否有合适的广告
                String sceneName = intent.getStringExtra("sceneName");

                LogUtils.i("------UnityActivity,是否有广告------" + adsType+sceneName);
                KJSONObject object = KJSONObject.createJsonObject();
                object.put("senceName",sceneName);
                object.put("adsType",adsType);
                UnityPlayer.UnitySendMessage("GameStart", "AdsReadyCallback", object.toString());

            } else if ("com.ixderia.android.ad.canshow.result".equals(intent.getAction())) {
                // A missing flag reads as 0. Only ADHelper.CAN_SHOW_AD yields isSuc 1; every other
                // value yields 2.
                int flag = intent.getIntExtra(ADHelper.AD_CAN_SHOW_RESULT_FLAG_KEY,0);
                String senceName = intent.getStringExtra("sceneName");

                if(flag == ADHelper.CAN_SHOW_AD){
                    KJSONObject object = KJSONObject.createJsonObject();
                    object.put("name",senceName);
                    object.put("isSuc",1);
                    UnityPlayer.UnitySendMessage("GameStart", "canShowAdCallback", object.toString());
                    LogUtils.i("ADHelper","canShowAdsForPreload true 返回去的json:"+object.toString());
                }else{
                    KJSONObject object = KJSONObject.createJsonObject();
                    object.put("name",senceName);
                    object.put("isSuc",2);
                    UnityPlayer.UnitySendMessage("GameStart", "canShowAdCallback", object.toString());
                    LogUtils.i("ADHelper","canShowAdsForPreload false 返回去的json:"+object.toString());
                }


            }
        }
    }

    /**
     * Caches the self talk state for GetSelfTalkState and sends "on" or "off" to the game.
     */
    public void setPersonBtnStatus(boolean status) {
        LogUtils.e("multi_mai","unity 自己状态码="+status);
        selfTalkState = status;

        UnityPlayer.UnitySendMessage("GameStart", "OnSelfTalk", selfTalkState ? "on" : "off");
    }

    public void setMultiAudioStatus(boolean status) {
        setOppositeBtnStatus(status);
    }

    //接口返回的状态码
    public void setOppositeBtnStatus(boolean status) {
        LogUtils.e("multi_mai","unity 对方状态码="+status);
        otherTalkState = status;

        UnityPlayer.UnitySendMessage("GameStart", "OnOtherTalk", otherTalkState ? "on" : "off");
    }

    /**
     * Passes the user info string from the service to the game unchanged.
     */
    public void multiAudioActive(String userInfo) {
        LogUtils.e("multi_mai","unity 多人游戏中，哪个人在说话="+userInfo);
        UnityPlayer.UnitySendMessage("GameStart", "OnActiveTalk", userInfo);
    }


    /**
     * 游戏内获取双方说话状态
     */
    public boolean GetSelfTalkState() {
        return selfTalkState;
    }

    public boolean GetOtherTalkState() {
        return otherTalkState;
    }

    /**
     * Forwards results to EasyPermissions with this activity as the callback target; super is not
     * called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Tags the request with this activity's simple name so that result broadcasts can be matched
     * back in PushChatReceiver. Operation "1" shows an ad and "2" hides one.
     */
    private void sendAdOperationBroadcast(String sceneName, String operation) {
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.ads");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        intent.putExtra("sceneName",sceneName);
        intent.putExtra("operation",operation);
        intent.putExtra("srcActivityName",UnityActivity.class.getSimpleName()); //源Activity
        sendBroadcast(intent);
    }

    public void hideWithScene(String sceneName){
        LogUtils.i("**** showAdsWithScene1 *** "+sceneName);

        sendAdOperationBroadcast(sceneName,"2");
    }

    /**
     * Removes duplicate ad names, keeping the first occurrence and its order, then broadcasts the
     * names as an array; for example, a, b, a becomes a, b. An empty list sends nothing. Any parse
     * error, or a null ad name reaching equals, is caught and logged, so nothing is sent.
     */
    public void initAdData(String jsonData) {
        try {
            LogUtils.i("ADHelper","3D预加载的广告个数:"+jsonData);
            Ad2DBean bean = new Gson().fromJson(jsonData, Ad2DBean.class);
            if (bean != null && bean.getData().size() > 0) {
                List<Ad2DBean.DataEntity> arrayList = new ArrayList<>();
                for (int i = 0; i < bean.getData().size(); i++) {
                    boolean flag = true;
                    for (int j = 0; j < arrayList.size(); j++) {
                        if (bean.getData().get(i).getAd().equals(arrayList.get(j).getAd())) {
                            flag = false;
                            break;
                        }
                    }
                    //去重复
                    if (flag) {
                        arrayList.add(bean.getData().get(i));
                    }
                }
                String[] sceneNameArray = new String[arrayList.size()];
                for (int i = 0; i < arrayList.size(); i++) {
                    sceneNameArray[i] = arrayList.get(i).getAd();
                }
                Intent intent = new Intent();
                intent.setAction("com.ixderia.android.ad.initAdData");
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                intent.putExtra("sceneNameArray", sceneNameArray);
                intent.putExtra("srcActivityName",UnityActivity.class.getSimpleName()); //源Activity
                GameApplication.context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            LogUtils.i("ADHelper","3D预加载广告时候 json解析出错了："+e.getMessage());

            e.printStackTrace();
        }
    }

    /**
     * PushChatReceiver forwards any com.ixderia.android.ad.canshow.result broadcast to the game
     * as canShowAdCallback.
     */
    public void canShowAdsForPreload(String sceneName){
        LogUtils.i("ADHelper","3D 判断预加载的广告是否准备好:"+sceneName+", 当前线程名字:"+Thread.currentThread().getName());
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.ad.canshow");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("sceneName", sceneName);
        intent.putExtra("srcActivityName",UnityActivity.class.getSimpleName()); //源Activity
        GameApplication.context.sendBroadcast(intent);

    }

    /**
     * Asks the ad side to play the preloaded ad for the scene; the outcome returns as an
     * "ad.result" broadcast handled in PushChatReceiver.
     */
    public void showAdsWithSceneForPreload(String sceneName) {
        LogUtils.i("ADHelper","3D 播放预加载的广告:"+sceneName);
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.ad.preload");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("sceneName", sceneName);
        intent.putExtra("srcActivityName",UnityActivity.class.getSimpleName()); //源Activity
        GameApplication.context.sendBroadcast(intent);

    }

    /**
     * Answers at once without consulting the ad side: the game gets adsType "true" for the scene,
     * and the Java return value is always false.
     */
    public boolean canShowAds(String sceneName){
        LogUtils.i("ADHelper","UnityActivity canShowAds："+sceneName);
        KJSONObject object = KJSONObject.createJsonObject();
        object.put("senceName",sceneName);
        object.put("adsType","true");
        UnityPlayer.UnitySendMessage("GameStart", "AdsReadyCallback", object.toString());
        return false;
    }


    public void showAdsWithScene(String sceneName){

        sendAdOperationBroadcast(sceneName,"1");

        LogUtils.i("ADHelper","UnityActivity showAdsWithScene："+sceneName);
    }
    /**
     * Set while a rank dialog is loading and cleared by the dialog's listener, so repeated
     * requests do not stack dialogs.
     */
    private boolean loadingFlagRank = false;

    /**
     * Requests the rank for the game with the fixed argument "1". On success, nothing is shown if
     * the activity is closing or a dialog is still loading; errors only show a network toast.
     */
    public void getGameRank(String gameId) {
        GameManager.newInstance().getGameRank(gameId, "1", new IBaseRequestCallback<GameRankWeb>() {
            @Override
            public void onRequestSuccess(GameRankWeb rankData) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (loadingFlagRank)
                    return;
                loadingFlagRank = true;
                WebGameRankDialog mDialog = new WebGameRankDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("gameData", rankData);
                bundle.putSerializable("gameId", gameId);
                bundle.putSerializable("fromGo", "1");
                mDialog.setArguments(bundle);
                mDialog.show(getSupportFragmentManager(), "");
                mDialog.setLoadingStateChangeListener(new WebGameRankDialog.LoadingStateChangeListener() {
                    @Override
                    public void onSuccess() {
                        loadingFlagRank = false;
                    }
                });
            }

            @Override
            public void onRequestError(int code, String msg) {
                GameApplication.showToast(getResources().getString(R.string.net_no_connect));
            }
        });
    }



    /**
     * Intent extra key whose value Init copies into UnityApi.mGameLauncher.
     */
    public static final String KEY_LAUNCH_SOURCE = "key_launch_source";


    /**
     * Creates the dialog and observer once. Slider values go to the service's controlLianmaiVolume
     * when the proxy is bound and are dropped otherwise.
     */
    private void initVolumeSeekSys(){
        if (volumeSeekBarDialog == null){
            volumeSeekBarDialog = new VolumeSeekBarDialog(this, new IVolumeListener() {
                @Override
                public void process(int value) {
                    if(mProcessProxy !=null){
                        try {
                            mProcessProxy.controlLianmaiVolume(value);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        if (mVolumeChangeObserver == null){
            mVolumeChangeObserver = new VolumeChangeObserver(this);
        }
    }

    /**
     * Only for type "2". It walks "userDate" and keeps the last uid that differs from the
     * logged-in one; for example, [self, B] gives B. A missing array or uid throws, the exception
     * is caught, and the field keeps its previous value.
     */
    private void setOppositeUid(JSONObject obj) {
        if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
            try {
                JSONArray userInfo = obj.getJSONArray("userDate");
                if (userInfo.length() > 0) {
                    for (int i = 0; i < userInfo.length(); i++) {
                        JSONObject jsonObject = userInfo.getJSONObject(i);
                        String uid = jsonObject.getString("uid");
                        if (!uid.equals(AccountManager.newInstance().getLoginUid())) {
                            mOppositeUid = uid;
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送游戏时长统计消息
     */
    private void sendGameStatisticsBroadcast() {
        Intent intent = new Intent();
        intent.setAction(UMengEventHelper.GAME_STATISTICS_EVENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(UMengEventHelper.EVENT_ID,UMengEventHelper.GAME_PLAY);
        intent.putExtra(UMengEventHelper.GAME_ID_KEY,gameId);
        intent.putExtra(UMengEventHelper.GAME_NAME_KEY,gameName);
        intent.putExtra(UMengEventHelper.GAME_PLAY_key,mEntryPage);
        intent.putExtra(UMengEventHelper.GAME_PLAY_GAME_TYPE_KEY,UMengEventHelper.getGameType("unity",mGameType));
        long costTime = System.currentTimeMillis() - mStartTime;
        intent.putExtra(UMengEventHelper.GAME_PLAY_TIME_KEY,UMengEventHelper.formatDateTime(costTime));
        GameApplication.context.sendBroadcast(intent);
    }

    /**
     * Returns 1 for every call, whatever the ad configuration.
     */
    public int getAdsConfig(){
        return 1;
    }


}
