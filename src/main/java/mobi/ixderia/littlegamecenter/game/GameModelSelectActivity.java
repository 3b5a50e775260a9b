/*
 * Lets the signed-in player choose between two match modes and shows their avatar, nickname, win
 * count and rank badge. initView binds the views and click handlers, and shows a one-off message
 * dialog when the launching intent carries FROM_GO "2" or "3". initData loads the user (cached, or
 * via a user-info request), requests stage info for the rank badge and fetches friends to fill two
 * avatar slots. Every route onward starts GameModelStartActivity with string extras; the friend
 * slots pass the uid, name and avatar captured from the friends response, so they stay null until
 * that response arrives.
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;

import java.util.List;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.GetFriendsToGameList;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.view.DialogOnceCommon;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameModelSelectActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * Intent extra key read in initView; the values "2" and "3" both trigger the same dialog, and
     * any other value or absence shows nothing.
     */
    public static final String FROM_GO = "FROM_GO";
    @BindView(R.id.iv_model_back)
    ImageView mIvClose;
    @BindView(R.id.longinHeadIcon_man)
    NetworkImageView mLonginHeadIconMan;
    @BindView(R.id.iv_rank_left)
    ImageView ivRankLeft;
    @BindView(R.id.tv_model_name)
    TextView tvModelName;
    @BindView(R.id.iv_double)
    ImageView ivDouble;
    @BindView(R.id.iv_four)
    ImageView ivFour;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Set in initData from the cached account, or later by iUserInfoCallback when the cache was
     * empty.
     */
    UserInfo loginUser;
    @BindView(R.id.model_online_head_first)
    NetworkImageView modelOnlineHeadFirst;
    @BindView(R.id.model_online_head_second)
    NetworkImageView modelOnlineHeadSecond;
    /**
     * The six friend fields below are written only by getFriendsData's success callback and read
     * by onViewClicked; they stay null until a response with at least two entries arrives.
     */
    private String modelOnlineUidFirst;
    private String modelOnlineUidSecond;
    private String modelOnlineNameFirst;
    private String modelOnlineNameSecond;
    private String modelOnlineHeadFirstStr;
    private String modelOnlineHeadSecondStr;
    private String fromGo;
    /**
     * Indexed by stage minus one, so stages 1 to 8 map to the eight backgrounds; for example stage
     * 3 picks index 2, ic_rank_state_bg_3.
     */
    private int[] mRankRes = {
            R.drawable.ic_rank_state_bg_1,
            R.drawable.ic_rank_state_bg_2,
            R.drawable.ic_rank_state_bg_3,
            R.drawable.ic_rank_state_bg_4,
            R.drawable.ic_rank_state_bg_5,
            R.drawable.ic_rank_state_bg_6,
            R.drawable.ic_rank_state_bg_7,
            R.drawable.ic_rank_state_bg_8};

    /**
     * Created lazily on the first invite_qq_circle_bg click and reused for later clicks.
     */
    private GameFriendsDialog gameFriendsDialog;

    /**
     * Used only when the cached login user is missing; a null user on success is ignored and
     * leaves the views as they are, while a failure just shows the error text.
     */
    private IUserInfoCallback iUserInfoCallback = new IUserInfoCallback() {
        @Override
        public void getUserInfoSuccess(UserInfo userInfo) {
            if (userInfo != null) {
                loginUser = userInfo;
                resetView(userInfo);
            }
        }

        @Override
        public void getUserInfoFailed(String errString) {
            GameApplication.showToast(errString);
        }
    };

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBarWhite(this);
        // Must run before the listener calls below, since the view fields are null until bound;
        // resetView and the request callbacks also rely on it.
        ButterKnife.bind(this);
        mIvClose.setOnClickListener(this);
        ivDouble.setOnClickListener(this);
        ivFour.setOnClickListener(this);
        fromGo = getIntent().getStringExtra(FROM_GO);
        if ("2".equals(fromGo)) {
            showDialog(getResources().getString(R.string.team_dissolution_and_create_you_team));
        } else if ("3".equals(fromGo)) {
            showDialog(getResources().getString(R.string.team_dissolution_and_create_you_team));
        }
    }

    /**
     * Both buttons only dismiss the dialog; the positive button is given a null label.
     */
    private void showDialog(String str) {
        DialogOnceCommon.Builder builder = new DialogOnceCommon.Builder(this);
        builder.setMessage(str);
        builder.setPositiveButton(null,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.create_team),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        DialogOnceCommon dialogOnceCommon = builder.create();
        dialogOnceCommon.show();
    }

    @Override
    protected void initData() {
        super.initData();
        loginUser = AccountManager.newInstance().getLoginUser();
        // getStageInfo returns at once for a null or empty uid, so with no cached user the rank
        // badge is not requested at all.
        getStageInfo(loginUser != null ? loginUser.getUid() : null);
        if (loginUser != null) {
            resetView(loginUser);
        } else {
            // The profile is then filled asynchronously through iUserInfoCallback.
            String userId = AccountManager.newInstance().getLoginUid();
            AccountManager.newInstance().callUserInfoDetail(userId, iUserInfoCallback);
        }
        getFriendsData();
    }

    @Override
    public void onClick(View v) {
        // Each mode button sends SELECT_MODEL_TYPE, GAME_ID and FROM_GO as string extras; the back
        // button finishes without using the bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_model_back:
                finish();
                break;
            case R.id.iv_double:
                bundle.putString("SELECT_MODEL_TYPE", "1");
                bundle.putString("GAME_ID", "60");
                bundle.putString("FROM_GO", "1");
                gotoActivity(GameModelStartActivity.class, bundle);
                break;
            case R.id.iv_four:
                bundle.putString("SELECT_MODEL_TYPE", "2");
                bundle.putString("GAME_ID", "61");
                bundle.putString("FROM_GO", "2");
                gotoActivity(GameModelStartActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_model_select;
    }

    /**
     * Reads the GameList row with game_id "60" from the default Realm to build the win/rank line.
     * The line is set only when the row exists and its stage rank is non-empty; a rank of "-1" is
     * replaced by the not_on_the_list string. For example, win count 12 with rank "5" formats
     * win_rank with 12 and "5".
     */
    private void resetView(UserInfo userInfo) {
        Realm realm = Realm.getDefaultInstance();
        GameList gameList = realm.where(GameList.class).equalTo("game_id", "60").findFirst();
        tvModelName.setText(userInfo.getNickname());
        mLonginHeadIconMan.setImageWithUrl(PictureUtil.getAvatarUrl(userInfo.getProfileImageUrl()),
                R.drawable.mine_head_bg);
        if (gameList != null && !TextUtils.isEmpty(gameList.getStageRank())) {
            if ("-1".equals(gameList.getStageRank())) {
                tvContent.setText(String.format(Locale.getDefault(), getResources().getString(R.string.win_rank), gameList.getWin_cnt(), getResources().getString(R.string.not_on_the_list)));
            } else {
                tvContent.setText(String.format(Locale.getDefault(), getResources().getString(R.string.win_rank), gameList.getWin_cnt(), gameList.getStageRank()));
            }
        }
        // Closed only after the last read of gameList, because objects taken from a Realm cannot
        // be read once that Realm is closed.
        realm.close();
    }

    private void getStageInfo(String userId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty("60")) {
            return;
        }
        GameManager.newInstance().getSysLevelStageInfo("60", userId,
                new IBaseRequestCallback<List<StageInfo>>() {
                    @Override
                    public void onRequestSuccess(List<StageInfo> data) {
                        // Only the entry at index 0 sets the left rank badge; once a later entry
                        // with a stage in 1..8 is reached, the loop returns, and entries with
                        // stages outside that range are skipped.
                        if (data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                StageInfo info = data.get(i);
                                if (info != null) {
                                    if (info.getStage() > 0 && info.getStage() <= 8) {
                                        switch (i) {
                                            case 0:
                                                ivRankLeft.setBackgroundResource(mRankRes[info.getStage() - 1]);
                                                break;
                                            default:
                                                return;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Errors are ignored, so the badge keeps whatever background the layout gives
                    // it.
                    @Override
                    public void onRequestError(int code, String errorMsg) {

                    }
                });
    }

    private void getFriendsData() {
        AccountManager.newInstance().requestFriendsList(1, "5", new IBaseRequestCallback<FriendsData>() {
            @Override
            public void onRequestSuccess(FriendsData data) {
                // With fewer than two friends, the avatars and the friend fields keep their
                // previous values.
                if (data.getList() != null && data.getList().size() >= 2) {
                    modelOnlineUidFirst = data.getList().get(0).getFriend_uid();
                    modelOnlineUidSecond = data.getList().get(1).getFriend_uid();
                    modelOnlineNameFirst = data.getList().get(0).getFriend_name();
                    modelOnlineNameSecond = data.getList().get(1).getFriend_name();
                    modelOnlineHeadFirstStr = data.getList().get(0).getImg_url();
                    modelOnlineHeadSecondStr = data.getList().get(1).getImg_url();
                    modelOnlineHeadFirst.setImageWithUrl(PictureUtil.getAvatarUrl(data.getList().get(0).getImg_url()),
                            R.drawable.mine_head_bg);
                    modelOnlineHeadSecond.setImageWithUrl(PictureUtil.getAvatarUrl(data.getList().get(1).getImg_url()),
                            R.drawable.mine_head_bg);
                }
            }

            @Override
            public void onRequestError(int code, String errorMsg) {
                GameApplication.showToast(errorMsg);
            }
        });
    }

    /**
     * All five views share the base extras SELECT_MODEL_TYPE "2" and GAME_ID "61" and differ in
     * FROM_GO_TYPE and in the friend they pass.
     */
    @OnClick({R.id.model_online_head_first, R.id.model_online_head_second, R.id.invite_qq_bg, R.id.invite_qq_circle_bg, R.id.invite_wechat_bg})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("SELECT_MODEL_TYPE", "2");
        bundle.putString("GAME_ID", "61");
        switch (view.getId()) {
            case R.id.model_online_head_first:
                bundle.putString("SHARE_USER_ID", modelOnlineUidFirst);
                bundle.putString("SHARE_USER_NAME", modelOnlineNameFirst);
                bundle.putString("SHARE_USER_HEAD", modelOnlineHeadFirstStr);
                bundle.putString("FROM_GO", "3");
                bundle.putString("FROM_GO_TYPE", "1");
                gotoActivity(GameModelStartActivity.class, bundle);
                break;
            case R.id.model_online_head_second:
                bundle.putString("SHARE_USER_ID", modelOnlineUidSecond);
                bundle.putString("SHARE_USER_NAME", modelOnlineNameSecond);
                bundle.putString("SHARE_USER_HEAD", modelOnlineHeadSecondStr);
                bundle.putString("FROM_GO", "3");
                bundle.putString("FROM_GO_TYPE", "1");
                gotoActivity(GameModelStartActivity.class, bundle);
                break;
            // The invite entries pass an empty SHARE_USER_ID, since no friend has been picked.
            case R.id.invite_qq_bg:
                bundle.putString("FROM_GO", "3");
                bundle.putString("FROM_GO_TYPE", "2");
                bundle.putString("SHARE_USER_ID", "");
                gotoActivity(GameModelStartActivity.class, bundle);
                break;
            case R.id.invite_wechat_bg:
                bundle.putString("FROM_GO", "3");
                bundle.putString("FROM_GO_TYPE", "3");
                bundle.putString("SHARE_USER_ID", "");
                gotoActivity(GameModelStartActivity.class, bundle);
                break;
            case R.id.invite_qq_circle_bg:
                // Arguments are set only at creation, and a new listener is attached on every
                // click, replacing the earlier one.
                if (gameFriendsDialog == null) {
                    gameFriendsDialog = new GameFriendsDialog();
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("gameId", "61");
                    gameFriendsDialog.setArguments(bundle1);
                }
                gameFriendsDialog.show(getFragmentManager(), "");
                gameFriendsDialog.setStateChangeListener(new GameFriendsDialog.StateChangeListener() {
                    @Override
                    public void onSuccess(GetFriendsToGameList.FriendBean friendBean) {
                        // Builds a fresh bundle from the friend chosen in the dialog, with the
                        // same extras as tapping a friend avatar.
                        Bundle bundle = new Bundle();
                        bundle.putString("SELECT_MODEL_TYPE", "2");
                        bundle.putString("GAME_ID", "61");
                        bundle.putString("SHARE_USER_ID", friendBean.getFriend_uid());
                        bundle.putString("SHARE_USER_NAME", friendBean.getFriend_name());
                        bundle.putString("SHARE_USER_HEAD", friendBean.getImg_url());
                        bundle.putString("FROM_GO", "3");
                        bundle.putString("FROM_GO_TYPE", "1");
                        gotoActivity(GameModelStartActivity.class, bundle);
                    }
                });
                break;
        }
    }
}
