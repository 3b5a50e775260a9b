/*
 * Shows the user's earnings wallet and handles its actions. walletEarn runs from initData and
 * stores the result in mGainWalletEarn, and setwalletEarn fills the amounts, bind labels and
 * withdraw layouts from it. The pay-row handlers read that stored value to decide between starting
 * WeChat binding, running a version check, or showing a "not open" toast. The withdraw button and
 * the Alipay row both show the progress dialog before checkVersion, whose callbacks dismiss it.
 * WeChat binding goes through ShareSDK authorization, then AccountManager.bandPhone, then a
 * profile update through setUserInfo.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.LoginBindDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.login.WebViewActivity;
import mobi.ixderia.littlegamecenter.modle.ApplyWithdrawal;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.modle.VersionEntity;
import mobi.ixderia.littlegamecenter.modle.WalletEarn;
import mobi.ixderia.littlegamecenter.util.NewVersionJumpAppStoreHelper;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UpdateManager;
import mobi.ixderia.littlegamecenter.util.VersionUtil;

public class WalletBenefitsActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.cbSelect)
    CheckBox cbSelect;
     @BindView(R.id.ll_withdraw_false)
     LinearLayout llWithdrawFalse;
     @BindView(R.id.ll_withdraw_true)
     LinearLayout llWithdrawTrue;
     @BindView(R.id.tvPayAgreement)
     TextView tvPayAgreement;
     @BindView(R.id.tv_cash_help)
    TextView tvCashHelp;
    @BindView(R.id.rl_wxpay)
    RelativeLayout rlWxpay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tv_can_cash)
    TextView tvCanCash;
    @BindView(R.id.tv_total_earnings)
    TextView tvTotalEarning;
    @BindView(R.id.tv_wx_bind)
    TextView tvWxBind;
    @BindView(R.id.tv_ali_bind)
    TextView tvAliBind;
    @BindView(R.id.tv_today_earnings)
    TextView tvTodayEarning;
    @BindView(R.id.tv_withdraw_min_wx)
    TextView tvWithdrawMinWx;
    @BindView(R.id.tv_withdraw_min_ali)
    TextView tvWithdrawMinAli;
    /**
     * Stays null until gainWalletEarn succeeds. The pay-row handlers ignore taps while it is null.
     */
    private WalletEarn mGainWalletEarn;
    private final String WECHAT = "wechat";
    private final String ALIPAY = "alipay";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_records;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        tvBack.setOnClickListener(this);
        rlWxpay.setOnClickListener(this);
        rlAlipay.setOnClickListener(this);
        llWithdrawTrue.setOnClickListener(this);
        tvPayAgreement.setOnClickListener(this);
        tvCashHelp.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText(getResources().getString(R.string.my_income));
        walletEarn();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_withdraw_true:
                // Withdrawing needs the agreement checkbox ticked. The dialog opened here is
                // closed by checkVersion's success and error callbacks.
                if (cbSelect.isChecked()) {
                    showProgressDialog();
                    checkVersion();
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.withdrawing_your_money));
                }
                break;
            case R.id.rl_alipay:
                ifElseCanCashAli();
                break;

            case R.id.rl_wxpay:
                ifElseCanCashWx();
                break;

            case R.id.tvBack:
                finish();
                break;
            case R.id.tvPayAgreement:
                Bundle data = new Bundle();
                // Opens the service agreement in WebViewActivity, which reads the address under
                // the "load_url" key.
                data.putString("load_url", "http://page.example/provisions/cashServer.html");
                gotoActivity(WebViewActivity.class, data);
                break;
            case R.id.tv_cash_help:
               ClipboardManager cliped = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
               // Copies the text currently shown in tvCanCash to the clipboard. When no clipboard
               // manager is returned, nothing is copied and no toast appears.
               ClipData  clip = ClipData.newPlainText("text",tvCanCash.getText());
                if (cliped != null) {
                    cliped.setPrimaryClip(clip);
                    ToastUtils.showToast(getResources().getString(R.string.copy_success));
                }
                break;
        }
    }

    private void walletEarn() {
        AccountManager.newInstance().gainWalletEarn(new IBaseRequestCallback<WalletEarn>() {
            @Override
            public void onRequestSuccess(WalletEarn walletEarn) {
                // The field is stored even when null, so a null payload keeps the pay rows inert.
                // A failed request leaves whatever value was there before.
                mGainWalletEarn = walletEarn;
                if (walletEarn != null) setwalletEarn(walletEarn);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    private void setwalletEarn(WalletEarn walletEarn) {
        tvCanCash.setText(walletEarn.getWithdrawable_cash());
        tvTodayEarning.setText(walletEarn.getToday_earnings());
        tvTotalEarning.setText(walletEarn.getTotal_earnings());
        tvCashHelp.setText(walletEarn.getCash_tips());
        // Both pay rows show the same minimum amount, formatted with the device locale.
        tvWithdrawMinWx.setText(String.format(Locale.getDefault(), getResources().getString(R.string.minimum_withdrawal_amount), walletEarn.getCash_min()));
        tvWithdrawMinAli.setText(String.format(Locale.getDefault(), getResources().getString(R.string.minimum_withdrawal_amount), walletEarn.getCash_min()));
        // can_cash 1 shows the active withdraw layout and 0 shows the inactive one. Any other
        // value changes neither.
        if (walletEarn.getCan_cash() == 1) {
            llWithdrawTrue.setVisibility(View.VISIBLE);
            llWithdrawFalse.setVisibility(View.GONE);
        }
        else if (walletEarn.getCan_cash() == 0) {
            llWithdrawTrue.setVisibility(View.GONE);
            llWithdrawFalse.setVisibility(View.VISIBLE);
        }
        // bind equal to 1 shows the linked account name. Anything else shows the "click to bind"
        // prompt.
        if (walletEarn.getBind_info().getWetchat().getBind() == 1)  tvWxBind.setText(walletEarn.getBind_info().getWetchat().getAccount_name());
        else tvWxBind.setText(getResources().getString(R.string.click_on_the_binding));
        if (walletEarn.getBind_info().getAlipay().getBind() == 1)  tvAliBind.setText(walletEarn.getBind_info().getAlipay().getAccount_name());
        else tvAliBind.setText(getResources().getString(R.string.click_on_the_binding));

        // The reminder dialog appears only when the user has no other login linked and the total
        // earnings, parsed as a float, are above zero. For example, "0.50" shows it and "0" does
        // not, and a non-numeric string throws NumberFormatException here.
        if (!AccountManager.newInstance().getLoginUser().is_bind_other_login() && Float.valueOf(walletEarn.getTotal_earnings()) > 0) {
            LoginBindDialog loginBindDialog = new LoginBindDialog();
            loginBindDialog.setTitle(getResources().getString(R.string.bind_the_account_as_soon_as_possible))
                    .setMsg(getResources().getString(R.string.revenue_is_lost_due_to_unbound_account))
                    .setIcon(R.drawable.icon_bind_pig)
                    .show(getFragmentManager(), "");
        }
    }


    private void ifElseCanCashWx() {
        // Only an unbound WeChat account (bind != 1) starts the WeChat flow; a bound one only
        // shows the account name.
        if (mGainWalletEarn == null) return;
        if (mGainWalletEarn.getCan_cash() == 1) {
            if (mGainWalletEarn.getBind_info().getWetchat().getBind() != 1)
               bindWechat();
            else
                tvWxBind.setText(mGainWalletEarn.getBind_info().getWetchat().getAccount_name());
        } else if (mGainWalletEarn.getCan_cash() == 0) {
            // can_cash 0 only explains that withdrawal is closed. Other values do nothing.
            GameApplication.showToast(getResources().getString(R.string.withdrawal_function_is_not_open));
        }
    }

    private void ifElseCanCashAli() {
        if (mGainWalletEarn == null) return;
        // On the Alipay row an open withdrawal runs the same version check as the withdraw button,
        // not a binding flow.
        if (mGainWalletEarn.getCan_cash() == 1) {
            showProgressDialog();
            checkVersion();
        } else if (mGainWalletEarn.getCan_cash() == 0) {
            GameApplication.showToast(getResources().getString(R.string.withdrawal_function_is_not_open));
        }
    }


    /**
     * 检测版本
     */
    public void checkVersion() {
        final UpdateManager updateManager = new UpdateManager(this);
        // The installed version code is compared with the code the server returns.
        final int code = VersionUtil.getIntVersionCode(getApplicationContext());
        AccountManager.newInstance().checkVersion(code, 1, new IBaseRequestCallback<VersionEntity>() {
            @Override
            public void onRequestSuccess(final VersionEntity versionEntity) {
                dismissProgressDialog();
                // If the server's code does not parse, versionCode stays 0. That is lower than any
                // positive installed code, so the silent branch is taken. For example, an
                // installed code of 12 against 0 shows nothing.
                int versionCode = 0;
                try {
                    versionCode = Integer.parseInt(versionEntity.getVersion_code());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The server code is compared with the installed version code. Equal shows the
                // up-to-date toast, higher offers the update, and lower shows nothing.
                if (versionCode == code) {
                    ToastUtils.showToast(getResources().getString(R.string.current_version_is_the_latest_version));
                } else if (versionCode > code) {
                    // The update is forced only when enforce is exactly "1". A null value or any
                    // other value makes it optional.
                    boolean isForce = (versionEntity.getEnforce() != null && versionEntity.getEnforce().equals("1"));
                    updateManager.showLoadingDialog(versionEntity.getContent(), isForce, versionEntity.getVersion(), versionEntity.getVersion_code(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A download address starting with "market", in any letter case, opens
                            // the app store helper. Any other address is downloaded by
                            // UpdateManager.
                            if (versionEntity.getDownloadurl().toLowerCase().startsWith("market")) {
                                NewVersionJumpAppStoreHelper.gotoAppStore(getApplicationContext());
                            } else {
                                updateManager.startDownload(versionEntity.getDownloadurl());
                            }
                        }
                    });
                }
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                dismissProgressDialog();
                ToastUtils.showToast(message);
            }
        });
    }
    /**
     * Shows the progress dialog, registers the ShareSDK WeChat listener, then calls
     * showUser(null), which leads to the listener's callbacks. The error and cancel paths dismiss
     * the dialog, and so does the bind request's reply.
     */
    private void bindWechat() {
        showProgressDialog();
        String platName = Wechat.NAME;
        Platform plat = ShareSDK.getPlatform(platName);
       plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
               //微信认证成功后，获取 用户信息
                if (action == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = plat.getDb();
                    final String unionid = db.get("unionid");
                    db.getToken();
                    final String mUserIcon = db.getUserIcon();
                    final String mUserGender = db.getUserGender();
                    final String mUserName = db.getUserName();
                    final String mOpenid = db.get("openid");
                    // Sends the WeChat unionid and openid with type "2" plus the WeChat user name.
                    // The dialog is dismissed in both callbacks.
                    AccountManager.newInstance().bandPhone(unionid, "2", "", mUserName, mOpenid, new IBaseRequestCallback<List<BindData>>() {
                        @Override
                        public void onRequestSuccess(List<BindData> bindData) {
                            dismissProgressDialog();
                            GameApplication.showToast(getResources().getString(R.string.binding_success));
                            for (BindData b : bindData) {
                                // The profile is updated only if the returned bindings include a
                                // type "2" entry. The loop stops at the first one.
                                if ("2".equals(b.getType())) {
                                    setUserInfo(mUserName, mUserIcon, mUserGender);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onRequestError(int errorCode, String message) {
                            dismissProgressDialog();
                            ToastUtils.showToast(message);
                        }
                    });
                }
            }

            public void onError(Platform plat, int action, Throwable t) {
                dismissProgressDialog();
            }

            public void onCancel(Platform plat, int action) {
                dismissProgressDialog();
            }
        }); // 设置授权回调
        plat.showUser(null);  //授权后获取用户信息
    }

    private void setUserInfo(final String mUserName, final String mUserIcon, final String mUserGender) {
        // A gender of "m" maps to "1". Anything else, including null, maps to "2".
        String gender = "m".equals(mUserGender) ? "1" : "2";
        AccountManager.newInstance().setUserData(mUserName, mUserIcon, gender, "", "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                // On a successful profile update, the user's uid is reported to the Reyun Tracking
                // SDK as a registration.
                Tracking.setRegisterWithAccountID(userInfo.getUid());
            }
            @Override
            public void onUserDataFailed(String msg) {
                GameApplication.showToast(msg);
            }
        });
    }
    private void applyWithdrawal() {
        AccountManager.newInstance().applyWithdrawal("","",new IBaseRequestCallback<ApplyWithdrawal>() {
            @Override
            public void onRequestSuccess(ApplyWithdrawal applyWithdrawal) {
            }
            @Override
            public void onRequestError(int errorCode, String message) {
            }
        });

    }
}
