/*
 * Runs a one-to-one chat screen with one partner, whose id, name, avatar, entry type and match id
 * arrive as intent extras. History is read once from the chat content provider through a cursor
 * loader, sorted and handed to a MsgListAdapter. Live and offline messages, game-room replies,
 * match results and payment results arrive later as main-thread EventBus events. Outgoing content
 * goes through ChatLoadGame, ChatSocketMgr and ChatSendUtils, and each send path then rewrites
 * oldTimeStamp, which decides whether the next bubble shows a time label. Game invites may first
 * need a package download, and invites sent in the last sixty seconds are withdrawn when the
 * screen is left.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.emoji.data.EmojiData;
import cn.jiguang.imui.chatinput.game.GameBean;
import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.chatinput.model.FileItem;
import cn.jiguang.imui.chatinput.view.CBProgressBar;
import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.GameList;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.GameQuitViewHolder;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.ViewHolderController;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zhihu.matisse.Matisse;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.blurry.Blurry;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.AGEventHandler;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.callback.CursorLoaderCallback;
import mobi.ixderia.littlegamecenter.common.SpaceItemBottomDecoration;
import mobi.ixderia.littlegamecenter.db.HGDBConfig;
import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.dialog.BuyCoinPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.SendGiftDialog;
import mobi.ixderia.littlegamecenter.eventbus.AliPayResultEvent;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatOffLine;
import mobi.ixderia.littlegamecenter.eventbus.ChatReceive;
import mobi.ixderia.littlegamecenter.eventbus.CloseOtherPageEvent;
import mobi.ixderia.littlegamecenter.eventbus.EnterGameRep;
import mobi.ixderia.littlegamecenter.eventbus.GameEndingResult;
import mobi.ixderia.littlegamecenter.eventbus.LianmaiActivityEvent;
import mobi.ixderia.littlegamecenter.eventbus.LianmaiActivityNewEvent;
import mobi.ixderia.littlegamecenter.eventbus.RecommendGameMoreEvent;
import mobi.ixderia.littlegamecenter.eventbus.WeChatPayResultEvent;
import mobi.ixderia.littlegamecenter.game.GameModelSelectActivity;
import mobi.ixderia.littlegamecenter.game.GameModelStartActivity;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.MeaageManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.GameNotEqualAppManager;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.me.manager.MagicCoinMgr;
import mobi.ixderia.littlegamecenter.message.ISendListItemOnClickListener;
import mobi.ixderia.littlegamecenter.message.adapter.ChatListAdapter;
import mobi.ixderia.littlegamecenter.message.manager.ChatCommonMgr;
import mobi.ixderia.littlegamecenter.message.manager.ChatLoadGame;
import mobi.ixderia.littlegamecenter.message.manager.ChatSocketMgr;
import mobi.ixderia.littlegamecenter.modle.BattleEndingList;
import mobi.ixderia.littlegamecenter.modle.BattleResult;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapper;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapperList;
import mobi.ixderia.littlegamecenter.modle.ChatUser;
import mobi.ixderia.littlegamecenter.modle.DefaultUser;
import mobi.ixderia.littlegamecenter.modle.GameCancleBean;
import mobi.ixderia.littlegamecenter.modle.GiftData;
import mobi.ixderia.littlegamecenter.modle.GiftListBean;
import mobi.ixderia.littlegamecenter.modle.MessageStatus;
import mobi.ixderia.littlegamecenter.modle.MyMessage;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.ChatDateUtil;
import mobi.ixderia.littlegamecenter.util.ChatSendUtils;
import mobi.ixderia.littlegamecenter.util.ChatUtil;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GainDataUtils;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.GiftAnimUtil;
import mobi.ixderia.littlegamecenter.util.IMManager;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.RecvGiftUtil;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UniqueMsgIdUtil;
import mobi.ixderia.littlegamecenter.view.ChatView;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.view.DialogOnceCommon;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.ReceiveGiftView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ILianMaiListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;
import mobi.ixderia.littlegamecenter.webgame.WebViewCommonActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Single activity that owns the conversation state. It also serves as the proximity-sensor
 * listener, the permission callback target, the cursor-loader callback and the voice-link event
 * handler that is registered with VoiceMgr in setLianmai and removed in onDestroy.
 */
public class ChatListNewActivity extends BaseAppActivity implements View.OnTouchListener,
        pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks,
        SensorEventListener, View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor>,
        AGEventHandler{

    private static final String TAG = "ChatListNewActivity";

    /**
     * Intent extra keys written by startChatActivity and read back in initView; the two sides must
     * use the same constants.
     */
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_USER_AVATAR = "avatar";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_PK_ID = "KEY_PK_ID";

    /**
     * Values carried in the KEY_TYPE extra and stored in type; setSendChatData and onResume branch
     * on them, and FROM_GO_TYPE_SECOND, THREE and FOUR are also passed on as FROM_GO values when
     * leaving for the game screens.
     */
    public static final String FROM_GO_TYPE_FIRST = "1";
    public static final String FROM_GO_TYPE_SECOND = "2";
    public static final String FROM_GO_TYPE_THREE = "3";
    public static final String FROM_GO_TYPE_FOUR = "4";
    public static final String FROM_GO_TYPE_ZERO = "0";
    
    /**
     * Request codes handed to EasyPermissions; RC_RECORD_VOICE and RC_PHOTO are used by the input
     * menu, while the album path uses the literal 1024 instead.
     */
    private final int RC_RECORD_VOICE = 0x0001;
    private final int RC_CAMERA = 0x0002;
    private final int RC_PHOTO = 0x0003;
    public static final String GAME_DATA = "GAME_DATA";
    
    /**
     * Copied from AccountManager's login user in initView; they stay null if no user is logged in,
     * and they become the first selection argument of the history query.
     */
    private String mLoginUserId;
    private String mLoginUserName;
    private String mLoginUserAvatar;

    /**
     * Partner identity taken from the intent. An empty partner id makes initView finish the screen
     * before anything else is set up.
     */
    private String mTalkUserId;
    private String mTalkUserName;
    private String mTalkUserAvatar;
    
    /**
     * Chat category used in the loader query, the unread query and onDestroy; it is fixed to 104
     * in initView, and onPause passes the literal 104 directly, so the two must change together.
     */
    private int mChatType;
    @BindView(R.id.msg_list)
    MessageList msgList;

    @BindView(R.id.chat_head)
    NetworkImageView mchatHead;

    @BindView(R.id.tv_online_or_not)
    TextView mTvOnline;

    @BindView(R.id.iv_official)
    ImageView ivOfficial;

    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    
    @BindView(R.id.chat_input)
    ChatInputView chatInputView;
    
    @BindView(R.id.title_tv)
    TextView mTvChatNmae;

    @BindView(R.id.iv_back)
    ImageView mIvback;
    
    @BindView(R.id.gview_chat_list)
    RecyclerView mGridView;

    @BindView(R.id.lottie_view)
    LottieAnimationView mLottieAnimationView;

    @BindView(R.id.recv_gift)
    ReceiveGiftView mRecvGiftView;

    @BindView(R.id.ll_name)
    LinearLayout mLlName;

    @BindView(R.id.iv_lian_mai)
    ImageView mIvLianMai;
    
    @BindView(R.id.iv_microphone)
    ImageView mIvMicrophone;

    @BindView(R.id.iv_lianmai_tip)
    ImageView ivLianmaiTip;

    /**
     * Queues the gift banners shown in mRecvGiftView for sent, live, offline and history gifts; it
     * is created at the end of initView.
     */
    private RecvGiftUtil mRecvGiftUtil;
    
    private SensorManager mSensorManager;//声明距离传感器对象
    private Sensor mSensor;//声明传感器类型对象
    private PowerManager mPowerManager;//获取电源管理服务
    /**
     * Proximity wake lock that turns the screen off while a voice clip plays at the ear; it is set
     * to null after each release and rebuilt on demand by setScreenOff.
     */
    private PowerManager.WakeLock mWakeLock;//开启唤气锁
    
    /**
     * Adapter behind the message list, built in initMsgAdapter; every send helper receives it so
     * new bubbles can be inserted or updated.
     */
    private MsgListAdapter<MyMessage> mAdapter;
    private InputMethodManager mImm;
    private Window mWindow;
    private ChatView mChatView;
    private HeadsetDetectReceiver mReceiver;
    private IMManager mIMManager;
    private ChatListAdapter mChatListAdapter;
    /**
     * Entry type from KEY_TYPE, compared against the FROM_GO_TYPE constants to pick quick-reply
     * phrases, the automatic game invite and the page-view event.
     */
    private String type;
    /**
     * Match id from KEY_PK_ID. onGetGameEndingEvent overwrites it with the id carried in the
     * result, and it builds the "gameEnding" + pkId preference key cleared in onStop and
     * getGameDialog.
     */
    private String pkId = "";
    /**
     * Wall-clock milliseconds of the last message this screen sent, or 0 before any. Each send
     * helper receives it to decide whether the new bubble needs a time label, and the caller then
     * sets it to the current time.
     */
    private long oldTimeStamp =0;
    /**
     * Block flag from the status request; "0" lets sends go out normally, and any other value
     * makes game invites appear as failed and disables resending failed messages.
     */
    private String isBeenBlacks = "0";
    /**
     * Friendship flag from getsSatus. Until that request returns it holds "0", which is also the
     * value seen by setSendChatData when it runs from initData.
     */
    private String isFriends = "0";
    /**
     * Scratch list of image paths reused by each image-send path; each path clears it before
     * filling it, so it never mixes selections.
     */
    private ArrayList<String> mPathList = new ArrayList<String>();
    private ImageLoader imageLoader;
    /**
     * Downloaders started from this screen, kept so stopDownload can stop every one of them in
     * onDestroy.
     */
    private List<DownNewFile> mDownloadList = new ArrayList<>();
    /**
     * Lets a download-then-invite flow send its invite only once; each start of
     * startDownLoadService or startDownLoadServiceGame resets it to true.
     */
    private boolean flagDown = true;
    /**
     * The game and progress bars saved when a game invite is started, so that a successful payment
     * event can repeat the same invite; cbCoin belongs to input-menu invites and cbGameCoin to
     * list invites.
     */
    private GameBean gameBeanCoin;
    private CBProgressBar cbGameCoin;
    private CBProgressBar cbCoin;
    /**
     * Invite throttle state used by realInviteGame: numGame counts invites since the last reset
     * and numGameTime holds the epoch second a lockout began, or 0 when none is active.
     */
    private int numGame = 0;
    private long numGameTime = 0;

    private MyMessage messageGmae;
    /**
     * Invites sent from this screen with their send second, so that cancleGame can withdraw those
     * younger than sixty seconds when the user leaves or opens the gift dialog.
     */
    private ArrayList<GameCancleBean> mGameCancleBeans = new ArrayList<>();
    /**
     * Set by getGameDialog when another player in the last match result has robot equal to 1;
     * while true, startLianMai refuses to start a voice link.
     */
    boolean leaveFlag = false;
    /**
     * Makes onLoadFinished handle only the first cursor; later reloads are ignored, and new
     * messages arrive through the EventBus handlers instead.
     */
    private boolean firstLoad = true;
    private List<ChatModel> mChatList = new ArrayList<>();
    /**
     * Path of the last voice file sent; a finished recording with the same path is rejected
     * instead of being sent twice.
     */
    private String voicePath = "";
    /**
     * Ensures the automatic game-list message from setGameInvite is requested at most once per
     * screen.
     */
    private boolean onGameInvite = true;
    
    /**
     * Quick-reply phrases shown in mGridView; the array is chosen by entry type in
     * setSendChatData.
     */
    private List<String> mDataList = new ArrayList<>();
    /**
     * Set to true when the partner's status is neither "1" nor "2", and passed on to VoiceMgr with
     * voice-link events.
     */
    private boolean onLineType = false;

    private boolean lianmaiTip = true;
    /**
     * Set when the coin dialog finds no magic coin and opens the buy window; a later successful
     * payment event then replays the saved invite, and opening the gift dialog clears it.
     */
    private boolean gameCoin = false;

    /**
     * Records which picker started the saved invite: 1 for the input-menu game panel and 2 for a
     * game tile in the message list; payment handlers and showSendGameDialog choose ifElseFileDown
     * or ifElseFileDownGame from it.
     */
    private int fromType;
    private VoiceBean mCurrentVoiceBean;

    /**
     * Starts this screen for a partner. All five values travel as extras under the KEY_ constants,
     * and the custom fade transition is applied after startActivity so it replaces the default
     * animation.
     */
    public static void startChatActivity(Activity activity, String userId, String userName, String avatar,
                                         String type, String pkId) {
        Intent intent = new Intent(activity, ChatListNewActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_USER_NAME, userName);
        intent.putExtra(KEY_USER_AVATAR, avatar);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_PK_ID, pkId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
    }

    /**
     * Reads the intent, wires the views and starts the history loader. The order matters:
     * ButterKnife binds the fields before any of them is used, the adapter exists before the
     * loader can deliver, and mIMManager is set up before initLoader because onCreateLoader asks
     * it for the query.
     */
    @Override
    protected void initView(){
        super.initView();
        ButterKnife.bind(this);

        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mWindow = getWindow();
        mTalkUserId = getIntent().getStringExtra(KEY_USER_ID);
        mTalkUserName = getIntent().getStringExtra(KEY_USER_NAME);
        mTalkUserAvatar = getIntent().getStringExtra(KEY_USER_AVATAR);
        type = getIntent().getStringExtra(KEY_TYPE);
        pkId = getIntent().getStringExtra(KEY_PK_ID);

        // Without a partner id there is nothing to query, so the screen shows a toast and
        // finishes. The sensor, receiver and loader are then never set up, and onDestroy's null
        // checks cover that case.
        if (TextUtils.isEmpty(mTalkUserId)){
            GameApplication.showToast(GameApplication.context.getResources().getString(R.string.failed_to_get_information2));
            finish();
            return;
        }

        UserInfo user = AccountManager.newInstance().getLoginUser();
        if (null != user){
            mLoginUserId = user.getUid();
            mLoginUserName = user.getNickname();
            mLoginUserAvatar =  GainDataUtils.gainUserHead(user);
        }
        // Chat category for the loader and unread-count queries; it must be set before initLoader,
        // which reads it in onCreateLoader.
        mChatType = 104;
        registerProximitySensorListener();// 传感器
        mChatView = findViewById(R.id.chat_view);
        mChatView.initModule();
        /* 初始化MsgListAdapter */
        initMsgAdapter();

        // Listens for wired headset plug events so the adapter can switch its audio route;
        // onDestroy unregisters it.
        mReceiver = new HeadsetDetectReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mReceiver, intentFilter);

        mIMManager = new IMManager();
        mIMManager.setChatType(mChatType);
        mIMManager.initChat();
        mChatView.setOnTouchListener(this);
        mIvback.setOnClickListener(this);
        mIvLianMai.setOnClickListener(this);
        mLlName.setOnClickListener(this);
        mchatHead.setOnClickListener(this);
        ivFollow.setOnClickListener(this);

        // Loader id 0 is the one destroyed in onDestroy; its callbacks are this activity's
        // onCreateLoader and onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, this);

        setLianmai();

        mRecvGiftUtil = new RecvGiftUtil(mRecvGiftView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_list;
    }

    
    /**
     * Fills the header from the intent values, hooks input touch to scroll the list, and then
     * installs quick replies, menu, voice recording and camera callbacks in that order.
     */
    @Override
    protected void initData() {
        super.initData();

        if (!TextUtils.isEmpty(mTalkUserAvatar)){
            mchatHead.setImageWithUrl(mTalkUserAvatar,R.drawable.mine_head_bg);
        }

        if (!TextUtils.isEmpty(mTalkUserName)){
            mTvChatNmae.setText(mTalkUserName);
        }

        // Only the partner id "10000" shows ivOfficial and a red title (0xFFFF5858); any other id
        // hides it and uses dark grey (0xFF343434).
        if ("10000".equals(mTalkUserId)){
            ivOfficial.setVisibility(View.VISIBLE);
            mTvChatNmae.setTextColor(0xFFFF5858);
        }else {
            ivOfficial.setVisibility(View.GONE);
            mTvChatNmae.setTextColor(0xFF343434);
        }

        // Returning false lets the touch continue to the text field, so the keyboard still opens
        // after the list scrolls to the bottom.
        mChatView.getChatInputView().getInputView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ChatCommonMgr.getInstance().scrollToBottom(mChatView);
                return false;
            }
        });
        mChatView.getSelectAlbumBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setSendChatData();
        setMenuClick();
        setRecordVoice();
        setOnCameraCallback();
    }

    /**
     * Header click handling. The avatar and the name area both open the partner's profile with
     * USER_JUMP_TYPE "1".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.chat_head:
            case R.id.ll_name:
                Bundle bundle =new Bundle();
                bundle.putString("user_id",mTalkUserId);
                bundle.putString("USER_JUMP_TYPE","1");
                gotoActivity(UserProfileActivity.class,bundle);
                break;
            // Pending invites are withdrawn before clickBack, so they are cancelled even if the
            // user then chooses to stay in the voice-link dialog.
            case R.id.iv_back:
                cancleGame();
                clickBack();
                break;
            case R.id.iv_follow:
                UMengEventHelper.getInstance().onEventObject(this,UMengEventHelper.FOLLOW,UMengEventHelper.FOLLOW_KEY,UMengEventHelper.FOLLOW_CHAT);
                ChatCommonMgr.getInstance().addFollow(this,mTalkUserId,ivFollow);
                break;
            // Starting a voice link first hides the hint badge and cancels any pending match, then
            // asks the server whether this user is already in a voice room.
            case R.id.iv_lian_mai:
                if (null != ivLianmaiTip) ivLianmaiTip.setVisibility(View.GONE);
                // 连麦
                VoiceRoomSockectMgr.getInstance().filterCanleMatch();
                VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
                    @Override
                    public void onRequestSuccess(VoiceBean voiceBean) {
                        LogUtils.i("multi_mai","ChatListNewActivity 点击连麦"+voiceBean);
                        // In_room equal to 1 means the user is in a room: a dialog asks before
                        // leaving it, and the link starts only after the leave call; otherwise the
                        // link starts at once.
                        if (voiceBean != null && voiceBean.getIn_room() == 1) {
                            //弹窗
                            VoiceRoomUtils.showCommonDialog(ChatListNewActivity.this, getString(R.string.voice_start_lianmai_exit_voice_title),
                                    getString(R.string.voice_start_lianmai_exit_voice_positive), new IListener() {
                                        @Override
                                        public void success() {
                                            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(), voiceBean.getType());
                                            startLianMai();
                                        }
                                    });
                        } else{
                            startLianMai();
                        }
                    }

                    @Override
                    public void onRequestError(int code, String error) {
                        ToastUtils.showToast(ChatListNewActivity.this.getResources().getString(R.string.network_anomalies));
                    }
                });
                break;
            default:
                break;
        }
    }

    
    /**
     * On touch-down over the chat area it collapses the input menu and hides the keyboard,
     * switching the window to resize mode. Returning false keeps the touch available to the list
     * so scrolling still works.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ChatInputView chatInputView = mChatView.getChatInputView();
                if (chatInputView.getMenuState() == View.VISIBLE) {
                    chatInputView.dismissMenuLayout();
                }
                
                try {
                    View v1 = getCurrentFocus();
                    if (mImm != null && v1 != null) {
                        mImm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
                        mWindow.setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        v.clearFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Calling performClick on touch-up keeps the view's click behaviour and
                // accessibility events, which the lint suppression above relates to.
                v.performClick();
                break;
        }
        return false;
    }
    
    /**
     * Builds the history query. The three arguments are bound in the order login user, chat type,
     * partner, so the SQL from mIMManager must list its placeholders in that same order.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
        
        String select = mIMManager.getQuerySQL();
        String[] selectionArgs = new String[]{mLoginUserId, String.valueOf(mChatType), mTalkUserId};

        return new CursorLoaderCallback(ChatListNewActivity.this, HGDBConfig.ChatTable.CHAT_URI, null, select,
                selectionArgs, null);
    }
    
    /**
     * Turns the first cursor into ChatModel objects, sorts them, appends them to the adapter and
     * scrolls to the newest, then replays gift animations for unread messages.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> arg0, Cursor cursor) {
        // The message head is set once here, and mChatList is cleared first, so a reused list does
        // not duplicate rows.
        if(firstLoad){
            ChatCommonMgr.getInstance().setMessageHead(mLoginUserId,mTalkUserId);
            firstLoad = false;
            if(mChatList != null && mChatList.size()>0){
                mChatList.clear();
            }
        
        
            while (cursor != null && cursor.moveToNext()) {
                String bodyJson = cursor.getString(cursor.getColumnIndex("chat_body"));
                ChatModel chatModel = ChatUtil.getChatModel(bodyJson, mTalkUserId);

                // Rows whose body JSON ChatUtil cannot turn into a model are skipped, so the list
                // can be shorter than the cursor.
                if (chatModel == null) {
                    continue;
                }

                chatModel.setBodyJson(bodyJson);

                ChatUser chatUser = new ChatUser();
                chatUser.setHeadImg(cursor.getString(cursor.getColumnIndex("user_avatar")));
                chatUser.setUserId(cursor.getString(cursor.getColumnIndex("chat_user_id")));
                chatUser.setNickName(cursor.getString(cursor.getColumnIndex("user_name")));

                chatModel.setChatUser(chatUser);

                chatModel.setMessageTimestamp(cursor.getLong(cursor
                        .getColumnIndex("message_timestamp")));

                chatModel.setMessageId(cursor.getString(cursor.getColumnIndex("message_id")));

                chatModel.setMessageActionType(cursor.getInt(cursor
                        .getColumnIndex("chat_action_type")));

                chatModel.setMessageState(cursor.getInt(cursor
                        .getColumnIndex("message_state")));

                chatModel.setGameImage(cursor.getString(cursor.getColumnIndex("message_game_image")));
                chatModel.setGameName(cursor.getString(cursor.getColumnIndex("message_game_name")));
                chatModel.setGameStatus(cursor.getString(cursor.getColumnIndex("message_game_status")));
                chatModel.setGameId(cursor.getString(cursor.getColumnIndex("message_game_id")));
                chatModel.setMessageContent(cursor.getString(cursor.getColumnIndex("message_content")));

                mChatList.add(chatModel);
            }

            // The comparator puts the models in the order addToEndChronologically expects.
            // loadOfflineGiftAnim then relies on this sorted list, whose last entries are the
            // newest.
            Collections.sort(mChatList, new ChatModel.ComparatorChatModelWrapperAnother());
            // Nothing is added for an empty history, but loadOfflineGiftAnim still runs below.
            if (mAdapter != null && mChatList != null && mChatList.size() > 0) {
                mAdapter.addToEndChronologically(ChatCommonMgr.getInstance().getMessages(ChatListNewActivity.this, mChatList,
                        mTalkUserId, mLoginUserId, mLoginUserName, mLoginUserAvatar));
                ChatCommonMgr.getInstance().scrollToBottom(mChatView);
            }

            // 离线消息礼物
            loadOfflineGiftAnim();
        }
    }

    /**
     * Sets up the automatic game invite and the horizontal quick-reply grid. Quick-reply phrases
     * depend on type: "3" uses the first set, "2" the second, and "1" the third when not friends
     * or hides the grid for friends.
     */
    private void setSendChatData(){
        
        // Type "4" always posts the game list message; type "1" posts it only when isFriends is
        // "0", which is the initial value at this point.
        if(onGameInvite){
            if(FROM_GO_TYPE_FOUR.equals(type)){//邀请对战进来，发邀请游戏消息
                setGameInvite();
            }else if(FROM_GO_TYPE_FIRST.equals(type)){
                if(isFriends.equals("0")){
                    setGameInvite();
                }
            }
        }
        
        if(FROM_GO_TYPE_THREE.equals(type)) {//推送进来的
            mDataList = Arrays.asList(CommonUtils.getChatListFirst());
        }else if(FROM_GO_TYPE_FIRST.equals(type)){//聊天过来的
            if(isFriends.equals("0")){
                mDataList = Arrays.asList(CommonUtils.getChatListThird());
            }else{
                ChatCommonMgr.getInstance().setChatListGone(mGridView);
            }
        }else if(FROM_GO_TYPE_SECOND.equals(type)){//排行过来的
            mDataList = Arrays.asList(CommonUtils.getChatListSecond());
        }
        
        // Any focus on the text field hides the quick-reply grid so it does not overlap the
        // keyboard.
        chatInputView.getInputView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ChatCommonMgr.getInstance().setChatListGone(mGridView);
                }
            }
        });

        ISendListItemOnClickListener sendListItemOnClickListener = new ISendListItemOnClickListener() {
            @Override
            public void onClick(View view, String aChatSendText, int pos) {
                mDataList = Arrays.asList(CommonUtils.getChatListThird());
                String emojis = "";
                // The emoji suffix is picked by the tapped index from the array that matches the
                // entry type; for types "0" and "4" emojis stays empty and the phrase is sent
                // alone.
                if(FROM_GO_TYPE_THREE.equals(type)) {//推送进来的
                    emojis = Arrays.asList(CommonUtils.getChatEmojiFirst()).get(pos);
                }else if(FROM_GO_TYPE_FIRST.equals(type)){//聊天过来的
                    emojis = Arrays.asList(CommonUtils.getChatEmojiThird()).get(pos);
                }else if(FROM_GO_TYPE_SECOND.equals(type)){//排行过来的
                    emojis = Arrays.asList(CommonUtils.getChatEmojiSecond()).get(pos);
                }

                // The phrase goes out as a normal text message using the current oldTimeStamp,
                // which is then updated and the grid hidden, so each quick reply can be used once
                // per showing.
                ChatLoadGame.getInstance().sendCommentText(ChatListNewActivity.this,mAdapter,
                        oldTimeStamp, isBeenBlacks, aChatSendText+emojis,
                        mTalkUserId, mTalkUserName, mTalkUserAvatar);
                oldTimeStamp = System.currentTimeMillis();

                ChatCommonMgr.getInstance().setChatListGone(mGridView);
            }
        };
        
        mChatListAdapter = new ChatListAdapter(this,mDataList,type,sendListItemOnClickListener);
        
        mGridView.addItemDecoration(new SpaceItemBottomDecoration(13));

        // Two horizontal rows with 13 units of bottom spacing; the phrases scroll sideways.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        mGridView.setLayoutManager(gridLayoutManager);
        mGridView.setAdapter(mChatListAdapter);
    }

    
    /**
     * Fetches the partner's game list and inserts a local EVENT_GAME message holding it. The flag
     * is cleared before the request, so a failed request is not retried.
     */
    private void setGameInvite(){
        onGameInvite = false;

        MeaageManager.newInstance().requestGameList(mTalkUserId, new IBaseRequestCallback<List<GameList>>() {
            @Override
            public void onRequestSuccess(List<GameList> list) {
                // The game images are handed to the game-list view holder before the message is
                // added, so the row can draw them when it binds.
                GameQuitViewHolder.setImageData(list,imageLoader);

                MyMessage mGameMessage = new MyMessage(null, IMessage.MessageType.EVENT_GAME.ordinal());
                mGameMessage.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));

                // The bubble time is the current epoch second plus one, converted back to
                // milliseconds. For example, now = 1,700,000,000,500 ms gives 1,700,000,001, shown
                // as 1,700,000,001,000 ms.
                long timestamp = System.currentTimeMillis() / 1000 + 1;
                final String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();
                mGameMessage.setMessageId(msgId);

                // A time label appears only for the first message of the session or when
                // isCloseEnough says the previous send is far enough away; close messages get an
                // empty label.
                if (oldTimeStamp == 0) {
                    mGameMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(1000 * timestamp)));
                } else {//与上一条消息间隔较远时显示时间
                    if (ChatDateUtil.isCloseEnough(1000 * timestamp, oldTimeStamp)) {
                        mGameMessage.setTimeString("");
                    } else {
                        mGameMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(1000 * timestamp)));
                    }
                }
                oldTimeStamp = System.currentTimeMillis();
                
                mGameMessage.setMessageStatus(IMessage.MessageStatus.EVENT_GAME);
                mAdapter.addToStart(mGameMessage, true);
            }

            @Override
            public void onRequestError(int code, String error) {

            }
        });
        
    }
    
    
    /**
     * Gets a proximity screen-off wake lock and registers this activity for proximity readings at
     * normal rate. Any failure is caught and only logged, so the screen works without the sensor.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void registerProximitySensorListener() {//注册距离传感器监听器
        try {
            mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, this.getClass().getName());
            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);//距离传感器
            mSensorManager.registerListener(ChatListNewActivity.this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    
    }

    // 距离传感器
    @Override
    public void onSensorChanged(SensorEvent event) {
        
        // Switches voice playback between speaker and earpiece from proximity readings. Nothing
        // changes while Bluetooth A2DP or a wired headset is active, because audio is not on the
        // phone speaker then.
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try{
            if (audioManager.isBluetoothA2dpOn() || audioManager.isWiredHeadsetOn()) {
                return;
            }
            
            // While a clip plays, a reading at the sensor's maximum range means the phone is away
            // from the face: route 0 and screen on. A closer reading sets route 2, replays the
            // voice and turns the screen off.
            if (mAdapter.getMediaPlayer().isPlaying()) {
                if (event.values[0] >= mSensor.getMaximumRange()) { //远离手机的模式
                    mAdapter.setAudioPlayByEarPhone(0);
                    setScreenOn();
                } else {//贴着耳朵的模式
                    mAdapter.setAudioPlayByEarPhone(2);
                    ViewHolderController.getInstance().replayVoice();
                    setScreenOff();
                }
            } else {
                // When no clip is playing, any held wake lock is released so the screen cannot
                // stay off after playback ends.
                if (mWakeLock != null && mWakeLock.isHeld()) {
                    mWakeLock.setReferenceCounted(false);
                    mWakeLock.release(); //释放设备电源请求
                    mWakeLock = null;
                }
            }
            
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * 点亮屏幕
     * 释放设备电源请求
     */
    private void setScreenOn(){
        // Releases the proximity wake lock if there is one. Turning off reference counting first
        // makes one release undo every earlier acquire, because setScreenOff can run on each
        // sensor event.
        if(mWakeLock != null){
         	mWakeLock.setReferenceCounted(false);
            mWakeLock.release(); //释放设备电源请求
            mWakeLock = null;
        }
    }
    
    /**
     * 熄灭屏幕
     */
    @SuppressLint("InvalidWakeLockTag")
    private void setScreenOff(){
        // Acquires the proximity wake lock, recreating it if setScreenOn or the sensor handler had
        // dropped it.
        if (mWakeLock == null) {
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, this.getClass().getName());
        }
        mWakeLock.acquire();

    }

    /**
     * Builds the image loader and the message adapter and attaches every click handler before
     * setting the adapter on the chat view. The Glide branches check for the main thread and a
     * live activity, because Glide.with cannot be used on a destroyed activity.
     */
    private void initMsgAdapter() {
        imageLoader = new ImageLoader() {

            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string) {
                // Strings containing "R.drawable" are turned into a local resource by name: for
                // example "R.drawable.ic_x" becomes "ic_x", resolved with getIdentifier in this
                // package.
                if (string.contains("R.drawable")) {
                    int resId = getResources().getIdentifier(string.replace("R.drawable.", ""), "drawable",
                            getPackageName());
                            avatarImageView.setImageResource(resId);
                } else {
                    // Here we use Glide to load person avatar from url
                    if (Util.isOnMainThread() && !ChatListNewActivity.this.isDestroyed()) {
                        Glide.with(ChatListNewActivity.this).load(string).apply(
                                new RequestOptions().placeholder(R.drawable.mine_head_bg)
                        ).into(avatarImageView);
                    }
                }
            }
            
            @Override
            public void loadImage(final ImageView imageView, String string) {
                ChatCommonMgr.getInstance().setImage(ChatListNewActivity.this,imageView,string);
            }

            @Override
            public void loadVideo(ImageView imageCover, String uri) {
                if (Util.isOnMainThread() && !ChatListNewActivity.this.isDestroyed()) {
                    // Glide's frame option is in microseconds, so 5,000,000 takes the frame at
                    // five seconds, scaled to 200 by 400 for the cover.
                    Glide.with(ChatListNewActivity.this)
                            .asBitmap()       // If you want to get thumbnail, must add this line.
                            .load(uri)
                            .apply(new RequestOptions().frame(5000000).override(200, 400))
                            .into(imageCover);
                }
            }

            @Override
            public void loadGame(ImageView imageView, String game) {
                if (Util.isOnMainThread() && !ChatListNewActivity.this.isDestroyed()) {
                    ChatCommonMgr.getInstance().loadCommonImage(ChatListNewActivity.this,imageView,game);
                }
            }

            @Override
            public void loadInviteGame(ImageView imageView, String game) {
                if (Util.isOnMainThread() && !ChatListNewActivity.this.isDestroyed()) {
                    ChatCommonMgr.getInstance().loadCommonImage(ChatListNewActivity.this,imageView,game);
                }
            }

            @Override
            public void loadEmojiImage(ImageView imageView, String string, boolean flag) {
                if (Util.isOnMainThread() && !ChatListNewActivity.this.isDestroyed()) {
                    if (flag) {
                        Glide.with(ChatListNewActivity.this.getApplicationContext())
                                .load(string)
                                .apply(new RequestOptions().placeholder(R.drawable.aurora_picture_not_found)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                .into(imageView);
                    }else {
                        ChatCommonMgr.getInstance().setImage(ChatListNewActivity.this,imageView,string);
                    }
                }
            }
        
        };

        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        // Message taps are routed by message type: images open a slide viewer, game messages can
        // replay a finished game, notifications open a web page, and room invites try to join the
        // shared voice room.
        mAdapter = new MsgListAdapter<>("0", holdersConfig, imageLoader);
        /* 消息点击 */
        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MyMessage>() {
            @Override
            public void onMessageClick(MyMessage message) {
                if (message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal() ||
                        message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                    ChatCommonMgr.getInstance().toImageSlide(ChatListNewActivity.this,message,mAdapter);
                } else if(message.getType() == IMessage.MessageType.SEND_GAME.ordinal() ||
                        message.getType() == IMessage.MessageType.RECEIVE_GAME.ordinal()
                                ){
                    // A game message is replayed only when its status text equals the to_a_game
                    // string, and replaying counts as a send, so oldTimeStamp moves.
                    if (getResources().getString(R.string.to_a_game).equals(message.getGameStatus())) {
                        ChatLoadGame.getInstance().againGame(ChatListNewActivity.this, message, mAdapter,
                                oldTimeStamp, isBeenBlacks, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                        oldTimeStamp = System.currentTimeMillis();
                    }

                } else if (message.getType() == IMessage.MessageType.RECEIVE_NOTIFI.ordinal() ||
                        message.getType() == IMessage.MessageType.SEND_NOTIFI.ordinal()) {
                    WebViewCommonActivity.jumpActivity(ChatListNewActivity.this, "", message.getNotifiLink());
                } else if (message.getType() == IMessage.MessageType.RECEIVE_ROOM_INVITE.ordinal() ||
                        message.getType() == IMessage.MessageType.SEND_ROOM_INVITE.ordinal()){
                    // 房间邀请
                    if (VoiceRoomUtils.isFastClick()) {
                        ToastUtils.showToast(getResources().getString(R.string.click_too_often));
                        return;
                    }

                    // An empty room id means the shared room no longer exists. Joining is also
                    // refused while VoiceMgr already has a channel open, and the progress dialog
                    // stays up until the room lookup answers.
                    if (!TextUtils.isEmpty(message.getRoomId())) {

                        if(VoiceMgr.getInstance().isJoinChannel()){
                            ToastUtils.showToast(getResources().getString(R.string.exit_the_current_session_first));
                            return;
                        }

                        LogUtils.i("multi_mai","聊天框，分享房间Id--" + message.getRoomId() + ",房间类型=" + message.getFromWhere());
                        showProgressDialog();
                        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean>() {
                            @Override
                            public void onRequestSuccess(mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean voiceBean) {
                                LogUtils.i("multi_mai","聊天框，voicebean--" + voiceBean);
                                dismissProgressDialog();
                                if (voiceBean != null && voiceBean.getIn_room() == 1) {
                                    // If this user owns the current room, a confirmation is shown
                                    // before leaving it. A plain member of a different room leaves
                                    // it silently, and joining the same room passes sameRoom true
                                    // so the room screen can treat it as a return.
                                    if(AccountManager.newInstance().getLoginUid().equals(voiceBean.getOwner())){
                                        VoiceRoomUtils.showCommonDialog(ChatListNewActivity.this, getResources().getString(R.string.exit_room_after_join_new_room), getResources().getString(R.string.off_and_join), new IListener() {
                                            @Override
                                            public void success() {
                                                VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(), voiceBean.getType());
                                                jumpToActivity(message,false);
                                            }
                                        });
                                    }else{
                                        if (!voiceBean.getRoom_id().equals(message.getRoomId())){
                                            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(),voiceBean.getType());
                                        }
                                        jumpToActivity(message,voiceBean.getRoom_id().equals(message.getRoomId()));
                                    }
                                } else {
                                    jumpToActivity(message,false);
                                }
                            }

                            @Override
                            public void onRequestError(int code, String error) {
                                dismissProgressDialog();
                                LogUtils.i("multi_mai",code+"聊天框，voicebean,onRequestError--" + error);
                                ToastUtils.showToast(error);
                            }
                        });
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.chat_room_has_been_disbanded));
                    }
                }
            }
        });

        /* 消息长按 */
        mAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<MyMessage>() {
            @Override
            public void onMessageLongClick(View view, MyMessage message) {
                if (message.getType() == IMessage.MessageType.RECEIVE_TEXT.ordinal() ||
                        message.getType() == IMessage.MessageType.SEND_TEXT.ordinal()) {
                    ChatCommonMgr.getInstance().showLongClickDialog(ChatListNewActivity.this,message.getText(),true);
                }
            }
        });

        /* 头像点击 */
        mAdapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener<MyMessage>() {
            @Override
            public void onAvatarClick(MyMessage message) {
                // Messages built in this screen carry a DefaultUser, which this cast relies on to
                // read the id for the profile screen.
                DefaultUser userInfo = (DefaultUser) message.getFromUser();
                Bundle bundle  =  new Bundle();
                bundle.putString("user_id",userInfo.getId());
                bundle.putString("USER_JUMP_TYPE","1");
                gotoActivity(UserProfileActivity.class,bundle);
            }
        });

        /* 消息发送状态点击 */
        mAdapter.setMsgStatusViewClickListener(new MsgListAdapter.OnMsgStatusViewClickListener<MyMessage>() {
            @Override
            public void onStatusViewClick(MyMessage message) {
                // message status view click, e.g. show dialog to resend
                if(message.getMessageStatus() == IMessage.MessageStatus.SEND_FAILED){
                    // Resending is offered only for failed messages and only while isBeenBlacks is
                    // "0"; blocked chats show no dialog.
                    if ("0".equals(isBeenBlacks))
                    showLongClickSendDialog(message);
                }
            }
        });

        /* 拒绝邀请 */
        mAdapter.setOnRefuseClickListener(new MsgListAdapter.OnMsgRefuseViewClickListener<MyMessage>() {
            @Override
            public void onRefuseViewClick(MyMessage message) {
                // Refusing a game invite notifies the server through the socket; for other invite
                // types only the local status changes to INVITE and the row is redrawn.
                if(message.getType() == IMessage.MessageType.SEND_GAME.ordinal() ||
                        message.getType() == IMessage.MessageType.RECEIVE_GAME.ordinal()){
                    ChatSocketMgr.getInstance().sendSokectRefuseInvite(ChatListNewActivity.this,
                            mTalkUserId, message, mAdapter);
                }else{//拒绝按钮显示
                    message.setMessageStatus(IMessage.MessageStatus.INVITE);
                    mAdapter.updateMessage(message.getMessageId(), message);
                }
            }
        });

        /* 接受邀请 */
        mAdapter.setOnReceiveClickListener(new MsgListAdapter.OnMsgReceiveViewClickListener<MyMessage>() {
            @Override
            public void onReceiveViewClick(MyMessage message, CBProgressBar pb) {
                // Accepting a game invite looks up the game in Realm. An upgrade-required status
                // shows the update dialog; an outdated package is deleted and downloaded before
                // accepting; otherwise the stored package path is used.
                String gameId = GameContentIfElse.returnGameId(message.getGameId());
                String gamePath = SpApi.getStringByGameKey(ChatListNewActivity.this, gameId, "");
                SpApi.getStringByKey(ChatListNewActivity.this, "mac" + gameId, "");
                Realm realm = Realm.getDefaultInstance();
                mobi.ixderia.littlegamecenter.modle.GameList gameLists = realm
                        .where(mobi.ixderia.littlegamecenter.modle.GameList.class).equalTo("game_id", gameId).findFirst();
                if (gameLists != null && GameNotEqualAppManager.getInstance().checkUpgrade(gameLists.getStatus())){
                    GameNotEqualAppManager.getInstance().showUpdateDialog(ChatListNewActivity.this,gameLists.getGame_name());
                }else {
                    if (gameLists != null && GameContentIfElse.ifElseDownGame(ChatListNewActivity.this, gameId, gameLists.getHot_update_version())) {
                        if (GameContentIfElse.ifElseDeleteGameFile(ChatListNewActivity.this, gameId)) {
                            File file = new File(gamePath);
                            //删除应用缓存
                            DownNewFile.deleteDir(file);
                        }
                        startDownLoadGame(gameId, pb, message, gameLists.getHot_update_url(), gameLists.getHot_update_version());
                    } else {
                        gameAccept(message, gamePath);
                    }
                }
                // The Realm instance is closed after the branches, since gameLists is a live
                // object that is only valid while the instance is open.
                realm.close();
            }
        });

        //小游戏列表点击
        mAdapter.setOnGameClickListener(new MsgListAdapter.OnMsgGameClickListener() {
            @Override
            public void onGameViewClick(GameList gameList, CBProgressBar cbProgressBar) {
                // A game tile in the message list becomes a GameBean and goes through the same
                // download-or-invite path; the bean and bar are saved with fromType 2 so a payment
                // result can repeat this invite.
                GameBean gameBean = new GameBean();
                gameBean.setGameId(gameList.getGame_id());
                gameBean.setGameName(gameList.getGame_name());
                gameBean.setHot_update_version(gameList.getHot_update_version());
                gameBean.setGamePath(gameList.getMedian_cover_url());
                gameBean.setUpdatePath(gameList.getHot_update_url());

                ifElseFileDownGame(gameBean,cbProgressBar);

                gameBeanCoin = gameBean;
                cbGameCoin = cbProgressBar;
                fromType = 2;
            }
        });
        mChatView.setAdapter(mAdapter);
        mAdapter.getLayoutManager().scrollToPosition(0);
    }

    /**
     * Opens the room screen by the message's source: 2 opens the two-person room, 1 opens the
     * multi-person room with sameRoom, and any other value opens nothing.
     */
    private void jumpToActivity( MyMessage message,boolean sameRoom) {
        if (message.getFromWhere()==2) {
            VoiceDoubleRoomActivity.startDoubleRoomActivity(ChatListNewActivity.this, message.getRoomId(),message.getRoomTitle());
        } else if(message.getFromWhere()==1) {
            VoiceRoomActivity.startRoomActivity(ChatListNewActivity.this, message.getRoomId(), 1,sameRoom,false);
        }
    }

    /**
     * Asks whether to resend a failed message and resends it by type: text, image, voice or game.
     * Other types close the dialog without sending, and every resend updates oldTimeStamp.
     */
    private void showLongClickSendDialog(final MyMessage msg){
        DialogCommon.Builder builder = new DialogCommon.Builder(this);
        builder.setMessage(getString(R.string.msg_again_send));
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.again), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (msg.getType() == IMessage.MessageType.SEND_TEXT.ordinal()) {
                    // again send text
                    ChatLoadGame.getInstance().againText(ChatListNewActivity.this, msg, mAdapter,
                            oldTimeStamp, isBeenBlacks, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                    oldTimeStamp = System.currentTimeMillis();
                } else if (msg.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                    // again send image
                    if(IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()){
                        // The image is resent only when the IM send manager exists and the socket
                        // is logged in; otherwise the user sees the network-settings toast and
                        // nothing is queued.
                        mPathList.clear();
                        mPathList.add(msg.getMediaFilePath());
                        ChatLoadGame.getInstance().sendIamge(ChatListNewActivity.this, mPathList, mAdapter,
                                oldTimeStamp, isBeenBlacks, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                         
                        oldTimeStamp = System.currentTimeMillis();
                    }else{
                        ToastUtils.showToast(getString(R.string.network_settings));
                    }
                } else if (msg.getType() == IMessage.MessageType.SEND_VOICE.ordinal()) {
                    // again send voice
                    ChatLoadGame.getInstance().againVoice(ChatListNewActivity.this, msg, mAdapter,
                            oldTimeStamp, isBeenBlacks, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                    oldTimeStamp = System.currentTimeMillis();
                } else if (msg.getType() == IMessage.MessageType.SEND_GAME.ordinal()) {
                    ChatLoadGame.getInstance().againGame(ChatListNewActivity.this, msg, mAdapter,
                            oldTimeStamp, isBeenBlacks, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                    oldTimeStamp = System.currentTimeMillis();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Accepts a received game invite. Games whose game_type is "1" are not accepted here; for
     * others, any voice room in the preferences is left first, then ChatLoadGame starts the game
     * with the package path.
     */
    private void gameAccept(MyMessage msg, String gameFile){
        VoiceRoomSockectMgr.getInstance().filterCanleMatch();
        mobi.ixderia.littlegamecenter.modle.GameList gameLists = GameContentIfElse.gainGameList(msg.getGameId());
        if (gameLists != null && "1".equals(gameLists.getGame_type())){
            return;
        }
        if (!TextUtils.isEmpty(SpApi.getVoiceRoomId())){
            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(SpApi.getVoiceRoomId(), SpApi.getVoiceRoomType());
        }
        ChatLoadGame.getInstance().realGameAccept(this, msg, mAdapter, gameFile, mTalkUserId, mTalkUserName, mTalkUserAvatar);

    }

    /**
     * Sends an invite for a game whose package is ready. Games with game_type "1" keep the current
     * voice room; other games leave the room stored in the preferences first. Both then go through
     * realInviteGame.
     */
    private void sendInviteGame(final GameBean gameBean){
        String gameId = GameContentIfElse.returnGameId(gameBean.getGameId());
        VoiceRoomSockectMgr.getInstance().filterCanleMatch();
        Realm realm = Realm.getDefaultInstance();
        mobi.ixderia.littlegamecenter.modle.GameList gameLists = realm
                .where(mobi.ixderia.littlegamecenter.modle.GameList.class).equalTo("game_id", gameId).findFirst();
        if (gameLists != null && "1".equals(gameLists.getGame_type())){
            //语音房间
            realInviteGame(gameBean);
        }else {
            //单机游戏
            if (!TextUtils.isEmpty(SpApi.getVoiceRoomId())){
                VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(SpApi.getVoiceRoomId(), SpApi.getVoiceRoomType());
            }

            realInviteGame(gameBean);

        }
        realm.close();
    }

    /**
     *邀请发送游戏
     */
    private void realInviteGame(GameBean gameBean){
        
        // Throttle: three invites pass, and the fourth since the last reset starts a lockout. For
        // example, with calls at seconds 10, 11, 12 and 13, the fourth sets numGameTime to 13,
        // calls before second 18 are refused, and a call at 18 resets numGame to 1 and goes
        // through.
        final long timestamp = System.currentTimeMillis() / 1000;
        ++numGame;
        if (numGameTime != 0 ) {
            if (timestamp - numGameTime < 5) {
                sendEventMsg(getString(R.string.send_game_often),false);
                return;
            }else{
                numGameTime = 0;
                numGame = 1;
            }
        }else if (numGame > 3) {
            numGame = 0;
            numGameTime = System.currentTimeMillis() / 1000;
            sendEventMsg(getString(R.string.send_game_often),false);
            return;
        }

        // Builds the outgoing game bubble. Its countdown ends sixty seconds from now, matching the
        // window in which cancleGame still withdraws it.
        messageGmae = new MyMessage(null, IMessage.MessageType.SEND_GAME.ordinal());//发送游戏
        messageGmae.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));

        messageGmae.setMediaFilePath(gameBean.getGamePath());//小游戏图片
        messageGmae.setGameName(gameBean.getGameName());//小游戏名称
        messageGmae.setGameId(gameBean.getGameId());//小游戏Id
        messageGmae.setUpdatePath(gameBean.getUpdatePath());//小游戏文件
        final long updateTime = System.currentTimeMillis() / 1000;
        final String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();
        messageGmae.setMessageId(msgId);
        messageGmae.setUpdateTime((int) updateTime);

        messageGmae.setCountTime(System.currentTimeMillis() + (60*1000));

        if (oldTimeStamp == 0) {
            messageGmae.setTimeString(ChatDateUtil.getTimestampString(new Date(1000  * updateTime)));
        } else {
            if (ChatDateUtil.isCloseEnough(1000  * updateTime, oldTimeStamp)) {
                messageGmae.setTimeString("");
            } else {
                messageGmae.setTimeString(ChatDateUtil.getTimestampString(new Date(1000  * updateTime)));
            }
        }
        oldTimeStamp = System.currentTimeMillis();

        // When not blocked and the socket is logged in, the invite is sent with mode 0, shown as
        // sent, stored locally, and remembered for cancleGame. Without a socket login only a toast
        // appears and nothing is stored.
        if ("0".equals(isBeenBlacks)) {
            boolean mSocketLogin = GainDataUtils.socketLoginStatus();
            if (mSocketLogin) {
                ChatSocketMgr.getInstance().sendSokectGameInvite(mTalkUserId, msgId, gameBean.getGameId(), 
                        gameBean.getGameName(), gameBean.getGamePath(), 0);//发送

                messageGmae.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                
                mAdapter.addToStart(messageGmae, true);

                ChatSendUtils.sendGameMsg(gameBean.getGamePath(), gameBean.getGameName(), gameBean.getGameId(),
                        mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, false, updateTime);

                GameCancleBean gameCancleBean = new GameCancleBean();
                gameCancleBean.setMsgId(msgId);
                gameCancleBean.setTime(timestamp);
                gameCancleBean.setGameId(gameBean.getGameId());
                gameCancleBean.setGameName(gameBean.getGameName());
                gameCancleBean.setGamePath(gameBean.getGamePath());

                mGameCancleBeans.add(gameCancleBean);
                
            }else {
                ToastUtils.showToast(getString(R.string.network_settings));
            }

        } else {
            // When blocked, the bubble is shown as failed and stored with the blocked flag set,
            // and an event message explains the rejection; no socket invite is sent.
            boolean mSocketLogin = GainDataUtils.socketLoginStatus();
            if (mSocketLogin) {
                messageGmae.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                mAdapter.addToStart(messageGmae, true);
                ChatSendUtils.sendGameMsg(gameBean.getGamePath(), gameBean.getGameName(), gameBean.getGameId(),
                        mTalkUserId, mTalkUserName, mTalkUserAvatar, msgId, true, updateTime);
                sendEventMsg(getString(R.string.message_rejection),true);
            } else {
                ToastUtils.showToast(getString(R.string.network_settings));
            }
        }
    }
    
    /**
     * Posts a local system notice into the list and counts it as a send, so oldTimeStamp moves.
     */
    private void sendEventMsg(String msg,boolean isBeenBlacks){
        ChatLoadGame.getInstance().sendEventMsg(msg,isBeenBlacks,oldTimeStamp,mAdapter,mTalkUserId,mTalkUserName,mTalkUserAvatar);
        oldTimeStamp = System.currentTimeMillis();
    }
    
    /**
     * Withdraws every remembered invite sent sixty seconds ago or less by resending it with mode 3
     * instead of 0. For example, one sent at second 100 is withdrawn at 150 but not at 170. The
     * list is then cleared either way.
     */
    private void cancleGame(){
        final long timestamp = System.currentTimeMillis() / 1000;
        if(mGameCancleBeans.size()>0){
            for(int i=0;i<mGameCancleBeans.size();i++){
                if((timestamp-mGameCancleBeans.get(i).getTime())<=60){
                    ChatSocketMgr.getInstance().sendSokectGameInvite(mTalkUserId, mGameCancleBeans.get(i).getMsgId(), 
                            mGameCancleBeans.get(i).getGameId(), mGameCancleBeans.get(i).getGameName(), mGameCancleBeans.get(i).getGamePath(), 3);
                }
            }
            mGameCancleBeans.clear();
        }
    }

    /**
     * 设置拍照回调
     */
    private void setOnCameraCallback() {
        // Sends the photo taken by the input view's camera. An empty path leaves the list empty,
        // and ChatLoadGame still receives the empty list.
        if (mChatView == null) {
            return;
        }

        mChatView.setOnCameraCallbackListener(new OnCameraCallbackListener() {

            @Override
            public void onTakePictureCompleted(String photoPath) {
               // 拍照后回来的事件处理
                mPathList.clear();
                if(!TextUtils.isEmpty(photoPath)){
                    mPathList.add(photoPath);
                }
                ChatLoadGame.getInstance().sendIamge(ChatListNewActivity.this, mPathList, mAdapter,
                        oldTimeStamp, isBeenBlacks, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                oldTimeStamp = System.currentTimeMillis();
                
            }

            @Override
            public void onStartVideoRecord() {
            }

            @Override
            public void onFinishVideoRecord(String videoPath) {
            }

            @Override
            public void onCancelVideoRecord() {
            }
        });
    }
    
    /**
     * Names each recording after the local time in the "voice" folder on external storage. A
     * finished file is sent with its duration, unless its path is empty or equals the previous
     * send.
     */
    private void setRecordVoice() {
        if (mChatView == null) {
            return;
        }

        mChatView.setRecordVoiceListener(new RecordVoiceListener() {

            @Override
            public void onStartRecord() {
                mChatView.setStartAnim();
                //语音地址和名称
                String sdCardRootPath = Environment.getExternalStorageDirectory().getPath();
                String dir = sdCardRootPath + "/voice";
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The pattern uses "hh", a 12-hour clock with no AM/PM marker, so the names carry
                // second-level detail but no half-day.
                CharSequence timestamp = DateFormat.format("yyyy-MM-dd-hhmmss", Calendar.getInstance(Locale.CHINA));

                mChatView.setRecordVoiceFile(file.getPath(), timestamp + "");

            }

            @Override
            public void onFinishRecord(File voiceFile, int duration) {
                mChatView.setStopAnim();
                String voiceFilePath = voiceFile.getPath();
                if (TextUtils.isEmpty(voiceFilePath)) {
                    return;
                }

                if (voicePath.equals(voiceFile.getPath())) {
                    GameApplication.showToast(getString(R.string.under_time));
                    return;
                } 

                voicePath = voiceFile.getPath();
                ChatLoadGame.getInstance().sendLocalVoice(ChatListNewActivity.this, mAdapter, oldTimeStamp,
                        duration, isBeenBlacks, voiceFile.getPath(), mTalkUserId, mTalkUserName, mTalkUserAvatar);
                oldTimeStamp = System.currentTimeMillis();
            }

            @Override
            public void onCancelRecord() {
                mChatView.setStopAnim();

            }

            @Override
            public void onPreviewCancel() {
                mChatView.setStopAnim();

            }

            @Override
            public void onPreviewSend() {
                mChatView.setStopAnim();
            }

            @Override
            public void onPermissions() {
                Intent mIntent = new Intent();
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Opens this app's system settings page so the user can grant the recording
                // permission by hand; the pre-API-9 branch targets the old settings screen
                // instead.
                if (Build.VERSION.SDK_INT >= 9) {
                    mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    mIntent.setAction(Intent.ACTION_VIEW);
                    mIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    mIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(mIntent);

            }
        });
    }
    
    /**
     * 设置功能菜单
     */
    private void setMenuClick() {

        // Installs the input-menu callbacks. Most of them hide the quick-reply grid and scroll to
        // the newest message first. Each send resets oldTimeStamp after the helper call, and the
        // mode switches return whether the panel may open.
        if (mChatView == null) {
            return;
        }

        mChatView.setMenuClickListener(new OnMenuClickListener() {

            // 发送消息
            @Override
            public boolean onSendTextMessage(CharSequence input) {
                ChatCommonMgr.getInstance().scrollToBottom(mChatView);
                // Empty input returns false and nothing is sent; otherwise the text goes out and
                // true is returned.
                if (input.length() == 0) {
                    return false;
                }
                ChatLoadGame.getInstance().sendText(ChatListNewActivity.this, mAdapter, oldTimeStamp, isBeenBlacks,
                        input.toString(), mTalkUserId, mTalkUserName, mTalkUserAvatar);
                oldTimeStamp = System.currentTimeMillis();
                return true;
            }

            //发送图片消息
            @Override
            public void onSendFiles(List<FileItem> list) {
                ChatCommonMgr.getInstance().setChatListGone(mGridView);
                ChatCommonMgr.getInstance().scrollToBottom(mChatView);
                if(list == null || list.isEmpty()) {
                    return;
                }
                
                // Only items whose type is Image are kept; other file types in the same selection
                // are dropped before sending.
                mPathList.clear();
                for(int i=0;i<list.size();i++){
                    if(list.get(i).getType() == FileItem.Type.Image){
                        mPathList.add(list.get(i).getFilePath());
                    }
                }
                ChatLoadGame.getInstance().sendIamge(ChatListNewActivity.this, mPathList, mAdapter,
                        oldTimeStamp, isBeenBlacks, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                oldTimeStamp = System.currentTimeMillis();
            }

            // 切换到语音模式
            @Override
            public boolean switchToMicrophoneMode() {
                ChatCommonMgr.getInstance().setChatListGone(mGridView);
                ChatCommonMgr.getInstance().scrollToBottom(mChatView);
                // Voice mode needs both audio recording and storage read access. If either is
                // missing it asks for them under RC_RECORD_VOICE and returns false, so the panel
                // does not open.
                String[] perms = {Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(ChatListNewActivity.this, perms)) {
                    EasyPermissions.requestPermissions(ChatListNewActivity.this,
                            getResources().getString(R.string.rationale_record_voice),
                            RC_RECORD_VOICE, perms);
                    return false;
                }

                return true;
            }

            //切换到发送图片模式
            @Override
            public boolean switchToGalleryMode() {
                ChatCommonMgr.getInstance().setChatListGone(mGridView);
                ChatCommonMgr.getInstance().scrollToBottom(mChatView);
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
                boolean granted = true;
                if (!EasyPermissions.hasPermissions(ChatListNewActivity.this, perms)) {
                    EasyPermissions.requestPermissions(ChatListNewActivity.this,
                            getResources().getString(R.string.rationale_photo),
                            RC_PHOTO, perms);
                    // Unlike voice mode, the photo panel data is refreshed even when permission is
                    // missing, and only the returned flag reports the denial.
                    granted = false;
                } 

                //查询手机里面的图片
                mChatView.getChatInputView().getSelectPhotoView().updateData();
                return granted;
            }

            //送礼物
            @Override
            public void switchToCameraMode() {
                // This callback opens the gift dialog. Pending invites are withdrawn first and
                // gameCoin is cleared, so a later payment event does not replay an old invite.
                cancleGame();
                ChatCommonMgr.getInstance().setChatListGone(mGridView);
                gameCoin = false;
                SendGiftDialog dialog = new SendGiftDialog(ChatListNewActivity.this);
                dialog.setScene(1);
                dialog.setOtherUid(mTalkUserId).setOtherAvatar(mTalkUserAvatar).show();
                dialog.setSendGiftListener(new SendGiftDialog.SendGiftListener() {
                    @Override
                    public void onSuccess(GiftListBean bean, int giftCount) {
                        ChatLoadGame.getInstance().sendGift(ChatListNewActivity.this, mAdapter,
                                oldTimeStamp,isBeenBlacks, bean.getId(), bean.getMovie(), bean.getName(),
                                bean.getPrice(), giftCount, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                        oldTimeStamp = System.currentTimeMillis();

                        // After a gift is sent, a banner showing the local user giving to the
                        // partner is queued, and a Lottie animation plays when the gift has a
                        // non-zero movie id.
                        RecvGiftUtil.ItemBean itemBean = new RecvGiftUtil.ItemBean();
                        itemBean.setCount(giftCount);
                        itemBean.setSeries(mRecvGiftUtil.isSeries(itemBean.getCount()));
                        itemBean.setGiftBg(bean.getColor_code());
                        itemBean.setGiftImg(bean.getGift_image());
                        itemBean.setUserName1(mLoginUserName);
                        itemBean.setUserImg1(mLoginUserAvatar);
                        itemBean.setUserName2(mTalkUserName);
                        itemBean.setUserImg2(mTalkUserAvatar);
                        mRecvGiftUtil.addItem(itemBean);

                        // 播放礼物动画
                        if (bean.getMovie() != 0) {
                            GiftAnimUtil.getInstance().loadLottieAnim(mLottieAnimationView, bean.getMovie());
                        }
                    }
                });
            }

            //切换到表情模式
            @Override
            public boolean switchToEmojiMode() {
                ChatCommonMgr.getInstance().setChatListGone(mGridView);
                ChatCommonMgr.getInstance().scrollToBottom(mChatView);
                return true;
            }

            //切换到游戏模式
            @Override
            public boolean switchToGameMode() {
                ChatCommonMgr.getInstance().setChatListGone(mGridView);
                ChatCommonMgr.getInstance().scrollToBottom(mChatView);
                return true;
            }

            @Override
            public void onSendGame(GameBean gamePath, cn.jiguang.imui.chatinput.view.CBProgressBar cbProgressBar) {
                // Games picked from the input panel take the GameBean path directly; the bean and
                // bar are saved with fromType 1 so a payment event can repeat the invite.
                ifElseFileDown(gamePath,cbProgressBar);

                gameBeanCoin = gamePath;
                cbCoin = cbProgressBar;
                fromType = 1;
            }

            //本地相册选择
            @Override
            public void selectAllPhone() {
                // Opens the album picker without cropping and with up to 9 items; the result
                // arrives in onActivityResult.
                CommonUtils.getAlbumIsCropPhone(ChatListNewActivity.this, false, 9);
            }

            //发送表情
            @Override
            public void onSendEmoji(EmojiData emojiData) {
                ChatLoadGame.getInstance().sendEmoji(ChatListNewActivity.this, mAdapter, oldTimeStamp,
                        isBeenBlacks, emojiData, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                oldTimeStamp = System.currentTimeMillis();
            }
        });
    }

    /**
     * Explains that starting costs one magic coin. If the balance is empty or "0", it sets
     * gameCoin and opens the buy window anchored on ivFollow; otherwise it continues straight to
     * the download-or-invite path picked by fromType.
     */
    private void showSendGameDialog(GameBean gamePath, CBProgressBar cbProgressBar, CBProgressBar cbProgressBar1,int fromType) {
        DialogOnceCommon.Builder builder = new DialogOnceCommon.Builder(this);
        builder.setMessage(getResources().getString(R.string.costs_1_magic_coin_to_start));
        builder.setTitle(getResources().getString(R.string.private_invitation));
        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.pay_1_magic_coin_to_initiate_a_covenant), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (TextUtils.isEmpty(MagicCoinMgr.getInstance().getMagicCoin()) || "0".equals(MagicCoinMgr.getInstance().getMagicCoin())){
                    ChatListNewActivity.this.gameCoin = true;
                    BuyCoinPopouWindow popouWindow = new BuyCoinPopouWindow(ChatListNewActivity.this);
                    popouWindow.showPayItemView(ivFollow,0,1);
                }else {
                    if (fromType == 1){
                        //哈妮游戏
                        ifElseFileDown(gamePath,cbProgressBar);
                    }else {
                        //游戏列表
                        ifElseFileDownGame(gamePath,cbProgressBar1);
                    }
                }
            }
        });
        builder.create().show();
    }

    
    
    /**
     * Permissions needed before the single-image album in checkApplicationPermission; a grant
     * under code 1024 reopens that album in onPermissionsGranted.
     */
    private final String[] mApplicationPermission = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private void checkApplicationPermission() {
        
        if (!EasyPermissions.hasPermissions(this, mApplicationPermission)) {
            EasyPermissions.requestPermissions(this,
                    getResources().getString(R.string.needs_to_use_the_access_to_the_image),
                    1024, mApplicationPermission);
            return;
        }
        
        CommonUtils.getAlbumIsCropPhone(this, true,1);
    }
    
    /**
     * Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    
    /**
     * Code 101 lets VoiceMgr continue its room check, and 1024 opens the cropping album for one
     * image; other granted codes need no follow-up here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // 权限获取成功后的回调函数
        if (101== requestCode) {
            VoiceMgr.getInstance().comfirmCorrectRoom();
        }else if(1024 == requestCode){
            CommonUtils.getAlbumIsCropPhone(this, true, 1);
        }
    }
    
    /**
     * Only permanent denials lead anywhere: a dialog whose positive button opens this app's
     * settings page, since the system will no longer ask.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // 权限获取失败后的回调函数
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
        
            showDialog(getString(R.string.permission_setting), new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                    
                }
            });
        }
    }

    /**
     * Downloads a game package before accepting an invite. On success it saves the path under the
     * game key and the version under "mac" + gameId, the same keys read back when accepting, and
     * then accepts; on error it hides the progress bar.
     */
    private void startDownLoadGame(String gameId, CBProgressBar cb, final MyMessage myMessage,
                                   String urlPath, final String version) {

        cb.setVisibility(View.VISIBLE);
        DownNewFile downNewFile = new DownNewFile();
        mDownloadList.add(downNewFile);
        downNewFile.queryImageCollection(this, urlPath, gameId, new DownNewFile.UnPackageImageListener() {

            @Override
            public void onSuccess(String filePath, String versionUrl) {
                // The path and version are stored only when the download reports a non-empty
                // version value; acceptance still proceeds with filePath either way.
                if (!TextUtils.isEmpty(versionUrl)) {
                    SpApi.putStringByGameKey(ChatListNewActivity.this, gameId, filePath);
                    SpApi.putStringByKey(ChatListNewActivity.this, "mac" + gameId, version);
                }
                cb.setComplete(true);
                gameAccept(myMessage,filePath);
            }

            @Override
            public void onProgress(int position, int max) {
                cb.setMaxProgress(max);
                cb.setCurrentProgress(position);
            }

            @Override
            public void onError() {
                cb.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Game-list version of the download-or-invite choice. An unknown game id returns silently; an
     * upgrade-required status shows the update dialog; an outdated package is deleted and
     * downloaded; otherwise the invite is sent at once.
     */
    private void ifElseFileDownGame(GameBean gamePath,CBProgressBar cbProgressBar){
        final mobi.ixderia.littlegamecenter.modle.GameList gameList = GameContentIfElse.gainGameList(String.valueOf(gamePath.getGameId()));
        if (gameList == null) {
            return;
        }
        final String gameFile = GameContentIfElse.gainGameFile(this, gameList.getGame_id());
        final String version = gameList.getHot_update_version();
        if (gameList != null && GameNotEqualAppManager.getInstance().checkUpgrade(gameList.getStatus())){
            GameNotEqualAppManager.getInstance().showUpdateDialog(this,gamePath.getGameName());
        }else {
            if (GameContentIfElse.ifElseDownGame(this, gameList.getGame_id(), version)) {
                cbProgressBar.setVisibility(View.VISIBLE);
                if (GameContentIfElse.ifElseDeleteGameFile(this, gameList.getGame_id())) {
                    File file = new File(gameFile);
                    //删除应用缓存
                    DownNewFile.deleteDir(file);
                }
                startDownLoadServiceGame(gamePath,cbProgressBar);
            } else {
                cbProgressBar.setVisibility(View.GONE);
                sendInviteGame(gamePath);
            }
        }
    }
    /**
     * Input-panel version of the same choice, reading status and version from the GameBean itself
     * instead of the stored game list.
     */
    private void ifElseFileDown(GameBean gamePath, CBProgressBar cbProgressBar){
        if (GameNotEqualAppManager.getInstance().checkUpgrade(gamePath.getStatus())){
            GameNotEqualAppManager.getInstance().showUpdateDialog(this,gamePath.getGameName());
        }else {
            final String gameFile = GameContentIfElse.gainGameFile(this, gamePath.getGameId());
            final String version = gamePath.getHot_update_version();
            if (GameContentIfElse.ifElseDownGame(this, gamePath.getGameId(), version)) {
                cbProgressBar.setVisibility(View.VISIBLE);
                if (GameContentIfElse.ifElseDeleteGameFile(this, gamePath.getGameId())) {
                    File file = new File(gameFile);
                    //删除应用缓存
                    DownNewFile.deleteDir(file);
                }
                startDownLoadService(gamePath,cbProgressBar);
            } else {
                cbProgressBar.setVisibility(View.GONE);
                sendInviteGame(gamePath);
            }
        }
    }

    /****
     *
     * 点击哈妮小游戏转菊花下载，菊花隐藏，弹出邀请
     * **/
    private void startDownLoadService(final GameBean gamePath, final CBProgressBar cb) {
        // Downloads the package and then invites. flagDown allows a single invite from the first
        // success, and onError takes no action, so no invite is sent after a failure.
        flagDown = true;
        final String gameId = GameContentIfElse.returnGameId(gamePath.getGameId());

        cb.setVisibility(View.VISIBLE);
        DownNewFile downNewFile = new DownNewFile();
        mDownloadList.add(downNewFile);
        downNewFile.queryImageCollection(this, gamePath.getUpdatePath(), gameId, new DownNewFile.UnPackageImageListener() {

            @Override
            public void onSuccess(String filePath, String versionUrl) {
                if (!TextUtils.isEmpty(versionUrl)) {
                    SpApi.putStringByGameKey(ChatListNewActivity.this, gameId, filePath);
                    SpApi.putStringByKey(ChatListNewActivity.this, "mac" + gameId, gamePath.getHot_update_version());
                }

                cb.setComplete(true);
                if (flagDown) {
                    flagDown = false;

                    sendInviteGame(gamePath);
                }
            }

            @Override
            public void onProgress(int position, int max) {

                cb.setMaxProgress(max);
                cb.setCurrentProgress(position);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Same flow for game-list tiles, using the raw game id from the bean for the download and for
     * both preference keys.
     */
    private void startDownLoadServiceGame(final GameBean gamePath, final CBProgressBar cb1) {
        flagDown = true;

        cb1.setVisibility(View.VISIBLE);
        DownNewFile downNewFile = new DownNewFile();
        mDownloadList.add(downNewFile);
        downNewFile.queryImageCollection(this, gamePath.getUpdatePath(), gamePath.getGameId(), new DownNewFile.UnPackageImageListener() {

            @Override
            public void onSuccess(String filePath, String versionUrl) {
                if (!TextUtils.isEmpty(versionUrl)) {
                    SpApi.putStringByGameKey(ChatListNewActivity.this, gamePath.getGameId(), filePath);
                    SpApi.putStringByKey(ChatListNewActivity.this, "mac" + gamePath.getGameId(), gamePath.getHot_update_version());
                }
                cb1.setComplete(true);
                if (flagDown) {
                    flagDown = false;

                    sendInviteGame(gamePath);
                }
            }

            @Override
            public void onProgress(int position, int max) {
                cb1.setMaxProgress(max);
                cb1.setCurrentProgress(position);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 初始化连麦组件
     */
    private void setLianmai(){
        // Registers this activity with VoiceMgr and gives it the link and microphone buttons, with
        // "-1" passed where startLianMai also passes "-1". Button updates come back through the
        // listener, and initKeepUi restores any link kept for this partner.
        VoiceMgr.getInstance().addVoiceHandler(this);
        VoiceMgr.getInstance().setchatListParams(mIvLianMai, mIvMicrophone, "-1", this, new ILianMaiListener() {

            @Override
            public void setOppositeBtnStatus(boolean flag) {
                mIvMicrophone.setBackgroundResource(!flag ? (R.drawable.microphone_normal):(R.drawable.microphone_pressed));
            }

            @Override
            public void setPersonBtnStatus(boolean flag) {
                LogUtils.e("multi_mai", "voiceMgr，iLianMaiListener ui=" + flag);
                // The icon change runs on the UI thread so it works from any thread that calls the
                // listener.
                ChatListNewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (flag) {
                            LogUtils.e("multi_mai", "voiceMgr，iLianMaiListener ui=lian_mai_true");
                            mIvLianMai.setImageDrawable(getResources().getDrawable(R.drawable.lian_mai_true));
                        } else {
                            LogUtils.e("multi_mai", "voiceMgr，iLianMaiListener ui=lianmai_normal");
                            mIvLianMai.setImageDrawable(getResources().getDrawable(R.drawable.lianmai_normal));
                        }
                    }
                });
            }

            @Override
            public void setActiveUser(String uid) {

            }

            @Override
            public void setAllRemoteAudioBtnStatus(String flag) {

            }

            @Override
            public void setOppositeMultiBtnStatus(String flag, String userId) {

            }
        });
        VoiceMgr.getInstance().initKeepUi(this, mTalkUserId);
    }

    /**
     * 退出时保持连麦界面
     */
    public void clickBack(){
        // Leaves at once when no channel is joined and no room id is being kept. Otherwise the
        // user chooses between ending the link and leaving, or staying.
        if (!VoiceMgr.getInstance().isJoinChannel() && TextUtils.isEmpty(VoiceMgr.getInstance().getKeepOppositeSuccessRoomId())
                && TextUtils.isEmpty(VoiceMgr.getInstance().getKeepSuccessRoomId())) {
            startLianmaiExit();
        } else {
            DialogCommon.Builder builder = new DialogCommon.Builder(this);
            builder.setMessage(getString(R.string.lianmai_exit_tip));
            builder.setNegativeButton(getString(R.string.lianmai_tv_exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startLianmaiExit();
                }
            });
            builder.setPositiveButton(getString(R.string.lianmai_tv_continue), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 退出前保存房间的ui信息
     */
    public void startLianmaiExit(){

        // Leaves the microphone, resets the kept-link state and reports the exit to VoiceMgr
        // before finishing, so no link survives the screen.
        LogUtils.i("multi_mai","聊天框，startLianmaiExit--");
        VoiceMgr.getInstance().simpleLeaveMai();
        VoiceMgr.getInstance().resetKeepInitStatus();
        VoiceMgr.getInstance().chatListLianmaiExit();
        finish();
    }


    /**
     * 发起连麦
     */
    private void startLianMai(){
        // Refused when the last match result involved a robot opponent or when the socket is not
        // logged in; otherwise VoiceMgr starts the link with the partner.
        if (leaveFlag){
            GameApplication.showToast(getString(R.string.lianmai_other_no_same_dialog));
        }else {
            if (GainDataUtils.socketLoginStatus()) {
                VoiceMgr.getInstance().startLianMai(mTalkUserId, "-1",this, mTalkUserId);
            } else {
                //服务器异常
                GameApplication.showToast(getString(R.string.server_none));
            }
        }
    }

    /**
     * Channel callbacks from the voice engine are passed straight to VoiceMgr, which keeps the
     * link state for this screen.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.i("multi_mai","ChatListNewActivity，onJoinChannelSuccess="+channel);
        VoiceMgr.getInstance().onChatListJoinChannelSuccess(this, channel);
    }

    @Override
    public void onError(int err) {
        VoiceMgr.getInstance().onChatListActivityError();
    }

    /**
     * Undoes what initView and setLianmai set up. It also zeroes the unread count, tells
     * LianmaiActivityEvent the screen is gone, drops pending invites without withdrawing them, and
     * stops every download.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        LogUtils.i("multi_mai","聊天框，onDestroy-");
        VoiceMgr.getInstance().removeVoiceHandler(this);
        // 停止监听扬声器状态
        if (mReceiver != null) unregisterReceiver(mReceiver);
        // The sensor listener is removed before the wake lock is released, so no late reading can
        // acquire it again.
        if (mSensorManager != null) mSensorManager.unregisterListener(this);//解除监听器
        setScreenOn();

        // Destroying loader 0 stops content-change callbacks for a screen that is going away.
        getSupportLoaderManager().destroyLoader(0);
        SessionDBService.getInstance().updateUnReadCount(mLoginUserId, mChatType, mTalkUserId, 0);

        LianmaiActivityEvent.getInstance().setExitDialog(true, mTalkUserId);

        mGameCancleBeans.clear();

        LianmaiActivityEvent.getInstance().setInviteReq(false);
        LianmaiActivityEvent.getInstance().setAcceptReq(false);
        LianmaiActivityEvent.getInstance().setQuitReq(false);
        LianmaiActivityEvent.getInstance().setQuitReq(false);

        stopDownload();
    }

    
    /**
     * Marks the chat screen as hidden in preferences and clears the stored match result for pkId,
     * so a stale result is not shown on the next resume.
     */
    @Override
    protected void onStop() {
        super.onStop();

        SpApi.putBooleanByKey(this, "isChatActivity", false);
        if (!TextUtils.isEmpty(pkId)) SpApi.putStringByKey(this, "gameEnding" + pkId, "");
    }
    
    /**
     * Removes any blur left from the result dialog, marks the chat screen visible, resets the
     * voice-link request flags, and may show a stored match result. It then refreshes the partner
     * status on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Blurry.delete((ViewGroup) this.findViewById(R.id.root));

        SpApi.putBooleanByKey(this, "isChatActivity", true);

        LianmaiActivityEvent.getInstance().setExitDialog(false, mTalkUserId);

        LianmaiActivityEvent.getInstance().setInviteReq(false);
        LianmaiActivityEvent.getInstance().setAcceptReq(false);
        LianmaiActivityEvent.getInstance().setQuitReq(false);

        // With a match id, "isGame" is reset; for entry type "1" the header shows online and a
        // dialog opens when both the pkId flag and the stored result exist.
        if (!TextUtils.isEmpty(pkId)) {
                SpApi.putBooleanByKey(this, "isGame", false);
            if ("1".equals(type)) {
                mTvOnline.setText(getString(R.string.online));
                mTvOnline.setTextColor(getResources().getColor(R.color.color_FF85DA46));
                boolean isGame = SpApi.getBooleanByKey(this, pkId, false);
                String gameInfo = SpApi.getStringByKey(this, "gameEnding" + pkId, "");
                if (isGame && !TextUtils.isEmpty(gameInfo)) getGameDialog(gameInfo);
            }
        }

        getsSatus();

        // Type "1" records the second page-view event only while the gift banner view is shown;
        // any other type records the first one.
        if (type.equals("1")) {
            if (mRecvGiftView.isShown()) {
                UMengEventHelper.getInstance().onEventObject(ChatListNewActivity.this, UMengEventHelper.PAGE_VIEW,
                        UMengEventHelper.PAGE_VIEW_KEY, UMengEventHelper.PAGE_VIEW_CHAT2);
            }
        } else {
            UMengEventHelper.getInstance().onEventObject(ChatListNewActivity.this, UMengEventHelper.PAGE_VIEW,
                    UMengEventHelper.PAGE_VIEW_KEY, UMengEventHelper.PAGE_VIEW_CHAT1);
        }
    }

    /**
     * Unread count is zeroed each time the screen is paused, not only on destroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SessionDBService.getInstance().updateUnReadCount(mLoginUserId, 104, mTalkUserId, 0);
    }

    /**
     * Back does not call the superclass: it withdraws invites, pauses Glide loads, and leaves only
     * through clickBack, which may ask before finishing.
     */
    @Override
    public void onBackPressed() {
        cancleGame();
        if (Util.isOnMainThread()) {
            Glide.with(this).pauseRequests();
        }
        clickBack();
    }

    /**
     * Stops each download this screen started and clears the list, so their listeners no longer
     * update this screen's progress bars.
     */
    private void stopDownload() {
        for (DownNewFile downNewFile : mDownloadList) {
            downNewFile.stopDownload();
        }
        mDownloadList.clear();

    }
    
    /**
     * Passes the ACTION_HEADSET_PLUG "state" extra (0 unplugged, 1 plugged) to the adapter as its
     * audio route; broadcasts without that extra are ignored.
     */
    private class HeadsetDetectReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    mAdapter.setAudioPlayByEarPhone(state);
                }
            }
        }
    }

    /**
     * Fetches relationship and presence for the pair and updates the header, follow button, block
     * and friend flags, and the magic coin balance. Errors are ignored, so old values stay.
     */
    private void getsSatus(){
        if(MeaageManager.newInstance() == null){
            return;
        }
        MeaageManager.newInstance().requestStatus(mLoginUserId, mTalkUserId, new IBaseRequestCallback<MessageStatus>() {
            @Override
            public void onRequestSuccess(MessageStatus messageStatus) {
                isBeenBlacks = messageStatus.getIs_been_blacks();
                isFriends = messageStatus.getIs_friend();

                // A non-empty remark is written into mLoginUserName, the name later used for the
                // local user in gift banners.
                if (!TextUtils.isEmpty(messageStatus.getRemark())){
                    mLoginUserName = messageStatus.getRemark();
                }

                // Status "1" shows the description in green, "2" in red, and any other value in
                // grey with onLineType set; an empty status leaves the header text untouched.
                if (!TextUtils.isEmpty(messageStatus.getOn_status())) {
                    if (messageStatus.getOn_status().equals("1")) {
                        mTvOnline.setText(messageStatus.getStatus_desc());
                        mTvOnline.setTextColor(getResources().getColor(R.color.color_FF85DA46));
                    } else if (messageStatus.getOn_status().equals("2")) {
                        mTvOnline.setText(messageStatus.getStatus_desc());
                        mTvOnline.setTextColor(getResources().getColor(R.color.color_FFFF5252));
                    } else {
                        onLineType = true;
                        mTvOnline.setText(messageStatus.getStatus_desc());
                        mTvOnline.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));
                    }
                }

                if ("1".equals(messageStatus.getIs_follow())){
                    ivFollow.setVisibility(View.GONE);
                    ivFollow.setEnabled(false);
                } else {
                    ivFollow.setVisibility(View.VISIBLE);
                    ivFollow.setEnabled(true);
                }

                MagicCoinMgr.getInstance().setMagicCoin(String.valueOf(messageStatus.getMagic_coin()));
            }

            @Override
            public void onRequestError(int code, String error) {

            }
        });
    }
    
    /**
     * Request code 8 is read as a Matisse selection; all chosen paths are sent as one image batch.
     * Cancelled or empty results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 8) {
                List<String> mSelectPath = Matisse.obtainPathResult(data);
                mPathList.clear();
                for(int i=0;i<mSelectPath.size();i++){
                    mPathList.add(mSelectPath.get(i));
                }

               ChatLoadGame.getInstance().sendIamge(ChatListNewActivity.this, mPathList, mAdapter,
                       oldTimeStamp, isBeenBlacks, mTalkUserId, mTalkUserName, mTalkUserAvatar);
               oldTimeStamp = System.currentTimeMillis();
            }
        }
    }

    /**
     * VoiceMgr handles the event for this screen and calls success once the hint has been shown,
     * after which lianmaiTip stays false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLianMaiActivityEvent(LianmaiActivityNewEvent event) {
       VoiceMgr.getInstance().detailChatListLianmaiIm(this, event, type, onLineType, mTvOnline, lianmaiTip, new IListener() {
            @Override
            public void success() {
                lianmaiTip = false;
            }
        });
    }

    /**
     * IM聊天消息返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChatMessageEvent(ChatReceive event) {
        // The message is added to the list by ChatLoadGame first; recvGift then queues a banner if
        // it is a gift from this partner.
        ChatLoadGame.getInstance().chatReceiveMessage(ChatListNewActivity.this, mAdapter, event, mTalkUserId, mTalkUserName, mTalkUserAvatar);

        // 收礼
        recvGift(event);
    }
    //离线消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChatOffLineMessageEvent(ChatOffLine event) {
        // Offline messages are merged into the list, then their gift entries are replayed as
        // banners.
        ChatLoadGame.getInstance().chatOffLineMessage(mAdapter, event, mTalkUserId, mTalkUserName, mTalkUserAvatar);

        // 离线消息礼物
        recvOfflineGift(event);

    }
    
    //进房间应答
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEnterRoomEvent(EnterGameRep event) {
        // Only state 100 is handled. Result code 0 for game types "60" or "61" builds a uid and
        // image list of players and opens the start screen; codes 1 and 2 open the selection
        // screen for those types, and both close this chat.
        int state = event.getState();
        if(state==100){
            try {
                Platform.MsgPlfGpEnterRep msgPlfGpEnterRep = Platform.MsgPlfGpEnterRep.parseFrom(event.getChatData());
                int rcode = msgPlfGpEnterRep.getRcode();
                if(rcode == 0){
                    String gameId = String.valueOf(msgPlfGpEnterRep.getType());

                    if ("61".equals(gameId) || "60".equals(gameId)){
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0;i<msgPlfGpEnterRep.getInfoCount();i++){
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("uid",msgPlfGpEnterRep.getInfo(i).getUid());
                            jsonObject.put("img",msgPlfGpEnterRep.getInfo(i).getHeadImage());
                            jsonArray.put(jsonObject);
                        }

                        Bundle bundle = new Bundle();
                        // Type "61" selects model type "2" and "60" selects "1"; the room id and
                        // player JSON go with it, and the chat finishes so back returns past it.
                        bundle.putString("SELECT_MODEL_TYPE","61".equals(gameId)?"2":"1");
                        bundle.putString("GAME_ID",gameId);
                        bundle.putInt("GAME_ROOM_ID",msgPlfGpEnterRep.getId());
                        bundle.putString("FROM_GO",FROM_GO_TYPE_FOUR);
                        bundle.putString("USER_LIST",jsonArray.toString());
                        gotoActivity(GameModelStartActivity.class,bundle);

                        ChatListNewActivity.this.finish();
                    }
                }else if(rcode == 1){
                    // Codes 1 and 2 differ only in the FROM_GO value passed to the selection
                    // screen; the chat finishes for any game type, not just "60" or "61".
                    String gameId = String.valueOf(msgPlfGpEnterRep.getType());
                    if ("61".equals(gameId) || "60".equals(gameId)){
                        Bundle bundle = new Bundle();
                        bundle.putString("FROM_GO",FROM_GO_TYPE_SECOND);
                        gotoActivity(GameModelSelectActivity.class,bundle);
                    }
                    finish();
                }else if(rcode == 2){
                    String gameId = String.valueOf(msgPlfGpEnterRep.getType());
                    if ("61".equals(gameId) || "60".equals(gameId)){
                        Bundle bundle = new Bundle();
                        bundle.putString("FROM_GO",FROM_GO_TYPE_THREE);
                        gotoActivity(GameModelSelectActivity.class,bundle);
                    }
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMessageEvent(ChatGameReceive event) {
        // Entering a game from a game message withdraws pending invites and closes the chat.
        ChatCommonMgr.getInstance().chatGameReceiveEnter(this,event,mLoginUserId);
        cancleGame();
        finish();
    }

    /**
     * 游戏结束
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetGameEndingEvent(GameEndingResult event) {
        // Sticky so a result posted before this screen subscribed is still delivered. pkId becomes
        // the result id, and the dialog opens only if the preference flag under that id is true.
        try {
            Platform.MsgPlfPkResultNtf msgPlfPkResultNtf = Platform.MsgPlfPkResultNtf.parseFrom(event.getChatData());
            boolean isGame = SpApi.getBooleanByKey(this, String.valueOf(msgPlfPkResultNtf.getId()), false);
            String msgCase = msgPlfPkResultNtf.getBattleResult();
            LogUtils.i(TAG, "比赛结果信息gameInfo:" + msgCase);

            pkId = String.valueOf(msgPlfPkResultNtf.getId());

            //展示小弹窗
            if (isGame) getGameDialog(msgCase);
            
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sticky event is removed whether parsing worked or not, so it is handled once and not
        // delivered to the next subscriber.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWeChatPayResultEvent(WeChatPayResultEvent event) {
        switch (event.getResultCode()){
            case 0:
                GameApplication.showToast(getResources().getString(R.string.pay_success)); 
                // After a successful payment, a saved invite is replayed only if gameCoin was set
                // by the coin dialog, and through the path that fromType names.
                if (gameCoin){
                    if (fromType == 1){
                        ifElseFileDown(gameBeanCoin,cbCoin);
                    }else {
                        ifElseFileDownGame(gameBeanCoin,cbGameCoin);
                    }
                }
                break;
            case -2:
            case -1:
                GameApplication.showToast(getResources().getString(R.string.pay_fail));
                break;
            default:
                break;
        }
    }

    /**
     * Same handling as the other payment handler, except that only -1 counts as failure here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAliPayResultEvent(AliPayResultEvent event) {
        switch (event.getResultCode()) {
            case 0:
                GameApplication.showToast(getResources().getString(R.string.pay_success)); 
                if (gameCoin){
                    if (fromType == 1){
                        ifElseFileDown(gameBeanCoin,cbCoin);
                    }else {
                        ifElseFileDownGame(gameBeanCoin,cbGameCoin);
                    }
                }
                break;
            case -1:
                GameApplication.showToast(getResources().getString(R.string.pay_fail));
                break;
            default:
                break;
        }
    }

    /**
     * Shows the match result dialog for results with at most two players, skipping empty input,
     * text starting with "[]", and game type "3" unless the game id is "60". The flags are cleared
     * so the same result is not shown again.
     */
    private void getGameDialog(String gameInfo) {
        LogUtils.i(gameInfo+"----p");
        if (!TextUtils.isEmpty(gameInfo) && !gameInfo.startsWith("[]")) {

            try {

                BattleResult battleResult = new Gson().fromJson(gameInfo, BattleResult.class);
                if (battleResult.getList() != null && battleResult.getList().size() > 2) {
                    return;
                }

                if ("3".equals(battleResult.getGame_type()) && !"60".equals(battleResult.getGame_id())) {
                    return;
                }

                SpApi.putBooleanByKey(this, String.valueOf(pkId), false);
                SpApi.putBooleanByKey(this, "isGame", false);
                // Any other player with robot equal to 1 sets leaveFlag, which blocks starting a
                // voice link afterwards.
                for (int i = 0; i < battleResult.getList().size(); i++) {
                    BattleEndingList ending = (BattleEndingList) battleResult.getList().get(i);
                    if (!ending.getUid().equals(mLoginUserId)) {
                        if (ending.getRobot() == 1) {
                            leaveFlag = true;
                        }
                    }
                }
                // The top activity is read now, but the dialog opens after 500 ms only if that
                // name was this chat class; the root is then blurred, and onResume removes the
                // blur.
                final String activity = CommonUtils.getTopActivity(GameApplication.getsInstance());
                Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if ("mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity".equals(activity)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("DIALOG_PK_ID", pkId);
                            bundle.putString("DIALOG_IS_SCORE", battleResult.getIs_log_score());
                            bundle.putString("DIALOG_GAME_INFO", gameInfo);
                            bundle.putBoolean("DIALOG_LEAVE_FLOG", leaveFlag);

                            gotoActivity(DialogChatActivityNew.class, bundle);
                            Blurry.with(ChatListNewActivity.this)
                                    .radius(25)
                                    .sampling(2)
                                    .async()
                                    .animate(500)
                                    .onto((ViewGroup) ChatListNewActivity.this.findViewById(R.id.root));
                        }

                        return false;
                    }
                });
                handler.sendEmptyMessageDelayed(0, 500L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The stored result is cleared even when parsing fails, so a broken result is not
            // retried on each resume.
            SpApi.putStringByKey(this, "gameEnding" + pkId, "");
        }
    }

    /**
     * 在线收到礼物
     *
     * @param event
     */
    private void recvGift(ChatReceive event) {
        // Shows a banner for live gifts from the current partner only. Messages from other senders
        // return early, and a banner shows the partner giving to the local user; the animation
        // plays only for a non-zero animation id.
        try {
            Platform.MsgPlfChatNtf msgPlfChatNtf = Platform.MsgPlfChatNtf.parseFrom(event.getChatData());
            if (TextUtils.isEmpty(String.valueOf(msgPlfChatNtf.getInfo().getSend().getUid())) ||
                    TextUtils.isEmpty(mTalkUserId) || !mTalkUserId.equals(String.valueOf(msgPlfChatNtf.getInfo().getSend().getUid()))) {
                return;
            }

            Platform.MsgPlfChatNtf msgPlfChatNtf1 = Platform.MsgPlfChatNtf.parseFrom(event.getChatData());
            if (msgPlfChatNtf1.getInfo().getMsgType() == ChatLog.MsgType.GIFT) {
                ChatLog.User sendInfo = msgPlfChatNtf1.getInfo().getSend();
                ChatLog.GiftBean giftBean = msgPlfChatNtf1.getInfo().getGift();
                RecvGiftUtil.ItemBean itemBean = new RecvGiftUtil.ItemBean();
                itemBean.setCount((int) giftBean.getGiftCount());
                itemBean.setSeries(mRecvGiftUtil.isSeries(itemBean.getCount()));
                itemBean.setGiftBg((int) giftBean.getGiftBg());
                itemBean.setGiftImg(giftBean.getGiftImg());
                itemBean.setUserName1(sendInfo.getName());
                itemBean.setUserImg1(sendInfo.getAvatar());
                itemBean.setUserName2(mLoginUserName);
                itemBean.setUserImg2(mLoginUserAvatar);
                mRecvGiftUtil.addItem(itemBean);

                // 播放礼物动画
                if ((int) giftBean.getAnimId() != 0) {
                    GiftAnimUtil.getInstance().loadLottieAnim(mLottieAnimationView, (int) giftBean.getAnimId());
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
    /**
     * Replays offline gifts (msg_type "16") from wrappers whose target uid is this partner. Any
     * exception, such as a missing list, ends the scan and is only logged.
     */
    private void recvOfflineGift(ChatOffLine event) {
        try {
            List<ChatModelWrapper> chatModelWrapperList = event.getChatModelWrappers();
            for (int i = 0; i < chatModelWrapperList.size(); i++) {

                if (TextUtils.isEmpty(String.valueOf(chatModelWrapperList.get(i).getTarget_uid())) ||
                        TextUtils.isEmpty(mTalkUserId) || !mTalkUserId.equals(String.valueOf(chatModelWrapperList.get(i).getTarget_uid()))) {
                    continue;
                }

                List<ChatModelWrapperList> chatModelWrapperList1 = chatModelWrapperList.get(i).getList();
                for (int j = 0; j < chatModelWrapperList1.size(); j++) {
                    if ("16".equals(chatModelWrapperList1.get(j).getMsg_type())) {
                        GiftData giftData = chatModelWrapperList1.get(j).getGift();
                        RecvGiftUtil.ItemBean itemBean = new RecvGiftUtil.ItemBean();
                        itemBean.setCount((int) giftData.getGift_count());
                        itemBean.setSeries(mRecvGiftUtil.isSeries(itemBean.getCount()));
                        itemBean.setGiftBg((int) giftData.getGift_bg());
                        itemBean.setGiftImg(giftData.getGift_img());
                        itemBean.setUserName1(mTalkUserName);
                        itemBean.setUserImg1(mTalkUserAvatar);
                        itemBean.setUserName2(mLoginUserName);
                        itemBean.setUserImg2(mLoginUserAvatar);
                        mRecvGiftUtil.addItem(itemBean);

                        // 播放礼物动画
                        if ((int) giftData.getAnim_id() != 0) {
                            GiftAnimUtil.getInstance().loadLottieAnim(mLottieAnimationView, (int) giftData.getAnim_id());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 未读消息
     * @return
     */
    private int gainUnReadMsg(){

        // Reads the unread counter from the session table with the same selection as the history
        // query. If several rows match, the last row read sets the result.
        String selection = mIMManager.getQuerySQL();
        String[] selectionArgs = new String[]{mLoginUserId, String.valueOf(mChatType), mTalkUserId};

        int count1 = 0;
        Cursor count = getContentResolver().query(HGDBConfig.SessionTable.CHAT_URI, null, selection,
                selectionArgs, null);
        while (count.moveToNext()){
            count1 = count.getInt(count.getColumnIndex("un_read_count"));
        }
        count.close();
        return count1;
    }

    /**
     * Replays gift banners for the unread tail of the sorted history. With 20 messages and 3
     * unread, indexes 17 to 19 are checked; if fewer messages loaded than unread, nothing is
     * shown.
     */
    private void loadOfflineGiftAnim(){
        int count2 = gainUnReadMsg();

        if (count2 > 0) {
            if (mChatList.size() >= count2){
                int position = 0;
                int initIndex = mChatList.size() - count2;
                for (int i = initIndex;i < mChatList.size();i++){
                    final ChatModel chatModel = mChatList.get(i);
                    // Message type 10 marks a stored gift; other types in the unread tail are
                    // skipped.
                    if (chatModel.getMessageType() == 10) {
                        // 离线收到礼物
                        RecvGiftUtil.ItemBean itemBean = new RecvGiftUtil.ItemBean();
                        itemBean.setCount((int) chatModel.getGiftCount());
                        itemBean.setSeries(mRecvGiftUtil.isSeries(itemBean.getCount()));
                        itemBean.setGiftBg(chatModel.getGiftBg());
                        itemBean.setGiftImg(chatModel.getGiftImg());
                        itemBean.setUserName1(mTalkUserName);
                        itemBean.setUserImg1(mTalkUserAvatar);
                        itemBean.setUserName2(mLoginUserName);
                        itemBean.setUserImg2(mLoginUserAvatar);
                        mRecvGiftUtil.addItem(itemBean);

                        // 播放礼物动画
                        final int animId = chatModel.getAnimId();
                        // Animations are staggered 500 ms apart in order of appearance: the first
                        // animated gift plays at 0 ms, the second at 500, and the third at 1000.
                        if (animId != 0) {
                            Handler handler=new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    GiftAnimUtil.getInstance().loadLottieAnim(mLottieAnimationView, animId);
                                }
                            }, position *500);
                            position +=1;
                        }
                    }
                }
            }
        }
    }

    /**
     * 查看更多游戏
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeeMoreGameEvent(RecommendGameMoreEvent event) {
        // Closes the chat when the event asks for more games, or for another game in the next
        // handler, so that screen is not left under the new one.
        if (event.isSeeMoreGame()) finish();
    }

    /**
     * 去其他游戏
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTryAnotherGameEvent(CloseOtherPageEvent event) {
        if (event.isClosePage()) finish();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
