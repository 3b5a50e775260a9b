/*
 * Shows the result screen after a game round: the player's score, rank and stage progress, a
 * ranked list of all players with follow buttons, and actions to replay or leave. The result
 * arrives either as a JSON string in the launching intent or as a sticky EventBus protobuf
 * notification. Either way it becomes a GameEndingInfo, parsed directly by Gson or rebuilt by
 * unityJson2CocosJavaBean when the JSON has no data list. refreshData then looks up the local
 * Realm game record, sorts and binds the list, and requests follow and stage data for every listed
 * uid, which fills the rank widgets and may open an upgrade dialog. Replay reads the stored game
 * path and routes to a launcher chosen by engine and game type.
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.imui.utils.WebViewTxtActivity;

import com.google.gson.Gson;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.dialog.GameUpgradeDialog;
import mobi.ixderia.littlegamecenter.eventbus.FollowStateEvent;
import mobi.ixderia.littlegamecenter.eventbus.GameEndingResult;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomAutoTextReceiveEvent;
import mobi.ixderia.littlegamecenter.game.adapter.GameEndingAdapter;
import mobi.ixderia.littlegamecenter.game.beans.GameEndingInfo;
import mobi.ixderia.littlegamecenter.game.beans.UnityGameEndingInfo;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.modle.UserFollowBean;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.LoadingDialogManager;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.RankImageView;
import mobi.ixderia.littlegamecenter.view.RankProgressView;
import mobi.ixderia.littlegamecenter.view.RankStarView;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomRecovertMgr;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class GameEndingActivity extends BaseAppActivity implements View.OnClickListener {

    public static final String TAG = "GameEndingActivity";

    /**
     * Intent extra keys written by startChatGameEndingActivity and read back in initData; the
     * first holds the raw result JSON, not an id.
     */
    public static final String KEY_PK_ID = "KEY_PK_ID";
    public static final String KEY_FROM_VOICE_ROOM = "key_from_voice_room";
    public static final String KEY_FROM_VOICE_ROOM_ISFULL = "key_from_voice_room_isfull";
    private static final int UPGRADE = 1;

    @BindView(R.id.ivUserHeadIcon)
    NetworkImageView ivUserHeadIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_sex_logo)
    ImageView tvSexLogo;
    @BindView(R.id.tv_current_score)
    TextView tvCurrentScore;
    @BindView(R.id.tv_his_score)
    TextView tvHisScore;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.iv_victory)
    ImageView ivVictory;
    @BindView(R.id.btn_ranking)
    Button btnRanking;
    @BindView(R.id.recyclerView_list)
    RecyclerView mRecyclerViewList;
    @BindView(R.id.bottom_layout)
    LinearLayout llLayotNormal;
    @BindView(R.id.bottom_layout_voice)
    LinearLayout llLayotVoice;
    @BindView(R.id.ll_score)
    LinearLayout llScore;

    @BindView(R.id.tv_not_full_tips)
    TextView tvNotFullTips;

    @BindView(R.id.tv_back_home)
    TextView tvBackHome;
    @BindView(R.id.tv_name_score)
    TextView tvNameScore;
    @BindView(R.id.rank_star)
    RankStarView rankStar;
    @BindView(R.id.rank_progress)
    RankProgressView rankProgressView;
    @BindView(R.id.rank_name)
    TextView tvRankName;

    /**
     * Current result model; it stays null until a parse succeeds, so every method that reads it
     * either checks for null or runs only after refreshData has bound the views.
     */
    private GameEndingInfo gameEndingInfo;
    private GameEndingAdapter gameEndingAdapter;
    /**
     * Comma-joined uids of all listed players, rebuilt on each refreshData and sent with the
     * follow-list request.
     */
    private String mUids;
    @BindView(R.id.iv_rank)
    RankImageView ivRank;
    /**
     * Local Realm copy of the game record matched to the result's game id; playGameAgain needs it
     * to be non-null and takes launch parameters from it.
     */
    private GameList gameListInfo;
    /**
     * True when launched from a voice room; initData uses it to choose which bottom layout and
     * back button are shown.
     */
    private boolean isFromVoice;
    private boolean isFull;

    //关于pk成功升段数据

    private StageInfo myStageInfo;

    /**
     * Launches this screen; the three values travel as intent extras and are read in initData, so
     * any new caller must pass the full result JSON string.
     */
    public static void startChatGameEndingActivity(Context context, String gameEndingData,
                                                   boolean isFromVoiceRoom, boolean isFull) {
        Intent intent = new Intent(context, GameEndingActivity.class);
        intent.putExtra(KEY_PK_ID, gameEndingData);
        intent.putExtra(KEY_FROM_VOICE_ROOM, isFromVoiceRoom);
        intent.putExtra(KEY_FROM_VOICE_ROOM_ISFULL, isFull);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // Binds the annotated view fields; this must happen before initData touches them.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra yields null, which parseData treats as empty and ignores, leaving the
        // screen unfilled unless a sticky result event arrives.
        String gameEndingString = getIntent().getStringExtra(KEY_PK_ID);
        isFromVoice = getIntent().getBooleanExtra(KEY_FROM_VOICE_ROOM, false);
        isFull = getIntent().getBooleanExtra(KEY_FROM_VOICE_ROOM_ISFULL, false);
        // While gameEndingInfo is still null this call returns at once; the parse below fills the
        // model and refreshes again.
        refreshData();
        parseData(gameEndingString);
        if (isFromVoice) {
            tvBackHome.setVisibility(View.VISIBLE);
            llLayotVoice.setVisibility(View.VISIBLE);
            llLayotNormal.setVisibility(View.GONE);
            // In a voice room, the not-full tip is shown only when the launcher passed isFull as
            // false.
            if (isFull) {
                tvNotFullTips.setVisibility(View.GONE);
            } else {
                tvNotFullTips.setVisibility(View.VISIBLE);
            }
        } else {
            tvBackHome.setVisibility(View.GONE);
            llLayotVoice.setVisibility(View.GONE);
            llLayotNormal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the result JSON into the screen model. When Gson finds no data list, the same string
     * is treated as the engine's own result format and converted instead. Any parse or bind
     * exception is printed and swallowed, leaving the screen partly filled.
     */
    private void parseData(String gameEndingString) {
        Log.d(TAG, gameEndingString);
        LogUtils.i(gameEndingString);
        if (TextUtils.isEmpty(gameEndingString)) {
            return;
        }
        try {
            Gson gson = new Gson();
            gameEndingInfo = gson.fromJson(gameEndingString, GameEndingInfo.class);
            // A JSON with no data field still deserializes, just with a null list, and that null
            // is the signal for the alternate format.
            if (gameEndingInfo.getData() == null) {
                unityJson2CocosJavaBean(gameEndingString);
            } else {
                refreshData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps follow buttons in sync when a follow state changes elsewhere: the first entry with the
     * matching uid takes the new flag as a string, and the list is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStateChanged(FollowStateEvent event) {
        for (int i = 0; i < gameEndingInfo.getData().size(); i++) {
            if (gameEndingInfo.getData().get(i).getUid().equals(event.getUid())) {
                gameEndingInfo.getData().get(i).setIsFollow(event.getFollow() + "");
                break;
            }
        }
        gameEndingAdapter.notifyDataSetChanged();
    }

    /**
     * Rebinds the whole screen from gameEndingInfo. It builds a new adapter on every call, so
     * listeners attached to an earlier adapter are lost, and initUserFollows at the end attaches
     * them again.
     */
    private void refreshData() {
        if (gameEndingInfo == null) {
            return;
        }
        // game id 填入game list里的id   是否打了积分
        gameListInfo = getGameList(gameEndingInfo.getGameId());
        // Score rows are shown only when a game record exists and its is_log_score flag is "1";
        // otherwise the row is made INVISIBLE, which keeps its space in the layout.
        boolean hasScore = gameListInfo != null && "1".equals(gameListInfo.getIs_log_score());
        llScore.setVisibility(hasScore ? View.VISIBLE : View.INVISIBLE);
        // Sorting happens in place on the model's list, so adapter positions and
        // gameEndingInfo.getData() indexes stay the same, which addFollow relies on.
        sortList(gameEndingInfo.getData());
        gameEndingAdapter = new GameEndingAdapter(gameEndingInfo.getUid(), gameEndingInfo.getData(), hasScore);
        mRecyclerViewList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewList.setAdapter(gameEndingAdapter);
        ivUserHeadIcon.setImageWithUrl(gameEndingInfo.getHeadImg(), R.drawable.head_logol);
        tvCurrentScore.setText(gameEndingInfo.getScore() + getString(R.string.score));
        tvHisScore.setText(getString(R.string.history_best_score) + gameEndingInfo.getHistoryScore() + getString(R.string.score));
        tvName.setText(gameEndingInfo.getGameName());
        tvGameName.setText(gameEndingInfo.getGame());
        tvGameName.setVisibility(View.VISIBLE);
        // "1" selects the man drawable and "2" the feman drawable; any other value leaves the
        // image from the layout.
        if ("1".equals(gameEndingInfo.getSex())) {
            tvSexLogo.setImageResource(R.drawable.mine_info_man);
        } else if ("2".equals(gameEndingInfo.getSex())) {
            tvSexLogo.setImageResource(R.drawable.mine_info_feman);
        }
        // Ranks 1 to 3 show a medal image; any other rank hides that image and prints the rank as
        // text on the ranking button.
        if ("1".equals(gameEndingInfo.getRank())) {
            ivVictory.setImageResource(R.drawable.ranking_first_big);
            btnRanking.setVisibility(View.GONE);
        } else if ("2".equals(gameEndingInfo.getRank())) {
            ivVictory.setImageResource(R.drawable.ranking_second_big);
            btnRanking.setVisibility(View.GONE);
        } else if ("3".equals(gameEndingInfo.getRank())) {
            ivVictory.setImageResource(R.drawable.ranking_third_big);
            btnRanking.setVisibility(View.GONE);
        } else {
            btnRanking.setVisibility(View.VISIBLE);
            ivVictory.setVisibility(View.GONE);
            btnRanking.setText(gameEndingInfo.getRank() + "");
        }
        // Every uid is followed by a comma, so two players "a" and "b" give "a,b," with a trailing
        // separator.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < gameEndingInfo.getData().size(); i++) {
            sb.append(gameEndingInfo.getData().get(i).getUid());
            sb.append(",");
        }
        mUids = sb.toString();
        initUserFollows();
    }

    /**
     * Orders players by ascending numeric rank, so ranks "3", "1", "2" become "1", "2", "3". A
     * rank that is not an integer makes parseInt throw, and that propagates out of refreshData.
     */
    private void sortList(List<GameEndingInfo.DataBean> data) {
        Collections.sort(data, new Comparator<GameEndingInfo.DataBean>() {
            @Override
            public int compare(GameEndingInfo.DataBean dataBean, GameEndingInfo.DataBean dataBean2) {
                return Integer.parseInt(dataBean.getRank()) - Integer.parseInt(dataBean2.getRank());
            }
        });
    }


    /**
     * Requests follow state and stage data for the listed uids of this game, then wires the
     * adapter's follow button to addFollow. A request error is ignored and leaves the default
     * follow flags in place.
     */
    private void initUserFollows() {

        AccountManager.newInstance().getFollowList(gameEndingInfo.getGameId(), mUids, new IBaseRequestCallback<List<UserFollowBean>>() {
            @Override
            public void onRequestSuccess(List<UserFollowBean> data) {
                setUserFollows(data);
                // The list is redrawn only after setUserFollows has copied the server flags into
                // the shared data beans.
                gameEndingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(int code, String errorMsg) {

            }
        });
        gameEndingAdapter.setOnFollowItemClickListener(new GameEndingAdapter.OnFollowItemClickListener() {
            @Override
            public void onFollowClick(int position) {
                addFollow(gameEndingInfo.getData().get(position));
            }
        });
    }

    /**
     * Merges the server follow list into the displayed players by uid, copying each one's follow
     * flag and stage info. The entry whose uid matches the logged-in user also drives the rank
     * widgets and is kept to decide on the upgrade dialog. Entries with a null or empty uid are
     * skipped.
     */
    private void setUserFollows(List<UserFollowBean> data) {
        List<GameEndingInfo.DataBean> dataBeans = gameEndingInfo.getData();
        if (dataBeans == null) {
            return;
        }
        UserFollowBean myFollowBean = null;
        for (int i = 0; i < dataBeans.size(); i++) {
            for (int j = 0; j < data.size(); j++) {
                // The inner loop stops at the first server entry that matches the current player,
                // so a uid listed twice on the server takes the first value.
                if (dataBeans.get(i).getUid() != null && !dataBeans.get(i).getUid().isEmpty()) {
                    if (AccountManager.newInstance().getLoginUser().getUid().equals(data.get(j).getUid())) {
                        setRankInfo(data.get(j).getStageInfo(), data.get(j).getStagePkScore());
                        myFollowBean = data.get(j);
                    }
                    if (dataBeans.get(i).getUid().equals(data.get(j).getUid())) {
                        dataBeans.get(i).setIsFollow(data.get(j).getIs_follow());
                        dataBeans.get(i).setStageInfo(data.get(j).getStageInfo());
                        break;
                    }
                }
            }
        }

        // The dialog decision is made once, after the loops, even though the user's own entry can
        // be met several times above.
        if (myFollowBean != null){
            showUpgradeDialog(myFollowBean);
        }
    }

    /**
     * Fills the star, progress bar, score and stage views from the user's stage info. The bar
     * shows the points already earned within the level: with level_need_score 100 and update_score
     * 30, max is 100 and progress is 70. Null stage info leaves the views unchanged.
     */
    private void setRankInfo(StageInfo stageInfo, String stagePkScore) {
        if (stageInfo == null) {
            return;
        }
        rankStar.setStar(stageInfo.getLevel());
        rankProgressView.setMaxProgress(stageInfo.getLevel_need_score());
        rankProgressView.setProgress(stageInfo.getLevel_need_score() - stageInfo.getUpdate_score());
        rankProgressView.setScore(stagePkScore);
        if (gameEndingInfo != null) {
            tvNameScore.setText(getResources().getString(R.string.accumulate_points) + stageInfo.getScore());
        }
        ivRank.setRankImage(stageInfo.getStage());
        tvRankName.setText(stageInfo.getStage_name());
        // Stage 0 overrides the server stage name with the not-unlocked text.
        if (stageInfo.getStage() == 0) {
            tvRankName.setText(R.string.rank_not_unlock);
        }
    }

    /**
     * The upgrade dialog opens only when the stage state is 1, stage info is present, a result is
     * loaded and the activity is not destroyed, since showing a fragment after destroy would fail.
     */
    private void showUpgradeDialog(UserFollowBean myFollowBean) {
        //弹升段 dialog
        if (myFollowBean.getStageState() == 1 && myFollowBean.getStageInfo() != null
                && gameEndingInfo != null && !isDestroyed()) {
            GameUpgradeDialog gameUpgradeDialog = GameUpgradeDialog.newInstance(gameEndingInfo.getGame(),
                    myFollowBean.getStageInfo().getStage_name(), myFollowBean.getStageInfo().getStage());
            gameUpgradeDialog.show(getSupportFragmentManager(), "");
        }
    }


    /**
     * Toggles follow for one listed player. A player flagged "1" is sent the value "1", and any
     * other player is sent "3". On success the local flag flips between "0" and "1" and the list
     * is redrawn; on failure only the error toast is shown. The progress dialog is dismissed on
     * both paths.
     */
    private void addFollow(GameEndingInfo.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }

        String follow = "1".equals(dataBean.getIsFollow()) ? "1" : "3";
        // The success message is chosen before the request, from the flag as it is now, because
        // the callback changes that flag.
        final String message = "1".equals(dataBean.getIsFollow()) ? getResources().getString(R.string.cancel_care_success) :
                getResources().getString(R.string.focus_and_become_friends_with_each_other);
        showProgressDialog();
        AccountManager.newInstance().removeFollows(dataBean.getUid(), follow, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String authCode) {
                dismissProgressDialog();
                GameApplication.showToast(message);
                if ("1".equals(dataBean.getIsFollow())) {
                    dataBean.setIsFollow("0");
                } else {
                    dataBean.setIsFollow("1");
                }
                gameEndingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestAuthCodeFailed(String errorMsg) {
                dismissProgressDialog();
                GameApplication.showToast(errorMsg);
            }
        });

    }

    /**
     * Handles the bound click targets: both replay buttons share playGameAgain, the info icon
     * opens a web text page, and every back button simply finishes.
     */
    @Override
    @OnClick({R.id.tv_match_agin, R.id.tv_play, R.id.tv_back, R.id.iv_info, R.id.tv_back_home, R.id.tv_back_voice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_play:
            case R.id.tv_match_agin:
                playGameAgain();
                break;
            case R.id.iv_info:
                Intent intent = new Intent(this, WebViewTxtActivity.class);
                intent.putExtra("URL", "http://app.example/web/index.html");
                startActivity(intent);
                break;
            case R.id.tv_back_voice:
                finish();
                break;
            case R.id.tv_back:
            case R.id.tv_back_home:
                finish();
                break;
        }
    }

    /**
     * Relaunches the same game. It needs a loaded result, a game record and a non-empty game id. A
     * game with no stored local path closes this screen and asks the user to update. Otherwise the
     * launch bundle is built and routed: the "other" engine goes to anotherGame, type "2" to the
     * double matching screen, and type "3" to multi-player matching after a voice room check. Any
     * other type stops after the toast.
     */
    private void playGameAgain() {
        if (gameEndingInfo == null || gameListInfo == null || TextUtils.isEmpty(gameEndingInfo.getGameId())) {
            return;
        }
        // The stored string is the local game path keyed by game id; it goes into the bundle as
        // GAME_PATH, and empty means the game is not available on the device.
        String s = SpApi.getStringByGameKey(this, gameListInfo.getGame_id(), "");
        if (TextUtils.isEmpty(s)) {
            finish();
            GameApplication.showToast(getResources().getString(R.string.please_update_game));
            return;
        }

        GameApplication.showToast(getResources().getString(R.string.game_jump));
        Bundle bundle = new Bundle();
        bundle.putString("GAME_ID", gameListInfo.getGame_id());
        bundle.putString("GAME_NAME", gameListInfo.getGame_name());
        bundle.putString("GAME_TYPE", gameListInfo.getGame_type());
        bundle.putString("GAME_PATH", s);
        bundle.putInt("GAME_HISTORY_SCORE", gameListInfo.getHistory_hightest_score());
        bundle.putString("GAME_POR_LAND", gameListInfo.getScreen_orientation());

        bundle.putString("GAME_ENGINE_TYPE", gameListInfo.getGame_engine_type());
        bundle.putString("GAME_IMAGE", gameListInfo.getImg_url());
        bundle.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());
        bundle.putString("GAME_SHOW_AD", gameListInfo.getShow_ad());

        if ("other".equals(gameListInfo.getGame_engine_type())) {
            anotherGame(gameListInfo, s);
            return;
        }
        if ("2".equals(gameListInfo.getGame_type())) {
            Intent intent = new Intent(this, GameDoubleMachingActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
            return;
        }

        // A loading dialog covers the voice room request and is dismissed on every branch of both
        // callbacks.
        if ("3".equals(gameListInfo.getGame_type())) {
            LoadingDialogManager.getDefault().showLoadingDialog(this, "", true);
            VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
                @Override
                public void onRequestSuccess(VoiceBean data) {
                    // Results with game id 61 or 60 go to the model start screen with fixed values
                    // in a new bundle, which shadows the launch bundle built above.
                    if ("61".equals(gameEndingInfo.getGameId()) || "60".equals(gameEndingInfo.getGameId())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("SELECT_MODEL_TYPE", "2");
                        bundle.putString("GAME_ID", "61");
                        bundle.putString("FROM_GO", "2");
                        LoadingDialogManager.getDefault().dismissDialog();
                        gotoActivity(GameModelStartActivity.class, bundle);
                        finish();
                    } else {
                        LoadingDialogManager.getDefault().dismissDialog();
                        LogUtils.i("multi_mai", "重新匹配，自己的语音房信息" + data);
                        // If the user is still in a voice room, matching waits for the confirm
                        // dialog. Confirming announces the exit, sends the socket exit command,
                        // leaves the voice channel and clears recovery data, in that order, before
                        // jumping. Cancelling leaves the user on this screen.
                        if (data != null && data.getIn_room() == 1) {
                            LogUtils.i("multi_mai", "重新匹配，我在房间中");
                            //被加入房间，显示退出房间对话框
                            VoiceRoomUtils.showCommonDialog(GameEndingActivity.this,
                                    GameEndingActivity.this.getResources().getString(R.string.exit_room_after_to_match),
                                    GameEndingActivity.this.getResources().getString(R.string.exit_and_match), new IListener() {
                                        @Override
                                        public void success() {
                                            EventBus.getDefault().post(new VoiceRoomAutoTextReceiveEvent("type_event_room_exit", AccountManager.newInstance().getLoginUid()));
                                            VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(), data.getRoom_id());
                                            VoiceMgr.getInstance().leaveLianmaiVoiceRoom(data.getRoom_id());
                                            VoiceRoomRecovertMgr.getInstance().removeData();
                                            jumpToMoreMatch(bundle);
                                        }
                                    });
                        } else {
                            LogUtils.i("multi_mai", "重新匹配，不在房间中");
                            //没有被加入房间，跳转到多人匹配界面
                            jumpToMoreMatch(bundle);
                        }
                    }
                }

                @Override
                public void onRequestError(int code, String errorMsg) {
                    ToastUtils.showToast(errorMsg);
                    LoadingDialogManager.getDefault().dismissDialog();
                }
            });
        }
    }

    /**
     * Finds the local game record for a result game id after mapping it through GameContentIfElse.
     * On a miss, the last character is replaced by "0" and the lookup repeats: "125" becomes
     * "120". The record is copied out of Realm before the instance closes in finally, since a
     * managed object cannot be read after close.
     */
    private GameList getGameList(String gameId) {
        String id = GameContentIfElse.returnGameId(gameId);
        Realm realm = Realm.getDefaultInstance();
        try {
            GameList gameList = realm.where(GameList.class).equalTo("game_id", id).findFirst();
            // An empty id skips the retry, because substring on an empty string would throw.
            if (gameList == null && !TextUtils.isEmpty(id)) {
                id = id.substring(0, id.length() - 1);
                id = id + "0";
                gameList = realm.where(GameList.class).equalTo("game_id", id).findFirst();
            }
            return gameList == null ? null : realm.copyFromRealm(gameList);
        } finally {
            realm.close();
        }
    }

    // 去匹配多人匹配界面/匹配连麦游戏界面
    private void jumpToMoreMatch(Bundle bundle) {
        Intent intent = new Intent(GameEndingActivity.this, GameMoreMachingActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the launch JSON for an "other" engine game: one player object for the logged-in user
     * inside the userDate array, plus the game fields and settings. It hands that JSON to the game
     * activity through both the bundle and DataApi. JSON errors are printed and nothing launches.
     */
    private void anotherGame(GameList gameList, String s) {
        try {
            final UserInfo user = AccountManager.newInstance().getLoginUser();
            final JSONArray array = new JSONArray();
            final JSONObject objectAll = new JSONObject();
            JSONObject object = new JSONObject();
            object.put("uid", user.getUid());
            object.put("name", user.getNickname());
            object.put("sex", user.getGender());
            // The profile image URL is used when present; otherwise the large avatar is used.
            object.put("headImg", !TextUtils.isEmpty(user.getProfileImageUrl()) ? user.getProfileImageUrl() : user.getAvatarLarge());
            object.put("isRobot", false);
            array.put(object);
            objectAll.put("uid", user.getUid());
            objectAll.put("gameId", gameList.getGame_id());
            objectAll.put("gameName", gameList.getGame_name());
            objectAll.put("gameType", gameList.getGame_type());
            objectAll.put("gamePath", s);
            objectAll.put("screen_orientation", gameList.getScreen_orientation());
            objectAll.put("gameScore", gameList.getHistory_hightest_score());
            objectAll.put("userDate", array);
            objectAll.put("gameVoice", SpApi.getUseGameSoundEffect());
            objectAll.put("fromGo", false);
            // The launch runs as a 200 ms delayed message on this thread's looper, so the toast
            // shown by playGameAgain appears before the screen changes. The flag stored under
            // "isGame" is set just before the game activity opens.
            Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Bundle bundle = new Bundle();
                    bundle.putString("GAME_DATA", objectAll.toString());
                    DataApi.setGameData(objectAll.toString());
                    SpApi.putBooleanByKey(GameEndingActivity.this, "isGame", true);
                    gotoActivity(CocosAcvity.class, bundle);
                    finish();
                    return false;
                }
            });
            handler.sendEmptyMessageDelayed(0, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 聊天室里面游戏结束结果
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetGameEndingEvent(GameEndingResult event) {
        try {
            // The event carries protobuf bytes. The battle result JSON is used only if a stored
            // flag keyed by the notification id shows that this device played that round.
            Platform.MsgPlfPkResultNtf gameEnding = Platform.MsgPlfPkResultNtf.parseFrom(event.getChatData());
            boolean isPlayGame = SpApi.getBooleanByKey(this, String.valueOf(gameEnding.getId()), false);
            String resultData = gameEnding.getBattleResult();
            if (isPlayGame) {
                unityJson2CocosJavaBean(resultData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removing the sticky event afterwards keeps the same result from being delivered again to
        // a later subscriber; this runs even when parsing failed.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Converts the engine's result JSON into a GameEndingInfo, replacing the current model and
     * then calling refreshData. It copies each listed player into a data bean, and the logged-in
     * user's entry fills the header fields. Any exception, including a null list or a missing
     * login user, is printed and leaves the previous model in place.
     */
    private void unityJson2CocosJavaBean(String resultData) {
        try {
            UnityGameEndingInfo unityGameEndingInfo = new Gson().fromJson(resultData, UnityGameEndingInfo.class);

            Realm realm = Realm.getDefaultInstance();
            // This local shadows the field of the same name; the field is only updated when
            // refreshData runs getGameList.
            GameList gameListInfo;
            try {
                gameListInfo = realm.where(GameList.class)
                        .equalTo("game_id", GameContentIfElse.returnGameId(String.valueOf(unityGameEndingInfo.getGame_id()))).findFirst();
                if (gameListInfo != null) {
                    gameListInfo = realm.copyFromRealm(gameListInfo);
                }
            } finally {
                realm.close();
            }
            UserInfo loginUser = AccountManager.newInstance().getLoginUser();

            //先简单组装下
            gameEndingInfo = new GameEndingInfo();
            gameEndingInfo.setGameId(unityGameEndingInfo.getGame_id() + "");
            // An empty game name falls back to the name in the local game record, and stays unset
            // if there is no record.
            if (TextUtils.isEmpty(unityGameEndingInfo.getGame_name())) {
                if (gameListInfo != null) {
                    gameEndingInfo.setGame(gameListInfo.getGame_name());
                }
            } else {
                gameEndingInfo.setGame(unityGameEndingInfo.getGame_name());
            }
            List<GameEndingInfo.DataBean> dataBeans = new ArrayList<>();
            for (UnityGameEndingInfo.ListBean listBean : unityGameEndingInfo.getList()) {
                GameEndingInfo.DataBean dataBean = new GameEndingInfo.DataBean();
                if (listBean.getInfo() != null) {
                    // Only the first info element supplies the follow flag; an empty info list
                    // would throw and abort the conversion.
                    dataBean.setIsFollow(listBean.getInfo().get(0).getIs_follow());
                }
                dataBean.setGameName(listBean.getNickname());
                dataBean.setHeadImg(listBean.getProfileImageUrl());
                dataBean.setRank(listBean.getRank());
                dataBean.setScore(listBean.getScore());
                dataBean.setSex(listBean.getGender());
                dataBean.setUid(listBean.getUid());
                dataBeans.add(dataBean);
                if (loginUser.getUid().equals(listBean.getUid())) {
                    gameEndingInfo.setUid(loginUser.getUid());
                    gameEndingInfo.setGameName(loginUser.getNickname());
                    gameEndingInfo.setHeadImg(loginUser.getProfileImageUrl());
                    // Without a server history score, the best is tracked locally under the key
                    // login uid plus game id, and only when a game record exists. With a score of
                    // 80 and a saved value of 120, 120 is shown and written back; with 150, 150
                    // replaces it. An unparsable score counts as 0.
                    if (TextUtils.isEmpty(listBean.getHistory_hightest_score())) {
                        if (gameListInfo != null) {
                            int score = 0;
                            try {
                                score = Integer.parseInt(String.valueOf(listBean.getScore()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            int saveScore = SpApi.getIntByKey(this, AccountManager.newInstance().getLoginUid() +
                                    unityGameEndingInfo.getGame_id(), 0);
                            score = Math.max(score, saveScore);
                            SpApi.putIntByKey(this, AccountManager.newInstance().getLoginUid() +
                                    unityGameEndingInfo.getGame_id(), score);
                            gameEndingInfo.setHistoryScore(score + "");
                        }
                    } else {
                        gameEndingInfo.setHistoryScore(listBean.getHistory_hightest_score());
                    }
                    gameEndingInfo.setScore(listBean.getScore());
                    gameEndingInfo.setRank(listBean.getRank());
                    gameEndingInfo.setSex(listBean.getGender());
                }
            }
            // The list is attached only after all entries are built, so refreshData sees a
            // complete set to sort and bind.
            gameEndingInfo.setData(dataBeans);
            refreshData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_ending;
    }


}
