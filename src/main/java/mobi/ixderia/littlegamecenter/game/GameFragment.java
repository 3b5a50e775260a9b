/*
 * Shows the home grid of games and voice rooms. Cached Realm rows are merged first, then a reload
 * fetches the voice-room categories and then the game catalogue, and mergeData sorts both into
 * together-room, multi-player and single-player sections of doubleBattleList, which the 6-span
 * grid adapter reads. A tap goes through startGame, which branches to room entry, a match dialog,
 * a web game or a native game; native games may pass through ifElseFileDown and
 * startDownLoadService before jumpToGame picks the activity. When the user is logged out, the
 * tapped row waits in mNotLoginClickItemGameList until an EventBus connect-state event resumes the
 * launch. downloadList, flag and visible are shared across these paths to block repeated launches
 * and to gate automatic ones.
 */
package mobi.ixderia.littlegamecenter.game;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.emoji.data.EmojiData;
import cn.jiguang.imui.chatinput.emoji.data.EmojiListBean;
import cn.jiguang.imui.chatinput.game.GameBean;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.protobuf.InvalidProtocolBufferException;

import crossoverone.statuslib.StatusUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.chat.SocketMatchGameMsg;
import mobi.ixderia.littlegamecenter.common.SpaceItemDecoration;
import mobi.ixderia.littlegamecenter.dialog.DownGameDialog;
import mobi.ixderia.littlegamecenter.dialog.LoadingDialog;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.eventbus.ConnectStateChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.CreateVoiceRoomEvent;
import mobi.ixderia.littlegamecenter.eventbus.GameDataAcquireFinishEvent;
import mobi.ixderia.littlegamecenter.eventbus.ObtainAdData;
import mobi.ixderia.littlegamecenter.eventbus.StartGameAndCanCloseDialogEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceGameMatchingEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomEnterRoomReceiveEvent;
import mobi.ixderia.littlegamecenter.game.adapter.GameAdapter;
import mobi.ixderia.littlegamecenter.game.adapter.GameScaleAdapter;
import mobi.ixderia.littlegamecenter.helper.ADHelper;
import mobi.ixderia.littlegamecenter.helper.LoginHelper;
import mobi.ixderia.littlegamecenter.helper.StateHelper;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AMapLBSManager;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.HonorManager;
import mobi.ixderia.littlegamecenter.logic.MeaageManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.login.LoginManager;
import mobi.ixderia.littlegamecenter.login.LoginTypeActivity;
import mobi.ixderia.littlegamecenter.manager.GameNotEqualAppManager;
import mobi.ixderia.littlegamecenter.manager.SoundPlayManager;
import mobi.ixderia.littlegamecenter.me.activity.FollowfriendAndFansActivity;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.me.activity.WalletAddMoneyActivity;
import mobi.ixderia.littlegamecenter.me.manager.MagicCoinMgr;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.LastWeekHonourStarBean;
import mobi.ixderia.littlegamecenter.modle.SetupBean;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.JumpGameUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengSentEventUtil;
import mobi.ixderia.littlegamecenter.view.GameRecycleView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean2;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;
import mobi.ixderia.littlegamecenter.webgame.X5WebGameActivity;
import mobi.ixderia.littlegamecenter.webgame.X5WebOutsideGameActivity;
import mobi.ixderia.littlegamecenter.webgame.X5WebOutsideGameJsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class GameFragment extends BaseFragment implements SwipeRefreshHelper.OnSwipeRefreshListener, EasyPermissions.PermissionCallbacks, View.OnClickListener {
    public static final int CURRENT_FRAGMENT_TOGETHER = 0;
    public static final int CURRENT_FRAGMENT_MANY = 1;
    public static final int CURRENT_FRAGMENT_SINGLE = 2;
    public GameRecycleView mRecyclerView;
    SwipeRefreshLayout refresh;
    @BindView(R.id.ivUserHeadIcon_home)
    NetworkImageView ivUserHeadIcon;
    /**
     * Games whose scene contains "2", rebuilt by mergeData and passed to
     * ChatInputView.setImageData after each rebuild; it is cleared before every fill so entries do
     * not pile up across reloads.
     */
    List<GameBean> mGamePath = new CopyOnWriteArrayList<>();
    /**
     * Rows shown in the grid, in display order. The adapter is built over this same list and
     * getSpanSize indexes it by adapter position, so every change should be followed by an adapter
     * notify, as getGameSpecificList does.
     */
    public List<GameList> doubleBattleList = new CopyOnWriteArrayList<>();
    @BindView(R.id.iv_add_friends)
    ImageView mIvAddFriends;
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @BindView(R.id.tv_retry_data)
    TextView tvRetryData;
    @BindView(R.id.iv_qq)
    ImageView ivQQLogin;
    @BindView(R.id.iv_wx)
    ImageView ivWxLogin;
    @BindView(R.id.layout_login)
    View layoutLogin;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.ll_net_available)
    LinearLayout mNetAvailable;
    @BindView(R.id.iv_random)
    ImageView ivRandom;
    private GridLayoutManager mLayoutManager;
    DialogFragment mTogetherGameMatchDialog;
    /**
     * Gate for opening a game when a background download finishes. startDownLoadService sets it to
     * true and the first onSuccess that opens a game sets it to false, so of several downloads
     * started together only the first to finish opens its game.
     */
    boolean flag = true;
    public GameFragment.OnScroll mOnScroll;
    OnCheckUpdateListener onCheckUpdateListener;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    GameAdapter adapter;
    GameScaleAdapter animationAdapter;
    boolean isFirstLoadData;
    LoginManager logManager;

    private View mPressedView;
    LoginDialog mLoginDialog;
    /**
     * Game to open once a login completes. startGame sets it when logged out and randomMatchGame
     * sets its pick; onConnectStateChangeEvent consumes it, and realJumpToGame and the two login
     * buttons clear it. While it is non-null, ifElseFileDown uses the download dialog rather than
     * a silent download.
     */
    private GameList mNotLoginClickItemGameList;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Changed through setVisible; when false, ifElseFileDown and download completion record files
     * but do not open the game.
     */
    public boolean visible = true;
    /**
     * Games in flight, matched by game id in isDownloading. Native downloads remove their entry
     * when they finish, and goWebGame uses the same list as a one-second lock that removeItem
     * releases.
     */
    List<GameList> downloadList = new CopyOnWriteArrayList<>();
    ArrayList<EmojiData> mEmojiList = new ArrayList<>();
    public static final String KEY_EMOJI_LIST = "KEY_EMOJI_LIST";
    public static final String KEY_CACHE_USER_LIST = "KEY_CACHE_USER_LIST";
    LoadingDialog mLoadingDialog;
    /**
     * Message codes for handler: GET_GAME_LIST runs getGameList, and OPEN_ANIMATION turns the item
     * scale animation back on after a rebind.
     */
    private final int GET_GAME_LIST = 0;
    private final int OPEN_ANIMATION = 1;//加载动画
    private final int EXPAND_ANIMATION = 2;//取消伸缩动画
    /**
     * Minimum gap in milliseconds between two web game launches in goWebGame, measured against
     * mLastClickTime.
     */
    public final long TIME_INTERVAL = 1000L;
    private long mLastClickTime = 0L;
    private long mLastActionDownTime;
    /**
     * True from onStop until the next onResume; createRoomRsp still dismisses the progress dialog
     * but opens no room while it is set.
     */
    boolean onStop = false;

    /**
     * Together-room rows. Index 0 holds a type "22" title row whenever rows were added by
     * getTogetherGameData or mergeDataByTogetherGame, so a size greater than 1 means at least one
     * room.
     */
    List<GameList> mTogether = new ArrayList<>();

    /**
     * Binds views and wires listeners before any data loads. The spacing decoration is added only
     * when the list has no decoration or its first one is null, so a repeated call does not stack
     * spacing. The connectivity receiver registered here is paired with the unregister in
     * onDestroy. isFirstLoadData comes from preferences so that only the very first load shows the
     * progress dialog and the error view.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        StatusUtil.setUseStatusBarColor(getActivity(), Color.TRANSPARENT, Color.parseColor("#33000000"));
        StatusUtil.setSystemStatus(getActivity(), true, true);
        ButterKnife.bind(this, rootView);
        mRecyclerView = (GameRecycleView) rootView.findViewById(R.id.recycler_view);

        if (mRecyclerView != null && mRecyclerView.getItemDecorationCount() > 0) {
            if (mRecyclerView.getItemDecorationAt(0) == null) {
                mRecyclerView.addItemDecoration(new SpaceItemDecoration(14));
            }
        } else {
            if (mRecyclerView != null) {
                mRecyclerView.addItemDecoration(new SpaceItemDecoration(14));
            }
        }

        // Six spans per row: setSpanSize gives title rows all 6 spans and other rows 3, so two
        // cards sit side by side.
        mLayoutManager = new GridLayoutManager(getActivity(), 6);
        refresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));

        mSwipeRefreshHelper = new SwipeRefreshHelper(refresh);

        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mIvAddFriends.setOnClickListener(this);
        ivUserHeadIcon.setOnClickListener(this);

        ivQQLogin.setOnClickListener(this);
        ivWxLogin.setOnClickListener(this);
        ivRandom.setOnClickListener(this);
        tvRetryData.setOnClickListener(this);
        registerNetReceiver();

        logManager = LoginManager.getInstance();
        logManager.setActivity(getActivity());
        isFirstLoadData = SpApi.isFirstLoadingGameData();

        hiddenHead();
    }

    /**
     * Registers netReceiver for the connectivity broadcast on the host Activity; onDestroy
     * unregisters it from the same Activity.
     */
    private void registerNetReceiver() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        getActivity().registerReceiver(netReceiver, intentFilter);
    }

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Broadcasts without an action are ignored, so the equals call below never runs on
            // null.
            if (action == null) {
                return;
            }

            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                setNetAvailableState();
            }
        }

    };

    /**
     * Shows the no-network banner and a toast when there is no active network, or when a Wi-Fi or
     * mobile network is not both connected and available, and hides the banner otherwise. An
     * active network of any other type leaves the banner as it was. Runs on every connectivity
     * broadcast and on each onResume.
     */
    public void setNetAvailableState() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                    activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                if (NetworkInfo.State.CONNECTED == activeNetworkInfo.getState() &&
                        activeNetworkInfo.isAvailable()) {
                    mNetAvailable.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast(R.string.network_not_available);
                    mNetAvailable.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ToastUtils.showToast(R.string.network_not_available);
            mNetAvailable.setVisibility(View.VISIBLE);
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_new;
    }

    /**
     * The order matters. The Realm cache is merged first so the grid has rows before any request
     * returns. setSpanSize then creates the adapter over doubleBattleList, and onResume and
     * getLastWeekHonourStar both call that adapter. The network loads start only after that.
     * Cached stickers from preferences reach the chat input before getEmojiList replaces them.
     */
    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        checkLocationPermission();
        //读取缓存数据
        Realm localRealm = Realm.getDefaultInstance();
        // All cached rows feed the together rooms, while only rows with isDelete false feed the
        // game sections; hasCacheData splits them that way.
        RealmResults<GameList> resultGameList = localRealm.where(GameList.class).findAll();
        RealmResults<GameList> resultGameListShow = localRealm.where(GameList.class).equalTo("isDelete", false).findAll();
        // Cleared here because mergeData clears mGamePath only when it receives a non-empty list.
        mGamePath.clear();
        hasCacheData(resultGameListShow, resultGameList);
        setSpanSize();
        refreshHead();
        ChatInputView.setImageData(mGamePath);
        mEmojiList = SpApi.loadObjects(getActivity(), KEY_EMOJI_LIST);
        ChatInputView.setEmojiData(mEmojiList);
        getGameList();
        getGameVoice();
        getEmojiList();
        getLastWeekHonourStar();
    }


    /**
     * Clears the stop flag so createRoomRsp can act again, rechecks the network and the avatar,
     * and restarts the item animation that onStop cancelled; it relies on the adapter that
     * initData created.
     */
    @Override
    public void onResume() {
        super.onResume();
        onStop = false;
        setNetAvailableState();
        refreshHead();
        adapter.startAnimation();
    }

    /**
     * A logged-in user with image data gets the nickname stored and the avatar shown, with the
     * profile image preferred over avatarLarge. When the user is null or both image URLs are
     * empty, the profile is fetched, and iUserInfoCallback applies the same preference when it
     * returns. A logged-out user sees the visitor placeholder.
     */
    public void refreshHead() {
        //如果已登录 修改头像 用户名
        UserInfo userInfo = AccountManager.newInstance().getLoginUser();
        if (AccountManager.newInstance().isLogin()) {
            // Because && binds tighter than ||, this reads as user missing OR both URLs empty; a
            // user with only avatarLarge set is drawn directly without a fetch.
            if (userInfo == null || TextUtils.isEmpty(userInfo.getProfileImageUrl()) && TextUtils.isEmpty(userInfo.getAvatarLarge())) {
                String loginUid = AccountManager.newInstance().getLoginUid();
                AccountManager.newInstance().callUserInfoDetail(loginUid, iUserInfoCallback);
            } else {
                SpApi.setUserName(userInfo.getNickname());
                if (!TextUtils.isEmpty(userInfo.getProfileImageUrl())) {
                    ivUserHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(userInfo.getProfileImageUrl()), R.drawable.mine_head_bg);
                } else {
                    ivUserHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(userInfo.getAvatarLarge()), R.drawable.mine_head_bg);
                }
            }
        } else {
            ivUserHeadIcon.setImageWithUrl("", R.drawable.ic_visitor_head);
        }
    }

    /**
     * Result of the profile fetch started in refreshHead. On success it stores the nickname and
     * draws the avatar by the same rule as refreshHead; on failure it only shows the server text
     * as a toast.
     */
    private IUserInfoCallback iUserInfoCallback = new IUserInfoCallback() {
        @Override
        public void getUserInfoSuccess(UserInfo data) {
            SpApi.setUserName(data.getNickname());
            if (!TextUtils.isEmpty(data.getProfileImageUrl())) {
                ivUserHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(data.getProfileImageUrl()), R.drawable.mine_head_bg);
            } else {
                ivUserHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(data.getAvatarLarge()), R.drawable.mine_head_bg);
            }
        }

        @Override
        public void getUserInfoFailed(String errInfo) {
            GameApplication.showToast(errInfo);
        }
    };

    /**
     * Requests 9 and 10 open the login screen for a result, and onActivityResult refreshes the
     * avatar for either code on RESULT_OK. The random button and the retry link need no login.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ivUserHeadIcon_home:
                //跳转个人信息页面
                if (AccountManager.newInstance().isLogin()) {
                    bundle = new Bundle();
                    bundle.putString("user_id", AccountManager.newInstance().getLoginUid());
                    bundle.putString("USER_JUMP_TYPE", "0");
                    gotoActivity(UserProfileActivity.class, bundle);
                } else {
                    gainLoginIntent(9);
                }
                break;
            case R.id.iv_add_friends:
                //跳转添加好友
                if (AccountManager.newInstance().isLogin()) {
                    bundle = new Bundle();
                    bundle.putInt("SELECT_ID", 0);
                    gotoActivity(FollowfriendAndFansActivity.class, bundle);
                } else {
                    gainLoginIntent(10);
                }
                break;
            case R.id.iv_qq:
                //facebook登录
                mNotLoginClickItemGameList = null;
                logManager.facebookLogin(this);
                break;
            case R.id.iv_random:
                randomMatchGame();
                break;
            case R.id.iv_wx:
                //vk登录
                mNotLoginClickItemGameList = null;
                logManager.VkLogin(getActivity());
                break;

            case R.id.tv_retry_data:
                //重试
                getGameList();
                break;

        }
    }

    /**
     * 随机匹配游戏
     */
    private void randomMatchGame() {
        // Starts a visitor login and picks a game in the success callback, but only when the
        // callback reports type 2. The listener removes itself after its first call, so later
        // logins do not trigger another random pick.
        logManager.visitorLogin();
        logManager.setOnLoginSuccessListener(new LoginManager.OnLoginSuccessListener() {
            @Override
            public void loginSuccess(int type) {


                // Two-player games (type "2") are sorted by ascending sort value, and one of the
                // last three is chosen: with 10 games and randomLimit 1, the index is 10 - 1 - 1 =
                // 8. With three or fewer games nothing is chosen and mNotLoginClickItemGameList
                // keeps its old value.
                if (type == 2) {
                    ArrayList<GameList> arrayList = new ArrayList<>();
                    for (GameList game : doubleBattleList) {
                        if ("2".equals(game.getGame_type())) {
                            arrayList.add(game);
                        }
                    }
                    Collections.sort(arrayList, new Comparator<GameList>() {
                        @Override
                        public int compare(GameList o1, GameList o2) {
                            //游戏排序
                            return o1.getSort() - o2.getSort();
                        }
                    });
                    Random random = new Random();
                    int randomLimit = random.nextInt(3);
                    LogUtils.i("random"+randomLimit);
                    if (arrayList.size() > 3)
                        mNotLoginClickItemGameList = arrayList.get(arrayList.size() - 1 - randomLimit);

                    // The loading dialog waits for onConnectStateChangeEvent, which dismisses it
                    // and opens the chosen game. If it is still showing after 10 seconds,
                    // delayDismiss shows the failure text with 3000, and the pending game is
                    // dropped so that a late connection opens nothing.
                    if (getActivity() != null) {
                        //加载dialog
                        mLoadingDialog = LoadingDialog.newInstance(getContext().getResources().getString(R.string.looking_for_your_game));
                        mLoadingDialog.show(getFragmentManager(),"");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(mLoadingDialog.isAdded() && mLoadingDialog.getDialog()!=null && mLoadingDialog.getDialog().isShowing()){
                                    mLoadingDialog.delayDismiss(getContext().getResources().getString(R.string.server_fail_please_refresh),3000);
                                    mNotLoginClickItemGameList = null;
                                }
                            }
                        },10000);
                    }
                }

                logManager.setOnLoginSuccessListener(null);
            }
        });
    }

    /**
     * Pull-to-refresh reloads the games, the honour star and the stickers, then plays the refresh
     * sound. The spinner is stopped by the game-list callbacks, not here.
     */
    @Override
    public void onfresh() {
        //刷新游戏列表
        getGameList();
        getLastWeekHonourStar();
        //刷新贴纸
        getEmojiList();

        SoundPlayManager.get().play(getActivity(), R.raw.refresh);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setSpanSize() {
        // Builds the adapter chain: GameAdapter over doubleBattleList, wrapped by
        // GameScaleAdapter, whose animation flags getGameSpecificList toggles. The layout manager
        // gets its span lookup before it is attached to the list.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows "20", "21" and "22" fill all 6 spans, and every other type, including
                // "1", "23" and "24", takes 3. A single-player section of five games therefore
                // lays out as a title row, then rows of 2, 2 and 1 cards.
                GameList gameList = doubleBattleList.get(position);
                if ("20".equals(gameList.getGame_type()) || "21".equals(gameList.getGame_type())
                        || "22".equals(gameList.getGame_type())) {
                    return 6;
                } else if ("1".equals(gameList.getGame_type())) {
                    return 3;
                } else if ("23".equals(gameList.getGame_type())) {
                    return 3;
                } else if ("24".equals(gameList.getGame_type())) {
                    return 3;
                }
                return 3;
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new GameAdapter(getActivity(), doubleBattleList);
        animationAdapter = new GameScaleAdapter(adapter);
        mRecyclerView.setAdapter(animationAdapter);

        //设置点击事件
        adapter.setOnItemClickListener(new GameAdapter.OnItemClickListener() {
            @Override
            public void onClick(GameList item) {
                //友盟统计
                GameList game = UMengEventHelper.getInstance().copyGameList(item);
                if (game != null) {
                    if (GameFragment.this instanceof GameFragmentItemByMany) {
                        UMengEventHelper.getInstance().onEventObject(getContext(), UMengEventHelper.GAME_CLICK, UMengEventHelper.GAME_ID_KEY, game.getGame_id(), UMengEventHelper.GAME_NAME_KEY, game.getGame_name(), UMengEventHelper.GAME_CLICK_KEY, UMengEventHelper.DOUBLE_PAGE, UMengEventHelper.GAME_CLICK_GAME_TYPE_KEY, UMengEventHelper.getGameType(game));
                        game.setEntryPage(UMengEventHelper.DOUBLE_PAGE);
                    } else if (GameFragment.this instanceof GameFragmentItemBySingle) {
                        UMengEventHelper.getInstance().onEventObject(getContext(), UMengEventHelper.GAME_CLICK, UMengEventHelper.GAME_ID_KEY, game.getGame_id(), UMengEventHelper.GAME_NAME_KEY, game.getGame_name(), UMengEventHelper.GAME_CLICK_KEY, UMengEventHelper.SINGLE_PAGE, UMengEventHelper.GAME_CLICK_GAME_TYPE_KEY, UMengEventHelper.getGameType(game));
                        game.setEntryPage(UMengEventHelper.SINGLE_PAGE);
                    }
                }
                startGame(game);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();

                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager layoutManager1 = (GridLayoutManager) layoutManager;

                    layoutManager1.findLastVisibleItemPosition();//获得最后一个可见item的位置
                    layoutManager1.findFirstVisibleItemPosition();//获得第一个可见item的位置
                }
            }
        });
    }

    /**
     * Routes a tapped row. Type "23" rows are together rooms, item_type 3 rows are voice halls,
     * and every other row is a game that may need an app upgrade, a gang match, a web launch or a
     * native download. Logged-out users get the login dialog for rooms and halls; for games, the
     * row becomes the pending game and a visitor login starts. Any exception is printed and the
     * tap goes no further. The click statistic is skipped for together rooms and for upgrade
     * prompts, since both return before it.
     */
    public void startGame(GameList item) {
        try {
            if ("23".equals(item.getGame_type())) {
                //start one togetherGame
                if (AccountManager.newInstance().isLogin()) {
                    // The room state check runs first, and its onCreate callback is the only path
                    // that opens the together match dialog.
                    StateHelper.getInstance().checkRoomStateBeforeCreate(getActivity(), item.getGotetherGame().getType() + "", new StateHelper.CheckRoomState() {
                        @Override
                        public void onCreate(VoiceBean voiceBean, String startCount) {
                            showDialogByTogether(item);
                        }
                    });

                } else if (getActivity() != null) {
                    // 如果未登录或未绑定IM服务
                    if (mLoginDialog == null) {
                        mLoginDialog = new LoginDialog();
                    } else if (mLoginDialog.isAdded()) {
                        getActivity().getFragmentManager().beginTransaction().remove(mLoginDialog).commit();
                    }
                    mLoginDialog.show(getActivity().getFragmentManager(), "");
                }
                return;

            } else if (item.getItem_type() == 3) {
                if (AccountManager.newInstance().isLogin()) {
                    jumpToRoom(item);
                } else if (getActivity() != null) {
                    // 如果未登录或未绑定IM服务
                    if (mLoginDialog == null) {
                        mLoginDialog = new LoginDialog();
                    } else if (mLoginDialog.isAdded()) {
                        getActivity().getFragmentManager().beginTransaction().remove(mLoginDialog).commit();
                    }
                    mLoginDialog.show(getActivity().getFragmentManager(), "");
                }
            } else {
                //判断是否需要客户端升级
                if (GameNotEqualAppManager.getInstance().checkUpgrade(item.getStatus())) {
                    GameNotEqualAppManager.getInstance().showUpdateDialog(getActivity(), item.getGame_name());
                    return;
                }
                // 版本一致 判断是否需要下载游戏
                if (AccountManager.newInstance().isLogin()) {

                    // Games with gang_pk "1" skip download checks and go straight to the match
                    // screen with only GAME_ID.
                    if ("1".equals(item.getGang_pk())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("GAME_ID", item.getGame_id());
                        Intent intent = new Intent(getActivity(), GameMatchActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if ("h5".equals(item.getGame_engine_type())) {
                        goWebGame(item);
                    } else {
                        ifElseFileDown(item);
                    }
                } else {
                    // Kept until onConnectStateChangeEvent receives connect state 16, which
                    // resumes the launch through goWebGame or ifElseFileDown.
                    mNotLoginClickItemGameList = item;
                    logManager.visitorLogin();
                }
            }
            //游戏点击率统计
            UMengSentEventUtil.clickGameType(getActivity(),item.getGame_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the matching dialog, then sends a match request over the IM socket only when the send
     * manager exists and the socket is logged in; otherwise the dialog stays open with no request
     * sent. The reply arrives as a VoiceGameMatchingEvent, handled by voiceGameMatchingEvent. The
     * login uid is parsed both as an int and as a long, so it must be a numeric string.
     */
    private void showDialogByTogether(GameList item) {
        mTogetherGameMatchDialog = DialogUtils.showTogetherGameMatchDialog(getActivity(), item.getGotetherGame().getType(), item.getGotetherGame().getIconBadge(), item.getGotetherGame().getTitle());
        mTogetherGameMatchDialog.show(getActivity().getSupportFragmentManager(), "");
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketMatchGameMsg socketMatchGameMsg = new SocketMatchGameMsg();
            socketMatchGameMsg.setUid(Integer.parseInt(AccountManager.newInstance().getLoginUid()));
            socketMatchGameMsg.setType(item.getGotetherGame().getType());
            socketMatchGameMsg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(socketMatchGameMsg);
        }
    }

    /**
     * Checks the user's current voice room before opening the hall. An owner is asked to confirm,
     * then leaves and enters. A member of a different room leaves without asking. A member already
     * in this hall, or a user in no room, enters directly. A request error only shows the server
     * message.
     */
    private void jumpToRoom(GameList item) {
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(VoiceBean myVoiceRoomInfo) {
                LogUtils.i("multi_mai", "gamefragmet,view,自己的语音房信息" + myVoiceRoomInfo);
                // in_room equal to 1 is the only value treated as currently inside a room; null
                // info counts as not in a room.
                if (myVoiceRoomInfo != null && myVoiceRoomInfo.getIn_room() == 1) {
                    //已在语音房室中
                    if (AccountManager.newInstance().getLoginUid().equals(myVoiceRoomInfo.getOwner())) {
                        //如果是房主 需要先中断麦位
                        VoiceRoomUtils.showCommonDialog((Activity) getContext(), getContext().getResources().getString(R.string.exit_room_after_join_new_room)
                                , getContext().getResources().getString(R.string.off_and_join), new IListener() {
                                    @Override
                                    public void success() {
                                        VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(myVoiceRoomInfo.getRoom_id(), myVoiceRoomInfo.getType());
                                        VoiceDoubleRoomActivity.startDoubleRoomActivity(getActivity(), String.valueOf(item.getHall_id()), item.getHall_name(), true);
                                    }
                                });
                    } else {
                        //如果是普通用户
                        LogUtils.e("multi_mai", "gamefragmet，view非房主，需要先离开mRoomId=" + myVoiceRoomInfo.getRoom_id());
                        // The hall id is compared as a string with the room id, so hall 12 and
                        // room "12" match: that user re-enters the same room and no exit is sent.
                        if (!String.valueOf(item.getHall_id()).equals(myVoiceRoomInfo.getRoom_id())) {
                            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(myVoiceRoomInfo.getRoom_id(), myVoiceRoomInfo.getType());
                        }
                        VoiceDoubleRoomActivity.startDoubleRoomActivity(getActivity(), String.valueOf(item.getHall_id()), item.getHall_name(), true);
                    }
                } else {
                    LogUtils.e("multi_mai", "gamefragmet，view不在任何房间");
                    VoiceDoubleRoomActivity.startDoubleRoomActivity(getActivity(), String.valueOf(item.getHall_id()), item.getHall_name(), true);
                }
            }

            @Override
            public void onRequestError(int status, String errorMessage) {
                LogUtils.e("multi_mai", "gamefragmet，voicebean,错误信息" + errorMessage);
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    /**
     * Decides whether a native game needs a download. With no download needed, the game opens only
     * while visible is true. With a download needed, the dialog path is used when a pending game
     * exists or the row has no hot update url, and the silent background download is used
     * otherwise. Old game files are deleted first only when both the download check and the file
     * check agree.
     */
    private void ifElseFileDown(GameList item) {
        if (getActivity() == null) {
            return;
        }

        // 存储一个boolean值作为标记
        SpApi.putBooleanByKey(GameApplication.getsInstance(), "buyPackageGoGame", true);
        // Local path of the game files, used both as the delete target and as the path handed to
        // jumpToGame when no download is needed.
        String gameName = GameContentIfElse.gainGameFile(getActivity(), item.getGame_id());
        String hot_update_url = item.getHot_update_version();
        // 判断是否需要下载游戏
        boolean result = GameContentIfElse.ifElseDownGame(getActivity(), item.getGame_id(), hot_update_url);
        //判断是否需要删除原有的文件
        if (result) {
            boolean iscontains = GameContentIfElse.ifElseDeleteGameFile(getActivity(), item.getGame_id());
            if (iscontains) {
                DownNewFile.deleteDir(new File(gameName));
            }
        }

        if (!result) {
            LogUtils.i(HomeActivity.TAG, "从deep link中获取数据 不需要下载 visible:" + visible);
            if (visible) {
                jumpToGame(item, gameName);
            }
        } else {
            // 服务器配置的数据大于本地配置的数据  需要下载游戏
            if (mNotLoginClickItemGameList != null || TextUtils.isEmpty(item.getHot_update_url())) {
                DownGameDialog dialog = new DownGameDialog();
                Bundle bundle = new Bundle();
                bundle.putString("gameId", item.getGame_id());
                dialog.setArguments(bundle);
                if (getActivity() != null) {
                    dialog.show(getFragmentManager(), "");
                    dialog.setDownChangeListener(new DownGameDialog.DownChangeListener() {
                        @Override
                        public void onSuccess(String path, boolean flag) {
                            // Only a success reported with flag true opens the game, closes this
                            // dialog and posts the close event; any other result leaves the dialog
                            // as it is.
                            if (flag) {
                                //下载成功回调
                                jumpToGame(item, path);
                                dialog.dismissAllowingStateLoss();
                                EventBus.getDefault().post(new StartGameAndCanCloseDialogEvent(true));
                            }
                        }
                    });
                }
            } else {
                startDownLoadService(item);
            }
        }
    }

    /**
     * Clears the pending game and picks the launch screen. Engines other than "other" are routed
     * by game type: "2" goes to mode select for enter type "41" and to two-player matching
     * otherwise; "3" goes by enter type to the personal UI, the multi-player matching screen,
     * nothing for "21", or model select for "22"; "1" opens h5, unity or cocos games. The "other"
     * engine opens special matching for game id "1", and otherwise a landscape or portrait
     * launcher.
     */
    private void realJumpToGame(GameList item, String gameName) {
        mNotLoginClickItemGameList = null;
        Bundle bundle = new Bundle();
        bundle.putString("GAME_ID", item.getGame_id());
        bundle.putString("GAME_NAME", item.getGame_name());
        bundle.putString("GAME_TYPE", item.getGame_type());
        bundle.putString("GAME_PATH", gameName);
        bundle.putInt("GAME_HISTORY_SCORE", item.getHistory_hightest_score());
        bundle.putString("GAME_POR_LAND", item.getScreen_orientation());
        bundle.putString("GAME_ENGINE_TYPE", item.getGame_engine_type());
        bundle.putString("GAME_IMAGE", item.getImg_url());
        // GAME_VOICE carries the sound setting that getGameVoice stored from the server setup.
        bundle.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());
        bundle.putString("GAME_SHOW_AD", item.getShow_ad());
        bundle.putString("GAME_PLATFORM_CAL", item.getPlatform_cal());
        bundle.putString(UMengEventHelper.ENTRY_PAGE, item.getEntryPage());
        if (!"other".equals(item.getGame_engine_type())) {
            LogUtils.i(HomeActivity.TAG, "从deep link中获取数据 realJumpToGame方法 if:");
            // 2p进游戏
            if ("2".equals(item.getGame_type())) {
                // postCloseDialogEvnet follows both two-player launches; among the other routes in
                // this method, only the h5 single-player launch posts it.
                if ("41".equals(item.getEnter_type())) {
                    LogUtils.i(HomeActivity.TAG, "从deep link中获取数据 realJumpToGame方法 if 纸牌时候，可以选着单人或者双人:");
                    Intent intent = new Intent(getActivity(), DoubleGameModelSelectActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    postCloseDialogEvnet();
                } else {
                    LogUtils.i(HomeActivity.TAG, "从deep link中获取数据 realJumpToGame方法 if 双人匹配:");
                    Intent intent = new Intent(getActivity(), GameDoubleMachingActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    postCloseDialogEvnet();
                }
            } else if ("3".equals(item.getGame_type())) {
                // 多人匹配
                if ("11".equals(item.getEnter_type())) {
                    //个人匹配界面
                    if ("81".equals(item.getGame_id())) {
                        JumpGameUtil.gamePersonUiGetData(getActivity(), item, gameName);
                    } else {
                        JumpGameUtil.gamePersonUi(getActivity(), item, gameName);
                    }
                } else if ("31".equals(item.getEnter_type())) {
                    //游戏界面匹配
                    Intent intent = new Intent(getActivity(), GameMoreMachingActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("21".equals(item.getEnter_type())) {
                    //不做处理
                } else if ("22".equals(item.getEnter_type())) {
                    //跳转游戏选择界面
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("FROM_GO", "1");
                    gotoActivity(GameModelSelectActivity.class, bundle1);
                } else {
                    Intent intent = new Intent(getActivity(), GameMoreMachingActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else if ("1".equals(item.getGame_type())) {
                // This route sends its own bundle, built from the hot update url, instead of the
                // shared bundle above.
                if ("h5".equals(item.getGame_engine_type())) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("URL", item.getHot_update_url());
                    bundle1.putString("GAME_ID", item.getGame_id());
                    bundle1.putInt("GAME_HISTORY_SCORE", item.getHistory_hightest_score());
                    bundle1.putString("GAME_VERSION", item.getHot_update_version());
                    bundle1.putString("screen_orientation", item.getScreen_orientation());
                    gotoActivity(X5WebGameActivity.class, bundle1);
                    postCloseDialogEvnet();
                } else if ("unity".equals(item.getGame_engine_type())) {
                    JumpGameUtil.gamePersonUi(getActivity(), item, gameName);
                } else if ("cocos".equals(item.getGame_engine_type())) {
                    JumpGameUtil.gamePersonUi(getActivity(), item, gameName);
                }
            }
        } else {
            LogUtils.i(HomeActivity.TAG, "从deep link中获取数据 realJumpToGame方法 else:");
            if ("1".equals(item.getGame_id())) {
                bundle.putBoolean("GAME_IS_TEAM", false);
                Intent intent = new Intent(this.getActivity(), GameMachingSpecialActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // Only this launcher checks the orientation string, and only the portrait launcher
                // gets the fade transition below.
                if (item.getScreen_orientation().equals("landscape")) {
                    Intent intent = new Intent(getActivity(), ActivityJumpLandscapeGame.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ActivityJumpGame.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
                }
            }
        }
    }

    /**
     * Linear match on game id, so a different GameList instance for the same game still counts as
     * in flight.
     */
    private boolean isDownloading(GameList gameList) {
        for (int i = 0; i < downloadList.size(); i++) {
            if (downloadList.get(i).getGame_id().equals(gameList.getGame_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a background download unless the row fails isValid or its game is already in
     * downloadList. The row's downFlag stays true while the download runs and is reset by either
     * onSuccess or onError.
     */
    private void startDownLoadService(GameList item) {
        if (!item.isValid()) {
            return;
        }
        if (isDownloading(item)) {
            return;
        }
        downloadList.add(item);
        // Reset to true on every start, so the next download to finish may open its game even if
        // an earlier one already did.
        flag = true;
        item.setDownFlag(true);

        new DownNewFile().queryImageCollection(getActivity(), item.getHot_update_url(), item.getGame_id(), new DownNewFile.UnPackageImageListener() {
            @Override
            public void onSuccess(String filePath, String gameId) {
                LogUtils.i(HomeActivity.TAG, "从deep link中获取数据 startDownLoadService下载onSuccess:");
                item.setDownFlag(false);
                downloadList.remove(item);
                // Stores the file path under the game id and the hot update version under "mac"
                // plus the id; for game 7 that key is "mac7".
                SpApi.putStringByGameKey(getActivity(), item.getGame_id(), filePath);
                SpApi.putStringByKey(getActivity(),"mac"+item.getGame_id(),item.getHot_update_version());
                LogUtils.i(HomeActivity.TAG, "从deep link中获取数据 startDownLoadService下载onSuccess flag:" + flag + ", visible:" + visible);
                // With downloads of games A and B started back to back, flag is true. A finishes
                // first, opens A and sets flag to false, so when B finishes later it only records
                // its files.
                if (flag && visible) {
                    LogUtils.i(HomeActivity.TAG, "从deep link中获取数据 startDownLoadService下载onSuccess 可以进入if语句:");
                    flag = false;
                    jumpToGame(item, filePath);
                }
            }

            @Override
            public void onError() {
                LogUtils.i(HomeActivity.TAG, "从deep link中获取数据 startDownLoadService下载onError:");
                item.setDownFlag(false);
                ToastUtils.showToast(R.string.download_failed);
                // Removes every entry with this game id, not only this instance, so a later tap
                // can start a new attempt.
                for (int i = 0; i < downloadList.size(); i++) {
                    GameList temp = downloadList.get(i);
                    if (temp.getGame_id().equals(item.getGame_id())) {
                        downloadList.remove(temp);
                    }
                }
            }

            @Override
            public void onProgress(int progress, int count) {
                item.setDownFlag(true);
            }
        });
    }

    long lastTime;

    /**
     * Debounced at 1500 ms across all games: a call at 10 000 ms followed by one at 11 000 ms
     * drops the second, since 1 000 is less than 1 500. After the launch, any voice room id stored
     * in preferences is exited.
     */
    private void jumpToGame(GameList item, String gameName) {
        if (System.currentTimeMillis() - lastTime < 1500) return;
        lastTime = System.currentTimeMillis();
        LogUtils.i(HomeActivity.TAG, "从deep link中获取数据 进入jumpToGame方法:");
        realJumpToGame(item, gameName);
        LogUtils.i("multi_mai", "gameFragment，，进入游戏前roomId=" + SpApi.getVoiceRoomId() + ",roomType=" + SpApi.getVoiceRoomType());
        if (!TextUtils.isEmpty(SpApi.getVoiceRoomId())) {
            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(SpApi.getVoiceRoomId(), SpApi.getVoiceRoomType());
        }
    }

    /**
     * Posts GameDataAcquireFinishEvent(true) after each successful game-list response, empty or
     * not.
     */
    public void getDataFinish() {
        EventBus.getDefault().post(new GameDataAcquireFinishEvent(true));
    }

    /**
     * Entry point for every reload. On the very first load it shows the progress dialog, and only
     * for the together subclass; on later loads it updates the login strip at once.
     * getTOgetherGameRoom then chains into getGameSpecificList, so together rooms are merged
     * before the game list is.
     */
    private void getGameList() {
        if (isFirstLoadData) {
            if (this instanceof GameFragmentItemByTogether) showProgressDialog();
        } else {
            setLoginViewState();
        }
        getTOgetherGameRoom();
        //提前预加载游戏广告
        ADHelper.getInstance().prestrainGameAD(getContext(), "10046");
    }

    /**
     * First half of the reload chain. On success, a non-empty category list is merged into
     * mTogether before the game list is requested. On error the chain stops: the spinner ends, the
     * game list is not requested and the grid keeps its previous rows.
     */
    public void getTOgetherGameRoom() {
        VoiceRoomManager.newInstance().getVoiceRoomPageData(new IBaseRequestCallback<VoiceRoomPageBean>() {
            @Override
            public void onRequestSuccess(VoiceRoomPageBean data) {
                VoiceRoomPageBean body = new VoiceRoomPageBean();
                body = data;
                if (body != null && body.getCategory() != null && body.getCategory().size() > 0) {
                    mergeDataByTogetherGame(body.getCategory());
                }
                getGameSpecificList();
            }

            @Override
            public void onRequestError(int code, String msg) {
                mSwipeRefreshHelper.refreshComplete();
            }
        });
    }

    /**
     * Second half of the reload chain; it fetches the game catalogue and rebuilds the grid from
     * it.
     */
    public void getGameSpecificList() {
        GameManager.newInstance().requestGameList(new IBaseRequestCallback<List<GameList>>() {
            @Override
            public void onRequestSuccess(List<GameList> list) {
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        LogUtils.i("首页列表" + i + ", " + list.get(i).getGame_name());
                    }
                }
                setLoginViewState();
                llNetworkError.setVisibility(View.GONE);
                // The first successful load flips isFirstLoadData to false and saves it, so later
                // launches skip the progress dialog and the full-screen error view.
                if (isFirstLoadData) {
                    dismissProgressDialog();
                    isFirstLoadData = !isFirstLoadData;
                    SpApi.setFirstLoadingGameData(isFirstLoadData);
                }
                // An empty or null list keeps the current rows and chat-input images; the spinner
                // still stops and the finish event is still posted.
                if (list != null && list.size() > 0) {
                    mGamePath.clear();
                    mergeData(list);
                    ChatInputView.setImageData(mGamePath);
                    mSwipeRefreshHelper.refreshComplete();

                    // The scale animation is turned off while the whole list rebinds, and
                    // OPEN_ANIMATION turns it back on through handler 500 ms later.
                    animationAdapter.setShowAnimation(false);
                    animationAdapter.setFirstOnly(false);
                    animationAdapter.notifyDataSetChanged();
                    //设置显示游戏动画
                    handler.sendEmptyMessageDelayed(OPEN_ANIMATION, 500);
                    getDataFinish();
                } else {
                    mSwipeRefreshHelper.refreshComplete();
                    getDataFinish();
                }
            }

            @Override
            public void onRequestError(int status, String errorMessage) {
                mSwipeRefreshHelper.refreshComplete();
                // After the first successful load, errors only stop the spinner; the error view
                // with its retry link appears only while no load has ever succeeded.
                if (isFirstLoadData) {
                    llNetworkError.setVisibility(View.VISIBLE);
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Turns server categories into type "23" rows, skipping types 270 and 390, and gives each an
     * id of 1000 plus its type, so type 5 becomes "1005". The category's bg value fills both bg
     * and icon. When every category is skipped, mTogether stays empty after the clear, with no
     * title, and no together section is shown. Any exception is printed and leaves mTogether as it
     * stood at that moment.
     */
    private void mergeDataByTogetherGame(List<VoiceRoomPageCategoryBean> body) {
        try {
            if (body != null && body.size() > 0) {
                mTogether.clear();
                final GameList togetherTitle = new GameList();
                togetherTitle.setGame_type("22");
                for (int i = 0; i < body.size(); i++) {
                    if (body.get(i).getType() != 270 && body.get(i).getType() != 390) {
                        GameList game = new GameList();
                        game.setGame_type("23");
                        game.setGotetherGame(new VoiceRoomPageCategoryBean2());
                        game.getGotetherGame().setType(body.get(i).getType());
                        game.getGotetherGame().setTitle(body.get(i).getTitle());
                        game.getGotetherGame().setBg(body.get(i).getBg());
                        game.getGotetherGame().setHall_id(body.get(i).getHall_id());
                        game.getGotetherGame().setIcon(body.get(i).getBg());
                        game.getGotetherGame().setIconBadge(body.get(i).getIconBadge());
                        game.setGame_id((1000 + body.get(i).getType()) + "");
                        mTogether.add(game);
                    }
                }
                // The list is saved to SpApi before the title is inserted. Realm is given a copy
                // made before the title is added, so neither store ever holds the type-22 title.
                if (mTogether.size() > 0) {
                    SpApi.saveObjects(getContext(), SpApi.TOGETHER_GAME_KEY, mTogether);
                    final List<GameList> rooms = new ArrayList<>(mTogether);
                    Realm localRealm = Realm.getDefaultInstance();
                    localRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.copyToRealmOrUpdate(rooms);
                        }
                    });
                    localRealm.close();
                    mTogether.add(0, togetherTitle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Together rooms are rebuilt from every cached row, while the game sections use only the rows
     * not marked deleted.
     */
    private void hasCacheData(List<GameList> resultGameListShow, List<GameList> resultGameList) {
        LogUtils.i("GameFragment 游戏缓存的数据有：" + resultGameListShow.size() + " 个， 开黑房缓存有：" + resultGameList.size() + " 个");
        getTogetherGameData(resultGameList);
        mergeData(resultGameListShow);
    }

    /**
     * Builds mTogether from the cache at startup: the title row first, then every cached row of
     * type "23". A cache with rows but no rooms leaves only the title, which is logged; an empty
     * cache adds nothing, not even the title.
     */
    private void getTogetherGameData(List<GameList> resultGameList) {
        if (resultGameList != null && resultGameList.size() > 0) {
            final GameList togetherTitle = new GameList();
            togetherTitle.setGame_type("22");
            mTogether.add(0, togetherTitle);
            for (int i = 0; i < resultGameList.size(); i++) {
                if (resultGameList.get(i).getGame_type() != null && resultGameList.get(i).getGame_type().equals("23")) {
                    mTogether.add(resultGameList.get(i));
                }
            }
            if (mTogether.size() == 1) {
                LogUtils.i("启动的时候没有开黑房数据");
            }
        }
    }

    /**
     * Rebuilds mGamePath and doubleBattleList from one game list while holding this fragment's
     * lock; it runs from both the cache load and the network callback. A null or empty list
     * changes nothing. Scene is matched with contains, so a row whose scene is "1,2" lands in both
     * a grid section and the chat-input images.
     */
    private void mergeData(List<GameList> body) {
        synchronized (this) {
            if (body != null && body.size() > 0) {
                mGamePath.clear();
                List<GameList> many = new ArrayList<>();
                final GameList manyTitle = new GameList();
                manyTitle.setGame_type("21");
                many.add(manyTitle);
                List<GameList> single = new ArrayList<>();
                final GameList singleTitle = new GameList();
                singleTitle.setGame_type("20");
                single.add(singleTitle);
                for (int i = 0; i < body.size(); i++) {
                    if (body.get(i).getScene().contains("1") && !TextUtils.isEmpty(body.get(i).getGame_type())) {
                        // Type "1" rows go to the single section; any other non-empty type goes to
                        // the many section.
                        if ("1".equals(body.get(i).getGame_type())) {
                            single.add(body.get(i));
                        } else {
                            many.add(body.get(i));
                        }
                    }
                    if (body.get(i).getScene().contains("2")) {
                        GameBean gameBean = new GameBean();
                        gameBean.setGameId(body.get(i).getGame_id());
                        gameBean.setGamePath(body.get(i).getMedian_cover_url());
                        gameBean.setGameName(body.get(i).getGame_name());
                        gameBean.setHot_update_version(body.get(i).getHot_update_version());
                        gameBean.setUpdatePath(body.get(i).getHot_update_url());
                        gameBean.setStatus(body.get(i).getStatus());
                        mGamePath.add(gameBean);
                    }
                }
                // Each section list starts with its title row at index 0, so a size greater than 1
                // means the section has at least one game.
                doubleBattleList.clear();
                boolean refreshData = false;
                GameList goldList = new GameList();
                goldList.setGame_type("24");
                goldList.setGame_engine_type("25");
                GameList starList = new GameList();
                starList.setGame_type("24");
                starList.setGame_engine_type("26");
                // The together subclass shows rooms without their title row: [title, roomA, roomB]
                // becomes [roomA, roomB].
                if (this instanceof GameFragmentItemByTogether) {
                    refreshData = true;
                    if (mTogether != null && mTogether.size() > 1) {
                        //移除标题项
                        doubleBattleList.addAll(mTogether.subList(1, mTogether.size()));
                    }
                }
                // In the many subclass, [title, g1, g2] becomes [gold, star, g1, g2]: the title is
                // dropped and the two type "24" rows, with engine types "25" and "26", go first.
                if (this instanceof GameFragmentItemByMany) {
                    refreshData = true;
                    if (many.size() > 1) {
                        try {
                            //移除标题项
                            many.remove(0);
                            many.add(0, starList);
                            many.add(0, goldList);
                            doubleBattleList.addAll(many);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                // The single subclass drops the title and shows only the games, in server order.
                if (this instanceof GameFragmentItemBySingle) {
                    refreshData = true;
                    if (single.size() > 1) {
                        //移除标题项
                        single.remove(0);
                        doubleBattleList.addAll(single);
                    }
                }
                // Only an instance of none of the three subclasses reaches this branch; it shows
                // every non-empty section with its title row, in the order together, many, single.
                if (!refreshData) {
                    if (mTogether.size() > 1) {
                        doubleBattleList.addAll(mTogether);
                    }
                    if (many.size() > 1) {
                        // The two ranking rows go under the title, ahead of the games.
                        many.add(1, starList);
                        many.add(1, goldList);
                        doubleBattleList.addAll(many);
                    }
                    if (single.size() > 1) {
                        doubleBattleList.addAll(single);
                    }
                }
            }
        }
    }

    void hiddenHead() {

    }

    public interface OnScroll {
        void alreadBottom(int distances);
    }

    public interface OnCheckUpdateListener {
        void update();
    }

    /**
     * Hides the login strip for logged-in users and shows it otherwise; the bind event can also
     * set it directly.
     */
    private void setLoginViewState() {
        if (AccountManager.newInstance().isLogin()) {
            layoutLogin.setVisibility(View.GONE);
        } else {
            layoutLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the server setup for logged-in users only. A game_voice of "0" turns game sound off;
     * any other value, including null, turns it on. The value is later passed to games as
     * GAME_VOICE.
     */
    private void getGameVoice() {
        if (!AccountManager.newInstance().isLogin()) {
            return;
        }
        AccountManager.newInstance().getSetup(new IBaseRequestCallback<SetupBean>() {
            @Override
            public void onRequestSuccess(SetupBean setupBean) {
                if ("0".equals(setupBean.getGame_voice())) {
                    SpApi.setUseGameSoundEffect(false);
                } else {
                    SpApi.setUseGameSoundEffect(true);
                }
            }
            @Override
            public void onRequestError(int status, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    /**
     * Runs only for logged-in users. With both location permissions granted it requests a location
     * at once; otherwise it asks through EasyPermissions with request code 1000, and the answer
     * arrives through onRequestPermissionsResult.
     */
    private void checkLocationPermission() {
        if (!AccountManager.newInstance().isLogin()) {
            return;
        }
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            requestLocation();
        } else {
            EasyPermissions.requestPermissions(this, getContext().getResources().getString(R.string.open_your_location_permissions), 1000, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what calls onPermissionsGranted or onPermissionsDenied
        // below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        requestLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain denial is accepted silently; only a permanent denial offers the dialog that
        // opens this app's details page in system settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showDialog(getContext().getResources().getString(R.string.permission_setting), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (DialogInterface.BUTTON_POSITIVE == which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                        startActivity(intent);
                    }
                }
            });
        }
    }

    private void requestLocation() {
        // Passing null means no callback is registered here for the location result.
        AMapLBSManager.newInstance().requestLocation(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; it uses the Activity returned by getActivity at
        // this point.
        getActivity().unregisterReceiver(netReceiver);
    }

    public void setVisible(boolean visible) {
        LogUtils.i(HomeActivity.TAG, "从deep link中获取数据 setVisible 方法被调用了 visible：" + visible + ", 当前实例：" + this);
        // Read by ifElseFileDown and by download completion before they open a game on their own.
        this.visible = visible;
    }

    /**
     * 登录意图
     *
     * @param requestCode 请求码
     */
    private void gainLoginIntent(int requestCode) {
        if (getActivity() != null) {
            // Does nothing when the fragment is detached; the request code comes back in
            // onActivityResult.
            gotoActivityForResult(requestCode, LoginTypeActivity.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //FB回调
        LoginHelper.getInstance().onFacebookActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9:
                case 10:
                    refreshHead();
                    break;
            }
        }
    }

    /**
     * Runs for logged-in users only. A non-empty sticker list replaces the cached one, is pushed
     * to the chat input and is saved under KEY_EMOJI_LIST, which initData reads back on the next
     * start. An empty list or an error keeps the previous stickers.
     */
    private void getEmojiList() {
        if (!AccountManager.newInstance().isLogin()) {
            return;
        }
        MeaageManager.newInstance().getSticker(new IBaseRequestCallback<EmojiListBean>() {
            @Override
            public void onRequestSuccess(EmojiListBean data) {
                if (data.getList() != null && data.getList().size() > 0) {
                    mEmojiList.clear();
                    mEmojiList.addAll(data.getList());
                    ChatInputView.setEmojiData(mEmojiList);
                    if (getActivity() != null) {
                        SpApi.saveObjects(getActivity(), KEY_EMOJI_LIST, mEmojiList);
                    }
                }
            }
            @Override
            public void onRequestError(int status, String errorMessage) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChangedRefreshData(BindIMServiceEvent event) {
        getGameList();
        refreshHead();
        // Bind state 1 shows the login strip. Any other state hides it, then asks for location and
        // reloads stickers, both of which run only for logged-in users.
        if (event.getBindState() == 1) {
            layoutLogin.setVisibility(View.VISIBLE);
        } else {
            layoutLogin.setVisibility(View.GONE);
            checkLocationPermission();
            //刷新贴纸
            getEmojiList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(ConnectStateChangeEvent event) {
        // Only connect state 16 resumes a pending game. Single-player h5 games go straight to
        // goWebGame and are cleared here; any other game goes through ifElseFileDown. There, the
        // still-set pending game selects the download dialog, and realJumpToGame clears it once
        // the game opens.
        if (event.getConnectState() == 16) {
            if (mNotLoginClickItemGameList != null) {
                if ("1".equals(mNotLoginClickItemGameList.getGame_type()) && "h5".equals(mNotLoginClickItemGameList.getGame_engine_type())) {
                    goWebGame(mNotLoginClickItemGameList);
                    mNotLoginClickItemGameList = null;
                    return;
                }
                if (mLoadingDialog != null && mLoadingDialog.isAdded()
                        && mLoadingDialog.getDialog() != null && mLoadingDialog.getDialog().isShowing()) {
                    mLoadingDialog.dismiss();
                }
                ifElseFileDown(mNotLoginClickItemGameList);
            }
        }
    }


    /**
     * Opens a web game by its link type. A second launch within TIME_INTERVAL of the last one is
     * ignored, and a game already in downloadList is ignored too. Each launch path releases the
     * entry one second later through removeItem. Link type "2" fetches the address first, and that
     * request releases the entry on both success and error.
     */
    private void goWebGame(GameList item) {
        long currentTimeMillis = System.currentTimeMillis();

        if (currentTimeMillis - mLastClickTime > TIME_INTERVAL) {
            mLastClickTime = currentTimeMillis;
        } else {
            // 时间间隔不足 直接返回
            return;
        }
        if (isDownloading(item)) {
            return;
        }
        downloadList.add(item);
        // Computed but not passed on; the show-ad value reaches the web activity through
        // GAME_SHOW_AD.
        boolean isAD = "1".equals(item.getShow_ad());

        LogUtils.i("ADHelper", "H5游戏url：" + item.getHot_update_url());

        LogUtils.i(item.getHot_update_url() + "----" + item.getAnd_game_link_type());
        if ("1".equals(item.getAnd_game_link_type())) {
            LogUtils.i("ADHelper", "H5游戏X5WebOutsideGameJsActivity url：" + item.getHot_update_url());
            Bundle bundle1 = new Bundle();
            bundle1.putString("URL", item.getHot_update_url());
            bundle1.putString("GAME_ID", item.getGame_id());
            bundle1.putInt("GAME_HISTORY_SCORE", item.getHistory_hightest_score());
            bundle1.putString("GAME_VERSION", item.getHot_update_version());
            bundle1.putString("screen_orientation", item.getScreen_orientation());
            bundle1.putString("GAME_SHOW_AD", item.getShow_ad());
            bundle1.putString("game_name", item.getGame_name());
            bundle1.putString("game_type", item.getGame_type());
            bundle1.putString(UMengEventHelper.ENTRY_PAGE, item.getEntryPage());
            gotoActivity(X5WebOutsideGameJsActivity.class, bundle1);
            postCloseDialogEvnet();
            removeItem(item);
        } else if ("2".equals(item.getAnd_game_link_type())) {
            getThirdWebGame(item);
        } else if ("3".equals(item.getAnd_game_link_type())) {
            LogUtils.i("ADHelper", "H5游戏 X5WebGameActivity url：" + item.getHot_update_url());
            Bundle bundle1 = new Bundle();
            bundle1.putString("URL", item.getHot_update_url());
            bundle1.putString("GAME_ID", item.getGame_id());
            bundle1.putInt("GAME_HISTORY_SCORE", item.getHistory_hightest_score());
            bundle1.putString("GAME_VERSION", item.getHot_update_version());
            bundle1.putString("screen_orientation", item.getScreen_orientation());
            bundle1.putString("GAME_SHOW_AD", item.getShow_ad());
            bundle1.putString("game_name", item.getGame_name());
            bundle1.putString("game_type", item.getGame_type());
            bundle1.putString(UMengEventHelper.ENTRY_PAGE, item.getEntryPage());
            gotoActivity(X5WebGameActivity.class, bundle1);
            postCloseDialogEvnet();
            removeItem(item);
        } else if ("4".equals(item.getAnd_game_link_type())) {
            // 拼接token 和用户id
            String loginUid = AccountManager.newInstance().getLoginUid();
            // Appends the uid and a token made of the game id, an underscore and the access token;
            // for uid 42 and game 7 the suffix is "?uid=42&token=7_" followed by the token.
            String finalUrl = item.getHot_update_url() + "?uid=" + loginUid + "&token=" + item.getGame_id() + "_" + SpApi.getAccessToken();
            LogUtils.i("ADHelper", "H5游戏 X5WebOutsideGameActivity url：" + item.getHot_update_url());
            LogUtils.i(item.getHot_update_url() + "-------------h-----" + item.getScreen_orientation());
            Bundle bundle1 = new Bundle();
            bundle1.putString("URL", finalUrl);
            bundle1.putString("GAME_ID", item.getGame_id());
            bundle1.putInt("GAME_HISTORY_SCORE", item.getHistory_hightest_score());
            bundle1.putString("GAME_VERSION", item.getHot_update_version());
            bundle1.putString("screen_orientation", item.getScreen_orientation());
            bundle1.putString("GAME_SHOW_AD", item.getShow_ad());
            bundle1.putString("game_name", item.getGame_name());
            bundle1.putString("game_type", item.getGame_type());
            bundle1.putString(UMengEventHelper.ENTRY_PAGE, item.getEntryPage());
            gotoActivity(X5WebOutsideGameActivity.class, bundle1);
            postCloseDialogEvnet();
            removeItem(item);
        } else {
            LogUtils.i("ADHelper", "H5游戏 X5WebGameActivity url：" + item.getHot_update_url());
            Bundle bundle1 = new Bundle();
            bundle1.putString("URL", item.getHot_update_url());
            bundle1.putString("GAME_ID", item.getGame_id());
            bundle1.putInt("GAME_HISTORY_SCORE", item.getHistory_hightest_score());
            bundle1.putString("GAME_VERSION", item.getHot_update_version());
            bundle1.putString("screen_orientation", item.getScreen_orientation());
            bundle1.putString("GAME_SHOW_AD", item.getShow_ad());
            bundle1.putString("game_name", item.getGame_name());
            bundle1.putString("game_type", item.getGame_type());
            bundle1.putString(UMengEventHelper.ENTRY_PAGE, item.getEntryPage());
            gotoActivity(X5WebGameActivity.class, bundle1);
            postCloseDialogEvnet();
            removeItem(item);
        }
    }

    /**
     * Asks the server for the playable address of a third-party web game and opens it in
     * X5WebOutsideGameActivity with only the scheme "https:" prepended. This bundle omits
     * game_name, game_type and the entry page that the other web paths send.
     */
    private void getThirdWebGame(final GameList item) {
        GameManager.newInstance().getThirdWebGame(item.getGame_id(),
                item.getHot_update_url(), new IBaseRequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String url) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("URL", "https:" + url);
                        bundle1.putString("GAME_ID", item.getGame_id());
                        bundle1.putInt("GAME_HISTORY_SCORE", item.getHistory_hightest_score());
                        bundle1.putString("GAME_VERSION", item.getHot_update_version());
                        bundle1.putString("screen_orientation", item.getScreen_orientation());
                        bundle1.putString("GAME_SHOW_AD", item.getShow_ad());
                        gotoActivity(X5WebOutsideGameActivity.class, bundle1);
                        postCloseDialogEvnet();
                        removeItem(item);
                    }

                    @Override
                    public void onRequestError(int status, String errorMessage) {
                        removeItem(item);
                    }
                });
    }

    /**
     * Fetches last week's honour star and hands it to the adapter; null data and errors leave the
     * adapter unchanged. It needs the adapter from setSpanSize, which initData creates before
     * calling it.
     */
    private void getLastWeekHonourStar() {
        HonorManager.newInstance().getLastWeekHonourStar(new IBaseRequestCallback<LastWeekHonourStarBean>() {
            @Override
            public void onRequestSuccess(LastWeekHonourStarBean data) {
                if (data != null) {
                    adapter.setHonorStar(data);
                }
            }

            @Override
            public void onRequestError(int status, String errorMessage) {
            }
        });
    }
    public void setOnCheckUpdateListener(OnCheckUpdateListener onCheckUpdateListener) {
        this.onCheckUpdateListener = onCheckUpdateListener;
    }

    /**
     * Releases the goWebGame lock one second later, so taps on the same game within that second
     * are ignored.
     */
    private void removeItem(final GameList item) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadList.remove(item);
            }
        }, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the item animation here pairs with adapter.startAnimation in onResume.
        onStop = true;
        adapter.cancelAnimation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createRoomRsp(CreateVoiceRoomEvent event) {
        LogUtils.i("multi_mai", "voiceRoomFragment,createRoomRsp-" + event);
        // The progress dialog is dismissed before the stop check, so it closes even when the
        // fragment is stopped.
        dismissProgressDialog();
        if (onStop) return;
        if (event.isSuccess()) {
            VoiceMgr.getInstance().simpleLeaveMai();
            VoiceRoomActivity.startRoomActivity(getActivity(), String.valueOf(event.getRoom_id()), 0, false, true);
        } else if (event.getMsg().contains(getContext().getResources().getString(R.string.shortage_of_magic_money))
                || event.getRspStatus() == 468) {
            Intent intent = new Intent(getActivity(), WalletAddMoneyActivity.class);
            intent.putExtra("magic_coin", MagicCoinMgr.getInstance().getMagicCoin());
            intent.putExtra("is_auto_finish", true);
            // Started from the Activity with request code 568, so the result goes to the
            // Activity's onActivityResult, not to this fragment's.
            getActivity().startActivityForResult(intent, 568);
        } else {
            ToastUtils.showLongToast(event.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEnterRoomEvent(VoiceRoomEnterRoomReceiveEvent event) {
        try {
            // Decodes the raw enter reply; only status 457 refreshes the voice-room cards, and a
            // payload that cannot be parsed is printed and ignored.
            Platform.MsgPlfAcEnterRep enter = Platform.MsgPlfAcEnterRep.parseFrom(event.getChatData());
            if (enter.getStatus().getNumber() == 457) {
                LogUtils.e("multi_mai", "更新首页语音item列表-gameFragment EnterRep收到关闭");
                if (adapter != null) {
                    adapter.updateVoiceRoomViewHolder(mRecyclerView);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void voiceGameMatchingEvent(VoiceGameMatchingEvent event) {
        // Closes the match dialog and disposes both shared timers in DialogUtils, so neither keeps
        // ticking after the match ends.
        if (mTogetherGameMatchDialog != null) {
            mTogetherGameMatchDialog.dismiss();
            if (DialogUtils.mDisposable != null && !DialogUtils.mDisposable.isDisposed())
                DialogUtils.mDisposable.dispose();
            if (DialogUtils.mDotDisposable != null && !DialogUtils.mDotDisposable.isDisposed())
                DialogUtils.mDotDisposable.dispose();
        }
        // A null event or a false result shows the failure toast; success opens the matched room
        // with the event's id.
        if (event != null && event.isResult()) {
            ToastUtils.showToast(getContext().getResources().getString(R.string.together_game_match_success_tips));
            VoiceRoomActivity.startRoomActivity(getActivity(), event.getId(), 0, false, false, false);
        } else {
            ToastUtils.showToast(getContext().getResources().getString(R.string.together_game_match_fail_tips));
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // GET_GAME_LIST reloads through the same chain as pull-to-refresh.
                case GET_GAME_LIST:
                    getGameList();
                    break;
                case OPEN_ANIMATION:
                    // Turns the scale animation back on after the 500 ms delay set in
                    // getGameSpecificList; an unset adapter is skipped.
                    if (animationAdapter != null) {
                        animationAdapter.setShowAnimation(true);
                    }
                    break;
            }
        }
    };

    //滚动到顶部
    public void scrollTop() {
        // Scrolls smoothly back to the first row of the grid.
        mRecyclerView.smoothScrollToPosition(0);
    }

    public void setOnScroll(OnScroll onScroll) {
        this.mOnScroll = onScroll;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    //广告数据获取完毕后预加载游戏广告
    public void onGetGameMessageEvent(ObtainAdData adData) {
        // Preloads the same ad slot as getGameList, but only when the event reports that ad data
        // was obtained.
        if (adData.isObtainData()) {
            ADHelper.getInstance().prestrainGameAD(getContext(), "10046");
        }
    }

    /**
     * Keeps only the rows whose id equals gameId and removes the others through the iterator. The
     * list's iterator must support remove; an ArrayList does, but a CopyOnWriteArrayList iterator
     * throws on remove. A null list is left alone.
     */
    private void showSomeOneGame(List<GameList> gameList, String gameId) {
        if (gameList != null) {
            Iterator<GameList> iterator = gameList.iterator();
            while (iterator.hasNext()) {
                GameList next = iterator.next();
                if (!next.getGame_id().equals(gameId)) {
                    iterator.remove();
                }
            }
        }
    }

    public String showGameId = "empty";

    public void refreshData(String gameId) {
        // Stores the requested game id, which starts as "empty", and then runs a full reload
        // through getGameList.
        showGameId = gameId;
        getGameList();
    }


    private void postCloseDialogEvnet() {
        // Posts StartGameAndCanCloseDialogEvent(true), the same event the download dialog posts
        // after a successful download.
        EventBus.getDefault().post(new StartGameAndCanCloseDialogEvent(true));
    }
}
