/*
 * initView fills the screen from intent extras and the game's scene list, then posts the countDown
 * runnable on a main-thread handler. countDown shows the seconds left once a second and, on
 * reaching zero, calls startGame. startGame builds the GAME_DATA JSON from the logged-in user and
 * the extras, stores it in DataApi and in a bundle, sets the "isGame" preference, opens
 * CocosAcvity and finishes. onDestroy removes the pending tick, which is how leaving early stops
 * the start.
 */
package mobi.ixderia.littlegamecenter.game;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * The jump into a game of the "other" engine (portrait): the game's transition picture (its first
 * scene image), icon and name with a 3-second count-down, then the game starts alone in the Cocos
 * host with the same GAME_DATA as GameEndingActivity gives such games. Back cancels it.
 */
public class ActivityJumpGame extends BaseAppActivity {
    private static final int COUNT_DOWN_S = 3;
    private final Handler handler = new Handler();
    private TextView tvTime;
    /**
     * Worked trace: the first tick shows 3 and leaves 2, the ticks at 1 s and 2 s show 2 and 1,
     * and the tick at 3 s finds 0 and starts the game, so 0 is never shown.
     */
    private int left = COUNT_DOWN_S;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (left == 0) {
                startGame();
                return;
            }
            tvTime.setText(String.valueOf(left--));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jump_game;
    }

    @Override
    protected void initView() {
        super.initView();
        String gameId = getIntent().getStringExtra(GameDoubleMachingActivity.GAME_ID);
        GameList game = GameContentIfElse.gainGameList(gameId);
        // The background picture is loaded only when the game is known and has at least one scene
        // image; otherwise the layout's own background stays.
        if (game != null && game.getScene() != null && !game.getScene().isEmpty()) {
            Glide.with(this).load(game.getScene().get(0)).into((ImageView) findViewById(R.id.iv_bg));
        }
        ((NetworkImageView) findViewById(R.id.iv_game_icon)).setImageWithUrl(
                getIntent().getStringExtra(GameDoubleMachingActivity.GAME_IMAGE), R.drawable.default_small_icon);
        ((TextView) findViewById(R.id.tv_game_name)).setText(getIntent().getStringExtra(GameDoubleMachingActivity.GAME_NAME));
        tvTime = findViewById(R.id.tv_time);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // post rather than postDelayed, so 3 appears at once instead of after a second.
        handler.post(countDown);
    }

    private void startGame() {
        try {
            // Any failure here, including a missing login user, is caught and logged, and the
            // finish below still runs, so the screen closes without starting the game.
            UserInfo me = AccountManager.newInstance().getLoginUser();
            JSONObject user = new JSONObject();
            user.put("uid", me.getUid());
            user.put("name", me.getNickname());
            user.put("sex", me.getGender());
            // Uses the large avatar when the profile image URL is null or empty.
            user.put("headImg", !TextUtils.isEmpty(me.getProfileImageUrl()) ? me.getProfileImageUrl() : me.getAvatarLarge());
            user.put("isRobot", false);
            JSONObject gameData = new JSONObject();
            gameData.put("uid", me.getUid());
            gameData.put("gameId", getIntent().getStringExtra(GameDoubleMachingActivity.GAME_ID));
            gameData.put("gameName", getIntent().getStringExtra(GameDoubleMachingActivity.GAME_NAME));
            gameData.put("gameType", getIntent().getStringExtra(GameDoubleMachingActivity.GAME_TYPE));
            gameData.put("gamePath", getIntent().getStringExtra(GameDoubleMachingActivity.GAME_PATH));
            gameData.put("screen_orientation", getIntent().getStringExtra(GameDoubleMachingActivity.GAME_POR_LAND));
            gameData.put("gameScore", getIntent().getIntExtra(GameDoubleMachingActivity.GAME_HISTORY_SCORE, 0));
            // userDate lists only the current user, marked as a human player.
            gameData.put("userDate", new JSONArray().put(user));
            gameData.put("gameVoice", getIntent().getBooleanExtra(GameDoubleMachingActivity.GAME_VOICE, true));
            gameData.put("fromGo", false);
            Bundle bundle = new Bundle();
            bundle.putString(GameDoubleMachingActivity.GAME_DATA, gameData.toString());
            bundle.putString(UMengEventHelper.ENTRY_PAGE, getIntent().getStringExtra(UMengEventHelper.ENTRY_PAGE));
            // The same JSON string goes to DataApi and, through the bundle, to the Cocos host.
            DataApi.setGameData(gameData.toString());
            SpApi.putBooleanByKey(this, "isGame", true);
            gotoActivity(CocosAcvity.class, bundle);
        } catch (Exception e) {
            LogUtils.e("ActivityJumpGame", "start game: " + e.getMessage());
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Without this, the pending tick would still fire after the screen closes and start the
        // game anyway.
        handler.removeCallbacks(countDown);
        super.onDestroy();
    }
}
