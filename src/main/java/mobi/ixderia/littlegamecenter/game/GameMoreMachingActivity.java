/*
 * Runs one multi-player match attempt, from the first request to either the game launch or the
 * close of the screen. initView sends the first PK_MATCH_REQ and starts the one-second tick. The
 * tick and the two event handlers share state: needSend marks when a request is due again, matched
 * blocks a second notification and the cancel request, and seconds drives the timeout. The screen
 * ends in one of two ways. Either cancelMatch runs (from the close button, back or the timeout),
 * or a matching notification builds GAME_DATA and hands it to startGame half a second later.
 */
package mobi.ixderia.littlegamecenter.game;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.chat.SocketCancleGame;
import mobi.ixderia.littlegamecenter.chat.SocketSendGame;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameMatchReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameReceive;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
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

/**
 * Multi-player matching, like GameDoubleMachingActivity for more players: shows the game and the
 * players found so far, asks the IM server for a match (PK_MATCH_REQ, sent again each second while
 * the server refuses), counts the seconds and gives up after 90 s (PK_CANCEL_REQ). On PK_MATCH_NTF
 * for this game it shows all players and starts the game (Unity, or Cocos for the other engines)
 * with the GAME_DATA built from the match. The extras are those of GameDoubleMachingActivity.
 */
public class GameMoreMachingActivity extends BaseAppActivity {
    /**
     * Counted in ticks of tick, one per second, so the screen gives up on the 90th tick, about 90
     * s after initView.
     */
    private static final String TAG = "GameMoreMachingActivity";
    private static final int MATCH_TIMEOUT_S = 90;

    protected String gameId = "";
    protected String gameName = "";
    protected String gameType = "";
    protected String gamePath = "";
    protected String gameOrientation = "";
    protected String gameEngineType = "";
    protected String gameImage = "";
    /**
     * Passed into GAME_DATA as platform_cal without being read here.
     */
    protected String platformCal;
    protected int gameHistoryScore;
    protected boolean gameVoice = true;
    /**
     * The entry-page extra is passed on to the game screen unchanged.
     */
    private String mEntryPage;
    private boolean isTeam;

    private LinearLayout llSeats;
    private TextView tvTips;
    private TextView tvTime;
    private final Handler handler = new Handler();
    private int seconds;
    /**
     * True while a PK_MATCH_REQ is due. sendMatch clears it once a request goes out, and a refusal
     * from the server sets it again, so the next tick resends.
     */
    private boolean needSend = true;
    /**
     * Set once the notification for this game arrives. After that, further notifications are
     * ignored and cancelMatch sends no PK_CANCEL_REQ.
     */
    private boolean matched;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The counter is raised and shown before the timeout test, so the label reads 90 when
            // the screen gives up.
            seconds++;
            tvTime.setText(String.format(Locale.getDefault(), getString(R.string.together_game_match_wait_tips), seconds));
            // The timeout wins over a pending resend: on the last tick no request goes out and the
            // tick is not posted again.
            if (seconds >= MATCH_TIMEOUT_S) {
                ToastUtils.showToast(getString(R.string.not_match_and_select_other_game));
                cancelMatch();
                return;
            }
            if (needSend) {
                sendMatch();
            }
            // Each tick re-posts itself; only removeCallbacks in cancelMatch, in the match handler
            // or in onDestroy stops the chain.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_more_maching;
    }

    @Override
    protected void initView() {
        super.initView();
        readGame();
        mEntryPage = getIntent().getStringExtra(UMengEventHelper.ENTRY_PAGE);
        // Read here, not in readGame, because it only goes into GAME_DATA as isTeam.
        isTeam = getIntent().getBooleanExtra(GameDoubleMachingActivity.GAME_IS_TEAM, false);
        // The best score kept on this device counts too, as in two-player matching.
        int spScore = SpApi.getIntByKey(this, AccountManager.newInstance().getLoginUid() + gameId, 0);
        // The higher score wins and is written back under the key uid + gameId. For example, uid
        // "1001" and game "7" give the key "10017". An extra of 120 with 150 stored keeps 150,
        // which is then sent as gameScore.
        gameHistoryScore = Math.max(gameHistoryScore, spScore);
        SpApi.putIntByKey(this, AccountManager.newInstance().getLoginUid() + gameId, gameHistoryScore);

        llSeats = findViewById(R.id.ll_maching);
        tvTips = findViewById(R.id.tv_match_success);
        tvTime = findViewById(R.id.tv_machingtime);
        ((NetworkImageView) findViewById(R.id.game_maching_double_icon)).setImageWithUrl(gameImage, R.drawable.default_small_icon);
        ((TextView) findViewById(R.id.game_maching_double_icon_name)).setText(gameName);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelMatch();
            }
        });
        // Before any match, only the player's own seat is shown; the notification later replaces
        // all seats.
        UserInfo me = AccountManager.newInstance().getLoginUser();
        if (me != null) {
            addSeat(me.getProfileImageUrl());
        }
        // The first request goes out at once; the tick starts one second later and only resends
        // while needSend is true.
        sendMatch();
        handler.postDelayed(tick, 1000);
    }

    /**
     * The game fields, from the extras that the game routers put.
     */
    protected void readGame() {
        // Any extra the caller left out reads as null for strings, true for gameVoice and 0 for
        // the score.
        gameId = getIntent().getStringExtra(GameDoubleMachingActivity.GAME_ID);
        gameName = getIntent().getStringExtra(GameDoubleMachingActivity.GAME_NAME);
        gameType = getIntent().getStringExtra(GameDoubleMachingActivity.GAME_TYPE);
        gamePath = getIntent().getStringExtra(GameDoubleMachingActivity.GAME_PATH);
        gameOrientation = getIntent().getStringExtra(GameDoubleMachingActivity.GAME_POR_LAND);
        gameEngineType = getIntent().getStringExtra(GameDoubleMachingActivity.GAME_ENGINE_TYPE);
        gameImage = getIntent().getStringExtra(GameDoubleMachingActivity.GAME_IMAGE);
        gameVoice = getIntent().getBooleanExtra(GameDoubleMachingActivity.GAME_VOICE, true);
        platformCal = getIntent().getStringExtra(GameDoubleMachingActivity.GAME_PLATFORM_CAL);
        gameHistoryScore = getIntent().getIntExtra(GameDoubleMachingActivity.GAME_HISTORY_SCORE, 0);
    }

    private void addSeat(String headUrl) {
        NetworkImageView seat = new NetworkImageView(this);
        // 56 dp in pixels. At density 3.0 that is 168 px, with 21 px of margin on each side.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMargins(size / 8, 0, size / 8, 0);
        llSeats.addView(seat, lp);
        seat.setImageWithUrl(PictureUtil.getAvatarUrl(headUrl), R.drawable.mine_head_bg);
    }

    private void sendMatch() {
        // When the socket is not ready, needSend stays true, so the next tick retries. Neither
        // this method nor the tick reports the failure.
        if (IMService.sendManage() == null || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            return;
        }
        // Cleared before sending, so a request that is already out is not repeated until the
        // server's reply says to.
        needSend = false;
        // The request carries the player's own uid as both source and destination; the game id is
        // its only target.
        long uid = Long.parseLong(AccountManager.newInstance().getLoginUid());
        SocketSendGame bean = new SocketSendGame();
        bean.setSrcid(uid);
        bean.setDesid(uid);
        bean.setGameId(Integer.parseInt(gameId));
        bean.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_MATCH_REQ.getNumber());
        IMService.sendManage().send(bean);
        LogUtils.i(TAG, "multi-player match request, gameId " + gameId);
    }

    private void cancelMatch() {
        handler.removeCallbacks(tick);
        // A cancel after a match would withdraw a match the server already made, so it is skipped.
        // It is also skipped when the socket is down. Either way the screen still closes.
        if (!matched && IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            long uid = Long.parseLong(AccountManager.newInstance().getLoginUid());
            SocketCancleGame bean = new SocketCancleGame();
            bean.setSrcid(uid);
            bean.setDesid(uid);
            bean.setGameId(Integer.parseInt(gameId));
            bean.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_CANCEL_REQ.getNumber());
            IMService.sendManage().send(bean);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always cancels the match and closes the screen, and never falls through to the
        // default back handling.
        cancelMatch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMatchEvent(ChatGameMatchReceive receive) {
        try {
            // Only a nonzero rcode asks for a resend. A parse failure leaves needSend as it is, so
            // no further request goes out until the timeout.
            if (Platform.MsgPlfPkMatchRep.parseFrom(receive.getChatData()).getRcode() != 0) {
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
            // Every ChatGameReceive is parsed as a match notification. Only the first one whose
            // game id equals this screen's gameId goes on.
            if (matched || !String.valueOf(ntf.getGameId()).equals(gameId)) {
                return;
            }
            matched = true;
            handler.removeCallbacks(tick);
            // Hiding close means the player cannot cancel during the 500 ms before launch; back
            // still calls cancelMatch, which then only finishes.
            findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
            tvTips.setText(R.string.the_match_is_successful);
            // The seats are rebuilt from the server's player list, which may include this player.
            llSeats.removeAllViews();
            JSONArray users = new JSONArray();
            for (int i = 0; i < ntf.getInfoCount(); i++) {
                Common.PkPlayerInfo info = ntf.getInfo(i);
                addSeat(info.getHeadImage());
                JSONObject user = new JSONObject();
                user.put("uid", info.getUid());
                user.put("name", info.getName());
                user.put("sex", info.getSex());
                user.put("headImg", info.getHeadImage());
                // A player whose mid is 0 is marked as a robot.
                user.put("isRobot", info.getMid() == 0);
                users.put(user);
            }
            final JSONObject gameData = new JSONObject();
            gameData.put("uid", AccountManager.newInstance().getLoginUid());
            gameData.put("gameId", gameId);
            gameData.put("gameName", gameName);
            gameData.put("gameType", gameType);
            gameData.put("gamePath", gamePath);
            gameData.put("screen_orientation", gameOrientation);
            gameData.put("gameScore", gameHistoryScore);
            gameData.put("userDate", users);
            gameData.put("gameVoice", gameVoice);
            gameData.put("fromGo", false);
            gameData.put("isTeam", isTeam);
            // The match id from the notification is sent to the game as a string.
            gameData.put("pkId", String.valueOf(ntf.getId()));
            gameData.put("platform_cal", platformCal);
            gameData.put("host", ntf.getHost());
            gameData.put("ip", BaseAppRequest.URL_BASE_SERVER);
            // The 500 ms delay lets the rebuilt seats show. onDestroy drops this post too, so a
            // screen destroyed within that time launches no game.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startGame(gameData.toString());
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startGame(String gameData) {
        Bundle bundle = new Bundle();
        bundle.putString(GameDoubleMachingActivity.GAME_DATA, gameData);
        bundle.putString(UMengEventHelper.ENTRY_PAGE, mEntryPage);
        // Stored before the game screen opens, under the key "isGame".
        SpApi.putBooleanByKey(this, "isGame", true);
        LogUtils.i(TAG, "start game: " + gameData);
        // Only the exact value "unity" picks UnityActivity. Any other value, including null, takes
        // the Cocos path.
        if ("unity".equals(gameEngineType)) {
            gotoActivity(UnityActivity.class, bundle);
        } else {
            // The Cocos path gets the same JSON twice, through DataApi and in the bundle.
            DataApi.setGameData(gameData);
            gotoActivity(CocosAcvity.class, bundle);
        }
        // The matching screen closes once the game screen is started, so going back from the game
        // does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null token removes every pending post on this handler: the tick and any delayed
        // startGame.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
