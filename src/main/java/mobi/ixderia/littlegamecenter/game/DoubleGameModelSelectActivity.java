/*
 * Lets the user pick single or double play for one game, whose id arrives in the GAME_ID extra.
 * initView binds the views and reads the extras. initData resolves the local game path and shows
 * the login user's name, avatar, wins and stage rank, fetching the user first if none is cached;
 * it also requests a rank badge. The single button builds a JSON game payload and opens the Unity
 * or Cocos screen. The double button passes the game details to GameDoubleMachingActivity. Each
 * path that starts a screen then closes this one.
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoubleGameModelSelectActivity extends BaseAppActivity implements View.OnClickListener {
    // 游戏的ID
    public static final String GAME_ID = "GAME_ID";

    @BindView(R.id.iv_model_back)
    ImageView mIvClose;
    @BindView(R.id.longinHeadIcon_man)
    NetworkImageView mLonginHeadIconMan;
    @BindView(R.id.iv_rank_left)
    ImageView ivRankLeft;
    @BindView(R.id.tv_model_name)
    TextView tvModelName;
    @BindView(R.id.iv_single)
    ImageView ivSingle;
    @BindView(R.id.iv_double)
    ImageView ivDouble;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Badge backgrounds for stages 1 to 8; stage n uses index n - 1.
     */
    private int[] mRankRes = new int[]{R.drawable.ic_rank_state_bg_1, R.drawable.ic_rank_state_bg_2, R.drawable.ic_rank_state_bg_3,
            R.drawable.ic_rank_state_bg_4, R.drawable.ic_rank_state_bg_5, R.drawable.ic_rank_state_bg_6, R.drawable.ic_rank_state_bg_7, R.drawable.ic_rank_state_bg_8};

    private String gameId = "";
    /**
     * Null until resetView or a mode button fills it; each mode click replaces it with a copy.
     */
    GameList gameList;
    UserInfo loginUser;
    /**
     * Local game file path from gainGameFile, passed on by both modes.
     */
    String outPath;
    private String mEntryPage;

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBarWhite(this);
        ButterKnife.bind(this);
        gameId = getIntent().getStringExtra(GAME_ID);
        mIvClose.setOnClickListener(this);
        ivDouble.setOnClickListener(this);
        ivSingle.setOnClickListener(this);
        // Copied onto the game list and forwarded to the next screen.
        mEntryPage = getIntent().getStringExtra(UMengEventHelper.ENTRY_PAGE);
    }

    @Override
    protected void initData() {
        super.initData();

        outPath = GameContentIfElse.gainGameFile(DoubleGameModelSelectActivity.this, gameId);
        loginUser = AccountManager.newInstance().getLoginUser();
        // The stage request needs a uid. With no cached user it is called with null and returns at
        // once, and the user-info callback does not repeat it, so no badge is loaded on that path.
        getStageInfo(loginUser != null ? loginUser.getUid() : null);


        if (loginUser != null) {
            resetView(loginUser);
        } else {
            String uid = AccountManager.newInstance().getLoginUid();
            AccountManager.newInstance().callUserInfoDetail(uid, iUserInfoCallback);
        }

        // 设置图片
        if ("30".equals(GameContentIfElse.returnGameId(gameId))) {
            ivSingle.setImageResource(R.drawable.single_30);
            ivDouble.setImageResource(R.drawable.double_30);
        } else if ("130".equals(GameContentIfElse.returnGameId(gameId))) {
            ivSingle.setImageResource(R.drawable.single_130);
            ivDouble.setImageResource(R.drawable.double_130);
        }
    }


    /**
     * A field initializer, so it already exists when initData uses it. On success it caches the
     * user and fills the header; on failure it only shows a toast.
     */
    private IUserInfoCallback iUserInfoCallback = new IUserInfoCallback() {
        @Override
        public void getUserInfoSuccess(UserInfo data) {
            if (data != null) {
                loginUser = data;
                resetView(data);
            }
        }

        @Override
        public void getUserInfoFailed(String message) {
            GameApplication.showToast(message);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_model_back:
                finish();
                break;
            case R.id.iv_single:

                // gameList is still null if the user info has not arrived yet, so it is fetched
                // here.
                if (gameList == null)
                    gameList = GameContentIfElse.gainGameList(gameId);

                // 带有友盟参数的
                gameList = UMengEventHelper.getInstance().copyGameList(gameList);
                // The copy returned by copyGameList replaces gameList, and the entry page is set
                // on that copy.
                gameList.setEntryPage(mEntryPage);
                singleGameCocos(DoubleGameModelSelectActivity.this, gameList, outPath);
                break;
            case R.id.iv_double:

                if (gameList == null)
                    gameList = GameContentIfElse.gainGameList(gameId);
                // 带有友盟参数的
                gameList = UMengEventHelper.getInstance().copyGameList(gameList);
                gameList.setEntryPage(mEntryPage);
                // Keys read by the matching screen. History score, orientation, engine, image,
                // sound setting and ad flag are forwarded unchanged.
                Bundle bundle = new Bundle();
                bundle.putString("GAME_ID", gameList.getGame_id());
                bundle.putString("GAME_NAME", gameList.getGame_name());
                bundle.putString("GAME_TYPE", gameList.getGame_type());
                bundle.putString("GAME_PATH", outPath);
                bundle.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
                bundle.putString("GAME_POR_LAND", gameList.getScreen_orientation());// 游戏 横竖屏
                bundle.putString("GAME_ENGINE_TYPE", gameList.getGame_engine_type());
                bundle.putString("GAME_IMAGE", gameList.getImg_url());
                bundle.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());

                //是否显示广告
                bundle.putString("GAME_SHOW_AD", gameList.getShow_ad());
                bundle.putString(UMengEventHelper.ENTRY_PAGE, mEntryPage);
                Intent intent = new Intent(this, GameDoubleMachingActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
        }
    }


    /**
     * Reads the game list again from gameId on every call, replacing any earlier copy. A stage
     * rank of "-1" puts the not-on-the-list text into the win_rank format; otherwise, for example,
     * win count 5 and rank "12" fill it with 5 and "12".
     */
    private void resetView(UserInfo loginUser) {

        gameList = GameContentIfElse.gainGameList(gameId);

        tvModelName.setText(loginUser.getNickname());
        mLonginHeadIconMan.setImageWithUrl(PictureUtil.getAvatarUrl(loginUser.getProfileImageUrl()), R.drawable.mine_head_bg);

        if ("-1".equals(gameList.getStageRank())) {
            tvContent.setText(String.format(Locale.getDefault(), getResources().getString(R.string.win_rank), gameList.getWin_cnt(), getResources().getString(R.string.not_on_the_list)));
        } else {
            tvContent.setText(String.format(Locale.getDefault(), getResources().getString(R.string.win_rank), gameList.getWin_cnt(), gameList.getStageRank()));
        }
    }

    /**
     * Asks for stage info using the id from returnGameId, and is skipped when uid or game id is
     * empty. A list whose index 0 has stage 3 sets ic_rank_state_bg_3. If index 0 has stage 0 and
     * index 1 has stage 5, the badge is left unchanged. Errors are ignored.
     */
    private void getStageInfo(String uid) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(gameId)) {
            return;
        }
        GameManager.newInstance().getSysLevelStageInfo(GameContentIfElse.returnGameId(gameId), uid,
                new IBaseRequestCallback<List<StageInfo>>() {
                    @Override
                    public void onRequestSuccess(List<StageInfo> data) {
                        if (data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                StageInfo stageInfo = data.get(i);
                                // The range 1 to 8 keeps stage - 1 inside mRankRes.
                                if (stageInfo != null && stageInfo.getStage() > 0 && stageInfo.getStage() <= 8) {
                                    // only the first entry sets the rank badge
                                    if (i != 0) {
                                        return;
                                    }
                                    ivRankLeft.setBackgroundResource(mRankRes[stageInfo.getStage() - 1]);
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_model_select_double;
    }


    /**
     * Builds the single-player payload: one user entry marked as not a robot, the child game id,
     * gameType "1", pkId "0", host 0, an empty roomId and the server base URL. The "isGame" flag
     * is stored before the screen starts. "unity" opens UnityActivity with the payload in the
     * bundle; "cocos" also hands the payload to DataApi. Any other engine type starts nothing but
     * still finishes. If an exception is thrown it is printed and the screen stays open.
     */
    public void singleGameCocos(Context mContext, GameList gamesInfo, String outPath) {
        JSONObject gameData = new JSONObject();

        JSONArray jsonUserArray = new JSONArray();

        try {
            // If no login user is cached, the user fetched for this screen is used. Without either,
            // the user info is requested again and no game starts.
            final UserInfo mUserInfo = AccountManager.newInstance().getLoginUser() != null
                    ? AccountManager.newInstance().getLoginUser() : loginUser;
            if (mUserInfo == null) {
                AccountManager.newInstance().callUserInfoDetail(AccountManager.newInstance().getLoginUid(), iUserInfoCallback);
                return;
            }
            JSONObject myInfo = new JSONObject();

            myInfo.put("uid", mUserInfo.getUid());
            myInfo.put("name", mUserInfo.getNickname());
            myInfo.put("sex", mUserInfo.getGender());
            // An empty profile image URL falls back to the large avatar.
            if (!TextUtils.isEmpty(mUserInfo.getProfileImageUrl())) {
                myInfo.put("headImg", mUserInfo.getProfileImageUrl());
            } else {
                myInfo.put("headImg", mUserInfo.getAvatarLarge());
            }
            myInfo.put("isRobot", false);
            jsonUserArray.put(myInfo);

            // The top-level uid comes from getLoginUid, not from mUserInfo.
            gameData.put("uid", AccountManager.newInstance().getLoginUid());
            gameData.put("gameId", GameContentIfElse.returnGameChildenId(gameId));// 子游戏
            gameData.put("gameName", gamesInfo.getGame_name());
            gameData.put("gameType", "1");
            gameData.put("gamePath", outPath);
            gameData.put("screen_orientation", gamesInfo.getScreen_orientation());// 游戏 横竖屏
            gameData.put("gameScore", gamesInfo.getHistory_hightest_score());
            gameData.put("userDate", jsonUserArray);
            gameData.put("gameVoice", SpApi.getUseGameSoundEffect());
            gameData.put("fromGo", false);
            gameData.put("pkId", "0");
            gameData.put("host", 0);
            gameData.put("ip", BaseAppRequest.URL_BASE_SERVER);
            gameData.put("isTeam", false);
            gameData.put("roomId", "");
            // 传递参数
            Bundle bundle = new Bundle();
            bundle.putString("GAME_DATA", gameData.toString());
            SpApi.putBooleanByKey(mContext, "isGame", true);

            // "cocos":跳转Cocos，"unity"：跳转Unity
            if ("unity".equals(gamesInfo.getGame_engine_type())) {
                // 游戏中
                Intent intent = new Intent(mContext, UnityActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else if ("cocos".equals(gamesInfo.getGame_engine_type())) {
                DataApi.setGameData(gameData.toString());
                // 游戏界面
                Intent intent = new Intent(mContext, CocosAcvity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
