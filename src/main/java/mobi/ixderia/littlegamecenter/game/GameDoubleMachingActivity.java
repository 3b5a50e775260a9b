/*
 * Runs a two-player matchmaking screen. On start it reads the game parameters from the launching
 * intent, keeps the larger of the passed and stored best score, sends a match request over the IM
 * socket, and starts a one-second timer. Each timer tick updates the wait text and animated dots,
 * resends the request when a failed reply has re-armed `flag`, and at 90 seconds cancels and
 * finishes. A native ad held by ADHelper, if any, is bound into the ad container. A match
 * notification from EventBus, accepted only while the "isDoubleActivity" preference is true (set
 * in initView, cleared in onDestroy), fills in the opponent, builds a JSON payload of both players
 * and the game settings, plays a success animation, and after 500 ms opens the Cocos or Unity
 * activity and finishes.
 */
package mobi.ixderia.littlegamecenter.game;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixderia.data.ISGNativeAdDataSwarp;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.chat.SocketCancleGame;
import mobi.ixderia.littlegamecenter.chat.SocketSendGame;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameMatchReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameReceive;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.eventbus.ObtainAdData;
import mobi.ixderia.littlegamecenter.helper.ADHelper;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class GameDoubleMachingActivity extends BaseAppActivity implements View.OnClickListener {

    public static final String GAME_ID = "GAME_ID";
    public static final String GAME_NAME = "GAME_NAME";
    public static final String GAME_POR_LAND = "GAME_POR_LAND";
    public static final String GAME_TYPE = "GAME_TYPE";
    public static final String GAME_PATH = "GAME_PATH";
    public static final String GAME_DATA = "GAME_DATA";
    public static final String GAME_HISTORY_SCORE = "GAME_HISTORY_SCORE";
    public static final String GAME_ENGINE_TYPE = "GAME_ENGINE_TYPE";
    public static final String GAME_IMAGE = "GAME_IMAGE";
    public static final String GAME_VOICE = "GAME_VOICE";

    public static final String GAME_WIN_CNT = "GAME_win_cnt";
    public static final String GAME_STAGE_RANK = "GAME_stageRank";
    public static final String GAME_IS_TEAM = "GAME_IS_TEAM";
    public static final String GAME_ROOM_ID = "GAME_ROOM_ID";
    public static final String GAME_PLATFORM_CAL = "GAME_PLATFORM_CAL";
    public static final String GAME_SHOW_AD = "GAME_SHOW_AD";


    /**
     * Drives the once-per-second `task`; cancelled in onDestroy, so no tick runs after the screen
     * is destroyed.
     */
    Timer timer = new Timer();
    /**
     * Seconds waited so far, counted by `task`; reaching 90 triggers the timeout cancel.
     */
    private int recLen = 0;
    @BindView(R.id.img_right_default)
    ImageView mImgRightDefault;
    @BindView(R.id.tv_match_success)
    TextView mTextMatchSuccess;
    @BindView(R.id.game_maching_double_icon)
    NetworkImageView ivDoubleIcon;
    @BindView(R.id.game_maching_double_icon_name)
    TextView ivDoubleIconName;
    @BindView(R.id.rl_left_head)
    RelativeLayout rlLeftHead;
    @BindView(R.id.rl_right_head)
    RelativeLayout rlRightHead;
    @BindView(R.id.iv_rank_left)
    ImageView ivRankLeft;
    @BindView(R.id.iv_rank_right)
    ImageView ivRankRight;
    @BindView(R.id.ll_right_head)
    LinearLayout llRightHead;
    @BindView(R.id.right_line_one)
    View mLineOne;
    @BindView(R.id.right_line_two)
    View mLineTwo;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindViews({R.id.game_maching_double_dot_one, R.id.game_maching_double_dot_two, R.id.game_maching_double_dot_three})
    List<ImageView> mDotList;
    @BindView(R.id.longinHeadIcon_man)
    NetworkImageView mLonginHeadIconMan;
    @BindView(R.id.machingHeadIcon_man)
    NetworkImageView mMachingHeadIconMan;
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;
    @BindView(R.id.tv_loging_location)
    TextView tvLoginLocation;
    @BindView(R.id.iv_login_sex)
    ImageView mIvLoginSex;
    @BindView(R.id.tv_maching_name)
    TextView tvMachingName;
    @BindView(R.id.iv_maching_sex)
    ImageView tvMachingSex;
    @BindView(R.id.tv_maching_location)
    TextView tvMachingLocation;
    @BindView(R.id.img_match_success)
    ImageView mImgMatchSuccess;
    private AnimatorSet animatorSetMid;
    private AnimatorSet animatorSetLeftRight;

    @BindView(R.id.tv_machingtime)
    TextView tvMachingTime;
    @BindView(R.id.iv_head_wear_left)
    ImageView iv_head_wear_left;
    @BindView(R.id.iv_head_wear_right)
    ImageView iv_head_wear_right;
    @BindView(R.id.adContainer)
    FrameLayout mAdContainer;

    private String gameId = "";
    private String gameName = "";
    private String gameOrientation = "";
    private String gameType = "";
    private String gamePath = "";
    private int gameHistoryScore = 0;
    private String gameEngineType = "";
    private String gameImage = "";
    private boolean gameVoice = true;
    private String gameShowAd ="";
    private String mEntryPage;


    /**
     * Gate for resending the match request: sendMachongGame clears it, and a match reply with a
     * nonzero rcode sets it again so the next timer tick retries.
     */
    private boolean flag = true;
    /**
     * Scratch value reset for each player entry in onGetGameMessageEvent from whether that entry's
     * mid is 0, then copied into that player's JSON object.
     */
    private boolean isRobot = false;
    private String platform_cal;
    private ViewGroup adContainer;
    private ViewGroup adLayout;
    private TextView tvAdTitle;
    private TextView tvAdDesc;
    private ImageView ivAdIcon;
    private ImageView ivAdCreative;
    private TextView btnClick;
    private TextView tvAdOfferType;
    private ImageView ivAdTip;
    private ViewGroup vgAdMediaContainer;

    /**
     * Reads every game parameter from the intent before any request is sent, because
     * sendMachongGame parses `gameId` as an int and the payload built on a match reuses these
     * fields.
     */
    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);

        gameId = getIntent().getStringExtra(GAME_ID);
        gameName = getIntent().getStringExtra(GAME_NAME);
        gameOrientation = getIntent().getStringExtra(GAME_POR_LAND);
        gameType = getIntent().getStringExtra(GAME_TYPE);
        gamePath = getIntent().getStringExtra(GAME_PATH);
        gameEngineType = getIntent().getStringExtra(GAME_ENGINE_TYPE);
        gameImage = getIntent().getStringExtra(GAME_IMAGE);
        gameVoice = getIntent().getBooleanExtra(GAME_VOICE, true);
        gameShowAd = getIntent().getStringExtra(GAME_SHOW_AD);
        platform_cal = getIntent().getStringExtra(GAME_PLATFORM_CAL);
        mEntryPage = getIntent().getStringExtra(UMengEventHelper.ENTRY_PAGE);
        int historyScore = getIntent().getIntExtra(GAME_HISTORY_SCORE, 0);
        // The preference key joins the login uid and the game id with no separator, e.g. uid
        // "1001" and game "7" give "10017".
        int spGameHistoryScore = SpApi.getIntByKey(this, AccountManager.newInstance().getLoginUid() + gameId, 0);
        // Keeps the higher score and writes it back, e.g. intent 120 and stored 150 give 150, so
        // the stored value never drops.
        this.gameHistoryScore = Math.max(historyScore, spGameHistoryScore);
        SpApi.putIntByKey(this, AccountManager.newInstance().getLoginUid() + gameId, gameHistoryScore);

        mIvClose.setOnClickListener(this);
        mLonginHeadIconMan.setOnClickListener(this);

        // Sends the first request right away when the socket is logged in; if it is not, the timer
        // retries on later ticks because `flag` starts true.
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            sendMachongGame();
        }
        // 定时器
        timer.schedule(task, 1000, 1000);
        // Marks this screen as active; onGetGameMessageEvent ignores match notifications while
        // this preference is false.
        SpApi.putBooleanByKey(this, "isDoubleActivity", true);

        //获取广告view
        adContainer = findViewById(R.id.adContainer);
        adLayout = findViewById(R.id.adLayout);
        tvAdTitle = findViewById(R.id.tvAdTitle);
        tvAdDesc = findViewById(R.id.tvAdDesc);
        ivAdIcon = findViewById(R.id.ivAdIcon);
        ivAdCreative = findViewById(R.id.ivCreative);
        btnClick = findViewById(R.id.call2action);
        tvAdOfferType = findViewById(R.id.tvAdOfferType);
        vgAdMediaContainer = findViewById(R.id.rlAdMediaContainer);
        // The ad comes from a shared static slot in ADHelper; with none loaded, the ad views are
        // left unbound.
        if (ADHelper.mISGNativeAdDataSwarp != null) {
            LogUtils.i(TAG, "双人匹配时候需要暂时的广告不为空");
            initAd(ADHelper.mISGNativeAdDataSwarp);
        }
    }

    /**
     * Hands the ad object its container and child views, fills title, description, icon and
     * call-to-action text, signals render finished, then shows the container only when both title
     * and description have non-blank text. Any exception is logged and leaves the ad container as
     * the layout set it.
     */
    private void initAd(@NotNull final ISGNativeAdDataSwarp ad) {
        try {
            ad.setAdContainer(adContainer);
            ad.setAdLayout(adLayout);
            ad.setAdTitleView(tvAdTitle);
            ad.setAdDescView(tvAdDesc);
            ad.setAdIconView(ivAdIcon);
            ad.setAdCreativeView(ivAdCreative);
            ad.setAdCallView(btnClick);
            // An empty array is passed, so no view is registered through this call as clickable.
            View[] adClickView = {};
            ad.setClickableViews(adClickView);

            String adTitle = ad.getAdTitle();
            // Appending "" turns a null title into the text "null" instead of passing null to
            // setText; the description below is handled the same way.
            tvAdTitle.setText(adTitle + "");
            String adDes = ad.getAdDesc();
            tvAdDesc.setText(adDes + "");
            // Icon source order: a ready bitmap first, then the icon URL when non-empty, and
            // otherwise the creative image URL loaded into the icon view.
            if (ad.getIcon() != null) {
                ivAdIcon.setImageBitmap(ad.getIcon());
            } else if (!TextUtils.isEmpty(ad.getAdIconUrl())) {
                Glide.with(getApplicationContext()).load(ad.getAdIconUrl()).into(ivAdIcon);
            } else {
                Glide.with(getApplicationContext()).load(ad.getAdCreativeUrl()).into(ivAdIcon);
            }
            LogUtils.i("ADHelper", "双人匹配时候需要暂时的广告不为空 getAdCreativeUrl :" + ad.getAdCreativeUrl());
            LogUtils.i("ADHelper", "双人匹配时候需要暂时的广告不为空 getAdIconUrl :" + ad.getAdIconUrl());


            if (ad.getAdCallView() != null && ad.getAdCallView() instanceof Button) {
                btnClick.setText(ad.getAdCall());
            }

            ad.getAdTip();
            ad.getOfferType();


            // Applies the call-to-action text again whenever it is non-empty, regardless of the
            // Button check above.
            String adCall = ad.getAdCall();
            if (!TextUtils.isEmpty(adCall)) {
                btnClick.setText(adCall + "");
            }

            ad.onAdRenderFinish();
            //对没有标题没有描述的广告 不显示ui
            if (ad.getAdTitle() != null && ad.getAdTitle().trim().length() > 0 && ad.getAdDesc() != null && ad.getAdDesc().trim().length() > 0) {
                mAdContainer.setVisibility(View.VISIBLE);
                LogUtils.i("ADHelper", "双人广告title：" + ad.getAdTitle() + ", 双人广告描述: " + ad.getAdDesc());
            } else {
                mAdContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "原生广告 双人匹配时候显示的原生广告异常 e:" + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Two animator sets run at once: the success badge shrinks to 10% and back over 315 ms after a
     * 45 ms delay, while the two head blocks slide 138 px toward each other and back over 360 ms.
     * The sets are kept in fields so cancelMatchSuccessAnimation can stop them.
     */
    private void startMatchSuccessAnimation() {
        mImgMatchSuccess.setVisibility(View.VISIBLE);
        animatorSetMid = new AnimatorSet();
        ObjectAnimator x_mid = ObjectAnimator.ofFloat(mImgMatchSuccess, "scaleX", 1f, 0.1f, 1f);
        ObjectAnimator y_mid = ObjectAnimator.ofFloat(mImgMatchSuccess, "scaleY", 1f, 0.1f, 1f);
        animatorSetMid.playTogether(x_mid, y_mid);
        animatorSetMid.setDuration(315);
        animatorSetMid.setStartDelay(45);
        animatorSetMid.start();

        animatorSetLeftRight = new AnimatorSet();
        ObjectAnimator x_left = ObjectAnimator.ofFloat(rlLeftHead, "translationX", 0, 138, 0);
        ObjectAnimator x_right = ObjectAnimator.ofFloat(rlRightHead, "translationX", 0, -138, 0);
        animatorSetLeftRight.playTogether(x_left, x_right);
        animatorSetLeftRight.setDuration(360);
        animatorSetLeftRight.start();
    }
    /**
     * clearAnimation only stops view Animations, so the property AnimatorSets are cancelled
     * separately; the null checks cover a call before any match animation started.
     */
    private void cancelMatchSuccessAnimation() {
        mImgMatchSuccess.clearAnimation();
        rlLeftHead.clearAnimation();
        rlRightHead.clearAnimation();
        if (animatorSetMid != null) {
            animatorSetMid.cancel();
        }
        if (animatorSetLeftRight != null) {
            animatorSetLeftRight.cancel();
        }
    }

    /**
     * Requests the login user's rank badge, then renders the user's own card from the cached
     * account if present, otherwise asks for user details and renders in the callback.
     */
    @Override
    protected void initData() {
        super.initData();
        loginUser = AccountManager.newInstance().getLoginUser();
        // Falls back to the stored login uid when no UserInfo is cached, so the rank lookup still
        // runs.
        getStageInfo(loginUser != null ? loginUser.getUid() : AccountManager.newInstance().getLoginUid());
        if (loginUser != null) {
            resetView(loginUser);
        } else {
            String uid = AccountManager.newInstance().getLoginUid();
            AccountManager.newInstance().callUserInfoDetail(uid, iUserInfoCallback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_double_maching_new;
    }


    /**
     * Set here from the cache or later by iUserInfoCallback; read when building the match payload.
     */
    UserInfo loginUser;
    /**
     * On success the fetched user replaces `loginUser` and the card is drawn; a null user leaves
     * the card as it was. On failure only a toast with the message is shown.
     */
    private IUserInfoCallback iUserInfoCallback = new IUserInfoCallback() {
        @Override
        public void getUserInfoSuccess(UserInfo userInfo) {
            if (userInfo != null) {
                GameDoubleMachingActivity.this.loginUser = userInfo;
                resetView(userInfo);
            }
        }

        @Override
        public void getUserInfoFailed(String msg) {
            GameApplication.showToast(msg);
        }
    };

    /**
     * Draws the game icon and name plus the login user's avatar, headwear, gender icon, name and
     * location. Gender "1" picks the male icon, "2" the female icon, and any other value leaves
     * the icon untouched.
     */
    private void resetView(UserInfo loginUser) {
        Glide.with(this).load(gameImage).into(ivDoubleIcon);
        ivDoubleIconName.setText(gameName);
        mLonginHeadIconMan.setImageWithUrl(PictureUtil.getAvatarUrl(loginUser.getProfileImageUrl()), R.drawable.mine_head_bg);
        Glide.with(this).load(loginUser.getHeadwear()).into(iv_head_wear_left);
        if ((loginUser.getGender()).equals("1")) {
            mIvLoginSex.setBackgroundResource(R.drawable.mine_info_man);
        } else if ((loginUser.getGender()).equals("2")) {
            mIvLoginSex.setBackgroundResource(R.drawable.mine_info_feman);
        }
        tvLoginName.setText(loginUser.getNickname());
        // Location and constellation are joined with two spaces.
        tvLoginLocation.setText(loginUser.getLocation() + "  " + loginUser.getConstellation());
    }


    /**
     * Runs on the Timer's background thread, so all view work is posted to the UI thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {// UI thread
                @Override
                public void run() {
                    recLen++;
                    // The string resource is a format pattern filled with the elapsed seconds in
                    // the device locale.
                    tvMachingTime.setText(String.format(Locale.getDefault(), getResources().getString(R.string.together_game_match_wait_tips), recLen));
                    // Resends only after a failed match reply has set `flag` back to true, which
                    // avoids one request per second.
                    if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus() && flag) {
                        sendMachongGame();
                    }
                    // Checked for exactly 90, the 90th tick; cancleMachongGame finishes the
                    // activity and onDestroy stops the timer.
                    if (recLen == 90) {
                        ToastUtils.showToast(getResources().getString(R.string.not_match_and_select_other_game));
                        cancleMachongGame();
                    }
                    // mCount cycles 0, 1, 2, 0, ..., showing one, two, then three dots.
                    showMarqueeAnimation(mCount);
                    mCount++;
                    if (mCount == 3) {
                        mCount = 0;
                    }
                }
            });
        }
    };

    /**
     * Both source and destination ids are the login uid. Clearing `flag` first keeps the timer
     * from resending until a reply reports failure.
     */
    private void sendMachongGame() {
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            flag = false;
            final SocketSendGame bean = new SocketSendGame();
            bean.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            bean.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            bean.setGameId(Integer.parseInt(gameId));
            bean.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_MATCH_REQ.getNumber());
            // The send goes out 500 ms later on a Handler bound to the calling thread's looper;
            // both callers run on the main thread.
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    IMService.sendManage().send(bean);
                }
            }, 500);
            LogUtils.i(HomeActivity.TAG, "发送了双人匹配的socket请求: gameId ：" + bean.getGameId());
        }
    }

    /**
     * Sends the cancel request only while the socket is logged in, but always finishes the
     * activity.
     */
    private void cancleMachongGame() {
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketCancleGame bean = new SocketCancleGame();
            bean.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            bean.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            bean.setGameId(Integer.parseInt(gameId));
            bean.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_CANCEL_REQ.getNumber());
            IMService.sendManage().send(bean);
        }
        finish();
    }

    /**
     * `uid` may be a single id or two ids joined by a comma (see onGetGameMessageEvent); returns
     * early with no request when the uid or game id is empty.
     */
    private void getStageInfo(String uid) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(gameId)) {
            return;
        }
        GameManager.newInstance().getSysLevelStageInfo(gameId, uid, new IBaseRequestCallback<List<StageInfo>>() {
            @Override
            public void onRequestSuccess(List<StageInfo> stageInfoList) {
                // Result index 0 sets the left badge and index 1 the right. Stage values 1..8 map
                // to mRankRes[stage - 1], e.g. stage 3 gives ic_rank_state_bg_3. Other stages are
                // skipped, and a valid third entry ends the loop.
                if (stageInfoList != null && stageInfoList.size() > 0) {
                    for (int i = 0; i < stageInfoList.size(); i++) {
                        StageInfo stageInfo = stageInfoList.get(i);
                        if (stageInfo != null && stageInfo.getStage() > 0 && stageInfo.getStage() <= 8) {
                            if (i == 0) {
                                ivRankLeft.setBackgroundResource(mRankRes[stageInfo.getStage() - 1]);
                            } else if (i == 1) {
                                ivRankRight.setBackgroundResource(mRankRes[stageInfo.getStage() - 1]);
                            } else {
                                return;
                            }
                        }
                    }
                }
            }

            // Errors are ignored; the badges keep their layout defaults.
            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }

    /**
     * Eight rank badge drawables in stage order; index = stage - 1.
     */
    private int[] mRankRes = {R.drawable.ic_rank_state_bg_1, R.drawable.ic_rank_state_bg_2,
            R.drawable.ic_rank_state_bg_3, R.drawable.ic_rank_state_bg_4, R.drawable.ic_rank_state_bg_5,
            R.drawable.ic_rank_state_bg_6, R.drawable.ic_rank_state_bg_7, R.drawable.ic_rank_state_bg_8};

    /**
     * Only the close icon reacts: it stops the match animation, sends a cancel, and finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                cancelMatchSuccessAnimation();
                cancleMachongGame();
                break;
            default:
                break;
        }
    }

    /**
     * super.onBackPressed already finishes the activity; the cancel afterwards still sends the
     * cancel request while the socket is logged in.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancleMachongGame();
    }

    /**
     * Dot phase counter advanced by `task`; kept between 0 and 2.
     */
    private int mCount = 0;

    /**
     * The parameter shadows the field of the same name. Values 0, 1 and 2 show one, two and three
     * dots; any other value leaves the dots unchanged.
     */
    public void showMarqueeAnimation(int mCount) {
        if (mCount == 0) {
            mDotList.get(0).setVisibility(View.VISIBLE);
            mDotList.get(1).setVisibility(View.INVISIBLE);
            mDotList.get(2).setVisibility(View.INVISIBLE);
        } else if (mCount == 1) {
            mDotList.get(0).setVisibility(View.VISIBLE);
            mDotList.get(1).setVisibility(View.VISIBLE);
            mDotList.get(2).setVisibility(View.INVISIBLE);
        } else if (mCount == 2) {
            mDotList.get(0).setVisibility(View.VISIBLE);
            mDotList.get(1).setVisibility(View.VISIBLE);
            mDotList.get(2).setVisibility(View.VISIBLE);
        }
    }

    private String TAG = this.getClass().getSimpleName();

    /**
     * Handles the server's reply to a match request on the main thread. A nonzero rcode re-arms
     * `flag` so the next timer tick sends again; parse errors are only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMatchEvent(ChatGameMatchReceive receive) {
        try {
            Platform.MsgPlfPkMatchRep msgPlfPkMatchRep = Platform.MsgPlfPkMatchRep.parseFrom(receive.getChatData());
            if (msgPlfPkMatchRep.getRcode() != 0) {
                flag = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a match notification on the main thread. The preference check drops notifications
     * when this screen is not active. Parsed players drive the opponent card and the launch
     * payload; any parse or JSON error is printed and the screen stays in its waiting state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMessageEvent(ChatGameReceive receive) {
        try {
            LogUtils.i(HomeActivity.TAG, "收到双人匹配的socket数据 onGetGameMessageEvent:");
            boolean isDouble = SpApi.getBooleanByKey(this, "isDoubleActivity", false);
            if (isDouble) {
                Platform.MsgPlfPkMatchNtf msgPlfPkMatchNtf = Platform.MsgPlfPkMatchNtf.parseFrom(receive.getChatData());
                mTextMatchSuccess.setText(getResources().getString(R.string.the_match_is_successful));
                // The close button is hidden so the match can no longer be cancelled once it has
                // succeeded.
                mIvClose.setVisibility(View.INVISIBLE);
                final JSONArray jsonArray = new JSONArray();
                final JSONObject jsonAll = new JSONObject();
                // With at least two players, both ids are sent comma-joined so the reply fills the
                // left and right rank badges in the server's player order.
                if (msgPlfPkMatchNtf.getInfoCount() > 1) {
                    getStageInfo(msgPlfPkMatchNtf.getInfo(0).getUid() + "," + msgPlfPkMatchNtf.getInfo(1).getUid());
                }
                // Every player, including the login user, is added to the JSON array; only entries
                // whose uid differs from the login uid update the opponent card and SpApi.
                for (int i = 0; i < msgPlfPkMatchNtf.getInfoCount(); i++) {
                    // The login uid string is parsed as an int to compare with each entry's uid.
                    if (msgPlfPkMatchNtf.getInfo(i).getUid() != Integer.parseInt(AccountManager.newInstance().getLoginUid())) {
                        // Cancelling the TimerTask stops the wait counter, the resends and the
                        // 90-second timeout.
                        if (task != null) {
                            task.cancel();
                        }
                        mImgRightDefault.setVisibility(View.INVISIBLE);
                        mLineOne.setVisibility(View.INVISIBLE);
                        mLineTwo.setVisibility(View.INVISIBLE);
                        mDotList.get(0).setVisibility(View.INVISIBLE);
                        mDotList.get(1).setVisibility(View.INVISIBLE);
                        mDotList.get(2).setVisibility(View.INVISIBLE);
                        rlRightHead.setVisibility(View.VISIBLE);
                        tvMachingName.setVisibility(View.VISIBLE);
                        tvMachingSex.setVisibility(View.VISIBLE);
                        tvMachingLocation.setVisibility(View.VISIBLE);
                        // Stores the opponent's id, name and head image in SpApi.
                        SpApi.setGameUserId(String.valueOf(msgPlfPkMatchNtf.getInfo(i).getUid()));
                        SpApi.setGameUserName(msgPlfPkMatchNtf.getInfo(i).getName());
                        SpApi.setGameUserHead(msgPlfPkMatchNtf.getInfo(i).getHeadImage());

                        // Sex 1 selects the male icon; any other value selects the female icon.
                        // The avatar and headwear are loaded the same way in both branches.
                        if (msgPlfPkMatchNtf.getInfo(i).getSex() == 1) {
                            mMachingHeadIconMan.setImageWithUrl(PictureUtil.getAvatarUrl(msgPlfPkMatchNtf.getInfo(i).getHeadImage()), R.drawable.mine_head_bg);
                            Glide.with(this).load(msgPlfPkMatchNtf.getInfo(i).getHeadwear()).into(iv_head_wear_right);
                            tvMachingSex.setBackgroundResource(R.drawable.mine_info_man);
                        } else {
                            mMachingHeadIconMan.setImageWithUrl(PictureUtil.getAvatarUrl(msgPlfPkMatchNtf.getInfo(i).getHeadImage()), R.drawable.mine_head_bg);
                            Glide.with(this).load(msgPlfPkMatchNtf.getInfo(i).getHeadwear()).into(iv_head_wear_right);
                            tvMachingSex.setBackgroundResource(R.drawable.mine_info_feman);
                        }
                        tvMachingName.setText(msgPlfPkMatchNtf.getInfo(i).getName());
                        tvMachingLocation.setText(msgPlfPkMatchNtf.getInfo(i).getLocaltion() + " " + msgPlfPkMatchNtf.getInfo(i).getConstellation());
                    }
                    // A mid of 0 marks this entry as a robot, e.g. mid 0 gives "isRobot": true in
                    // that player's object.
                    if (msgPlfPkMatchNtf.getInfo(i).getMid() == 0) {
                        isRobot = true;
                    } else {
                        isRobot = false;
                    }
                    JSONObject obj = new JSONObject();
                    obj.put("uid", msgPlfPkMatchNtf.getInfo(i).getUid());
                    obj.put("name", msgPlfPkMatchNtf.getInfo(i).getName());
                    obj.put("sex", msgPlfPkMatchNtf.getInfo(i).getSex());
                    obj.put("headImg", msgPlfPkMatchNtf.getInfo(i).getHeadImage());
                    obj.put("isRobot", isRobot);
                    jsonArray.put(obj);
                }
                // loginUser is set by initData or by the user info callback. If it is still null,
                // the stored login uid is used instead.
                jsonAll.put("uid", loginUser != null ? loginUser.getUid() : AccountManager.newInstance().getLoginUid());

                // Game settings copied from the intent fields, plus the match id, server-provided
                // host and the base server URL, form the payload handed to the game activity.
                jsonAll.put("gameId", gameId);
                jsonAll.put("gameName", gameName);
                jsonAll.put("gameType", gameType);
                jsonAll.put("gamePath", gamePath);
                jsonAll.put("screen_orientation", gameOrientation);
                jsonAll.put("gameScore", gameHistoryScore);          //游戏最高分
                jsonAll.put("userDate", jsonArray);          //双人对战玩家信息
                jsonAll.put("gameVoice", gameVoice);
                jsonAll.put("fromGo", false);
                jsonAll.put("pkId", String.valueOf(msgPlfPkMatchNtf.getId()));
                jsonAll.put("platform_cal", platform_cal);
                jsonAll.put("host", msgPlfPkMatchNtf.getHost());
                jsonAll.put("ip", BaseAppRequest.URL_BASE_SERVER);
                // The right head block is hidden before the success animation starts.
                llRightHead.setVisibility(View.INVISIBLE);
                startMatchSuccessAnimation();
                // Built on the main thread, so handleMessage runs there 500 ms later, after the
                // animation has played.
                Handler mHandler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // The payload goes to the game as a JSON string in the bundle; for the
                        // "cocos" engine it is also stored in DataApi, and any other engine type
                        // opens the Unity activity.
                        Bundle bundle = new Bundle();
                        bundle.putString(GAME_DATA, jsonAll.toString());
                        bundle.putString(UMengEventHelper.ENTRY_PAGE, mEntryPage);
                        LogUtils.i(TAG, "启动游戏前的数据是：" + jsonAll.toString());
                        // Sets the "isGame" preference to true before the game activity opens.
                        SpApi.putBooleanByKey(GameDoubleMachingActivity.this, "isGame", true);
                        if ("cocos".equals(gameEngineType)) {
                            DataApi.setGameData(jsonAll.toString());
                            gotoActivity(CocosAcvity.class, bundle);
                        } else {
                            gotoActivity(UnityActivity.class, bundle);
                        }
                        // Finishing here runs onDestroy, which stops the timer and clears
                        // "isDoubleActivity".
                        GameDoubleMachingActivity.this.finish();
                        return false;
                    }
                });
                mHandler.sendEmptyMessageDelayed(0, 500);

            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an ObtainAdData event before tear-down, then stops the timer and animations and clears
     * "isDoubleActivity", so match notifications arriving later are ignored.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new ObtainAdData(true));
        super.onDestroy();
        timer.cancel();
        cancelMatchSuccessAnimation();
        SpApi.putBooleanByKey(this, "isDoubleActivity", false);
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(FinishActivityEvent finishActivityEvent) {
        finishActivityEvent.getFinishType();
    }

}
