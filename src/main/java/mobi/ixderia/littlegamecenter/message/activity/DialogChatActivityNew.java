/*
 * Shows the result screen after a two-player match and lets the player rematch, re-queue, chat
 * with emoji or leave. init parses the BattleResult JSON from the intent and setDialogData fills
 * the two player panels and the rank bar, then builds objectAll, the game launch payload used if
 * both players ready again. Socket notifications arrive as EventBus events and, together with the
 * DialogGameHandler timers, switch the invite, online and leave panels through setInviteState. The
 * flags falgLeave, falgAgain, leaveFlag, leaveFlagGame and falgGameIn are shared between the click
 * handler, the event subscribers, the handler and the lifecycle callbacks. At creation an ad
 * broadcast is sent, and ad results feed sendReward, which redraws the rank bar.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;

import io.realm.Realm;

import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.SocketExitGame;
import mobi.ixderia.littlegamecenter.chat.SocketReadyGame;
import mobi.ixderia.littlegamecenter.chat.SocketSendGameMoreEmoji;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.dialog.GameUpgradeDialog;
import mobi.ixderia.littlegamecenter.eventbus.AdsResultEvent;
import mobi.ixderia.littlegamecenter.eventbus.CloseOtherPageEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoublePrivateExitEvent;
import mobi.ixderia.littlegamecenter.eventbus.EmojiEvent;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.eventbus.PrivateHutChatReceive;
import mobi.ixderia.littlegamecenter.eventbus.RecommendGameMoreEvent;
import mobi.ixderia.littlegamecenter.eventbus.ResetRedDotEvent;
import mobi.ixderia.littlegamecenter.eventbus.SetAdsActivity;
import mobi.ixderia.littlegamecenter.game.GameDoubleMachingActivity;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.MeaageManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.SoundPlayManager;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.message.adapter.RecommendGameAdapter;
import mobi.ixderia.littlegamecenter.modle.ADReward;
import mobi.ixderia.littlegamecenter.modle.BattleEndingList;
import mobi.ixderia.littlegamecenter.modle.BattleResult;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.IdGetGameInfo;
import mobi.ixderia.littlegamecenter.modle.RecommondGameListBean;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.util.AdMgr;
import mobi.ixderia.littlegamecenter.util.AnimationUtils;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengSentEventUtil;
import mobi.ixderia.littlegamecenter.util.recyclerview.DividerItemDecoration;
import mobi.ixderia.littlegamecenter.view.ClipViewGroup;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.PeriscopeLayout;
import mobi.ixderia.littlegamecenter.view.RankProgressNewView;
import mobi.ixderia.littlegamecenter.voiceroom.PrivateHutActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that owns every view on the end screen and every piece of per-match state; it must be
 * started with DIALOG_GAME_INFO holding a BattleResult JSON, because init reads fields of the
 * parsed object without a null check.
 */
public class DialogChatActivityNew extends AppCompatActivity {
    /**
     * What codes for DialogGameHandler: MSG_ROOM_DESTROY closes the screen, MSG_GAME_INVITE_DELAY
     * checks whether the opponent has already readied, and MSG_GAME_PLAYER_LEAVE marks the
     * opponent as gone.
     */
    private static final int MSG_GAME_PLAYER_LEAVE = 3;
    private static final int MSG_GAME_INVITE_DELAY = 2;
    private static final int MSG_ROOM_DESTROY = 1;
    public static String TAG = "DialogChatActivityNew--";


    /*
     * 游戏结束弹框
     */
    private static final int STATE_ENTER_GAME = 4;
    private static final int STATE_PLAY_WAIT = 3;
    private static final int STATE_CHANGE_GAMER = 2;
    private static final int STATE_PLAY_AGAIN = 1;
    /**
     * setInviteState acts on STATE_PLAY_BE_INVITE, STATE_PLAY_AGAIN and STATE_CHANGE_GAMER; any
     * other value reaches its default branch and leaves the panels unchanged.
     */
    private static final int STATE_PLAY_BE_INVITE = 0;
    /**
     * Intent extra keys read in init: DIALOG_PK_ID is the match id, DIALOG_IS_SCORE must be the
     * string "1" to show scores, DIALOG_LEAVE_FLOG is a boolean and DIALOG_GAME_INFO is the
     * BattleResult JSON.
     */
    public static final String DIALOG_PK_ID = "DIALOG_PK_ID";
    public static final String DIALOG_IS_SCORE = "DIALOG_IS_SCORE";
    public static final String DIALOG_LEAVE_FLOG = "DIALOG_LEAVE_FLOG";
    public static final String DIALOG_GAME_INFO = "DIALOG_GAME_INFO";
    public static final String KEY_BACK_TO_VOICE_ROOM = "key_back_to_voice_room";
    /**
     * Created in init before setDialogData runs, because setDialogData posts delayed messages to
     * it.
     */
    DialogGameHandler mHandler;
    BattleResult battleResults;

    /**
     * mLyLeave, mLynline and mLyInvite are the three bottom panels; setInviteState makes exactly
     * one of them visible for each state it handles.
     */
    @BindView(R.id.ly_leave)
    LinearLayout mLyLeave;
    @BindView(R.id.ly_online)
    LinearLayout mLynline;
    @BindView(R.id.ly_invite)
    LinearLayout mLyInvite;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.iv_head_right)
    NetworkImageView ivHeadRight;
    @BindView(R.id.iv_head_left)
    NetworkImageView ivHeadLeft;
    @BindView(R.id.btn_follow)
    ImageView btnFollow;
    @BindView(R.id.tv_name_left)
    TextView tvNameLeft;
    @BindView(R.id.tv_name_right)
    TextView tvNameRight;

    /**
     * The rematch button; its text depends on gameInviteFlag when tapped, and it is disabled after
     * one tap so only one ready packet is sent from it.
     */
    @BindView(R.id.tv_invite)
    TextView tvPlayAgain;
    @BindView(R.id.img_more)
    ImageView mImgMore;

    @BindView(R.id.tv_win_left)
    TextView tvWinLeft;
    @BindView(R.id.tv_win_right)
    TextView tvWinRight;
    @BindView(R.id.iv_game_status)
    ImageView ivGameState;
    @BindView(R.id.tv_score_left)
    TextView tvScoreLeft;
    @BindView(R.id.tv_score_right)
    TextView tvScoreRight;
    @BindView(R.id.tv_end_rank)
    TextView tvEndRank;
    /**
     * Filled by setRankInfo from the stage info and redrawn by sendReward once an ad reward is
     * granted.
     */
    @BindView(R.id.progress_rank)
    RankProgressNewView rankProgressView;
    /**
     * Horizontal list of recommended games; getGameSpecificList fills its adapter asynchronously
     * after onCreate.
     */
    @BindView(R.id.ry_recommend_bg)
    RecyclerView mRyRecommendBg;
    /**
     * Container of the recommendation list, shown or hidden by tapping the mic icon.
     */
    @BindView(R.id.ry_recommend)
    RelativeLayout mRyRecommend;
    @BindView(R.id.iv_rank)
    LottieAnimationView ivRank;
    @BindView(R.id.la_renew)
    LottieAnimationView laRenew;
    @BindView(R.id.tv_rank_score)
    TextView tvRankScore;
    @BindView(R.id.la_read_loop_bg)
    LottieAnimationView laReadLoopBg;
    @BindView(R.id.la_multiple)
    LottieAnimationView laMultiple;
    @BindView(R.id.cl_top)
    ClipViewGroup clTop;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    /**
     * Handed to VoiceMgr in init so it can keep the mic icon state in step with the voice channel.
     */
    @BindView(R.id.iv_mic)
    ImageView ivMic;

    /*
    离开弹框
     */
    @BindView(R.id.tv_onlice_again)
    TextView mTvOnliceAgain;
    @BindView(R.id.tv_online_match)
    TextView mTvOnlineMatch;
    @BindView(R.id.tv_leave_back_home)
    TextView mTvLeaveBackHome;
    @BindView(R.id.tv_leave_match)
    TextView mTvLeaveMatch;

    @BindView(R.id.tv_leave)
    TextView tvLeave;
    /*
    广告模块
     */
    @BindView(R.id.rl_read_ads)
    RelativeLayout llReadAds;
    @BindView(R.id.tv_rank_ads)
    TextView tvRankAds;
    @BindView(R.id.ll_rank_ads)
    LinearLayout llRankAds;
    @BindView(R.id.ll_read_ads_bg)
    LottieAnimationView llReadAdsBg;
    @BindView(R.id.ll_emoji)
    LinearLayout llEmoji;
    /**
     * Emoji bursts: the left layout shows emoji the local player sends, the right one shows emoji
     * received from the opponent in onEmojiRsp.
     */
    @BindView(R.id.per_love_left)
    PeriscopeLayout perLoveLeft;
    @BindView(R.id.per_love_right)
    PeriscopeLayout perLoveRight;
    @BindView(R.id.tv_emoji_tips)
    TextView tvEmojiTips;

    /*
    限时中模块
     */
    @BindView(R.id.ll_limit_score)
    RelativeLayout llLimitScore;
    @BindView(R.id.tv_limit_tips)
    TextView tvLimitTips;

    private String isScore;
    private String gameInfo;
    private boolean flag = true;
    private String game_id;
    private String gameEngineType = "";
    RecommendGameAdapter mAdapter;
    /**
     * Set true when the opponent counts as gone, by the invite timeout, the leave timer or an exit
     * notification.
     */
    private boolean leaveFlagGame = false;
    /**
     * True only when the DIALOG_IS_SCORE extra equals "1"; it decides whether score labels are
     * shown and the top image height.
     */
    boolean hasScore;
    /**
     * Starts true and turns false once the opponent readies first; a tap on the rematch button
     * then shows the enter-game text rather than the waiting text.
     */
    private boolean gameInviteFlag = true;
    /**
     * Set when the server reports that the opponent exited; sendExitGame then returns without
     * sending anything.
     */
    private boolean falgLeave = false;
    /**
     * Set when a ready notification arrives from the opponent; the one-second invite check reads
     * it to choose between the invite panel and the leave panel.
     */
    private boolean falgAgain = false;
    /**
     * Starts true; cleared whenever this screen is left through in-app navigation, so onStop posts
     * SetAdsActivity at most once and only when the user has not navigated away deliberately.
     */
    private boolean falgGameIn = true;
    /**
     * Loaded from DIALOG_LEAVE_FLOG and set to true again by STATE_CHANGE_GAMER; while true, exit
     * and ready notifications no longer change the panels, and it is written as isRobot for each
     * player in objectAll.
     */
    private boolean leaveFlag = true;
    private String pkid;
    /**
     * Launch payload built by setDialogData and passed as GAME_DATA when the server reports both
     * players ready.
     */
    JSONObject objectAll;
    /**
     * Set from the sign of the stage PK score when the ad is offered; sendReward uses it to choose
     * the win animation or the renew animation.
     */
    private boolean winGameFlag = false;
    /**
     * Read from the ad info; the ad is only offered while it is below 4, and sendReward passes it
     * to the multiple animation.
     */
    private int scoreIncrTimes;
    /**
     * mStageInfo and mPkStore are saved by setRankInfo so that sendReward can redraw the progress
     * bar with the same maximum and score text.
     */
    private StageInfo mStageInfo;
    private String mPkStore;

    /**
     * Set by an ad result of type 300; a later type 400 calls sendReward only if this is true.
     */
    private boolean adsRewardFlag = false;
    private int adsTypeUMeng = 0;

    /**
     * Opponent uid, used as the emoji target and to match ResetRedDotEvent; uid holds the same
     * value and is used for follow and the right profile.
     */
    private String pkGamerUid;

    private boolean gameWaitFlag = false;
    String uid;

    /**
     * Launch source extra; when empty, back and stop post SetAdsActivity and back also sends the
     * exit packet.
     */
    private String mGameLaunchSource;

    private boolean isCurrentRunningForeground = true; //是否前台运行

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        UMengEventHelper.getInstance().onEventObject(this, UMengEventHelper.PAGE_VIEW,
                UMengEventHelper.PAGE_VIEW_KEY, UMengEventHelper.PAGE_VIEW_SETTLEMENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_two_player_game_end_new);
        // Views are bound before init because setDialogData writes to them directly.
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
        showAD();
        // Starts the recommendation request last; its callback checks mAdapter, which init has
        // created by then.
        getGameSpecificList();
    }

    Unbinder unbinder;

    /*
     * 结束页广告展示
     */
    private void showAD() {
        // Records this activity as the ad source, so onConnectStateChangeEvent(AdsResultEvent)
        // accepts results only for it. It then broadcasts the ad request with the scene and
        // operation extras and makes the voice channel leave the mic. The name set here,
        // DialogChatActivityNew, is the same literal compared in the ad-result handler.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMgr.getInstance().setSrcActivityName(DialogChatActivityNew.class.getSimpleName());
                ToastUtils.showToast(getResources().getString(R.string.video_jump));
                Intent intent = new Intent();
                intent.setAction("com.ixderia.android.ads");
                intent.addFlags(32);
                intent.putExtra("sceneName", "10074");
                intent.putExtra("operation", "1");
                intent.putExtra("srcActivityName", DialogChatActivityNew.class.getSimpleName());
                sendBroadcast(intent);
                startLianmaiExit();
            }
        });
    }

    /**
     * Reads the intent extras and parses the battle result. A missing DIALOG_GAME_INFO makes Gson
     * return null, which the game id read after setDialogData cannot handle. It then wires the
     * recommendation list horizontally, and tapping a recommended game sends the exit packet
     * first.
     */
    private void init() {
        mHandler = new DialogGameHandler();
        // Any value other than the string "1", including a missing extra, gives false.
        hasScore = "1".equals(getIntent().getStringExtra(DIALOG_IS_SCORE));
        pkid = getIntent().getStringExtra(DIALOG_PK_ID);
        leaveFlag = getIntent().getBooleanExtra(DIALOG_LEAVE_FLOG, false);
        gameInfo = getIntent().getStringExtra(DIALOG_GAME_INFO);
        mGameLaunchSource = getIntent().getStringExtra("key_launch_source");
        Gson gson = new Gson();
        battleResults = gson.fromJson(gameInfo, BattleResult.class);
        // Must run after mHandler is created and before game_id is read, since it posts messages
        // and fills the panels from battleResults.
        setDialogData();
        VoiceMgr.getInstance().initEndingGameKeepUi(ivMic);
        game_id = battleResults.getGame_id();
        mAdapter = new RecommendGameAdapter(this);
        mAdapter.setOnItemClickListener(new RecommendGameAdapter.OnItemClickListener() {
            @Override
            public void onClick() {
                sendExitGame();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
        itemDecoration.setColor(Color.TRANSPARENT);
        mRyRecommendBg.addItemDecoration(itemDecoration);
        mRyRecommendBg.setLayoutManager(manager);
        mRyRecommendBg.setAdapter(mAdapter);
    }

    /**
     * Switches the bottom area for one state: an invite from the opponent shows the invite panel
     * and a chat bubble, the online state shows the online panel, and the change state shows the
     * leave panel. Values the switch does not handle change nothing.
     */
    private void setInviteState(int num) {
        switch (num) {
            case STATE_PLAY_BE_INVITE:
                LogUtils.i(TAG, "对方邀请-----");
                mLyInvite.setVisibility(View.VISIBLE);
                mLyLeave.setVisibility(View.INVISIBLE);
                mLynline.setVisibility(View.INVISIBLE);
                tvChat.setVisibility(View.VISIBLE);
                tvChat.setText(getResources().getString(R.string.come_again_if_you_have_not_had_enough));
                tvChat.setBackgroundResource(R.drawable.ic_dialog_game_end_msg);
                break;
            case STATE_PLAY_AGAIN:
                LogUtils.i(TAG, "对方在线-----");
                mLyInvite.setVisibility(View.INVISIBLE);
                mLyLeave.setVisibility(View.INVISIBLE);
                mLynline.setVisibility(View.VISIBLE);
                break;
            case STATE_CHANGE_GAMER:
                LogUtils.i(TAG, "对方离开-----");
                mLyInvite.setVisibility(View.INVISIBLE);
                mLyLeave.setVisibility(View.VISIBLE);
                mLynline.setVisibility(View.INVISIBLE);
                tvLeave.setVisibility(View.VISIBLE);
                // Setting leaveFlag here means later exit or ready notifications for this match
                // leave the panels alone, so a late invite cannot replace the leave panel.
                leaveFlag = true;
                break;
            default:
                break;
        }
    }


    /**
     * Fills both player panels from battleResults, arms the timers and builds objectAll for a
     * possible rematch launch. Everything after the timers runs inside one try block, so an
     * exception stops the remaining setup and is only printed.
     */
    private void setDialogData() {
        // 30 * 60 * 1000 = 1,800,000 ms, so the screen backs out and finishes itself after 30
        // minutes.
        mHandler.sendEmptyMessageDelayed(MSG_ROOM_DESTROY, 30 * 60 * 1000);
        if (leaveFlag) {
            // When the intent says the opponent may have left, check one second later whether an
            // invite from them has already come in.
            mHandler.sendEmptyMessageDelayed(MSG_GAME_INVITE_DELAY, 1000);
        }
        try {
            String loginUid = AccountManager.newInstance().getLoginUid();
            JSONArray user_json = new JSONArray();
            objectAll = new JSONObject();
            String historyScore = "";
            // Each entry goes to the left panel if its uid matches the logged-in uid and to the
            // right panel otherwise, so with two players each side is filled once.
            for (int i = 0; i < battleResults.getList().size(); i++) {
                BattleEndingList battleEndingList = battleResults.getList().get(i);
                if (loginUid.equals(battleEndingList.getUid())) {
                    ivHeadLeft.setImageWithUrl(PictureUtil.getAvatarUrl(battleEndingList.getProfileImageUrl()), R.drawable.mine_head_bg);
                    tvNameLeft.setText(battleEndingList.getNickname());
                    historyScore = battleEndingList.getHistory_hightest_score();
                    if (hasScore) {
                        tvScoreLeft.setVisibility(View.VISIBLE);
                        tvScoreLeft.setText(battleEndingList.getScore() + getResources().getString(R.string.score));
                        // The top image is 287 dp tall with scores shown and 260 dp tall without
                        // them, making room for the score line.
                        ivTop.getLayoutParams().height = ScreenUtils.dip2px(this, 287);
                    } else {
                        tvScoreLeft.setVisibility(View.GONE);
                        ivTop.getLayoutParams().height = ScreenUtils.dip2px(this, 260);
                    }
                    // When the upgrade dialog is shown, the result sound below is skipped so the
                    // two do not play together.
                    boolean upgradeFlag = false;
                    if (battleEndingList.getStageInfo() != null) {
                        setRankInfo(battleEndingList.getStageInfo(), battleResults.getGame_name(), battleEndingList.getStagePkScore());
                        // A stage state of 1 triggers the upgrade dialog for the new stage.
                        if (1 == battleEndingList.getStageState()) {
                            showUpgradeDialog(battleResults.getGame_name(), battleEndingList.getStageInfo().getStage_name(), battleEndingList.getStageInfo().getStage());
                            upgradeFlag = true;
                        }
                    }
                    // "1" gives the win title and colours, "2" gives the lose title, and any other
                    // value gives the draw title with both badges styled as wins.
                    if ("1".equals(battleEndingList.getPk_result_type())) {
                        ivGameState.setBackgroundResource(R.drawable.ic_dialog_game_end_title_win);
                        tvWinLeft.setBackgroundResource(R.drawable.ic_dialog_game_end_win);
                        tvWinLeft.setShadowLayer(5f, 5f, 5f, Color.parseColor("#4ab33b00"));
                        tvWinRight.setBackgroundResource(R.drawable.ic_dialog_game_end_lose);
                        tvWinRight.setShadowLayer(5f, 5f, 5f, Color.parseColor("#80727272"));
                        if (!upgradeFlag) {
                            SoundPlayManager.get().play(DialogChatActivityNew.this, R.raw.win);
                        }
                        playVictoryAnimate();
                        // On a win, an exit status other than "0" adds a toast saying the opponent
                        // conceded.
                        if (!"0".equals(battleResults.getExit_status())) {
                            GameApplication.showToast(getResources().getString(R.string.other_side_has_conceded));
                        }
                    } else if ("2".equals(battleEndingList.getPk_result_type())) {
                        ivGameState.setBackgroundResource(R.drawable.ic_dialog_game_end_title_lose);
                        tvWinLeft.setBackgroundResource(R.drawable.ic_dialog_game_end_lose);
                        tvWinRight.setBackgroundResource(R.drawable.ic_dialog_game_end_win);
                        tvWinLeft.setShadowLayer(5f, 5f, 5f, Color.parseColor("#80727272"));
                        tvWinRight.setShadowLayer(5f, 5f, 5f, Color.parseColor("#4ab33b00"));
                        if (!upgradeFlag) {
                            SoundPlayManager.get().play(DialogChatActivityNew.this, R.raw.lose);
                        }
                    } else {
                        ivGameState.setBackgroundResource(R.drawable.ic_dialog_game_end_title_draw);
                        tvWinRight.setBackgroundResource(R.drawable.ic_dialog_game_end_win);
                        tvWinLeft.setBackgroundResource(R.drawable.ic_dialog_game_end_win);
                        tvWinLeft.setShadowLayer(5f, 5f, 5f, Color.parseColor("#4ab33b00"));
                        tvWinRight.setShadowLayer(5f, 5f, 5f, Color.parseColor("#4ab33b00"));
                        if (!upgradeFlag) {
                            SoundPlayManager.get().play(DialogChatActivityNew.this, R.raw.win);
                        }
                    }

                    // Reads only the first info entry; an empty info list throws, and the outer
                    // catch skips the rest of the setup.
                    String win = battleEndingList.getInfo().get(0).getWin_cnt();
                    tvWinLeft.setText(win);
                    // is_follow of "1" hides and disables the follow button; otherwise it stays
                    // usable.
                    if ("1".equals(battleEndingList.getInfo().get(0).getIs_follow())) {
                        btnFollow.setVisibility(View.GONE);
                        btnFollow.setEnabled(false);
                    } else {
                        btnFollow.setEnabled(true);
                    }

                    scoreIncrTimes = battleEndingList.getAD().getScore_incr_times();
                    // The ad is offered only when show is 1 and the score has been raised fewer
                    // than 4 times (0 to 3).
                    if (battleEndingList.getAD().getShow() == 1 && scoreIncrTimes < 4) {
                        // For example "12" sets winGameFlag and "-5" clears it. "0" leaves it at
                        // its default false, and text that is not a number throws and ends the
                        // setup in the catch.
                        int pkScore = Integer.parseInt(battleEndingList.getStagePkScore());
                        LogUtils.i("--e---" + pkScore);
                        if (pkScore > 0) {
                            winGameFlag = true;
                        } else if (pkScore < 0) {
                            winGameFlag = false;
                            adsTypeUMeng = 2;
                        }
                        UMengSentEventUtil.endiingAdsShow(this, battleResults.getGame_id());
                    }
                    if (battleEndingList.getAD().getReach_limit() != 1) {
                        battleEndingList.getAD().getReach_limit();
                    }
                    tvEndRank.setText(battleEndingList.getTitle());
                } else {
                    // Right-hand player: their uid is kept for emoji, follow and profile actions.
                    pkGamerUid = battleEndingList.getUid();
                    if (hasScore) {
                        tvScoreRight.setVisibility(View.VISIBLE);
                        tvScoreRight.setText(battleEndingList.getScore() + getResources().getString(R.string.score));
                    } else {
                        tvScoreRight.setVisibility(View.GONE);
                    }
                    uid = battleEndingList.getUid();
                    ivHeadRight.setImageWithUrl(PictureUtil.getAvatarUrl(battleEndingList.getProfileImageUrl()), R.drawable.mine_head_bg);
                    tvNameRight.setText(battleEndingList.getNickname());
                    String win = battleEndingList.getInfo().get(0).getWin_cnt();
                    tvWinRight.setText(win);
                }
                // Every player, local and opponent, is added to userDate in loop order with
                // isRobot equal to the current leaveFlag.
                JSONObject object = new JSONObject();
                object.put("uid", battleEndingList.getUid());
                object.put("name", battleEndingList.getNickname());
                object.put("sex", battleEndingList.getGender());
                object.put("headImg", battleEndingList.getProfileImageUrl());
                object.put("isRobot", leaveFlag);
                user_json.put(object);
            }
            // Local path of the game saved under the game id; empty when none is stored.
            String outPath = SpApi.getStringByGameKey(this, battleResults.getGame_id(), "");
            GameContentIfElse.gainGameList(battleResults.getGame_id());
            objectAll.put("uid", loginUid);
            objectAll.put("gameId", battleResults.getGame_id());
            objectAll.put("gameName", battleResults.getGame_name());
            // Game id "60" is sent with type "2" whatever the server type is; changePlayer applies
            // the same rule.
            objectAll.put("gameType", "60".equals(battleResults.getGame_id()) ? "2" : battleResults.getGame_type());
            objectAll.put("pkId", pkid);
            objectAll.put("gamePath", outPath);
            objectAll.put("screen_orientation", battleResults.getAnd_screen_orientation());
            objectAll.put("gameVoice", SpApi.getUseGameSoundEffect());
            objectAll.put("fromGo", false);
            // The high score sent to the game is the larger of the server value and the locally
            // stored one, and it is stored back. For example server "120" and stored 150 send 150
            // and keep 150.
            int historyScoreInt = Math.max(SafeParseUtils.parseInt(historyScore), SpApi.getIntByKey(this, AccountManager.newInstance().getLoginUid() + battleResults.getGame_id(), 0));
            SpApi.putIntByKey(this, AccountManager.newInstance().getLoginUid() + battleResults.getGame_id(), historyScoreInt);
            objectAll.put("gameScore", historyScoreInt);
            objectAll.put("userDate", user_json);
            Log.e("tagzzz", user_json.toString());
            // Chooses the engine at launch time: "cocos" opens CocosAcvity and any other value
            // opens UnityActivity.
            gameEngineType = battleResults.getAnd_game_engine_type();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rank animation for the stage and sets the bar to level_need_score minus
     * update_score out of level_need_score. For example 100 needed and 30 to go draws 70 of 100.
     * The stage and score text are kept for sendReward.
     */
    private void setRankInfo(StageInfo stageInfo, String gameName, String pkScore) {
        if (stageInfo != null) {
            mStageInfo = stageInfo;
            mPkStore = pkScore;
            EndingAnimUtil.getInstance().loadLottieRankAnim(ivRank, stageInfo.getStage());
            rankProgressView.setMaxProgress(stageInfo.getLevel_need_score());
            rankProgressView.setProgress(stageInfo.getLevel_need_score() - stageInfo.getUpdate_score());
            rankProgressView.setTextFlag(false);
            rankProgressView.setScore(pkScore);
            AnimationUtils.addTextViewAddAnim(tvRankScore, stageInfo.getScore());

        }
    }

    /**
     * Shows the upgrade dialog fragment with an empty tag.
     */
    private void showUpgradeDialog(String gameName, String stageName, int stage) {
        GameUpgradeDialog gameUpgradeDialog = GameUpgradeDialog.newInstance(gameName, stageName, stage);
        gameUpgradeDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * One click handler for every bound button, split by view id.
     */
    @OnClick({R.id.iv_mic, R.id.iv_back, R.id.tv_invite, R.id.btn_follow, R.id.tv_online_match, R.id.tv_onlice_again, R.id.tv_leave_back_home, R.id.tv_leave_match, R.id.tv_change, R.id.img_more, R.id.iv_emoji_1, R.id.iv_emoji_2, R.id.iv_emoji_3, R.id.iv_emoji_4, R.id.iv_head_left, R.id.iv_head_right, 2131297546})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_mic:
                // The mic icon toggles the recommendation container between visible and invisible.
                mRyRecommend.setVisibility(mRyRecommend.isShown() ? View.INVISIBLE : View.VISIBLE);
                break;
            case R.id.iv_back:
                // onBackPressed sends the exit packet when there is no launch source; falgGameIn
                // is cleared so onStop does not post SetAdsActivity again.
                onBackPressed();
                falgGameIn = false;
                finish();
                break;
            case R.id.btn_follow:
                UMengEventHelper.getInstance().onEventObject(this, UMengEventHelper.FOLLOW, UMengEventHelper.FOLLOW_KEY, UMengEventHelper.FOLLOW_GAME_OVER);
                addFollow(uid, "");
                break;
            case R.id.tv_invite:
                LogUtils.i("----rr-----" + gameInviteFlag);
                // The opponent has not readied yet, so the player waits for acceptance. If they
                // have readied, this tap completes the pair and the server's go notification
                // starts the game.
                if (gameInviteFlag) {

                    tvPlayAgain.setText(getResources().getString(R.string.waiting_for_acceptance2));
                } else {
                    tvPlayAgain.setText(getResources().getString(R.string.get_into_the_game));
                }
                tvPlayAgain.setEnabled(false);
                sendMachongGame();
                break;
            case R.id.tv_online_match:
                sendExitGame();
                // Sends the exit packet and re-queues for the same game, using the Realm copy if
                // there is one and fetching the game by id otherwise.
                changePlayer(findCachedGame(battleResults.getGame_id()),
                        SpApi.getStringByGameKey(this, battleResults.getGame_id(), ""), battleResults.getGame_id());
                break;
            case R.id.tv_onlice_again:
                mTvOnliceAgain.setText(getResources().getString(R.string.waiting_for_acceptance2));
                mTvOnliceAgain.setEnabled(false);
                sendMachongGame();
                break;
            case R.id.tv_leave_back_home:
                // Exits the match, goes back, then opens HomeActivity with an empty data Uri and
                // finishes.
                sendExitGame();
                onBackPressed();
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setData(Uri.parse(""));
                startActivity(intent);
                finish();
                break;
            case R.id.tv_leave_match:
                sendExitGame();
                changePlayer(findCachedGame(battleResults.getGame_id()),
                        SpApi.getStringByGameKey(this, battleResults.getGame_id(), ""), battleResults.getGame_id());
                break;
            case R.id.tv_change:
                sendExitGame();
                onBackPressed();
                Intent intent1 = new Intent(this, HomeActivity.class);
                intent1.setData(Uri.parse(""));
                startActivity(intent1);
                finish();
                break;
            case R.id.img_more:
                EventBus.getDefault().post(new RecommendGameMoreEvent(true));
                break;
            case R.id.iv_emoji_1:
                // Each emoji button shows three copies on the local side and sends the drawable's
                // name. The receiver resolves that name back to a drawable in onEmojiRsp, so the
                // names must match drawable resources.
                perLoveLeft.setmPraiseDrawable(getResources().getDrawable(R.drawable.id_4));
                perLoveLeft.addHeart(3);
                sendEmoji("id_4");
                break;

            case R.id.iv_emoji_2:
                perLoveLeft.setmPraiseDrawable(getResources().getDrawable(R.drawable.id_12));
                perLoveLeft.addHeart(3);
                sendEmoji("id_12");
                break;
            case R.id.iv_emoji_3:
                perLoveLeft.setmPraiseDrawable(getResources().getDrawable(R.drawable.id_13));
                perLoveLeft.addHeart(3);
                sendEmoji("id_13");
                break;
            case R.id.iv_emoji_4:
                perLoveLeft.setmPraiseDrawable(getResources().getDrawable(R.drawable.id_15));
                perLoveLeft.addHeart(3);
                sendEmoji("id_15");
                break;
            case R.id.iv_head_left:
                // Opening a profile clears falgGameIn so that stopping this screen for the profile
                // does not post SetAdsActivity.
                falgGameIn = false;
                Bundle bundle1 = new Bundle();
                bundle1.putString("user_id", AccountManager.newInstance().getLoginUid());
                bundle1.putString("USER_JUMP_TYPE", "1");
                Intent intent2 = new Intent(this, UserProfileActivity.class);
                intent2.putExtras(bundle1);
                startActivity(intent2);
                break;
            case R.id.iv_head_right:
                falgGameIn = false;
                Bundle bundle2 = new Bundle();
                bundle2.putString("user_id", uid);
                bundle2.putString("USER_JUMP_TYPE", "1");
                Intent intent3 = new Intent(this, UserProfileActivity.class);
                intent3.putExtras(bundle2);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    /**
     * Runs after the ad broadcast: takes the local user off the mic and resets the voice state
     * kept for the end screen through three VoiceMgr calls in this order.
     */
    public void startLianmaiExit() {
        LogUtils.i("multi_mai", "聊天框，startLianmaiExit--");
        VoiceMgr.getInstance().simpleLeaveMai();
        VoiceMgr.getInstance().resetKeepInitStatus();
        VoiceMgr.getInstance().chatListLianmaiExit();
    }

    /*
    发送表情
     */
    private void sendEmoji(String emojiName) {
        // Builds an emoji packet from the local uid to the opponent uid. If either uid cannot be
        // parsed as a long, including a null opponent uid, Long.parseLong throws
        // NumberFormatException and nothing is sent.
        SocketSendGameMoreEmoji en = new SocketSendGameMoreEmoji();
        en.setContent(emojiName);
        en.setmTalkUserId(pkGamerUid);
        try {
            en.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            en.setDesid(Long.parseLong(pkGamerUid));
            IMService.sendManage().send(en);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void changeGamer() {
        setEnble();
        if (TextUtils.isEmpty(mGameLaunchSource)) {
            changePlayer(findCachedGame(battleResults.getGame_id()),
                    SpApi.getStringByGameKey(this, battleResults.getGame_id(), ""), battleResults.getGame_id());
        } else if (mGameLaunchSource.equals(PrivateHutActivity.class.getSimpleName())) {
            setResult(leaveFlagGame ? 1 : 0);
            finish();
        }
    }

    /**
     * Looks up the game in the default Realm. copyFromRealm returns a detached copy, which stays
     * usable after the Realm is closed in finally; the result is null when no row matches.
     */
    private GameList findCachedGame(String gameId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            GameList game = realm.where(GameList.class).equalTo("game_id", gameId).findFirst();
            return game == null ? null : realm.copyFromRealm(game);
        } finally {
            realm.close();
        }
    }

    /**
     * With no cached game, fetches the game by id and continues with its config on success; on
     * error it only shows the message as a toast and stays on this screen.
     */
    private void changePlayer(final GameList info, final String outPath, final String gameId) {
        if (info == null) {
            GameManager.newInstance().getGameListById(SafeParseUtils.parseInt(gameId), new IBaseRequestCallback<IdGetGameInfo>() {
                @Override
                public void onRequestSuccess(IdGetGameInfo obj) {
                    LogUtils.e(obj.getConfig().getGame_name());
                    changePlayer(obj.getConfig(), outPath);
                }

                @Override
                public void onRequestError(int code, String msg) {
                    GameApplication.showToast(msg);
                    LogUtils.e(msg);
                }
            });
        } else
            changePlayer(info, outPath);
    }

    /**
     * Posts the launch to a Handler on the calling thread's looper with no delay. The bundle
     * describes the game for GameDoubleMachingActivity, then this screen and ChatListNewActivity
     * are finished.
     */
    private void changePlayer(final GameList mGameData, final String outPath) {
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = new Bundle();
                bundle.putString("GAME_ID", mGameData.getGame_id());
                bundle.putString("GAME_NAME", mGameData.getGame_name());
                bundle.putString("GAME_TYPE", "60".equals(mGameData.getGame_id()) ? "2" : mGameData.getGame_type());
                bundle.putString("GAME_PATH", outPath);
                bundle.putString("GAME_POR_LAND", mGameData.getScreen_orientation());
                bundle.putString("GAME_ENGINE_TYPE", mGameData.getGame_engine_type());
                bundle.putString("GAME_IMAGE", mGameData.getImg_url());
                bundle.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());
                bundle.putString("GAME_SHOW_AD", mGameData.getShow_ad());
                // Same high-score merge as setDialogData, using the game list's own history value;
                // the value read back just after the put equals historyScoreInt.
                int historyScoreInt = Math.max(mGameData.getHistory_hightest_score(), SpApi.getIntByKey(DialogChatActivityNew.this, AccountManager.newInstance().getLoginUid() + mGameData.getGame_id(), 0));
                SpApi.putIntByKey(DialogChatActivityNew.this, AccountManager.newInstance().getLoginUid() + mGameData.getGame_id(), historyScoreInt);
                bundle.putInt("GAME_HISTORY_SCORE", SpApi.getIntByKey(DialogChatActivityNew.this, AccountManager.newInstance().getLoginUid() + mGameData.getGame_id(), 0));

                Intent intent = new Intent(DialogChatActivityNew.this, GameDoubleMachingActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                GameApplication.finishAppointActivity(ChatListNewActivity.class);
                return false;
            }
        }).sendEmptyMessageDelayed(0, 0);
    }

    /**
     * Sends a ready packet with the local uid as source and destination. It does nothing when
     * there is no socket sender or the socket is not logged in, in which case the tapped button
     * stays disabled.
     */
    private void sendMachongGame() {
        if (IMService.sendManage() == null || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            return;
        }
        SocketReadyGame en = new SocketReadyGame();
        en.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
        en.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
        IMService.sendManage().send(en);
    }

    /**
     * Sends the follow request for the opponent; on success it toasts and hides the follow button,
     * and on failure it toasts the error text. gameID is not sent.
     */
    private void addFollow(String uid, String gameID) {
        AccountManager.newInstance().removeFollows(uid, "3", new IAuthCodeCallback() {

            @Override
            public void onRequestAuthCodeSuccess(String object) {
                GameApplication.showToast(getResources().getString(R.string.follow_success));
                btnFollow.setVisibility(View.GONE);

            }

            @Override
            public void onRequestAuthCodeFailed(String error) {
                GameApplication.showToast(error);

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Posts SetAdsActivity only if the app process is still foreground, there is no launch source
     * and falgGameIn is still set. Clearing the flag afterwards keeps it to one post per screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isCurrentRunningForeground = isRunningForeground();
        if (isCurrentRunningForeground && TextUtils.isEmpty(mGameLaunchSource) && falgGameIn) {
            EventBus.getDefault().post(new SetAdsActivity());
            falgGameIn = false;
        }
    }

    /**
     * super finishes the activity. Without a launch source, it also posts SetAdsActivity and tells
     * the server this player left, and several click paths and the 30-minute timeout go through
     * here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtils.i("-------hhhhhh");
        if (TextUtils.isEmpty(mGameLaunchSource)) {
            EventBus.getDefault().post(new SetAdsActivity());
            sendExitGame();
        }
    }

    /**
     * Unbinds views and unregisters from EventBus, then drops pending handler messages so the
     * 15-second and 30-minute timers cannot act on a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        removeAllMsg();
    }

    public void removeAllMsg() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Tells the server this player exits the PK, with the local uid as source and destination. It
     * is skipped once the opponent's exit has been reported (falgLeave) and when the socket is not
     * logged in.
     */
    private void sendExitGame() {
        if (falgLeave) {
            return;
        }
        if (SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketExitGame socketExitGame = new SocketExitGame();
            socketExitGame.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketExitGame.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketExitGame.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_EXIT_REQ.getNumber());
            IMService.sendManage().send(socketExitGame);
            LogUtils.i(TAG, "通过socket告诉服务器，我退出pk游戏");
        }
    }

    /**
     * Created in init on the main thread, so its messages run on the main looper alongside the
     * EventBus subscribers that share its flags.
     */
    private class DialogGameHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ROOM_DESTROY:
                    onBackPressed();
                    finish();
                    break;
                case MSG_GAME_INVITE_DELAY:
                    // If the opponent already readied, show their invite and give it 15000 ms
                    // before treating them as gone; otherwise show the leave panel at once.
                    if (falgAgain) {
                        LogUtils.i("-------g");
                        gameInviteFlag = false;
                        mHandler.sendEmptyMessageDelayed(MSG_GAME_PLAYER_LEAVE, 15000);
                        setInviteState(STATE_PLAY_BE_INVITE);
                    } else {
                        LogUtils.i(TAG, "对方已经离开，这个时候不用再等待15秒");
                        leaveFlagGame = true;
                        setInviteState(STATE_CHANGE_GAMER);
                    }
                    break;
                case MSG_GAME_PLAYER_LEAVE:
                    // Invite timeout or a private-room exit event: the opponent counts as gone and
                    // the leave panel is shown.
                    leaveFlagGame = true;
                    tvLeave.setVisibility(View.VISIBLE);
                    setInviteState(STATE_CHANGE_GAMER);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Handles three socket notifications. An opponent exit switches to the leave panel unless
     * leaveFlag is already set. An opponent ready shows their invite, and the local user's own
     * ready echo is ignored. The final go launches the game 500 ms later with objectAll, choosing
     * Cocos or Unity by gameEngineType.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(FinishActivityEvent event) {
        if (event.getFinishType() == FinishActivityEvent.CMD_PLF_PK_EXIT_NTF) {
            LogUtils.i(TAG, "socket FinishActivityEvent 通知客户端 对方离开");
            if (!leaveFlag) {
                // Marks the exit so sendExitGame sends nothing more, and clears the stored
                // "diglog" + pkid flag for this match.
                falgLeave = true;
                SpApi.putBooleanByKey(this, "diglog" + pkid, false);
                leaveFlagGame = true;
                setInviteState(STATE_CHANGE_GAMER);
            }
        } else if (event.getFinishType() == FinishActivityEvent.CMD_PLF_PK_READY_NTF_READY) {
            // Ready notifications carrying the local uid are the echo of our own ready packet and
            // change nothing.
            if (!event.getUid().equals(AccountManager.newInstance().getLoginUid())) {
                if (flag) {
                    falgAgain = true;
                    gameInviteFlag = false;
                    if (!leaveFlag) {
                        LogUtils.i(TAG, "socket FinishActivityEvent 通知客户端 对方邀请-----");
                        setInviteState(STATE_PLAY_BE_INVITE);
                    }
                }
            }
        } else if (event.getFinishType() == FinishActivityEvent.CMD_PLF_PK_READY_NTF_GO) {
            // Saves the match state before launching; falgGameIn is cleared so onStop does not
            // post SetAdsActivity while the game opens.
            SpApi.putBooleanByKey(this, "diglog" + pkid, false);
            SpApi.putBooleanByKey(this, "isGame", true);
            falgGameIn = false;
            new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Bundle bundle = new Bundle();
                    bundle.putString("GAME_DATA", objectAll.toString());
                    bundle.putString("key_launch_source", mGameLaunchSource);
                    if ("cocos".equals(gameEngineType)) {
                        DataApi.setGameData(objectAll.toString());
                        Intent intent = new Intent(DialogChatActivityNew.this, CocosAcvity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
                    } else {
                        Intent intent = new Intent(DialogChatActivityNew.this, UnityActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
                    }
                    finish();
                    GameApplication.finishAppointActivity(ChatListNewActivity.class);
                    return false;
                }
            }).sendEmptyMessageDelayed(0, 500);
        }
        // The sticky copy is removed after handling so the same notification is not delivered
        // again to a later registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * A private-room exit from the opponent goes through the handler, so it shares the leave path
     * with the invite timeout.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetDoublePrivateExitEvent(DoublePrivateExitEvent event) {
        LogUtils.i(TAG, "socket DoublePrivateExitEvent 通知客户端 对方离开");
        mHandler.sendEmptyMessage(MSG_GAME_PLAYER_LEAVE);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * A uid matching the opponent shows the pink bubble text; events with an empty uid are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserFollow(ResetRedDotEvent event) {
        if (TextUtils.isEmpty(event.getUid()))
            return;

        if (event.getUid().equals(pkGamerUid)) {
            tvChat.setText(getResources().getString(R.string.looking_at_you));
            tvChat.setVisibility(View.VISIBLE);
            tvChat.setBackgroundResource(R.drawable.ic_dialog_game_end_msg_pink);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Parses the chat payload as MsgPlfDcMatchChatNtf; an InvalidProtocolBufferException is
     * printed and the event dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChatMessageEvent(PrivateHutChatReceive event) {
        try {
            Platform.MsgPlfDcMatchChatNtf msgPlfDcMatchChatNtf = Platform.MsgPlfDcMatchChatNtf.parseFrom(event.getChatData());
            if (msgPlfDcMatchChatNtf.getInfo().getMsgType() == ChatLog.MsgType.ROOM_GIF_EMOJI) {
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * Emoji from other users are looked up by drawable name. getIdentifier returns 0 for an
     * unknown name, so nothing is shown for it, and our own echo is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmojiRsp(EmojiEvent event) {
        if (!AccountManager.newInstance().getLoginUid().equals(event.getUid())) {
            int id = getResources().getIdentifier(event.getEmoji(), "drawable", getPackageName());
            if (id > 0) {
                perLoveRight.setmPraiseDrawable(getResources().getDrawable(id));
                perLoveRight.addHeart(3);
            }
        }
    }

    /**
     * Ignores results for other source activities. Type 300 sets adsRewardFlag, type 400 calls
     * sendReward only if 300 came first, and 100 and 200 are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(AdsResultEvent event) {
        if (!AdMgr.getInstance().getSrcActivityName().equals("DialogChatActivityNew")) {
            return;
        }
        if (event.getAdsResultType() == 300) {
            LogUtils.i("-e--广告播放完有奖励-eee-sdbfdhb");
            adsRewardFlag = true;
        } else if (event.getAdsResultType() == 100) {
            LogUtils.i("-e-广告播放完有奖励--0");
        } else if (event.getAdsResultType() == 200) {
            LogUtils.i("-e--广告播放完有奖励--1");
        } else if (event.getAdsResultType() == 400) {
            LogUtils.i(TAG, "广告播放完，设置显示对方离开");
            if (adsRewardFlag) {
                sendReward();
            }
        }
    }

    /*
     * 发送广告完成奖励
     */
    private void sendReward() {
        // Requests the ad reward for this game and animates the new score and stage. A win shows
        // the multiple animation with scoreIncrTimes and any rank gain. Otherwise it shows the
        // renew animation with the text flag on. Both redraw the bar from mStageInfo, which only
        // setRankInfo fills.
        MeaageManager.newInstance().adReward(game_id, new IBaseRequestCallback<ADReward>() {
            @Override
            public void onRequestSuccess(ADReward obj) {
                AnimationUtils.addTextViewAddAnim(tvRankScore, Integer.valueOf(obj.getScore()));
                EndingAnimUtil.getInstance().loadLottieRankAnim(ivRank, obj.getStage());
                if (winGameFlag) {
                    laMultiple.setVisibility(View.VISIBLE);
                    if (!"0".equals(obj.getRank_up())) {
                        llRankAds.setVisibility(View.VISIBLE);
                        tvRankAds.setText(String.format(getResources().getString(R.string.their_ranks), obj.getRank_up()));
                        tvEndRank.setText(obj.getTitle());
                    }
                    rankProgressView.setProgress(mStageInfo.getLevel_need_score() - obj.getUpdate_score());
                    rankProgressView.setTextFlag(false);
                    rankProgressView.setScore(mPkStore);
                    EndingAnimUtil.getInstance().loadLottieMultipleAnim(laMultiple, scoreIncrTimes);
                } else {
                    laRenew.setVisibility(View.VISIBLE);
                    rankProgressView.setMaxProgress(mStageInfo.getLevel_need_score());
                    rankProgressView.setProgress(mStageInfo.getLevel_need_score() - obj.getUpdate_score());
                    rankProgressView.setTextFlag(true);
                    rankProgressView.setScore(mPkStore);
                    EndingAnimUtil.getInstance().loadLottieMultipleAnim(laRenew, 0);
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
            }
        });
    }


    private void setEnble() {
        tvChange.setEnabled(false);
    }

    /**
     * Walks the running processes and returns true when this app's process name is found with
     * IMPORTANCE_FOREGROUND.
     */
    public boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : appProcessInfoList) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (info.processName.equals(getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads recommended games. A non-empty list gets one extra entry with game_type "20" appended
     * before it reaches the adapter; an empty list or a failed request leaves the list unfilled.
     */
    public void getGameSpecificList() {
        GameManager.newInstance().requestRecommondGameList(new IBaseRequestCallback<RecommondGameListBean>() {
            @Override
            public void onRequestSuccess(RecommondGameListBean obj) {
                LogUtils.i(TAG, "推荐列表返回来的数据：" + "onRequestSuccess：");
                if (obj != null && obj.getList() != null) {
                    LogUtils.i(TAG, "推荐列表返回来的数据：" + "mGameData：" + obj.getList().size());
                    if (obj.getList().size() > 0) {
                        RecommondGameListBean.ListEntity listEntity = new RecommondGameListBean.ListEntity();
                        listEntity.setGame_type("20");
                        obj.getList().add(listEntity);
                        if (mAdapter != null)
                            mAdapter.setGameLists(obj);
                    }
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                LogUtils.i(TAG, "推荐列表返回来的数据：" + "onRequestError" + msg);
            }
        });
    }


    /**
     * The img_more button posts this same event, so tapping it finishes this screen along with any
     * other subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeeMoreGameEvent(RecommendGameMoreEvent event) {
        if (event.isSeeMoreGame()) {
            finish();
        }
    }


    /**
     * Finishes this screen when another page asks pages to close.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTryAnotherGameEvent(CloseOtherPageEvent event) {
        if (event.isClosePage()) {
            finish();
        }
    }

    private void playVictoryAnimate() {

    }
}
