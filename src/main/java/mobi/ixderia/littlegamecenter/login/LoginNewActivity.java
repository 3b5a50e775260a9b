/*
 * Presents the login screen and signs the user in through WeChat, QQ or a device-based visitor
 * account, or hands off to phone-code login, then opens HomeActivity. Each third-party path asks
 * the ShareSDK platform for the user's profile and passes its ids and token to
 * AccountManager.login with a per-path type code. On success it stores uid, access token, phone
 * and login type through SpApi. When the server marks the login as a first one, setUserData
 * uploads the platform's name, avatar and gender before moving on. Intent extras read in initView
 * can open the screen with a logout notice or start a server time fetch, and an isLoginActivity
 * preference flag follows the activity's visible lifetime.
 */
package mobi.ixderia.littlegamecenter.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.TimeIndexModel;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.DeviceUuidFactory;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.DialogOnceCommon;

public class LoginNewActivity extends BaseAppActivity {
    private static final String TAG = "LoginNewActivity";
    @BindView(R.id.ivQQLogin)
    ImageView ivQQLogin;
    @BindView(R.id.ivWeChatLogin)
    ImageView ivWeChatLogin;
    @BindView(R.id.tvUserAgreement)
    TextView tvUserAgreement;
    @BindView(R.id.ivVisitorLogin)
    ImageView ivVisitorLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_third;
    }


    @Override
    protected void initView() {
        super.initView();
        // Fields such as tvUserAgreement stay null until this bind attaches views and click
        // handlers.
        ButterKnife.bind(this);
        // Only the first matching extra is acted on, checked in the order conflict, loginFalse,
        // indexTime; the first two take the user off the voice mic through VoiceMgr.simpleLeaveMai
        // before showing the notice dialog.
        if (getIntent().getBooleanExtra("conflict", false)) {
            VoiceMgr.getInstance().simpleLeaveMai();
            showExit(getResources().getString(R.string.your_account_is_logged_in_from_another_mobile));
        } else if (getIntent().getBooleanExtra("loginFalse", false)) {
            VoiceMgr.getInstance().simpleLeaveMai();
            showExit(getResources().getString(R.string.login_is_invalid));
        } else if (getIntent().getBooleanExtra("indexTime", false)) {
            getIndexTime();
        }
        // The flag is raised here and again in onResume and cleared in onStop, so it reads true
        // from start-up or resume until the activity stops.
        SpApi.putBooleanByKey(this, "isLoginActivity", true);
    }


    @Override
    protected void initData() {
        initViewTest();
    }

    /**
     * Renders the HTML held in the user_agreement string resource into the agreement text so its
     * markup shows as styled text rather than raw tags.
     */
    private void initViewTest() {
        String resStr = getString(R.string.user_agreement);
        Spanned text;
        // API 24 and later use the flag-based fromHtml overload; older releases only offer the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(resStr, Html.FROM_HTML_MODE_LEGACY);
        } else {
            text = Html.fromHtml(resStr);
        }
        tvUserAgreement.setText(text);
    }


    @OnClick(R.id.tvPhoneLogin)
    public void onClickPhoneLogin(View view) {
        // Phone login is handled entirely by LoginVerificationCodeNewActivity; this screen only
        // passes it the value "3".
        LoginVerificationCodeNewActivity.startLoginPhoneActivity(LoginNewActivity.this,"3");
    }

    @OnClick(R.id.ivQQLogin)
    public void onClickQQLogin(View view) {
        loginQq();
    }

    @OnClick(R.id.ivWeChatLogin)
    public void onClickWeChatLogin(View view) {
        weChatLogin();
    }


    @OnClick(R.id.ivVisitorLogin)
    public void onClickVisitor(View view) {
        visitorLogin();
    }

    @OnClick(R.id.tvUserAgreement)
    public void onClickUserAgreement(View view) {
        Bundle b = new Bundle();
        // The page address travels in the load_url extra of the bundle handed to gotoActivity.
        b.putString("load_url", "https://www.gamecenter.example/protocol/tip1_hk.html");
        gotoActivity(WebViewActivity.class, b);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Raises the flag again on return, since onStop cleared it when the screen was left.
        SpApi.putBooleanByKey(this, "isLoginActivity", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SpApi.putBooleanByKey(this, "isLoginActivity", false);
    }

    /**
     * Checks that the WeChat client is installed before showing progress, then registers a
     * listener and requests the user's profile; the listener dismisses the dialog on error,
     * cancel, login failure or before navigating.
     */
    private void weChatLogin() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechat.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_wechat);
            return;
        }
        showProgressDialog();
        wechat.SSOSetting(false);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                // Only the user-info action carries the profile data read below; other action
                // codes do nothing here.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = platform.getDb();
                    // The platform store's unionid value becomes the account id and its openid
                    // fills the fifth login argument; "2" is the type code this path sends.
                    String openid = db.get("unionid");
                    String token = db.getToken();
                    String headUrl = db.getUserIcon();
                    String sex = db.getUserGender();
                    final String userName = db.getUserName();
                    String inviterId = db.get("openid");
                    AccountManager.newInstance().login(openid, token, "2", userName, inviterId, "", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData loginData) {
                            // Uid and access token are saved before branching so both the
                            // first-login and returning paths see a stored session; an empty or
                            // missing phone is stored as "" so no earlier number stays behind.
                            SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                            if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone()))
                                SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                            else SpApi.setLoginPhoneNumber("");
                            SpApi.setLoginType("weixin");
                            // A value of "1" marks a first login: the progress dialog stays up
                            // while setUserData uploads the profile and then navigates, whereas
                            // any other value dismisses the dialog and goes straight home.
                            if (loginData.getIsFirst().equals("1")) {
                                setUserData(userName, headUrl, sex);
                            } else {
                                dismissProgressDialog();
                                goToNextActivity();
                                LoginNewActivity.this.finish();
                            }
                        }

                        @Override
                        public void onLoginFailed(String message) {
                            dismissProgressDialog();
                            GameApplication.showToast(message);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });

        // Starts the request whose result arrives in the listener's onComplete, onError or
        // onCancel.
        wechat.showUser(null);
    }

    /**
     * Follows the same flow as weChatLogin, but with no installed-client check, the QQ user id as
     * account id, type code "1", an empty fifth argument and "QQ" as the stored login type.
     */
    private void loginQq() {
        showProgressDialog();
        Platform qzone = ShareSDK.getPlatform(QQ.NAME);
        qzone.SSOSetting(false);
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = platform.getDb();
                    String openid = db.getUserId();
                    String token = db.getToken();
                    String headUrl = db.getUserIcon();
                    String sex = db.getUserGender();
                    final String userName = db.getUserName();
                    AccountManager.newInstance().login(openid, token, "1", userName, "", "", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData loginData) {
                            SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                            if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone()))
                                SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                            else SpApi.setLoginPhoneNumber("");
                            SpApi.setLoginType("QQ");
                            if (loginData.getIsFirst().equals("1")) {
                                setUserData(userName, headUrl, sex);
                            } else {
                                dismissProgressDialog();
                                goToNextActivity();
                                LoginNewActivity.this.finish();
                            }
                        }

                        @Override
                        public void onLoginFailed(String message) {
                            dismissProgressDialog();
                            GameApplication.showToast(message);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });

        qzone.showUser(null);

    }

    /**
     * Signs in with the device UUID as account id, an empty token and type code "4"; this path
     * stores no phone number and uploads no profile, and success goes directly to HomeActivity.
     */
    private void visitorLogin() {
        String deviceUU = DeviceUuidFactory.gainDeviceUuidFactory(this);
        Log.i(TAG, deviceUU);
        showProgressDialog();
        AccountManager.newInstance().login(deviceUU, "", "4", "", "", "", new ILoginCallback() {
            @Override
            public void onLoginSuccess(LoginData loginData) {
                dismissProgressDialog();
                Log.i(TAG, "visitor login success");
                Intent intent = new Intent(LoginNewActivity.this, HomeActivity.class);
                startActivity(intent);
                SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                SpApi.setLoginType("visitor");
                LoginNewActivity.this.finish();
                GameApplication.finishAppointActivity(LoginNewActivity.class);
            }

            @Override
            public void onLoginFailed(String message) {
                dismissProgressDialog();
                Log.i(TAG, "login failed:" + message);
                ToastUtils.showToast(message);
            }
        });
    }

    private void setUserData(String userName, String headUrl, String sex) {
        // Only the exact string "m" maps to "1"; anything else, including null, "f" or an empty
        // value, is sent as "2".
        String gender = "m".equals(sex) ? "1" : "2";
        AccountManager.newInstance().setUserData(userName, headUrl, gender, "", "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                dismissProgressDialog();
                // Registration is reported to Tracking only on this first-login path, keyed by the
                // uid the server returns.
                Tracking.setRegisterWithAccountID(userInfo.getUid());
                goToNextActivity();
            }

            @Override
            public void onUserDataFailed(String message) {
                dismissProgressDialog();
                GameApplication.showToast(message);
            }
        });

    }

    /**
     * Shared by the returning-user branches and setUserData's success callback; it finishes this
     * activity after starting HomeActivity.
     */
    private void goToNextActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * Builds a DialogOnceCommon with the given message, and both of its buttons only dismiss it,
     * so the user stays on this screen to log in again.
     */
    private void showExit(String str) {
        DialogOnceCommon.Builder builder = new DialogOnceCommon.Builder(this);
        builder.setMessage(str);
        builder.setPositiveButton(null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        dialog.dismiss();

                    }
                });
        builder.create().show();
    }

    /**
     * Fetches the server's time index and stores it under timeIndex, along with the device clock
     * in seconds under timeNow.
     */
    private void getIndexTime() {
        AccountManager.newInstance().indexTime(new IBaseRequestCallback<TimeIndexModel>() {
            @Override
            public void onRequestSuccess(TimeIndexModel timeIndexModel) {
                SpApi.putIntByKey(GameApplication.getsInstance(),
                        "timeIndex", timeIndexModel.getTime());
                // Milliseconds are divided by 1000 before the int cast; for example 1,500,000,123
                // ms becomes 1,500,000 s.
                long currentTime = System.currentTimeMillis() / 1000;
                SpApi.putIntByKey(GameApplication.getsInstance(),
                        "timeNow", (int) currentTime);
            }

            @Override
            public void onRequestError(int code, String errorMsg) {

            }
        });
    }

}
