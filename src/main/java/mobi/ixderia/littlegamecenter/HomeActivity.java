package mobi.ixderia.littlegamecenter;

import android.Manifest;
import android.app.NotificationManager;
import android.bluetooth.BluetoothHeadset;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.protobuf.InvalidProtocolBufferException;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.reyun.tracking.sdk.Tracking;
import com.ixderia.sgadsproxy.ISGAdsInitEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.contentobserver.UnReadMsgContentObserver;
import mobi.ixderia.littlegamecenter.db.HGDBConfig;
import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.dialog.DeepLinkWatiDialog;
import mobi.ixderia.littlegamecenter.dialog.LoginBindDialog;
import mobi.ixderia.littlegamecenter.dialog.NewGameDialog;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.eventbus.CloseOtherPageEvent;
import mobi.ixderia.littlegamecenter.eventbus.ConnectStateChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleAutoTextReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleMikeReqEvent;
import mobi.ixderia.littlegamecenter.eventbus.EnterGameRep;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.eventbus.GameDataAcquireFinishEvent;
import mobi.ixderia.littlegamecenter.eventbus.RecommendTryAnotherGameEvent;
import mobi.ixderia.littlegamecenter.eventbus.ResetRedDotEvent;
import mobi.ixderia.littlegamecenter.eventbus.SetAdsActivity;
import mobi.ixderia.littlegamecenter.eventbus.StartGameAndCanCloseDialogEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomAutoTextReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomEnterRoomDCReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomEnterRoomReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomForceEvent;
import mobi.ixderia.littlegamecenter.game.GameFragment;
import mobi.ixderia.littlegamecenter.game.GameModelSelectActivity;
import mobi.ixderia.littlegamecenter.game.GameModelStartActivity;
import mobi.ixderia.littlegamecenter.helper.ADHelper;
import mobi.ixderia.littlegamecenter.helper.AgoraHelper;
import mobi.ixderia.littlegamecenter.helper.LocalHelper;
import mobi.ixderia.littlegamecenter.helper.LoginHelper;
import mobi.ixderia.littlegamecenter.helper.MGameDataHelper;
import mobi.ixderia.littlegamecenter.helper.StartGameHelper;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.login.LoginManager;
import mobi.ixderia.littlegamecenter.login.LoginTypeActivity;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import mobi.ixderia.littlegamecenter.me.CipherTextManager;
import mobi.ixderia.littlegamecenter.me.MineFragment;
import mobi.ixderia.littlegamecenter.message.MessageFragment;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.NewGamePopData;
import mobi.ixderia.littlegamecenter.modle.RecommondGameListBean;
import mobi.ixderia.littlegamecenter.modle.ShareModel;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.modle.VersionEntity;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.push.PushReceiver;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.CheckPermissionUtils;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.NetworkUtils;
import mobi.ixderia.littlegamecenter.util.NewVersionJumpAppStoreHelper;
import mobi.ixderia.littlegamecenter.util.NotificationsUtils;
import mobi.ixderia.littlegamecenter.util.UpdateManager;
import mobi.ixderia.littlegamecenter.util.VersionUtil;
import mobi.ixderia.littlegamecenter.view.BadgeView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomDetailActivity;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomHistoryBean;
import mobi.ixderia.littlegamecenter.voiceroom.receiver.EarPhoneReceiver;
import mobi.ixderia.littlegamecenter.voiceroom.utils.JumpSockectEnterRoomService;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends BaseAppActivity {
    public static String TAG = "HomeActivity---";
    private static final int INDEX_GAME = 0;
    private static final int INDEX_MESSAGE = 1;
    private static final int INDEX_MINE = 2;
    private static final int INDEX_VOICE = 3;
    public static final String KEY_PAGE = "key_page";
    private long mLastPressBackTime;
    public GameFragment gameFragment;
    PushReceiver mPushReceiver;
    BadgeView badgeView;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;
    Fragment currentFragment = new Fragment();
    @BindView(R.id.iv_game)
    ImageView ivGame;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_message_parent)
    RelativeLayout ivMessageParent;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    LoginBindDialog mBindDialog;

    UnReadMsgContentObserver mUnreadObserver;

    private int mCurrentIndex = INDEX_GAME;
    private String tabIndex = "TAG_HOMEPAGE";

    private IMService.IMBinder mIMBinder;
    private boolean mIMServiceBound;
    private DeepLinkWatiDialog mWebGameRankLoading;
    private GameList mGameData;
    public static final String SCHEME = "mgame";
    private EarPhoneReceiver mEarPhoneReceiver;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions( new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {
        super.initData();
        firstStart();
        setBroadcast();
        initEarPhoneBroadcas();
        LocalHelper.getInstance().ReportCountryCode(this);

        if (AccountManager.newInstance().isLogin()) {
            bindIMService(new BindIMServiceEvent(0));
        }
        CheckPermissionUtils.verifyStoragePermissions(this);
        loadMessageUnReadCount();
        ButterKnife.bind(this);
        initFragment();
        initObserver();
        initNotificationChannel();
        getShareUrl();
        VoiceRoomUtils.homeActivity = this;
        LogUtils.e("ScrollGame" + getTaskId());
        SpApi.setRoomBgIsPlaying(false);
        getMyVoiceRoom();
        getCreateCoin();
        LogUtils.i("ADHelper", "HomeActivity 当前进程：" + ADHelper.getProcessName(GameApplication.getsInstance()));
    }

    /**
     * 获取 DeviceID 和 MAC
     *
     * @param context
     * @return
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        try {
            if (context != null) {
                String deviceID = DeviceConfig.getDeviceIdForGeneral(context);
                String mac = DeviceConfig.getMac(context);

                deviceInfo[0] = deviceID;
                deviceInfo[1] = mac;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        return deviceInfo;
    }

    private void getCreateCoin() {
        VoiceRoomManager.newInstance().getVoiceRoomInfo(new IBaseRequestCallback<VoiceRoomHistoryBean>() {
            @Override
            public void onRequestSuccess(VoiceRoomHistoryBean data) {
                SpApi.setCreateRoomCoin(data.getCreate_require_coin());
            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int mPage = intent.getIntExtra(KEY_PAGE, INDEX_GAME);
        if (mPage == INDEX_GAME) {
            ivGame.callOnClick();
        }
        getDataFromOutside();
    }



    private void initNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationsUtils.createNotificationChannel(notificationManager);
    }

    private void initObserver() {
        HomeHandler handler = new HomeHandler(this);
        mUnreadObserver = new UnReadMsgContentObserver(this, handler);
        getContentResolver().registerContentObserver(HGDBConfig.SessionTable.CHAT_URI, true, mUnreadObserver);
    }


    private void initFragment() {
        gameFragment = new GameFragment();
        messageFragment = new MessageFragment();
        mineFragment = new MineFragment();
        showFragment(gameFragment);
        initBadgeView(ivMessage);

    }


    private void setBroadcast() {
        mPushReceiver = new PushReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mobi.ixderia.littlegamecenter.push.PushReceiver");
        intentFilter.addAction("mobi.ixderia.littlegamecenter.pushFollow.PushReceiver");
        intentFilter.addAction("com.ixderia.android.unitylibrary");
        intentFilter.addAction("com.ixderia.android.unitylibrary.dialogData");
        intentFilter.addAction("com.ixderia.android.unitylibrary.userInfo");
        intentFilter.addAction("com.ixderia.android.cocoslibrary");

        intentFilter.addAction("com.ixderia.android.game.emoji");//表情
        intentFilter.addAction("com.ixderia.android.lianmai");//连麦
        intentFilter.addAction("com.ixderia.android.recvServerCmd");//游戏中的数据
        intentFilter.addAction("com.ixderia.android.sendOptMai");//上麦
        intentFilter.addAction("com.ixderia.android.gameExit");// 游戏退出
        intentFilter.addAction("com.ixderia.android.unitylibrary.inviteFriend");//关注
        intentFilter.addAction("com.ixderia.android.leave.room");//离开房间
        intentFilter.addAction("com.ixderia.android.ads");//调起广告
        intentFilter.addAction(UMengEventHelper.GAME_STATISTICS_EVENT);//游戏统计事件广播
        intentFilter.addAction("com.ixderia.android.ad.initAdData");//游戏内需要广告初始化数据
        intentFilter.addAction("com.ixderia.android.ad.canshow");
        intentFilter.addAction("com.ixderia.android.ad.preload");
        registerReceiver(mPushReceiver, intentFilter);
    }


    private void initEarPhoneBroadcas() {
        mEarPhoneReceiver = new EarPhoneReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        mFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(mEarPhoneReceiver, mFilter);
    }


    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        if (mLastPressBackTime != 0 && (curTime - mLastPressBackTime) <= 3000) {
            super.onBackPressed();
            GameApplication.getsInstance().doOnExit();
            Tracking.exitSdk();//结束RY统计
            EventBus.getDefault().post(new FinishActivityEvent(FinishActivityEvent.EXIT_SETTING_ACTIVITY));
            AgoraHelper.getInstance().closeAgoraForegroundService();
            FloatViewManager.get().removeFloatView();
            VoiceMgr.getInstance().simpleLeaveMai();

        } else {
            mLastPressBackTime = curTime;
            GameApplication.showToast(getString(R.string.str_exit));
        }
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindIMService(BindIMServiceEvent bindIMServiceEvent) {
        if (bindIMServiceEvent.getBindState() == 0) {
            Intent intent = new Intent(this, IMService.class);
            mIMServiceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (!"google".equals(VersionUtil.getChannel())){
                checkVersion();
            }
            getMyVoiceRoom();
            MGameDataHelper.getInstance().setMGameID(SpApi.getUserId());
            getDataFromOutside();
        } else {
            unbindService(serviceConnection);
            mIMServiceBound = false;
            badgeView.setBadgeCount(0);//退出之后，未读数设置成0
            MGameDataHelper.getInstance().deleteDir(MGameDataHelper.filePath + MGameDataHelper.fileName);//登出后，删除文件

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnreadObserver != null) {
            getContentResolver().unregisterContentObserver(mUnreadObserver);
        }
        if (mPushReceiver != null) {
            unregisterReceiver(mPushReceiver);
        }
        if (mEarPhoneReceiver != null) {
            unregisterReceiver(mEarPhoneReceiver);
        }
        if (mIMServiceBound) {
            unbindService(serviceConnection);
            mIMServiceBound = false;
        }

        handler.removeMessages(4);
    }

    public void checkVersion() {
        UpdateManager manager = new UpdateManager(this);
        int version = VersionUtil.getIntVersionCode(this);
        AccountManager.newInstance().checkVersion(version, 0, new IBaseRequestCallback<VersionEntity>() {
            @Override
            public void onRequestSuccess(final VersionEntity versionEntity) {
                int serverVersion = 0;
                try {
                    serverVersion = Integer.parseInt(versionEntity.getVersion_code());//服务器版本
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (serverVersion > version) {
                    boolean isForce = (versionEntity.getEnforce() != null && versionEntity.getEnforce().equals("1"));
                    if (isForce) {
                        //强制更新
                        SpApi.setCloseVersionCode(versionEntity.getVersion_code());
                        manager.showLoadingDialog(versionEntity.getContent(), true, versionEntity.getVersion(), versionEntity.getVersion_code(), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (versionEntity.getDownloadurl().toLowerCase().startsWith("market")) {
                                    NewVersionJumpAppStoreHelper.gotoAppStore(getApplicationContext());
                                } else {
                                    manager.startDownload(versionEntity.getDownloadurl());
                                }
                            }
                        });
                    } else {
                        //非强制更新
                        int closeVersion = 0;
                        try {
                            closeVersion = Integer.parseInt(SpApi.getCloseVersionCode());//关闭版本
                        } catch (NumberFormatException numberFormatException) {
                            numberFormatException.printStackTrace();
                        }
                        if (NetworkUtils.isWifi(HomeActivity.this) && serverVersion > closeVersion) {
                            manager.showLoadingDialog(versionEntity.getContent(), false, versionEntity.getVersion(), versionEntity.getVersion_code(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (versionEntity.getDownloadurl().toLowerCase().startsWith("market")) {
                                        NewVersionJumpAppStoreHelper.gotoAppStore(getApplicationContext());
                                    } else {
                                        manager.startDownload(versionEntity.getDownloadurl());
                                    }
                                }
                            });
                            manager.getLoadingDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    getNewGamePop();

                                }
                            });
                        } else {
                            getNewGamePop();
                        }

                    }

                } else {
                    getNewGamePop();

                }
            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }

    private void getShareUrl() {
        AccountManager.newInstance().getShareUrl("", new IBaseRequestCallback<ShareModel>() {
            @Override
            public void onRequestSuccess(ShareModel data) {
                downloadShareImage(data.getUrl());
            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }


    private void downloadShareImage(String url) {
        File tmpFile = new File(SHARE_FILE_TMP_PATH);
        tmpFile.delete();
        FileDownloader.getImpl().create(url)
                .setPath(SHARE_FILE_TMP_PATH)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        File shareFile = new File(SHARE_FILE_PATH);
                        shareFile.delete();
                        tmpFile.renameTo(shareFile);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    private static final String SHARE_FILE_PATH = Constant.ROOT_DIRECTORY + "/share.s";
    private static final String SHARE_FILE_TMP_PATH = Constant.ROOT_DIRECTORY + "/temp.s";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetRedDotEvent(final ResetRedDotEvent resetRedDotEvent) {
        if (resetRedDotEvent.getRedDotType() == 1) {//设置消息数等数量
            int resetCount = resetRedDotEvent.getUnReadCount();
            if (resetCount == 0) {
                loadMessageUnReadCount();
            } else {
                resetCount = resetCount > 99 ? 99 : resetCount;
                badgeView.setBadgeCount(resetCount);
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(ConnectStateChangeEvent stateChangeEvent) {
        if (stateChangeEvent.getConnectState() == 16) {
            loadMessageUnReadCount();
        }
    }


    private void loadMessageUnReadCount() {
        int messageUnReadCount = SessionDBService.getInstance().getAllUnReadCount(AccountManager.newInstance().getLoginUid());
        messageUnReadCount = messageUnReadCount > 99 ? 99 : messageUnReadCount;
        if (badgeView == null) {
            badgeView = new BadgeView(this);
        }
        badgeView.setBadgeCount(messageUnReadCount);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @OnClick({R.id.iv_game, R.id.iv_message_parent, R.id.iv_mine, R.id.iv_voice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_game:
                playAnimation(ivGame, R.drawable.ic_new_game_press);
                if (gameFragment == null) {
                    gameFragment = new GameFragment();
                }
                showFragment(gameFragment);
                gameFragment.setVisible(true);
                mCurrentIndex = INDEX_GAME;
                break;
            case R.id.iv_message_parent:
                if (AccountManager.newInstance().isLogin()) {
                    playAnimation(ivMessage, R.drawable.ic_new_message_press);
                    if (messageFragment == null) {
                        messageFragment = new MessageFragment();
                    }
                    showFragment(messageFragment);
                    LogUtils.i(TAG, "从deep link中获取数据 gameFragment.setVisible(false) 2");
                    gameFragment.setVisible(false);
                    mCurrentIndex = INDEX_MESSAGE;
                    messageFragment.refresh();
                } else {
                    gotoActivityForResult(11, LoginTypeActivity.class);
                }
                break;
            case R.id.iv_mine:
                if (AccountManager.newInstance().isLogin()) {
                    playAnimation(ivMine, R.drawable.ic_new_mine_press);
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                    }
                    showFragment(mineFragment);
                    LogUtils.i(TAG, "从deep link中获取数据 gameFragment.setVisible(false) 3");
                    gameFragment.setVisible(false);
                    mCurrentIndex = INDEX_MINE;
                    mineFragment.refreshMineInfo();

                } else {
                    gotoActivityForResult(12, LoginTypeActivity.class);
                }
                break;
            case R.id.iv_voice:
                playAnimation(ivVoice, R.drawable.ic_new_voice_room_press);
                LogUtils.i(TAG, "从deep link中获取数据 gameFragment.setVisible(false) 1");
                gameFragment.setVisible(false);
                mCurrentIndex = INDEX_VOICE;
                break;
        }
    }


    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIMBinder = (IMService.IMBinder) service;
            mIMBinder.connect();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginHelper.getInstance().onVKActivityResult(requestCode,resultCode,data);
        LoginHelper.getInstance().onFacebookActivityResult(requestCode,resultCode,data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                playAnimation(ivMessage, R.drawable.ic_new_message_press);
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                }
                showFragment(messageFragment);
                LogUtils.i(TAG, "从deep link中获取数据 gameFragment.setVisible(false) 4");
                gameFragment.setVisible(false);
                mCurrentIndex = INDEX_MESSAGE;
                messageFragment.refresh();

            } else if (requestCode == 12) {
                playAnimation(ivMine, R.drawable.ic_new_mine_press);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                showFragment(mineFragment);
                LogUtils.i(TAG, "从deep link中获取数据 gameFragment.setVisible(false) 5");
                gameFragment.setVisible(false);
                mCurrentIndex = INDEX_MINE;
                mineFragment.refreshMineInfo();
            } else if (requestCode == 568) {
                Intent intent = new Intent(this, VoiceRoomDetailActivity.class);
                intent.putExtra("room_id", "270");
                intent.putExtra("room_name", getResources().getString(R.string.home_activity_chat));
                startActivity(intent);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i(TAG, "从deep link中获取数据 gameFragment.setVisible(false) 6");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCurrentIndex == INDEX_GAME) {
            gameFragment.setVisible(true);
        } else {
            LogUtils.i(TAG, "从deep link中获取数据 gameFragment.setVisible(false) 7");
            gameFragment.setVisible(false);
        }

        showBindDialog();
        try {
            CipherTextManager.newInstance().handleShareCode(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AgoraHelper.getInstance().closeAgoraForegroundService();
    }

    /**
     * 显示绑定提示
     */
    private void showBindDialog() {
        if (mCurrentIndex != INDEX_GAME && mCurrentIndex != INDEX_MESSAGE) {
            return;
        }

        if (!AccountManager.newInstance().isLogin() || AccountManager.newInstance().getLoginUser() == null || AccountManager.newInstance().getLoginUser().is_bind_other_login()) {
            return;
        }

        String loginUid = AccountManager.newInstance().getLoginUid();
        AccountManager.newInstance().callUserInfoDetail(loginUid, new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                String message = "";
                boolean shouldShow = false;
                int icon = 0;
                if (userInfo.is_bind_other_login()) {
                    return;
                }
                if (mCurrentIndex == INDEX_GAME) {
                    int bindDialogPlayCountCloseNum = SpApi.getBindDialogPlayCountCloseNum();
                    int level = userInfo.getPlay_cnt() / 15;
                    if (userInfo.getPlay_cnt() > 10 && bindDialogPlayCountCloseNum != level) {
                        shouldShow = true;
                        message = getResources().getString(R.string.protect_dan_tips);
                        icon = R.drawable.icon_bind_level;
                        SpApi.setBindDialogPlayCountCloseNum(level);
                    }
                } else if (mCurrentIndex == INDEX_MESSAGE) {
                    try {
                        int fanFollowSum = Integer.parseInt(userInfo.getFan_cnt()) + Integer.parseInt(userInfo.getFollow_cnt());
                        int bindDialogFansFollowCloseNum = SpApi.getBindDialogFansFollowCloseNum();
                        int level = fanFollowSum / 10;
                        if (fanFollowSum > 5 && bindDialogFansFollowCloseNum != level) {
                            shouldShow = true;
                            message = getResources().getString(R.string.home_activity_friend_tips);
                            icon = R.drawable.icon_bind_friend;
                            SpApi.setBindDialogFansFollowCloseNum(level);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (shouldShow) {
                    mBindDialog = new LoginBindDialog().setMsg(message).setIcon(icon);
                    mBindDialog.show(getFragmentManager(), "");
                }
            }

            @Override
            public void getUserInfoFailed(String e) {
            }
        });
    }

    private void playAnimation(ImageView imageView, int id) {
        ivGame.setImageResource(R.drawable.ic_new_game_new);
        ivMessage.setImageResource(R.drawable.ic_new_message);
        ivMine.setImageResource(R.drawable.ic_new_mine);
        ivVoice.setImageResource(R.drawable.ic_new_voice_room);
        imageView.setImageResource(id);
    }


    private void showFragment(Fragment targetFragment) {
        if (currentFragment != targetFragment) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.hide(currentFragment);
            currentFragment = targetFragment;
            if (!targetFragment.isAdded()) {
                fragmentTransaction.add(R.id.fl_content, targetFragment).show(targetFragment).commitAllowingStateLoss();
            } else {
                fragmentTransaction.show(targetFragment).commitAllowingStateLoss();
            }
        }
    }


    private void initBadgeView(ImageView imageView) {
        if (badgeView == null) badgeView = new BadgeView(HomeActivity.this);
        badgeView.setTargetView(imageView);

    }

    private void getMyVoiceRoom() {
        if (AccountManager.newInstance().isLogin()) {
            VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
                @Override
                public void onRequestSuccess(VoiceBean voiceBean) {
                    if (voiceBean != null) {
                        int inRoom = voiceBean.getIn_room();
                        if (1 == inRoom) {
                            //房间内
                            FloatViewManager.Info info = new FloatViewManager.Info();
                            info.setRoomId(voiceBean.getRoom_id());
                            if (voiceBean.getOwnerInfo() == null) {
                                info.setHeadUrl(AccountManager.newInstance().getLoginUser().getProfileImageUrl());
                            } else {
                                info.setHeadUrl(voiceBean.getOwnerInfo().getProfileImageUrl());
                            }
                            info.setRoomType("270".equals(voiceBean.getType()) ? VoiceRoomActivity.class.getSimpleName() : VoiceDoubleRoomActivity.class.getSimpleName());
                            boolean isGameRoom = "1".equals(voiceBean.getType());
                            info.setGameRoom(isGameRoom);
                            FloatViewManager.get().refreshFloatView(info);
                            FloatViewManager.get().attach(HomeActivity.this);
                        }
                    }

                }

                @Override
                public void onRequestError(int code, String msg) {

                }
            });
        }
    }

    private void getNewGamePop() {
        GameManager.newInstance().newGamePop(AccountManager.newInstance().getLoginUid(), new IBaseRequestCallback<NewGamePopData>() {
            @Override
            public void onRequestSuccess(NewGamePopData data) {
                if (data.getIsPop() == 1) {

                    Glide.with(HomeActivity.this)
                            .load(data.getBanner_url())
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .listener(new RequestListener<Drawable>() {

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource
                                        dataSource, boolean isFirstResource) {

                                    NewGameDialog newGameDialog = new NewGameDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", data);
                                    newGameDialog.setArguments(bundle);
                                    newGameDialog.show(getSupportFragmentManager(), "new game");
                                    return false;
                                }
                            }).preload();
                }
            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AccountManager.newInstance().taskNotify(msg.what, new IBaseRequestCallback<String>() {
                @Override
                public void onRequestSuccess(String data) {
                    handler.removeMessages(msg.what);
                }

                @Override
                public void onRequestError(int code, String msg) {

                }
            });

        }
    };


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEnterRoomEvent(VoiceRoomEnterRoomReceiveEvent event) {
        try {
            Platform.MsgPlfAcEnterRep acEnterRep = Platform.MsgPlfAcEnterRep.parseFrom(event.getChatData());
            if (acEnterRep.getStatus().getNumber() == 0) {
                handler.sendEmptyMessageDelayed(4, 1000 * 60 * 10);
                LogUtils.i(TAG + "进入房间");
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAutoMessageEvent(VoiceRoomAutoTextReceiveEvent event) {
        if ("type_event_room_exit".equals(event.getSubType())) {
            if (AccountManager.newInstance().getLoginUid().equals(event.getUid())) {
                handler.removeMessages(4);
                FloatViewManager.get().removeFloatView();
            }
            LogUtils.i(TAG + "退出房间");
        } else if ("type_event_mai_request".equals(event.getSubType())) {
            JumpSockectEnterRoomService.getInstance().onGetMaiRequest(event.getUid());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoubleExitEvent(DoubleAutoTextReceiveEvent event) {
        if ("type_event_room_exit".equals(event.getSubType())) {
            JumpSockectEnterRoomService.getInstance().onGetDoubleExitEvent(event);
            if (AccountManager.newInstance().getLoginUid().equals(event.getUid())) {
                handler.removeMessages(4);
                FloatViewManager.get().removeFloatView();
            }
            LogUtils.i(TAG + "退出房间");
        }
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetForceEvent(VoiceRoomForceEvent event) {
        JumpSockectEnterRoomService.getInstance().onGetForceEvent(event);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoubleMikeReqEvent(DoubleMikeReqEvent event) {
        if (event.msgPlfDcMikeNtf.getMike() == 1) {//抢麦英雄
            JumpSockectEnterRoomService.getInstance().onGetDoubleMikeReqEvent(event);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEnterRoomEvent(VoiceRoomEnterRoomDCReceiveEvent event) {
        if (event.getEnterRep().getStatus().getNumber() == 0) {
            handler.sendEmptyMessageDelayed(4, 1000 * 60 * 10);
            LogUtils.i(TAG + "进入房间");
        }
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEnterRoomEvent(EnterGameRep event) {
        if (event.getState() == 200) {
            //如果进入房间成功，启动游戏。
            Platform.MsgPlfGpEnterRep data = null;
            try {
                data = Platform.MsgPlfGpEnterRep.parseFrom(event.getChatData());
                if (data.getRcode() == 0) {
                    String type = String.valueOf(data.getType());
                    if ("61".equals(type) || "60".equals(type)) {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < data.getInfoCount(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("uid", data.getInfo(i).getUid());
                            jsonObject.put("img", data.getInfo(i).getHeadImage());
                            jsonArray.put(jsonObject);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("SELECT_MODEL_TYPE", "61".equals(type) ? "2" : "1");
                        bundle.putString("GAME_ID", type);
                        bundle.putInt("GAME_ROOM_ID", data.getId());
                        bundle.putString("FROM_GO", "4");
                        bundle.putString("USER_LIST", jsonArray.toString());
                        gotoActivity(GameModelStartActivity.class, bundle);
                        LogUtils.e("multi_mai", "chatlist，GAME_ROOM_ID，=" + data.getId());
                    }

                } else if (data.getRcode() == 1) {
                    String type = String.valueOf(data.getType());
                    if ("61".equals(type) || "60".equals(type)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("FROM_GO", "2");
                        gotoActivity(GameModelSelectActivity.class, bundle);
                    }
                } else if (data.getRcode() == 2) {
                    String type = String.valueOf(data.getType());
                    if ("61".equals(type) || "60".equals(type)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("FROM_GO", "3");
                        gotoActivity(GameModelSelectActivity.class, bundle);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdsActivity(SetAdsActivity event) {
        LogUtils.i("------hhfg");
    }


    private static class HomeHandler extends Handler {
        WeakReference<HomeActivity> weakReference;

        HomeHandler(HomeActivity homeActivity) {
            weakReference = new WeakReference<>(homeActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() != null) {
                weakReference.get().badgeView.setBadgeCount(msg.arg1);
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        gameFragment.setVisible(false);
        Observable.just(1).delay(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (FloatViewManager.get().isShow()) {
                            AgoraHelper.getInstance().openAgoraForegroundService();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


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
     * 第一次启动时，查看是否从deep link启动的
     */
    private void firstStart() {
        Uri deepLinkData = getIntent().getData();
        if (deepLinkData != null) {
            try {
                String scheme = deepLinkData.getScheme();
                if (!TextUtils.isEmpty(scheme) && SCHEME.equals(scheme)) {
                    LogUtils.i(TAG, "deep link有数据，启动等待框 scheme:" + scheme);
                    mWebGameRankLoading = new DeepLinkWatiDialog();
                    mWebGameRankLoading.show(getSupportFragmentManager(), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取参数
     */
    private void getDataFromOutside() {

        Uri data = getIntent().getData();
        try {
            if (data != null && !TextUtils.isEmpty(data.getScheme()) && SCHEME.equals(data.getScheme())) {
                LogUtils.i(TAG, "从deep link中获取数据 的参数data.toString():" + data.toString());
                String scheme = data.getScheme();
                String host = data.getHost();
                String path = data.getPath();
                String hot_update_url = data.getQueryParameter("hot_update_url");
                String game_name = data.getQueryParameter("game_name");
                String game_id = data.getQueryParameter("game_id");
                String game_type = data.getQueryParameter("game_type");
                String status = data.getQueryParameter("status");
                String gang_pk = data.getQueryParameter("gang_pk");
                String game_engine_type = data.getQueryParameter("game_engine_type");
                String and_game_link_type = data.getQueryParameter("and_game_link_type");
                String history_hightest_score = data.getQueryParameter("history_hightest_score");
                String hot_update_version = data.getQueryParameter("hot_update_version");
                String screen_orientation = data.getQueryParameter("screen_orientation");
                String show_ad = data.getQueryParameter("show_ad");
                String img_url = data.getQueryParameter("img_url");
                LogUtils.i(TAG, "从deep link中获取数据 scheme:" + scheme + ", host:" + host + ", path:" + path);
                mGameData = new GameList();
                mGameData.setHot_update_url(hot_update_url);
                mGameData.setGame_name(game_name);
                mGameData.setGame_id(game_id);
                mGameData.setGame_type(game_type);
                status = status == null ? "0" : status;
                mGameData.setStatus(Integer.parseInt(status));
                mGameData.setGang_pk(gang_pk);
                mGameData.setGame_engine_type(game_engine_type);
                mGameData.setAnd_game_link_type(and_game_link_type);
                history_hightest_score = history_hightest_score == null ? "0" : history_hightest_score;
                mGameData.setHistory_hightest_score(Integer.parseInt(history_hightest_score));
                mGameData.setHot_update_version(hot_update_version);
                mGameData.setScreen_orientation(screen_orientation);
                mGameData.setShow_ad(show_ad);
                mGameData.setImg_url(img_url);

                if (AccountManager.newInstance().isLogin()) {
                    //如果用户已经登录过，不用跳转到登录页面
                    Intent intent1 = new Intent();
                    intent1.setData(Uri.parse(""));
                    setIntent(intent1);//清空数据
                    postDeepLinkData();//启动游戏
                } else {
                    //未登录
                    if (logManager == null) {
                        logManager = LoginManager.getInstance();
                        logManager.setActivity(this);
                    }
                    logManager.visitorLogin();
                }
            } else {
                LogUtils.i(TAG, "从deep link中获取数据 为空:");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 延迟后自动启动游戏
     */
    private void postDeepLinkData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    if (mGameData != null && !TextUtils.isEmpty(mGameData.getGame_id())) {
                        LogUtils.i(TAG, "从deep link中获取数据 并且启动游戏:");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                StartGameHelper.getInstance().startGame(HomeActivity.this, mGameData);
                                mGameData = null;
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    LoginManager logManager;

    /**
     * 游戏启动后关闭等待框
     *
     * @param startGameDialogEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeWaitDialog(StartGameAndCanCloseDialogEvent startGameDialogEvent) {
        LogUtils.i(TAG, "closeWaitDialog event:" + startGameDialogEvent.isStartGame());
        if (startGameDialogEvent.isStartGame()) {
            try {
                Observable.just(1).delay(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Integer integer) {

                                if (mWebGameRankLoading != null) {
                                    mWebGameRankLoading.dismiss();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gameDataAcqueireFinish(GameDataAcquireFinishEvent event) {//首页游戏数据加载完成后
        LogUtils.i(TAG, "首页双人游戏数据已经获取了");
        if (event.isAcquire()) {
            getDataFromOutside();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTryAnotherGameEvent(RecommendTryAnotherGameEvent tryAnotherGameEvent) {
        if (tryAnotherGameEvent.getSeeMoreGame() != null) {
            gameFragment.setVisible(true);
            RecommondGameListBean.ListEntity listEntity = tryAnotherGameEvent.getSeeMoreGame();
            mGameData = new GameList();
            mGameData.setHot_update_url(listEntity.getHot_update_url());
            mGameData.setGame_name(listEntity.getGame_name());
            mGameData.setGame_id(listEntity.getGame_id());
            mGameData.setGame_type(listEntity.getGame_type());
            mGameData.setStatus(listEntity.getStatus());
            mGameData.setGang_pk(listEntity.getGang_pk());
            mGameData.setGame_engine_type(listEntity.getGame_engine_type());
            mGameData.setAnd_game_link_type(listEntity.getAnd_game_link_type());
            mGameData.setHistory_hightest_score(listEntity.getHistory_hightest_score());
            mGameData.setHot_update_version(listEntity.getHot_update_version());
            mGameData.setScreen_orientation(listEntity.getScreen_orientation());
            mGameData.setShow_ad(listEntity.getShow_ad());
            mGameData.setImg_url(listEntity.getImg_url());
            judgeIsNeedDownLoad(mGameData);//判断是否需要下载游戏
            postDeepLinkData();
            closeOtherPage();
        }
    }

    private void closeOtherPage() {
        Observable.just(1).delay(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        EventBus.getDefault().post(new CloseOtherPageEvent(true));

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void judgeIsNeedDownLoad(GameList data) {
        try {
            if (data != null) {
                if ("cocos".equals(data.getGame_engine_type()) || "unity".equals(data.getGame_engine_type())) {
                    LogUtils.i(TAG, "judgeIsNeedDownLoad " +
                            "是2d 或者 3d游戏 " +
                            "getGame_engine_type:" +
                            data.getGame_engine_type());
                    boolean isNeedDOwnLoad = GameContentIfElse.ifElseDownGame(this, data.getGame_id(), data.getHot_update_version());
                    if (isNeedDOwnLoad) {
                        LogUtils.i(TAG, "judgeIsNeedDownLoad 需要显示 努力加载中:");
                        showWaitDialog();//显示等待框
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWaitDialog() {
        if (mWebGameRankLoading == null) {
            mWebGameRankLoading = new DeepLinkWatiDialog();
        }
        mWebGameRankLoading.show(getSupportFragmentManager(), "");
    }
}
