/*
 * Gathers a team for a team game, shows it in the seat row and launches the game in its Unity or
 * Cocos host with the team as JSON. initView reads the intent, then initTeam fills the team list
 * from the invite's user list or from the logged-in user plus an optional friend, and showTeam
 * redraws the seats after each change. Start launches at once when the team has more than one
 * member; otherwise startMatch sends a PK match request over the IM socket and the shared tick
 * runnable counts up, resends when needed and gives up at 90 s. A match notification replaces the
 * team and launches the game half a second later. In the invite flow the same tick runnable
 * instead counts down 3 seconds and then launches.
 */
package mobi.ixderia.littlegamecenter.game;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.chat.SocketCancleGame;
import mobi.ixderia.littlegamecenter.chat.SocketSendGame;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameMatchReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameReceive;
import mobi.ixderia.littlegamecenter.helper.ShareHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.modle.FriendsList;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.GetFriendsToGameList;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * The team screen of the team games (GAME_ID 60 with SELECT_MODEL_TYPE "1": two seats; 61 with
 * "2": four seats). The seats show the team: the user, plus the friend picked before (FROM_GO "3",
 * FROM_GO_TYPE "1": SHARE_USER_*) or here, or the players of the team room entered through an invite
 * (FROM_GO "4": GAME_ROOM_ID and USER_LIST [{uid, img}], which starts by itself after a 3-second
 * count-down). FROM_GO_TYPE "2"/"3" share an invitation at once through the first and second share
 * channel. Start: a team goes into the game (isTeam, the game invites the friends into its room);
 * a lone user (FROM_GO "1"/"2") is matched over IM first (PK_MATCH_REQ, 90 s at most).
 */
public class GameModelStartActivity extends BaseAppActivity {
    /**
     * Seconds of matching before the tick gives up, shows a toast and cancels the match.
     */
    private static final int MATCH_TIMEOUT_S = 90;
    ImageView mIvClose;
    NetworkImageView modelOnlineHeadFirst;
    NetworkImageView modelOnlineHeadSecond;
    TextView tvContent;
    ImageView ivStartGame;
    LinearLayout llHeadThird;
    LinearLayout llHeadFour;
    CheckedTextView mTvSpeaker;
    CheckedTextView mTvMicro;
    GameModeView gmv;
    TextView tvMachingTips;
    TextView tvMachingTime;
    LinearLayout llMaching;
    LinearLayout mLlShare;
    TextView mTvShare;
    /**
     * Index i in this list and in mMoreMatchList is seat i as drawn by showTeam.
     */
    List<ImageView> ivHeadCircle;
    List<NetworkImageView> mMoreMatchList;

    private String gameId;
    private String fromGo;
    /**
     * 0 when the intent has no room; startGame sends it as an empty string then.
     */
    private int roomId;
    /**
     * 4 when SELECT_MODEL_TYPE is "2", otherwise 2; addFriend stops adding at this size.
     */
    private int seats;
    private GameList game;
    /** The team: {uid, name, headImg}, the user first (or as USER_LIST gives it). */
    private final List<JSONObject> team = new ArrayList<>();
    /**
     * At most the first two friends of the friends request, matching the two online-head views by
     * index.
     */
    private final List<FriendsList> onlineFriends = new ArrayList<>();
    private GameFriendsDialog gameFriendsDialog;
    private final Handler handler = new Handler();
    /**
     * Counts down in the invite flow and counts up while matching; tick reads it according to
     * matching.
     */
    private int seconds;
    private boolean matching;
    /**
     * True while a match request still has to go out: set by startMatch and by a failed match
     * reply, cleared only when sendMatch actually sends.
     */
    private boolean needSend;

    /**
     * Runs once a second while it keeps reposting itself; each branch that ends the wait returns
     * before the repost, which stops the loop.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!matching) {
                // The count-down of a team room entered by invitation.
                if (--seconds <= 0) {
                    startGame("0", "");
                    return;
                }
                tvMachingTime.setText(String.valueOf(seconds));
            } else {
                seconds++;
                tvMachingTime.setText(String.format(Locale.getDefault(), getString(R.string.together_game_match_wait_tips), seconds));
                // The check runs after the increment, so the 90th tick gives up without showing
                // 90.
                if (seconds >= MATCH_TIMEOUT_S) {
                    ToastUtils.showToast(getString(R.string.can_not_match_the_teammate_temporarily));
                    cancelMatch();
                    return;
                }
                // A request that could not be sent, or that the server refused, is retried on the
                // next tick.
                if (needSend) {
                    sendMatch();
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_model_start;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        gameId = getIntent().getStringExtra("GAME_ID");
        fromGo = getIntent().getStringExtra("FROM_GO");
        roomId = getIntent().getIntExtra("GAME_ROOM_ID", 0);
        // Any other or missing value gives the two-seat mode.
        seats = "2".equals(getIntent().getStringExtra("SELECT_MODEL_TYPE")) ? 4 : 2;
        game = GameContentIfElse.gainGameList(gameId);
        // Seats 3 and 4 show only in the four-seat mode; GONE also removes their space from the
        // layout.
        llHeadThird.setVisibility(seats == 4 ? View.VISIBLE : View.GONE);
        llHeadFour.setVisibility(seats == 4 ? View.VISIBLE : View.GONE);
        llMaching.setVisibility(View.GONE);
        mTvSpeaker.setChecked(SpApi.getUseGameSoundEffect());
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivStartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A team of two or more starts without matching; a lone user starts matching, and
                // a second tap while matching does nothing.
                if (team.size() > 1) {
                    startGame("0", "");
                } else if (!matching) {
                    startMatch();
                }
            }
        });
        mTvSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvSpeaker.toggle();
                SpApi.setUseGameSoundEffect(mTvSpeaker.isChecked());
            }
        });
        mTvMicro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvMicro.toggle();
                if (mTvMicro.isChecked()) {
                    // The team talks over the voice link inside the game.
                    ActivityCompat.requestPermissions(GameModelStartActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                }
            }
        });
        // A stage rank of "-1" is shown as the not-on-the-list text instead of a number.
        if (game != null && !TextUtils.isEmpty(game.getStageRank())) {
            tvContent.setText(String.format(Locale.getDefault(), getString(R.string.win_rank), game.getWin_cnt(),
                    "-1".equals(game.getStageRank()) ? getString(R.string.not_on_the_list) : game.getStageRank()));
        }
        initTeam();
    }

    private void initTeam() {
        // A bad USER_LIST or a JSON error only logs; the team built so far is still shown below.
        try {
            if ("4".equals(fromGo)) {
                JSONArray users = new JSONArray(getIntent().getStringExtra("USER_LIST"));
                for (int i = 0; i < users.length(); i++) {
                    JSONObject u = users.getJSONObject(i);
                    // opt returns the uid as it is in the JSON, so a numeric uid becomes its
                    // decimal string; the invite list carries no names.
                    team.add(member(String.valueOf(u.opt("uid")), "", u.optString("img")));
                }
                // The invite flow shows the 3-second count-down in the matching panel and leaves
                // matching false, so tick counts down.
                seconds = 3;
                tvMachingTips.setText(R.string.get_into_the_game);
                llMaching.setVisibility(View.VISIBLE);
                tvMachingTime.setText(String.valueOf(seconds));
                handler.postDelayed(tick, 1000);
            } else {
                UserInfo me = AccountManager.newInstance().getLoginUser();
                // Without a logged-in user profile the first seat gets an empty name and head
                // image.
                team.add(member(AccountManager.newInstance().getLoginUid(), me == null ? "" : me.getNickname(),
                        me == null ? "" : me.getProfileImageUrl()));
                String fromGoType = getIntent().getStringExtra("FROM_GO_TYPE");
                if ("1".equals(fromGoType)) {
                    addFriend(getIntent().getStringExtra("SHARE_USER_ID"), getIntent().getStringExtra("SHARE_USER_NAME"),
                            getIntent().getStringExtra("SHARE_USER_HEAD"));
                } else if ("2".equals(fromGoType) || "3".equals(fromGoType)) {
                    share("2".equals(fromGoType) ? ShareHelper.FACEBOOK_TYPE : ShareHelper.VK_TYPE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showTeam();
        // The online friends are fetched only when the user can still add teammates, not in the
        // invite flow.
        if (!"4".equals(fromGo)) {
            getOnlineFriends();
        }
    }

    private JSONObject member(String uid, String name, String head) throws Exception {
        // Each team member is a JSON object with uid, name and headImg; a match notification adds
        // sex and isRobot.
        return new JSONObject().put("uid", uid).put("name", name).put("headImg", head);
    }

    private void addFriend(String uid, String name, String head) throws Exception {
        // An empty uid or a full team is ignored: with 2 seats and the user plus one friend, any
        // further add returns here.
        if (TextUtils.isEmpty(uid) || team.size() >= seats) {
            return;
        }
        // A uid already in the team is not added twice.
        for (JSONObject m : team) {
            if (uid.equals(m.optString("uid"))) {
                return;
            }
        }
        team.add(member(uid, name, head));
        showTeam();
    }

    private void showTeam() {
        for (int i = 0; i < mMoreMatchList.size(); i++) {
            boolean taken = i < team.size();
            // A free seat gets an empty url, so it shows the placeholder image, and its circle is
            // INVISIBLE so the row keeps its spacing.
            mMoreMatchList.get(i).setImageWithUrl(taken ? PictureUtil.getAvatarUrl(team.get(i).optString("headImg")) : "", R.drawable.mine_head_bg);
            ivHeadCircle.get(i).setVisibility(taken ? View.VISIBLE : View.INVISIBLE);
        }
        gmv.setTeam(seats, team.size());
    }

    private void share(int type) {
        mLlShare.setVisibility(View.VISIBLE);
        mTvShare.setText(R.string.come_with_me_play);
        ShareHelper.getInstance().shareWithInvite(this, type);
    }

    private void getOnlineFriends() {
        AccountManager.newInstance().requestFriendsList(1, "5", new IBaseRequestCallback<FriendsData>() {
            @Override
            public void onRequestSuccess(FriendsData data) {
                // An empty or missing friends list leaves the previous online friends and images
                // as they are.
                if (data.getList() != null && !data.getList().isEmpty()) {
                    onlineFriends.clear();
                    // Keeps at most two: a list of five gives friends 0 and 1, a list of one gives
                    // only the first head image.
                    onlineFriends.addAll(data.getList().subList(0, Math.min(2, data.getList().size())));
                    modelOnlineHeadFirst.setImageWithUrl(PictureUtil.getAvatarUrl(onlineFriends.get(0).getImg_url()), R.drawable.mine_head_bg);
                    if (onlineFriends.size() > 1) {
                        modelOnlineHeadSecond.setImageWithUrl(PictureUtil.getAvatarUrl(onlineFriends.get(1).getImg_url()), R.drawable.mine_head_bg);
                    }
                }
            }

            @Override
            public void onRequestError(int code, String errorMsg) {
                GameApplication.showToast(errorMsg);
            }
        });
    }

    /**
     * A tapped online friend joins the team; the share buttons invite through the share channels;
     * the friends button opens the friends list.
     */
    public void onViewClicked(View view) {
        try {
            int id = view.getId();
            if (id == R.id.model_online_head_first || id == R.id.model_online_head_second) {
                // The first head maps to online friend 0 and the second to 1; a head with no
                // friend behind it does nothing.
                int i = id == R.id.model_online_head_first ? 0 : 1;
                if (i < onlineFriends.size()) {
                    FriendsList f = onlineFriends.get(i);
                    addFriend(f.getFriend_uid(), f.getFriend_name(), f.getImg_url());
                }
            } else if (id == R.id.invite_qq_bg) {
                share(ShareHelper.FACEBOOK_TYPE);
            } else if (id == R.id.invite_wechat_bg) {
                share(ShareHelper.VK_TYPE);
            } else if (id == R.id.invite_qq_circle_bg) {
                // The dialog is created once and reused; its listener is set again before each
                // show.
                if (gameFriendsDialog == null) {
                    gameFriendsDialog = new GameFriendsDialog();
                    Bundle args = new Bundle();
                    args.putSerializable("gameId", gameId);
                    gameFriendsDialog.setArguments(args);
                }
                gameFriendsDialog.setStateChangeListener(new GameFriendsDialog.StateChangeListener() {
                    @Override
                    public void onSuccess(GetFriendsToGameList.FriendBean friend) {
                        try {
                            addFriend(friend.getFriend_uid(), friend.getFriend_name(), friend.getImg_url());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                gameFriendsDialog.show(getFragmentManager(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startMatch() {
        // seconds starts at 0 because tick counts up while matching is true.
        matching = true;
        needSend = true;
        seconds = 0;
        tvMachingTips.setText(R.string.matching_in_progress);
        llMaching.setVisibility(View.VISIBLE);
        // The first request goes out at once; if the socket is not ready, needSend stays true and
        // tick retries each second.
        sendMatch();
        handler.postDelayed(tick, 1000);
    }

    private void sendMatch() {
        // With no sender or no socket login this returns without clearing needSend, which is what
        // makes tick retry.
        if (IMService.sendManage() == null || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            return;
        }
        needSend = false;
        // The request is addressed from the user to the user, with the game id parsed as an int; a
        // non-numeric uid or game id throws here.
        long uid = Long.parseLong(AccountManager.newInstance().getLoginUid());
        SocketSendGame bean = new SocketSendGame();
        bean.setSrcid(uid);
        bean.setDesid(uid);
        bean.setGameId(Integer.parseInt(gameId));
        bean.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_MATCH_REQ.getNumber());
        IMService.sendManage().send(bean);
    }

    private void cancelMatch() {
        // Stopping the tick first means no retry can follow the cancel.
        handler.removeCallbacks(tick);
        matching = false;
        llMaching.setVisibility(View.GONE);
        // The cancel request is sent only when the socket is logged in; the local matching state
        // is reset either way.
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            long uid = Long.parseLong(AccountManager.newInstance().getLoginUid());
            SocketCancleGame bean = new SocketCancleGame();
            bean.setSrcid(uid);
            bean.setDesid(uid);
            bean.setGameId(Integer.parseInt(gameId));
            bean.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_CANCEL_REQ.getNumber());
            IMService.sendManage().send(bean);
        }
    }

    @Override
    public void onBackPressed() {
        // A running match is cancelled on the server before the screen closes.
        if (matching) {
            cancelMatch();
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMatchEvent(ChatGameMatchReceive receive) {
        try {
            // A reply with a non-zero rcode while matching marks the request for resending on the
            // next tick; replies after matching has ended are ignored.
            if (matching && Platform.MsgPlfPkMatchRep.parseFrom(receive.getChatData()).getRcode() != 0) {
                needSend = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMessageEvent(ChatGameReceive receive) {
        try {
            Platform.MsgPlfPkMatchNtf ntf = Platform.MsgPlfPkMatchNtf.parseFrom(receive.getChatData());
            // Only a notification for this game that arrives while matching counts; others are
            // dropped.
            if (!matching || !String.valueOf(ntf.getGameId()).equals(gameId)) {
                return;
            }
            // Clearing matching and removing the tick stop both the timeout and any resends before
            // the game opens.
            matching = false;
            handler.removeCallbacks(tick);
            tvMachingTips.setText(R.string.the_match_is_successful);
            team.clear();
            for (Common.PkPlayerInfo info : ntf.getInfoList()) {
                team.add(member(String.valueOf(info.getUid()), info.getName(), info.getHeadImage())
                        .put("sex", info.getSex()).put("isRobot", info.getMid() == 0));
            }
            showTeam();
            final String pkId = String.valueOf(ntf.getId());
            final String host = ntf.getHost();
            // The launch waits 500 ms, so the matched team shows in the seats before the screen
            // closes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startGame(pkId, host);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the team game in its host with the team as userDate.
     */
    private void startGame(String pkId, String host) {
        // Without a local game list entry the screen stays open with an update prompt.
        if (game == null) {
            GameApplication.showToast(getString(R.string.please_update_game));
            return;
        }
        try {
            JSONArray users = new JSONArray();
            for (JSONObject m : team) {
                // Members without isRobot get it set to false on the same object, so every user
                // entry in userDate carries the flag.
                users.put(m.has("isRobot") ? m : m.put("isRobot", false));
            }
            JSONObject gameData = new JSONObject();
            gameData.put("uid", AccountManager.newInstance().getLoginUid());
            gameData.put("gameId", gameId);
            gameData.put("gameName", game.getGame_name());
            gameData.put("gameType", game.getGame_type());
            gameData.put("gamePath", GameContentIfElse.gainGameFile(this, gameId));
            gameData.put("screen_orientation", game.getScreen_orientation());
            gameData.put("gameScore", game.getHistory_hightest_score());
            gameData.put("userDate", users);
            gameData.put("gameVoice", SpApi.getUseGameSoundEffect());
            gameData.put("fromGo", false);
            gameData.put("isTeam", true);
            gameData.put("fromTeam", "4".equals(fromGo));
            // isFull is true when the team fills every seat, for example 2 members with 2 seats.
            gameData.put("isFull", team.size() >= seats);
            gameData.put("roomId", roomId == 0 ? "" : String.valueOf(roomId));
            gameData.put("pkId", pkId);
            gameData.put("host", host);
            gameData.put("ip", BaseAppRequest.URL_BASE_SERVER);
            gameData.put("platform_cal", game.getPlatform_cal());
            Bundle bundle = new Bundle();
            bundle.putString("GAME_DATA", gameData.toString());
            // The isGame preference is set to true before either host is started.
            SpApi.putBooleanByKey(this, "isGame", true);
            // Only the engine type "unity" uses the Unity host; every other type, including an
            // empty one, goes to the Cocos host, which also gets the data through DataApi.
            if ("unity".equals(game.getGame_engine_type())) {
                gotoActivity(UnityActivity.class, bundle);
            } else {
                DataApi.setGameData(gameData.toString());
                gotoActivity(CocosAcvity.class, bundle);
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the tick and any pending delayed launch, so nothing runs or opens a game after
        // the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
