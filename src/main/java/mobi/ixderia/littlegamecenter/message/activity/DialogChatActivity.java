/*
 * Shows the result of a finished two-player match and lets the player rematch, switch opponent or
 * game, follow the opponent or leave. onCreate parses the BattleResult JSON extra, inflates one of
 * two layouts, then setDialogData fills the left panel from the logged-in user's entry and the
 * right panel from the opponent's. setDialogData also builds the objectAll launch payload. Tapping
 * play again sends a ready command over the socket. Sticky EventBus notices then update the
 * buttons, and a go notice starts the Cocos or Unity game with that payload. DialogGameHandler
 * runs delayed checks on the main thread: an invite check after one second, a leave timeout and a
 * thirty-minute auto close.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.jiguang.imui.utils.WebViewTxtActivity;

import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.SocketExitGame;
import mobi.ixderia.littlegamecenter.chat.SocketReadyGame;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.dialog.GameUpgradeDialog;
import mobi.ixderia.littlegamecenter.eventbus.DoublePrivateExitEvent;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.game.GameDoubleMachingActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.SoundPlayManager;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.BattleEndingList;
import mobi.ixderia.littlegamecenter.modle.BattleListInfo;
import mobi.ixderia.littlegamecenter.modle.BattleResult;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.IdGetGameInfo;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.RankImageView;
import mobi.ixderia.littlegamecenter.view.RankProgressView;
import mobi.ixderia.littlegamecenter.view.RankStarView;
import mobi.ixderia.littlegamecenter.voiceroom.PrivateHutActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 对局结束后结果弹窗展示
 * */

public class DialogChatActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Parsed in onCreate from the DIALOG_GAME_INFO extra; setDialogData, the change-player click
     * and the game-switch path all read it.
     */
    BattleResult battleResults;
    /**
     * Opponent uid, taken from the last result entry whose uid differs from the login uid; the
     * follow and right-avatar clicks use it and get null if no such entry exists.
     */
    String uid;
    /**
     * Launch payload built at the end of setDialogData and passed as the GAME_DATA string when the
     * go notice arrives; it stays partly filled if setDialogData throws part way.
     */
    JSONObject objectAll;
    /*重新开始标记*/
    private boolean flag = true;
    /**
     * Stays true until the opponent's ready notice or the delayed invite check clears it; after a
     * tap on play again it picks "waiting for acceptance" (true) or "get into the game" (false).
     */
    private boolean gameInviteFlag = true;
    /**
     * "cocos" sends the go notice to CocosAcvity; any other value, including the empty default
     * kept when setDialogData fails early, sends it to UnityActivity.
     */
    private String gameEngineType = "";
    private String pkid;
    /**
     * From DIALOG_LEAVE_FLOG: when true it schedules the one-second invite check, is written as
     * isRobot into every player entry, and stops the exit and ready notices from changing the
     * play-again button.
     */
    private boolean leaveFlag;
    private String gameInfo;
    private String isScore;
    /**
     * Set once the opponent is known to have left; then the chat button also closes
     * ChatListNewActivity, and a private-room caller gets RESULT_FIRST_USER instead of
     * RESULT_CANCELED.
     */
    private boolean leaveFlagGame = false;
    /*房间解散*/
    private static final int MSG_ROOM_DESTROY = 0x01;
    /**
     * Posted one second after start when leaveFlag is set; MSG_GAME_PLAYER_LEAVE comes from the
     * double-private exit event or fifteen seconds after the invite is shown.
     */
    private static final int MSG_GAME_INVITE_DELAY = 0x02;
    private static final int MSG_GAME_PLAYER_LEAVE = 0x03;
    /**
     * Intent extra keys the launcher fills; DIALOG_IS_SCORE equal to "1" selects the high-score
     * layout and the best-score texts.
     */
    public static final String DIALOG_LEAVE_FLOG = "DIALOG_LEAVE_FLOG";
    public static final String DIALOG_GAME_INFO = "DIALOG_GAME_INFO";
    public static final String DIALOG_IS_SCORE = "DIALOG_IS_SCORE";
    public static final String DIALOG_PK_ID = "DIALOG_PK_ID";
    private boolean falgLeave = false;
    /**
     * Set by a ready notice that arrives before the local tap; the one-second invite check reads
     * it to decide whether the opponent is still there.
     */
    private boolean falgAgain = false;
    private boolean falgGameIn = true;
    /**
     * Created in onCreate with the no-argument Handler constructor, so it runs on the main
     * thread's looper, which its view updates need.
     */
    DialogGameHandler mHandler;
    /**
     * Kept so onDestroy can cancel the endlessly repeating victory animation.
     */
    private ObjectAnimator mVictoryAnimator;
    /*游戏对局底部入口*/
    private String mGameLaunchSource;
    public static final String KEY_BACK_TO_VOICE_ROOM = "key_back_to_voice_room";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is chosen before anything else because setDialogData writes straight into
        // views, and only the score layout has the best and top score TextViews.
        super.onCreate(savedInstanceState);
        isScore = getIntent().getStringExtra(DIALOG_IS_SCORE);
        if ("1".equals(isScore)) {
            setContentView(bindView(true));
        } else {
            setContentView(bindView(false));
        }
        pkid = getIntent().getStringExtra(DIALOG_PK_ID);
        leaveFlag = getIntent().getBooleanExtra(DIALOG_LEAVE_FLOG, false);
        gameInfo = getIntent().getStringExtra(DIALOG_GAME_INFO);
        mGameLaunchSource = getIntent().getStringExtra("key_launch_source");
        Gson gson = new Gson();
        // Gson returns null for a null string, so a missing extra makes setDialogData fail inside
        // its try block and leaves the panels empty.
        battleResults = gson.fromJson(gameInfo, BattleResult.class);
        // Must exist before setDialogData, which posts the room timeout and invite-check messages
        // to it.
        mHandler = new DialogGameHandler();
        setDialogData();
        // Registering after the data is set matters because sticky events are delivered at once on
        // registration, and the go handler needs objectAll and the views ready.
        EventBus.getDefault().register(this);
        // When launched from the private room, the change button offers a different game instead
        // of a different player.
        if (!TextUtils.isEmpty(mGameLaunchSource) && mGameLaunchSource.equals(PrivateHutActivity.class.getSimpleName())) {
            tvChangeGamer.setText(getResources().getString(R.string.change_the_game));
        }
    }


    Button btnClose;
    NetworkImageView ivHeadLeft;
    TextView tvVs;
    NetworkImageView ivHeadRight;
    TextView tvNameLeft;
    TextView tvNameRight;
    Button btnFollow;
    TextView tvPlayCount;
    TextView tvScore;
    ImageView ivGameState;
    TextView tvPlayAgain;
    TextView tvChangeGamer;
    TextView tvChat;
    ImageView ivFollowHead;
    /*高分动态布局*/
    TextView tvScoreBest;
    TextView tvScoreTop;

    /**
     * Only the high-score layout binds tvScoreBest and tvScoreTop, so they stay null otherwise;
     * setDialogData touches them only under the same isScore check.
     */
    private View bindView(boolean isHeightScore) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = null;
        if (isHeightScore) {
            view = inflater.inflate(R.layout.dialog_two_player_game_end, null);
            tvScoreBest = view.findViewById(R.id.tv_score_best);
            tvScoreTop = view.findViewById(R.id.tv_score_top);
        } else {
            view = inflater.inflate(R.layout.dialog_two_player_game_end_no_score, null);
        }
        bindCommonView(view);
        return view;
    }

    TextView tvRankName, tvRankScore;
    RankImageView ivRank;
    RankStarView rankStar;
    RankProgressView rankProgressView;
    ImageView ivCrownLeft, ivCrownRight;
    ImageView ivSexLeft, ivSexRight;
    ImageView ivVictoryAnimate;
    ImageView ivInfo;

    /**
     * Looks up the views both layouts share and sends all their clicks to onClick, which tells
     * them apart by view id.
     */
    private void bindCommonView(View view) {

        btnClose = view.findViewById(R.id.btn_close);
        ivHeadLeft = view.findViewById(R.id.iv_head_left);
        tvVs = view.findViewById(R.id.tv_vs);
        ivHeadRight = view.findViewById(R.id.iv_head_right);
        tvNameLeft = view.findViewById(R.id.tv_name_left);
        tvNameRight = view.findViewById(R.id.tv_name_right);
        btnFollow = view.findViewById(R.id.btn_follow);
        tvPlayCount = view.findViewById(R.id.tv_play_count);
        tvScore = view.findViewById(R.id.tv_score);
        ivGameState = view.findViewById(R.id.iv_game_state);
        tvPlayAgain = view.findViewById(R.id.tv_play_again);
        tvChangeGamer = view.findViewById(R.id.tv_change_gamer);
        tvChat = view.findViewById(R.id.tv_chat);
        ivSexLeft = view.findViewById(R.id.iv_sex_left);
        ivSexRight = view.findViewById(R.id.iv_sex_right);
        ivCrownLeft = view.findViewById(R.id.iv_crown_left);
        ivCrownRight = view.findViewById(R.id.iv_crown_right);
        ivRank = view.findViewById(R.id.iv_rank);
        rankStar = view.findViewById(R.id.iv_rank_star);
        rankProgressView = view.findViewById(R.id.progress_rank);
        tvRankScore = view.findViewById(R.id.tv_rank_score);
        tvRankName = view.findViewById(R.id.tv_rank_name);
        ivInfo = view.findViewById(R.id.iv_info);
        ivVictoryAnimate = view.findViewById(R.id.iv_victory_animate);

        btnClose.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        tvPlayAgain.setOnClickListener(this);
        tvChangeGamer.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        ivHeadLeft.setOnClickListener(this);
        ivHeadRight.setOnClickListener(this);
        ivInfo.setOnClickListener(this);

    }


    /**
     * Walks every result entry, fills one side of the dialog per entry and appends a player object
     * for each, then builds objectAll. Any exception is printed and ends the method, so views and
     * payload after the failing step stay at their defaults.
     */
    private void setDialogData() {
    /*房间延迟三十分钟消失*/
        mHandler.sendEmptyMessageDelayed(MSG_ROOM_DESTROY, 30 * 60 * 1000);
        if (leaveFlag == true) {
            // After one second the handler checks falgAgain to see whether the opponent's ready
            // notice has already arrived.
            mHandler.sendEmptyMessageDelayed(MSG_GAME_INVITE_DELAY, 1000);
        }
        try {
            String loginUid = AccountManager.newInstance().getLoginUid();
            String scoreBest = "";
            String left = "";
            String right = "";

            JSONArray array = new JSONArray();
            objectAll = new JSONObject();

            // left and right live outside the loop, so the score text written each pass ends with
            // both sides once both entries are seen, for example "3  :  2".
            for (int i = 0; i < battleResults.getList().size(); i++) {
                BattleEndingList battleEndingList = battleResults.getList().get(i);
                if (loginUid.equals(battleEndingList.getUid())) {
                    ivHeadLeft.setImageWithUrl(PictureUtil.getAvatarUrl(battleEndingList.getProfileImageUrl()),
                            R.drawable.mine_head_bg);
                    tvNameLeft.setText(battleEndingList.getNickname());
                    if (!TextUtils.isEmpty(battleEndingList.getGender())) {
                        if (battleEndingList.getGender().equals("1")) {
                            ivSexLeft.setBackgroundResource(R.drawable.mine_info_man);
                        } else if (battleEndingList.getGender().equals("2")) {
                            ivSexLeft.setBackgroundResource(R.drawable.mine_info_feman);
                        }
                    }
                    // When the rank-upgrade dialog is shown, the win, lose or draw sound is
                    // skipped so the two do not overlap.
                    boolean hasUpgrade = false;
                    if (battleEndingList.getStageInfo() != null) {
                        setRankInfo(battleEndingList.getStageInfo(), battleResults.getGame_name(), battleEndingList.getStagePkScore());
                        // A stage state of 1 opens the upgrade dialog with the game name, new
                        // stage name and stage number.
                        if (battleEndingList.getStageState() == 1) {
                            showUpgradeDialog(battleResults.getGame_name(), battleEndingList.getStageInfo().getStage_name(), battleEndingList.getStageInfo().getStage());
                            hasUpgrade = true;
                        }

                    }
                    // A result type of "1" is a win: crown on the left, victory image, win sound
                    // and the sliding animation. "2" is a loss, and any other value is a draw that
                    // also plays the win sound.
                    if ("1".equals(battleEndingList.getPk_result_type())) {
                        ivCrownLeft.setVisibility(View.VISIBLE);
                        ivCrownRight.setVisibility(View.GONE);
                        ivGameState.setBackgroundResource(R.drawable.ic_game_victory);
                        if (!hasUpgrade) {
                            SoundPlayManager.get().play(this, R.raw.win);
                        }

                        playVictoryAnimate();
                        // On a win, any exit status other than "0" adds a toast saying the other
                        // side conceded.
                        if (!"0".equals(battleResults.getExit_status())) {
                            GameApplication.showToast(getResources().getString(R.string.other_side_has_conceded));
                        }
                    } else if ("2".equals(battleEndingList.getPk_result_type())) {
                        ivCrownRight.setVisibility(View.VISIBLE);
                        ivCrownLeft.setVisibility(View.GONE);
                        ivGameState.setBackgroundResource(R.drawable.ic_game_defeat);
                        if (!hasUpgrade) {
                            SoundPlayManager.get().play(this, R.raw.lose);
                        }


                    } else {
                        ivCrownRight.setVisibility(View.GONE);
                        ivCrownLeft.setVisibility(View.GONE);
                        ivGameState.setBackgroundResource(R.drawable.ic_game_draw);
                        if (!hasUpgrade) {
                            SoundPlayManager.get().play(this, R.raw.win);
                        }

                    }

                    scoreBest = battleEndingList.getHistory_hightest_score();
                    // Only the first info entry is read; an empty info list throws and stops the
                    // rest of setDialogData.
                    left = battleEndingList.getInfo().get(0).getWin_cnt();

                    /*展示高分*/
                    if ("1".equals(isScore)) {
                        // These views exist only in the score layout, so they are guarded by the
                        // same isScore test that chose the layout.
                        tvScoreBest.setText(String.format(Locale.getDefault(), getResources().getString(R.string.best), battleEndingList.getHistory_hightest_score()));
                        tvScoreTop.setText(String.format(getResources().getString(R.string.score2), battleEndingList.getScore()));
                    }
                    // An is_follow of "1" hides and disables the follow button; any other value
                    // leaves it enabled.
                    if ("1".equals(battleEndingList.getInfo().get(0).getIs_follow())) {
                        btnFollow.setVisibility(View.INVISIBLE);
                        btnFollow.setEnabled(false);
                    } else {
                        btnFollow.setEnabled(true);
                    }
                    // Reach-limit values 1 and 2 show the same daily points limit toast; other
                    // values show nothing.
                    if (battleEndingList.getAD().getReach_limit() == 1) {
                        Toast.makeText(DialogChatActivity.this, getResources().getString(R.string.points_are_up_to_the_limit_today), Toast.LENGTH_SHORT).show();
                    } else if (battleEndingList.getAD().getReach_limit() == 2) {
                        Toast.makeText(DialogChatActivity.this, getResources().getString(R.string.points_are_up_to_the_limit_today), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With more than one non-self entry, the last one becomes the opponent shown
                    // and followed.
                    uid = battleEndingList.getUid();
                    ivHeadRight.setImageWithUrl(PictureUtil.getAvatarUrl(battleEndingList.getProfileImageUrl()),
                            R.drawable.mine_head_bg);
                    tvNameRight.setText(battleEndingList.getNickname());
                    // Unlike the left side, any non-empty gender other than "1" shows the female
                    // icon here.
                    if (!TextUtils.isEmpty(battleEndingList.getGender())) {
                        if (battleEndingList.getGender().equals("1")) {
                            ivSexRight.setBackgroundResource(R.drawable.mine_info_man);
                        } else {
                            ivSexRight.setBackgroundResource(R.drawable.mine_info_feman);
                        }
                    }
                    right = battleEndingList.getInfo().get(0).getWin_cnt();
                    tvPlayCount.setText(String.format(Locale.getDefault(), getResources().getString(R.string.today_has_already_played_against), battleEndingList.getInfo().get(0).getPlay_cnt()));
                }
                tvScore.setText(String.format("%s  :  %s", left, right));
                // Every entry, the user's own included, goes into userDate with isRobot set to
                // leaveFlag.
                JSONObject objectRight = new JSONObject();
                objectRight.put("uid", battleEndingList.getUid());
                objectRight.put("name", battleEndingList.getNickname());
                objectRight.put("sex", battleEndingList.getGender());
                objectRight.put("headImg", battleEndingList.getProfileImageUrl());
                objectRight.put("isRobot", leaveFlag);
                array.put(objectRight);
            }

            // Local game path stored per game id; empty when nothing is stored.
            String path = SpApi.getStringByGameKey(this, battleResults.getGame_id(), "");
            objectAll.put("uid", loginUid);
            objectAll.put("gameId", battleResults.getGame_id());
            objectAll.put("gameName", battleResults.getGame_name());
        /*游戏ID为60时游戏类型固定为2*/
            objectAll.put("gameType", "60".equals(battleResults.getGame_id()) ? "2" : battleResults.getGame_type());
            objectAll.put("pkId", pkid);
            objectAll.put("gamePath", path);
            objectAll.put("screen_orientation", battleResults.getAnd_screen_orientation());
            objectAll.put("gameVoice", SpApi.getUseGameSoundEffect());
            objectAll.put("fromGo", false);
            // playScore is the larger of this result's best score and the best stored locally
            // under loginUid + gameId, and it is written back so the stored value never drops. For
            // example, a result best of "1200" with 1500 stored keeps 1500. An empty or null best
            // score is parsed safely instead of throwing.
            int playScore = Math.max(SafeParseUtils.parseInt(scoreBest),
                    SpApi.getIntByKey(this,
                            AccountManager.newInstance().getLoginUid() + battleResults.getGame_id(), 0));
            SpApi.putIntByKey(this,
                    AccountManager.newInstance().getLoginUid() + battleResults.getGame_id(), playScore);
            objectAll.put("gameScore", playScore);
            objectAll.put("userDate", array);
            // Set last, so an earlier exception leaves it empty and a later go notice opens the
            // Unity activity.
            gameEngineType = battleResults.getAnd_game_engine_type();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Slides the image 800 px to the right over 800 ms, one pixel per millisecond at a linear
     * rate, and restarts forever until onDestroy cancels it.
     */
    private void playVictoryAnimate() {
        ivVictoryAnimate.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivVictoryAnimate, "translationX", 0, 800);
        mVictoryAnimator = animator;
        animator.setDuration(800);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * The progress bar's maximum is the score a level needs and its value is that minus
     * update_score; for example a need of 100 and an update score of 30 shows 70 of 100. Stage 0
     * replaces the stage name with the not-unlocked text.
     */
    private void setRankInfo(StageInfo stageInfo, String gameName, String score) {
        if (stageInfo != null) {
            ivRank.setRankImage(stageInfo.getStage());
            rankStar.setStar(stageInfo.getLevel());
            rankProgressView.setMaxProgress(stageInfo.getLevel_need_score());
            rankProgressView.setProgress(stageInfo.getLevel_need_score() - stageInfo.getUpdate_score());
            rankProgressView.setScore(score);
            // Formats as the game name, the accumulate-points label and the stage score, separated
            // by single spaces.
            tvRankScore.setText(String.format("%s%s%s", gameName + " ", getResources().getString(R.string.accumulate_points), " " + stageInfo.getScore()));
            if (tvRankName != null) {
                tvRankName.setText(stageInfo.getStage_name());
            }

            if (stageInfo.getStage() == 0) {
                tvRankName.setText(R.string.rank_not_unlock);
            }

        }
    }

    /**
     * Shown through the support fragment manager with an empty tag, on top of this dialog.
     */
    private void showUpgradeDialog(String gameName, String stageName, int stage) {
        GameUpgradeDialog upgradeDialog = GameUpgradeDialog.newInstance(gameName, stageName, stage);
        upgradeDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Routes clicks from the views bound in bindCommonView by their id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_follow:
                addFollow(uid, "");
                break;
            // Both avatar clicks open the profile page and close the dialog; jump type "0" is used
            // for the user's own uid and "1" for the opponent's.
            case R.id.iv_head_left: {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", AccountManager.newInstance().getLoginUid());
                bundle.putString("USER_JUMP_TYPE", "0");
                Intent mIntent = new Intent(DialogChatActivity.this, UserProfileActivity.class);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                finish();
            }
            break;
            case R.id.iv_head_right: {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", uid);
                bundle.putString("USER_JUMP_TYPE", "1");
                Intent mIntent = new Intent(DialogChatActivity.this, UserProfileActivity.class);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                finish();
            }
            break;
            // Opens the web text page with a fixed URL and leaves the dialog open underneath.
            case R.id.iv_info: {
                Intent intent = new Intent(this, WebViewTxtActivity.class);
                intent.putExtra("URL", "http://app.example/web/index.html");
                startActivity(intent);
            }
            break;
            // Clearing flag before sending stops later ready notices from switching the button to
            // the invited state. Disabling the button stops repeat taps from sending more ready
            // commands.
            case R.id.tv_play_again:
            /*重新开始游戏*/
                boolean isFirst = flag;
                flag = false;
                sendMachongGame();
                if (gameInviteFlag) {
                    tvPlayAgain.setText(getResources().getString(R.string.waiting_for_acceptance));
                } else {
                    tvPlayAgain.setText(getResources().getString(R.string.get_into_the_game));
                }
                tvPlayAgain.setBackgroundResource(R.drawable.shape_game_back);
                tvPlayAgain.setEnabled(false);
                break;
            // Without a launch source, the game is looked up in Realm by id and the matching
            // screen opens. changePlayer reads the managed row inside the try, before finally
            // closes the Realm.
            case R.id.tv_change_gamer:
                if (TextUtils.isEmpty(mGameLaunchSource)) {
                    /*点击切换玩家,游戏结束结果展示按钮,进入游戏专区*/
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        RealmQuery<GameList> query = realm.where(GameList.class).equalTo("game_id", battleResults.getGame_id());
                        GameList gamesBean = query.findFirst();
                        changePlayer(gamesBean, SpApi.getStringByGameKey(DialogChatActivity.this, battleResults.getGame_id(), ""), battleResults.getGame_id());
                    } finally {
                        realm.close();
                    }
                } else {
                    // A private-room caller learns from the result code whether the opponent left;
                    // other non-empty sources make this button do nothing.
                    if (mGameLaunchSource.equals(PrivateHutActivity.class.getSimpleName())) {
                        setResult(leaveFlagGame ? RESULT_FIRST_USER : RESULT_CANCELED);
                        finish();
                    }
                }

                break;
            // Once the opponent has left, this button also closes ChatListNewActivity, since it
            // now reads as a return to the home page.
            case R.id.tv_chat:
                if (TextUtils.isEmpty(mGameLaunchSource)) {
                    if (leaveFlagGame) {
                        finish();
                        GameApplication.finishAppointActivity(ChatListNewActivity.class);
                    } else {
                        finish();
                    }

                } else {
                    if (mGameLaunchSource.equals(PrivateHutActivity.class.getSimpleName())) {
                        setResult(leaveFlagGame ? RESULT_FIRST_USER : RESULT_CANCELED);
                        finish();
                    }
                }
                break;
        }
    }

    /*关注*/
    private void addFollow(String tagUid, String isScore) {
        // Calls AccountManager.removeFollows with the target uid and type "3". On success it shows
        // the follow toast and hides the follow button, because the only caller passes an empty
        // isScore; on failure it shows the server response.
        AccountManager.newInstance().removeFollows(tagUid, "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String authCode) {
                GameApplication.showToast(getResources().getString(R.string.follow_success));
                if (!TextUtils.isEmpty(isScore)) {
                    ivFollowHead.setEnabled(false);
                    ivFollowHead.setBackgroundResource(R.drawable.game_follow_false);
                } else {
                    btnFollow.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onRequestAuthCodeFailed(String response) {
                GameApplication.showToast(response);
            }
        });
    }

    /*发送开始游戏命令*/
    private void sendMachongGame() {
        // Sends only when a socket sender exists and the socket is logged in; otherwise nothing is
        // sent, though the caller has already disabled the button. Long.parseLong throws on a
        // non-numeric login uid.
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
        /*匹配游戏*/
            SocketReadyGame socketMachongGame = new SocketReadyGame();
            socketMachongGame.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketMachongGame.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(socketMachongGame);
        }
    }

    /*发送退出对局房间命令*/
    private void sendExitGame() {
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketExitGame socketExitGame = new SocketExitGame();
            socketExitGame.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketExitGame.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketExitGame.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_EXIT_REQ.getNumber());
            IMService.sendManage().send(socketExitGame);
        }
    }


    /*Eventbus通知进行游戏或者取消游戏*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(FinishActivityEvent finishActivityEvent) {
        if (finishActivityEvent.getFinishType() == FinishActivityEvent.CMD_PLF_PK_EXIT_NTF) {
            if (!leaveFlag) {
                falgLeave = true;
                // Clears the stored flag kept under "diglog" plus the match id; the go notice
                // clears it too.
                SpApi.putBooleanByKey(DialogChatActivity.this, "diglog" + pkid, false);
                tvPlayAgain.setText(getResources().getString(R.string.other_person_has_left));
                tvPlayAgain.setEnabled(false);
                tvPlayAgain.setTextColor(Color.WHITE);
                tvPlayAgain.setBackgroundResource(R.drawable.shape_game_back);
                tvChat.setText(getResources().getString(R.string.return_to_the_home_page));
                tvChat.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                leaveFlagGame = true;
            }
        } else if (finishActivityEvent.getFinishType() == FinishActivityEvent.CMD_PLF_PK_READY_NTF_READY) {
            if (flag) {
                falgAgain = true;
                // Clearing gameInviteFlag makes a later tap on play again read "get into the
                // game", since the opponent is already waiting.
                gameInviteFlag=false;
                if (!leaveFlag && tvPlayAgain != null) {
                    tvPlayAgain.setBackgroundResource(R.drawable.shape_game_again_other);
                    tvPlayAgain.setText(getResources().getString(R.string.you_are_invited_to_play_again));
                    tvPlayAgain.setTextColor(Color.WHITE);
                }
            }
        } else if (finishActivityEvent.getFinishType() == FinishActivityEvent.CMD_PLF_PK_READY_NTF_GO) {
            SpApi.putBooleanByKey(DialogChatActivity.this, "diglog" + pkid, false);
            // "isGame" is stored as true just before the engine activity starts.
            SpApi.putBooleanByKey(DialogChatActivity.this, "isGame", true);
            falgGameIn = false;
            Bundle bundle = new Bundle();
            bundle.putString("GAME_DATA", objectAll.toString());
            bundle.putString("key_launch_source", mGameLaunchSource);
            if ("cocos".equals(gameEngineType)) {
                // Cocos also receives the payload through DataApi in addition to the bundle.
                DataApi.setGameData(objectAll.toString());
                Intent mIntent = new Intent(DialogChatActivity.this, CocosAcvity.class);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
            } else {
                Intent mIntent = new Intent(DialogChatActivity.this, UnityActivity.class);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
            }
            DialogChatActivity.this.finish();
            // Closes the chat list as well, so returning from the game does not land on it.
            GameApplication.finishAppointActivity(ChatListNewActivity.class);
            // Removing the sticky go notice stops a later registration from starting the game a
            // second time.
            EventBus.getDefault().removeStickyEvent(finishActivityEvent);
        }

    }


    /*切换玩家和切换游戏*/
    private void changePlayer(GameList gameList, String path, String gameId) {
        // A missing Realm row triggers a network lookup by the parsed id; the matching screen then
        // opens from the callback with the server's config, or a toast shows the error.
        if (gameList == null) {
            GameManager.newInstance().getGameListById(SafeParseUtils.parseInt(gameId), new IBaseRequestCallback<IdGetGameInfo>() {
                @Override
                public void onRequestSuccess(IdGetGameInfo response) {
                    LogUtils.e(response.getConfig().getGame_name());
                    changePlayer(response.getConfig(), path);
                }

                @Override
                public void onRequestError(int errCode, String response) {
                    GameApplication.showToast(response);
                    LogUtils.e(response);
                }
            });
        } else {
            changePlayer(gameList, path);
        }
    }

    /**
     * Fills the extras GameDoubleMachingActivity reads, using the same game-type rule for game 60
     * as objectAll. Then it closes this dialog and the chat list.
     */
    private void changePlayer(GameList gameList, String path) {
        falgGameIn = false;
        Bundle bundle = new Bundle();
        bundle.putString("GAME_ID", gameList.getGame_id());
        bundle.putString("GAME_NAME", gameList.getGame_name());
        bundle.putString("GAME_TYPE", ("60".equals(gameList.getGame_id()) ? "2" : gameList.getGame_type()));
        bundle.putString("GAME_PATH", path);
        bundle.putString("GAME_POR_LAND", gameList.getScreen_orientation());
        bundle.putString("GAME_ENGINE_TYPE", gameList.getGame_engine_type());
        bundle.putString("GAME_IMAGE", gameList.getImg_url());
        bundle.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());
        bundle.putString("GAME_SHOW_AD", gameList.getShow_ad());
    /*存入本地历史最高分对局场*/
        int playHistoryScore = Math.max(gameList.getHistory_hightest_score(),
                SpApi.getIntByKey(DialogChatActivity.this,
                        AccountManager.newInstance().getLoginUid() + gameList.getGame_id(), 0));
        SpApi.putIntByKey(DialogChatActivity.this,
                AccountManager.newInstance().getLoginUid() + gameList.getGame_id(), playHistoryScore);
        bundle.putInt("GAME_HISTORY_SCORE", SpApi.getIntByKey(DialogChatActivity.this,
                AccountManager.newInstance().getLoginUid() + gameList.getGame_id(), 0));
        Intent mIntent = new Intent(DialogChatActivity.this, GameDoubleMachingActivity.class);
        mIntent.putExtras(bundle);
        startActivity(mIntent);
        finish();
        GameApplication.finishAppointActivity(ChatListNewActivity.class);
    }

    public void removeAllMsg() {
        // A null token removes every pending message, so neither the thirty-minute close nor a
        // delayed leave message fires after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (TextUtils.isEmpty(mGameLaunchSource) || mGameLaunchSource.equals("")) {
            boolean isGame = falgGameIn;
        }
        // Guarded because unregistering a subscriber that is not registered is not allowed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mVictoryAnimator != null) {
            mVictoryAnimator.cancel();
        }
        removeAllMsg();
    }

    /**
     * Hands the update to the handler as MSG_GAME_PLAYER_LEAVE and removes the sticky event so it
     * is not delivered again on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetDoublePrivateExitEvent(DoublePrivateExitEvent event) {
        /*对方已离开*/
        mHandler.sendEmptyMessage(MSG_GAME_PLAYER_LEAVE);
        EventBus.getDefault().removeStickyEvent(event);
    }


    /**
     * Runs the delayed dialog states: the timed close, the one-second invite check and the
     * opponent-left state, all changing views on the main thread.
     */
    private class DialogGameHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ROOM_DESTROY:
                    finish();
                    break;
                // If a ready notice came within the first second, the invited state is shown and
                // the opponent is treated as gone after another 15 * 1000 = 15,000 ms; otherwise
                // the opponent is treated as gone at once.
                case MSG_GAME_INVITE_DELAY:
                    if (falgAgain) {
                        gameInviteFlag = false;
                        tvPlayAgain.setBackgroundResource(R.drawable.shape_game_again_other);
                        tvPlayAgain.setText(getResources().getString(R.string.you_are_invited_to_play_again));
                        tvPlayAgain.setTextColor(Color.WHITE);
                        mHandler.sendEmptyMessageDelayed(MSG_GAME_PLAYER_LEAVE, 15 * 1000);
                    } else {
                        leaveFlagGame = true;
                        tvPlayAgain.setText(getResources().getString(R.string.other_person_has_left));
                        tvPlayAgain.setEnabled(false);
                        tvPlayAgain.setTextColor(Color.WHITE);
                        tvPlayAgain.setBackgroundResource(R.drawable.shape_game_back);
                        tvChat.setVisibility(View.VISIBLE);
                        tvChat.setText(getResources().getString(R.string.return_to_the_home_page));
                        tvChat.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    break;
                // Disables play again and turns the chat button into return to home; in the
                // private room, the change button then offers a different opponent.
                case MSG_GAME_PLAYER_LEAVE:
                    leaveFlagGame = true;
                    tvPlayAgain.setText(getResources().getString(R.string.other_person_has_left));
                    tvPlayAgain.setEnabled(false);
                    tvPlayAgain.setTextColor(Color.WHITE);
                    tvPlayAgain.setBackgroundResource(R.drawable.shape_game_back);
                    tvChat.setVisibility(View.VISIBLE);
                    tvChat.setText(getResources().getString(R.string.return_to_the_home_page));
                    tvChat.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    if (!TextUtils.isEmpty(mGameLaunchSource) && mGameLaunchSource.equals(PrivateHutActivity.class.getSimpleName())) {
                        tvChangeGamer.setText(getResources().getString(R.string.change_the_opponent));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
