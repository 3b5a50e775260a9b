/*
 * Builds the personal-center screen: it binds its views, shows the logged-in user's avatar, name,
 * id, friend/follow/fan counts and withdrawable cash, and sends taps to other screens. The data
 * comes from AccountManager: initData draws the cached login user, and every onResume requests
 * fresh details, whose callback stores them in userInfo and redraws through resetView.
 * refreshLoginView switches between the logged-out panel and the logged-in layout after each
 * redraw. Tapping the QQ or WeChat icon fetches that account through ShareSDK, posts its identity
 * to AccountManager.bandPhone, then saves name, icon and gender to the profile and reloads it. A
 * BindIMServiceEvent delivered on the main thread can also start a reload.
 */
package mobi.ixderia.littlegamecenter.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.reyun.tracking.sdk.Tracking;

import crossoverone.statuslib.StatusUtil;

import java.util.HashMap;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.game.GameRankingActivity;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.login.LoginTypeActivity;
import mobi.ixderia.littlegamecenter.me.activity.AdviseActivity;
import mobi.ixderia.littlegamecenter.me.activity.FightActivity;
import mobi.ixderia.littlegamecenter.me.activity.FollowfriendAndFansActivity;
import mobi.ixderia.littlegamecenter.me.activity.InviteFriendsActivity;
import mobi.ixderia.littlegamecenter.me.activity.UserEditActivity;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.me.activity.WalletActivity;
import mobi.ixderia.littlegamecenter.me.activity.WalletBenefitsActivity;
import mobi.ixderia.littlegamecenter.me.manager.MagicCoinMgr;
import mobi.ixderia.littlegamecenter.me.settings.SettingAccountBindingActivity;
import mobi.ixderia.littlegamecenter.me.settings.SettingNewActivity;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.LoadingDialogManager;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心页面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    //游客绑定过期时间（两周）1209600000
    private static final int BIND_CLOSE_TIME = 1209600000;
    private static final String TAG = "MineFragment";
    @BindView(R.id.ivUserHeadIcon)
    NetworkImageView ivUserHeadIcon;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_num)
    TextView tvMineNum;
    @BindView(R.id.mine_friend)
    TextView mineFriends;
    @BindView(R.id.mine_follows)
    TextView mineFollows;
    @BindView(R.id.mine_fans)
    TextView mineFans;
    @BindView(R.id.tv_benefits)
    TextView tvBenefits;
    @BindView(R.id.mine_mysely_layout)
    RelativeLayout mineMyselyLayout;
    @BindView(R.id.mine_invite_layout)
    RelativeLayout mineInviteLayout;
    @BindView(R.id.mine_battle_layout)
    RelativeLayout mineBattleLayout;
    @BindView(R.id.mine_wallet_layout)
    RelativeLayout mineWalletLayout;
    @BindView(R.id.mine_setting_layout)
    RelativeLayout mineSettingLayout;
    @BindView(R.id.mine_advise_layout)
    RelativeLayout mineAdviseLayout;
    @BindView(R.id.ll_user_edit)
    LinearLayout mLlUserEdit;
    @BindView(R.id.iv_user_edit)
    ImageView mIvUserEdit;
    @BindView(R.id.mine_layout_friends)
    LinearLayout mineLayoutFriends;
    @BindView(R.id.mine_layout_follows)
    LinearLayout mineLayoutFollows;
    @BindView(R.id.mine_layout_fans)
    LinearLayout mineLayoutFans;
    /**
     * Shown only while logged out; refreshLoginView keeps it and llLogin in opposite visibility
     * states.
     */
    @BindView(R.id.rl_not_login)
    RelativeLayout rlNotLogin;
    /**
     * Shown only while logged in; a successful QQ or WeChat binding also hides it directly.
     */
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.iv_bind)
    ImageView ivBind;
    @BindView(R.id.iv_close)
    ImageView ivCloseBind;
    @BindView(R.id.iv_qq_bind)
    ImageView ivQQBind;
    @BindView(R.id.iv_wx_bind)
    ImageView ivWxBind;
    @BindView(R.id.mine_wallet_benefits)
    RelativeLayout mineWalletBenefits;
    /**
     * Tapping this layout opens GameRankingActivity; taps on show are caught by onClick and do
     * nothing.
     */
    @BindView(R.id.pre)
    RelativeLayout pre;
    @BindView(R.id.show)
    RelativeLayout show;

    /**
     * Returned by the ButterKnife.bind call in onCreateView and released in onDestroyView, after
     * which the bound view fields are cleared to null.
     */
    Unbinder unbinder;
    private boolean isBind;
    /**
     * Latest user returned by the detail request or passed to resetView; the wallet and id-copy
     * taps read it and skip their use of it while it is null.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_new;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Sets the status bar colour and system status flags for the host activity each time the
        // views are built, before the listeners are attached.
        StatusUtil.setUseStatusBarColor(getActivity(), 0, Color.parseColor("#33000000"));
        StatusUtil.setSystemStatus(getActivity(), true, true);
        // Binds the annotated fields to the inherited rootView so the listener calls below find
        // non-null views.
        ButterKnife.bind(this, rootView);

        mIvUserEdit.setOnClickListener(this);
        mLlUserEdit.setOnClickListener(this);
        mineMyselyLayout.setOnClickListener(this);
        mineInviteLayout.setOnClickListener(this);
        mineBattleLayout.setOnClickListener(this);
        mineAdviseLayout.setOnClickListener(this);
        mineSettingLayout.setOnClickListener(this);
        mineLayoutFriends.setOnClickListener(this);
        mineLayoutFollows.setOnClickListener(this);
        mineLayoutFans.setOnClickListener(this);
        ivUserHeadIcon.setOnClickListener(this);
        tvMineNum.setOnClickListener(this);
        rlNotLogin.setOnClickListener(this);
        ivBind.setOnClickListener(this);
        ivQQBind.setOnClickListener(this);
        ivWxBind.setOnClickListener(this);
        ivCloseBind.setOnClickListener(this);
        mineWalletLayout.setOnClickListener(this);
        mineWalletBenefits.setOnClickListener(this);
        pre.setOnClickListener(this);
        show.setOnClickListener(this);
    }

    /**
     * Switches the two top panels from the current login state; when logged out it also blanks the
     * benefits text so a previous user's cash is not left showing.
     */
    private void refreshLoginView() {
        //有可能这个方法回调比onCreateView要先执行
        if (rlNotLogin == null) {
            return;
        }

        // Logged in shows llLogin and hides rlNotLogin; logged out does the reverse.
        if (AccountManager.newInstance().isLogin()) {
            rlNotLogin.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
        } else {
            rlNotLogin.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
            tvBenefits.setText("");
        }
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // Draws from the locally cached login user only; the network refresh happens in onResume.
        refreshMineInfo();
    }

    /**
     * Redraws only when both the login flag is set and a cached user exists, but always updates
     * the panels, so a logged-out state still shows the login prompt.
     */
    public void refreshMineInfo() {
        UserInfo loginUser = AccountManager.newInstance().getLoginUser();
        if (AccountManager.newInstance().isLogin() && loginUser != null) {
            resetView(loginUser);
        }

        refreshLoginView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh details every time the fragment becomes visible, so counts and cash
        // reflect changes made on other screens; the result arrives asynchronously in
        // iUserInfoCallback.
        getUserInfo();
        refreshLoginView();
    }

    /**
     * Does nothing when logged out, so no detail request is sent without a login uid.
     */
    private void getUserInfo() {
        if (AccountManager.newInstance().isLogin()) {
            String loginUid = AccountManager.newInstance().getLoginUid();
            AccountManager.newInstance().callUserInfoDetail(loginUid, iUserInfoCallback);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops taps that ClickHelper reports as repeated, so a double tap cannot open a screen
        // twice.
        if (ClickHelper.getInstance().isRepeatClick()) return;

        int id = v.getId();
        // Every branch of the switch below runs only when logged in; otherwise any tap opens
        // LoginTypeActivity with request code 12 and returns.
        if (!AccountManager.newInstance().isLogin()) {
            gotoActivityForResult(12, LoginTypeActivity.class);
            return;
        }
        switch (id) {
            case R.id.iv_wx_bind: {
                bindWechat();
                break;
            }
            case R.id.iv_qq_bind: {
                bindQq();
                break;
            }
            case R.id.iv_bind: {
                // Opens account binding with request code 100; onActivityResult only passes
                // results on to the superclass.
                startActivityForResult(new Intent(getActivity(), SettingAccountBindingActivity.class), 100);
                break;
            }
            case R.id.iv_close: {
                // Stores the current time through SpApi when the bind banner's close icon is
                // tapped.
                SpApi.setMineUnBindViewCloseTime(System.currentTimeMillis());
                break;
            }
            case R.id.ll_user_edit:
            case R.id.iv_user_edit:
                UserEditActivity.startActivity(getActivity(), null);
                break;
            case R.id.mine_mysely_layout:
            case R.id.ivUserHeadIcon:
                if (AccountManager.newInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id",
                            AccountManager.newInstance().getLoginUid());
                    // The profile screen receives the login uid and a jump type of "0".
                    bundle.putString("USER_JUMP_TYPE", "0");
                    gotoActivity(UserProfileActivity.class, bundle);
                } else {
                    gainLoginDialog();
                }
                break;

            case R.id.mine_invite_layout:
                gotoActivity(InviteFriendsActivity.class);
                break;

            case R.id.mine_battle_layout:
                if (AccountManager.newInstance().isLogin()) {
                    gotoActivity(FightActivity.class);
                } else {
                    gainLoginDialog();
                }
                break;

            case R.id.mine_wallet_layout:
                if (AccountManager.newInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    // The coin count is added only when userInfo has been loaded; otherwise the
                    // wallet opens with an empty bundle.
                    if (userInfo != null) bundle.putInt("magic_coin", userInfo.getMagic_coin());
                    gotoActivity(WalletActivity.class, bundle);
                } else {
                    gainLoginDialog();
                }
                break;
            case R.id.mine_setting_layout:
                if (AccountManager.newInstance().isLogin()) {
                    gotoActivity(SettingNewActivity.class);
                } else {
                    gainLoginDialog();
                }
                break;
            case R.id.mine_advise_layout:
                gotoActivity(AdviseActivity.class);
                break;

            case R.id.mine_layout_friends: {
                Bundle bundle = new Bundle();
                // SELECT_ID tells FollowfriendAndFansActivity which list was tapped: 0 from the
                // friends block, 1 from follows, 2 from fans.
                bundle.putInt("SELECT_ID", 0);
                gotoActivity(FollowfriendAndFansActivity.class, bundle);
                break;
            }
            case R.id.mine_layout_follows: {
                Bundle bundle = new Bundle();
                bundle.putInt("SELECT_ID", 1);
                gotoActivity(FollowfriendAndFansActivity.class, bundle);
                break;
            }

            case R.id.mine_layout_fans: {
                Bundle bundle = new Bundle();
                bundle.putInt("SELECT_ID", 2);
                gotoActivity(FollowfriendAndFansActivity.class, bundle);
                break;
            }
            case R.id.tv_mine_num:
                // Parses the uid string with SafeParseUtils and hands the int to
                // CipherTextManager.copyId; nothing happens before userInfo is loaded.
                if (userInfo != null) CipherTextManager.newInstance()
                        .copyId(getActivity(), SafeParseUtils.parseInt(userInfo.getUid()));
                break;
            case R.id.rl_not_login:
                gainLoginDialog();
                break;

            case R.id.mine_wallet_benefits:
                if (AccountManager.newInstance().isLogin()) {
                    gotoActivity(WalletBenefitsActivity.class);
                } else {
                    gainLoginDialog();
                }
                break;

            case R.id.pre:
                // Uses getContext() rather than the fragment's startActivity, so no request code
                // is attached.
                Intent intent = new Intent(getContext(), GameRankingActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.show:
                break;

        }
    }

    /**
     * Receives the result of callUserInfoDetail; userInfo is replaced even with null, but the view
     * is only redrawn for a non-null user.
     */
    private IUserInfoCallback iUserInfoCallback = new IUserInfoCallback() {
        @Override
        public void getUserInfoSuccess(UserInfo u) {
            userInfo = u;
            if (u != null) {
                resetView(u);
                // Both bind-state setters receive the same is_bind_other_login flag from the fresh
                // user.
                setVisitorWarmingState(userInfo.is_bind_other_login());
                setBottomBindView(userInfo.is_bind_other_login());
            }
        }

        @Override
        public void getUserInfoFailed(String msg) {
            // Failures only show the message; the view keeps whatever was last drawn.
            GameApplication.showToast(msg);
        }
    };

    /**
     * Returns at once when the views are unbound (before onCreateView or after onDestroyView), so
     * late network callbacks do not touch null views.
     */
    private void resetView(UserInfo userInfo) {
        if (ivUserHeadIcon == null) return;
        this.userInfo = userInfo;
        // Prefers the large avatar and falls back to the profile image URL when it is empty; both
        // go through PictureUtil.getAvatarUrl with mine_head_bg as the placeholder.
        if (!TextUtils.isEmpty(userInfo.getAvatarLarge())) {
            ivUserHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(userInfo.getAvatarLarge()), R.drawable.mine_head_bg);
        } else {
            ivUserHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(userInfo.getProfileImageUrl()), R.drawable.mine_head_bg);
        }

        // Each text below is written only when the new value is non-empty, so an empty field in
        // the response leaves the previous text on screen.
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            tvMineName.setText(userInfo.getNickname());
        }
        if (!TextUtils.isEmpty(userInfo.getUid())) {
            tvMineNum.setText(userInfo.getUid());
        }
        if (!TextUtils.isEmpty(userInfo.getFriend_cnt())) {
            mineFriends.setText(userInfo.getFriend_cnt());
        }
        if (!TextUtils.isEmpty(userInfo.getFollow_cnt())) {
            mineFollows.setText(userInfo.getFollow_cnt());
        }
        if (!TextUtils.isEmpty(userInfo.getFan_cnt())) {
            mineFans.setText(userInfo.getFan_cnt());
        }
        if (!TextUtils.isEmpty(this.userInfo.getWithdrawable_cash())) {
            // Appends the currency string resource to the cash value, so a value "12.5" is shown
            // as "12.5" followed by that string.
            tvBenefits.setText(this.userInfo.getWithdrawable_cash() + getContext().getResources().getString(R.string.yuan));
        }
        // Publishes the coin count as a string to MagicCoinMgr for other screens; for
        // getMagic_coin() returning 30 it stores "30".
        MagicCoinMgr.getInstance().setMagicCoin(String.valueOf(this.userInfo.getMagic_coin()));
        refreshLoginView();
    }

    /**
     * Opens a LoginDialog through the host activity's fragment manager; when login succeeds it
     * reloads the user through getUserInfo.
     */
    private void gainLoginDialog() {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(getActivity().getFragmentManager(), "");
        loginDialog.setLoginStateChangeListener(new LoginDialog.LoginStateChangeListener() {
            @Override
            public void onSuccess() {
                //重新获取用户数据
                getUserInfo();
            }
        });
    }

    //QQ授权
    private void bindQq() {
        // The loading dialog stays up until one of the listener callbacks below dismisses it.
        LoadingDialogManager.getDefault().showLoadingDialog(getActivity(), "", false);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.SSOSetting(false);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only the user-info action from showUser is handled; it reads the QQ open id,
                // icon, gender and name from the platform's stored data.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = platform.getDb();
                    String openId = db.getUserId();
                    String token = db.getToken();
                    final String mUserIcon = db.getUserIcon();
                    final String mUserGender = db.getUserGender();
                    final String mUserName = db.getUserName();
                    // Sends the QQ open id with type "1" and the QQ nickname; the WeChat path
                    // sends type "2" with the union id and open id.
                    AccountManager.newInstance().bandPhone(openId, "1", "", mUserName, "", new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> bindDatas) {
                            if (getContext() != null) GameApplication.showToast(getContext().getResources().getString(R.string.binding_success));
                            // Hides the logged-in layout directly on success, checking for null
                            // because the views may already be unbound.
                            if (llLogin != null) llLogin.setVisibility(View.GONE);
                            // Copies the QQ name, icon and gender into the profile, which then
                            // re-fetches the user details.
                            setUserInfo(mUserName, mUserIcon, mUserGender);
                            LoadingDialogManager.getDefault().dismissDialog();
                        }

                        @Override
                        public void onRequestError(int statusCode, String error) {
                            LoadingDialogManager.getDefault().dismissDialog();
                            ToastUtils.showToast(error);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LoadingDialogManager.getDefault().dismissDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LoadingDialogManager.getDefault().dismissDialog();
            }
        });
        // Passing null asks ShareSDK for the authorizing account's own details, which arrive in
        // onComplete.
        qq.showUser(null);
    }

    /**
     * 微信授权绑定
     */
    private void bindWechat() {
        LoadingDialogManager.getDefault().showLoadingDialog(getActivity(), "", false);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = platform.getDb();
                    // Reads unionid and openid by key from the WeChat platform data; the union id
                    // is sent as the primary id.
                    String unionId = db.get("unionid");
                    String token = db.getToken();
                    final String mUserIcon = db.getUserIcon();
                    final String mUserGender = db.getUserGender();
                    final String mUserName = db.getUserName();
                    String openId = db.get("openid");
                    AccountManager.newInstance().bandPhone(unionId, "2", "", mUserName, openId, new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> bindDatas) {
                            // Unlike the QQ path, the loading dialog is dismissed before the toast
                            // and profile update.
                            LoadingDialogManager.getDefault().dismissDialog();
                            if (getContext() != null) GameApplication.showToast(getContext().getResources().getString(R.string.binding_success));
                            if (llLogin != null) llLogin.setVisibility(View.GONE);
                            setUserInfo(mUserName, mUserIcon, mUserGender);
                        }

                        @Override
                        public void onRequestError(int statusCode, String error) {
                            LoadingDialogManager.getDefault().dismissDialog();
                            // Shows the server's error text; the view is left as it was.
                            ToastUtils.showToast(error);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LoadingDialogManager.getDefault().dismissDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LoadingDialogManager.getDefault().dismissDialog();
            }
        });
        platform.showUser(null);
    }

    /**
     * Maps gender "m" to "1" and any other value, including null, to "2": "m" gives "1" and "f"
     * gives "2"; the other profile fields are sent as empty strings.
     */
    private void setUserInfo(String mUserName, String mUserIcon, String mUserGender) {
        String sex = "m".equals(mUserGender) ? "1" : "2";
        AccountManager.newInstance().setUserData(mUserName, mUserIcon, sex, "", "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                // Registers the new uid with the Tracking SDK, then reloads the details so the
                // screen shows the saved profile.
                Tracking.setRegisterWithAccountID(userInfo.getUid());
                getUserInfo();
            }

            @Override
            public void onUserDataFailed(String msg) {
                GameApplication.showToast(msg);
            }
        });
    }

    /**
     * Handles BindIMServiceEvent on the main thread: state 0 reloads the user details, state 1
     * calls setVisitorWarmingState(true), and any other state is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLoginState(BindIMServiceEvent event) {
        if (event.getBindState() == 0) {
            getUserInfo();
        } else if (event.getBindState() == 1) {
            setVisitorWarmingState(true);
        }
    }

    private void setBottomBindView(boolean is_bind_other_login) {
    }

    private void setVisitorWarmingState(boolean unBindVisitor) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder from this binding so onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the superclass call; from then on the bound fields are null, which the
        // null checks in refreshLoginView, resetView and the binding callbacks depend on.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
