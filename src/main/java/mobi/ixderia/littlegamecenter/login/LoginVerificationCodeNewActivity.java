/*
 * Runs the login screen: phone number plus SMS code login, and QQ, WeChat and visitor logins, all
 * sent through AccountManager.login with a different type value and identifier. Every successful
 * path saves the uid and access token through SpApi, posts a BindIMServiceEvent, opens
 * HomeActivity, closes the earlier login screen chosen by fromType and finishes itself. The phone
 * flow shares the pn field between validation and the request. A Timer-driven countdown disables
 * the get-code button after a code is sent. Third-party logins for a new account first upload the
 * platform profile through setUserData before leaving.
 */
package mobi.ixderia.littlegamecenter.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.DeviceUuidFactory;
import mobi.ixderia.littlegamecenter.util.PhoneUtil;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Layout and base lifecycle come from BaseAppActivity; this class binds its views in initView and
 * reacts to the click handlers that LoginVerificationCodeNewActivity_ViewBinding wires up.
 */
public class LoginVerificationCodeNewActivity extends BaseAppActivity {

    /**
     * Intent extra key for the caller's source value, which closeLastActivity later uses to pick
     * the earlier login screen to finish.
     */
    public static final String KEY_FROM = "KEY_FROM";

    @BindView(R.id.etInputPhoneNumber)
    public EditText etInputPhoneNumber;
    @BindView(R.id.etInputVerifyCode)
    public EditText etInputVerifyCode;
    @BindView(R.id.tvGetVerifyCode)
    public TextView tvGetVerifyCode;
    @BindView(R.id.btnBinding)
    public Button btnBinding;

    /**
     * Seconds left in the resend countdown; decremented once per tick and reset to 60 when it
     * reaches 0, so each new countdown starts from 60.
     */
    private int mCountDownTime = 60;

    /**
     * Kept so onDestroy can cancel a countdown that is still running; each countDownGetConfirmCode
     * call replaces it with a new Timer.
     */
    private Timer mCountDownTimer;

    /**
     * Starts as "3", but initView overwrites it with the extra, which is null when the intent
     * carries none; closeLastActivity then takes its LoginTypeActivity branch.
     */
    private String fromType = "3";

    /**
     * Passes from under KEY_FROM, which initView reads back into fromType.
     */
    public static void startLoginPhoneActivity(Context context, String from) {
        Intent intent = new Intent(context, LoginVerificationCodeNewActivity.class);
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_verification_code;
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding has to happen before any click handler runs, because the handlers read the bound
        // EditText and TextView fields.
        ButterKnife.bind(this);

        fromType = getIntent().getStringExtra(KEY_FROM);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from being scheduled, so the countdown no longer posts
        // updates to the text view once the activity is torn down.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.tvBack)
    public void onClickBack(View view)
    {
        finish();
    }

    @OnClick(R.id.tvGetVerifyCode)
    public void onClickGetVerifyCode(View view)
    {
        getVerifyCode();
    }

    @OnClick(R.id.btnBinding)
    public void onClickBinding(View view)
    {
        // The code is read before validation. canLogin checks the field again and also fills pn,
        // which doLogin depends on, so the two calls must stay in this order.
        String code = etInputVerifyCode.getText().toString().trim();

        if (canLogin())
        {
            doLogin(code);
        }
    }

    @OnClick(R.id.ivQQLogin)
    public void onClickQQLogin(View view)
    {
        loginQq();
    }

    @OnClick(R.id.ivWeChatLogin)
    public void onClickWeChatLogin(View view)
    {
        weChatLogin();
    }

    @OnClick(R.id.ivVisitorLogin)
    public void onVisitorLogin(View view)
    {
        visitorLogin();
    }


    /**
     * Last phone number read from the input, shared by canLogin, getVerifyCode and doLogin; it is
     * always trimmed first, so surrounding spaces never reach PhoneUtil.isPHONE or the server.
     */
    String pn;

    /**
     * Checks run in order: empty number, number rejected by PhoneUtil.isPHONE, then empty code.
     * The first failure shows its toast and returns false, so each tap produces only one message.
     */
    private boolean canLogin() {

        pn=etInputPhoneNumber.getText().toString().trim();

        if (TextUtils.isEmpty(pn)) {

            GameApplication.showToast(getResources().getString(R.string.enter_your_mobile_phone_number));
            return false;
        } else if (!PhoneUtil.isPHONE(pn)) {
            GameApplication.showToast(getResources().getString(R.string.enter_valid_mobile_phone_number));
            return false;
        } else if (TextUtils.isEmpty(etInputVerifyCode.getText().toString().trim())) {
            GameApplication.showToast(getString(R.string.plz_input_verfify_code));
            return false;
        }
        return true;
    }

    /**
     * Sends pn and the code with type "3" and empty remaining fields; the progress dialog shown
     * here is dismissed in both callbacks.
     */
    private void doLogin(String code) {

        showProgressDialog();

        AccountManager.newInstance().login(pn,code,"3","","","", new ILoginCallback() {
            @Override
            public void onLoginSuccess(LoginData loginData) {

                dismissProgressDialog();

                if("1".equals(fromType)){
                    gotoActivity(HomeActivity.class);
                }else{
                    gotoActivity(HomeActivity.class);
                }

                // After success the uid and access token are saved together with the number typed
                // for this login. The IM bind event is posted before the earlier login screen is
                // closed and this one finishes.
                SpApi.saveUserInfo(loginData.getUserInfo().getUid(),loginData.getToken().getAccess_token());
                SpApi.setLoginPhoneNumber(pn);
                EventBus.getDefault().post(new BindIMServiceEvent(0));

                closeLastActivity();

                finish();

            }

            @Override
            public void onLoginFailed(String error) {

                dismissProgressDialog();
                GameApplication.showToast(error);

            }
        });

    }

    /**
     * Repeats canLogin's phone checks without the code check. The countdown starts only after the
     * server reports the code was sent, so a failed request leaves the button enabled.
     */
    private void getVerifyCode() {

        pn=etInputPhoneNumber.getText().toString().trim();

        if (TextUtils.isEmpty(pn)) {
            GameApplication.showToast(getString(R.string.plz_input_phone_number));
            return;
        } else if (!PhoneUtil.isPHONE(pn)) {
            GameApplication.showToast(getResources().getString(R.string.enter_valid_mobile_phone_number));
            return;
        }

        showProgressDialog();

        AccountManager.newInstance().requestAuthCode(pn, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String code) {

                dismissProgressDialog();
                countDownGetConfirmCode();
                GameApplication.showToast(getString(R.string.verify_code_send_success));
            }

            @Override
            public void onRequestAuthCodeFailed(String error) {
                dismissProgressDialog();
                GameApplication.showToast(error);
            }
        });
    }


    /**
     * Disables the button, then ticks once per second starting immediately. Starting from 60, the
     * first tick shows 59 and the label counts down to 1. The 60th tick reaches 0, cancels the
     * timer, re-enables the button and resets the count to 60.
     */
    private void countDownGetConfirmCode() {
        tvGetVerifyCode.setEnabled(false);
        final Timer timer = new Timer();
        mCountDownTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so view updates and changes to
                // mCountDownTime are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCountDownTime--;
                        if (mCountDownTime == 0) {
                            // The captured local timer is cancelled, which stops exactly the timer
                            // that scheduled this tick.
                            timer.cancel();
                            tvGetVerifyCode.setEnabled(true);
                            tvGetVerifyCode.setText(getString(R.string.get_verification_code));
                            // Restores the colour used while the button is enabled; the grey below
                            // marks the disabled countdown state.
                            tvGetVerifyCode.setTextColor(Color.parseColor("#FFFEC000"));
                            mCountDownTime = 60;
                        } else {
                            // The resend string is a format pattern that takes the remaining
                            // seconds as its argument.
                            tvGetVerifyCode.setText(String.format(Locale.getDefault(), getString(R.string.resend_verification_code), mCountDownTime));
                            tvGetVerifyCode.setTextColor(Color.parseColor("#C8C8C8"));
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * 微信登录
     */
    private void weChatLogin() {
        Platform wxPlatform = ShareSDK.getPlatform(Wechat.NAME);
        // The client check comes before the progress dialog, so this early return leaves no dialog
        // open.
        if (!wxPlatform.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_wechat);
            return;
        }
        showProgressDialog();
        wxPlatform.SSOSetting(false);
        wxPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only the user-information action continues to the server login; the showUser
                // call at the end of this method starts that action.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();

                    // WeChat login sends the unionid as the account identifier, the platform
                    // token, the nickname and the openid, with type "2".
                    String userId = platDB.get("unionid");
                    String token = platDB.getToken();
                    final String headImgUrl = platDB.getUserIcon();
                    final String sex = platDB.getUserGender();
                    final String userName = platDB.getUserName();
                    String uId = platDB.get("openid");

                    AccountManager.newInstance().login(userId, token, "2", userName, uId, "", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData loginData) {
                            SpApi.saveUserInfo(loginData.getUserInfo().getUid(),loginData.getToken().getAccess_token());
                            // An empty phone in the response is stored as "", which replaces any
                            // number saved by an earlier login.
                            if(!TextUtils.isEmpty(loginData.getUserInfo().getPhone())){
                                SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                            }else{
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("weixin");

                            // On a first login the progress dialog stays open through the profile
                            // upload, and setUserData's callbacks dismiss it.
                            if(loginData.getIsFirst().equals("1")){
                                //注册
                                setUserData(userName, headImgUrl, sex);
                            }else{

                                dismissProgressDialog();
                                gotoActivity(HomeActivity.class);
                                EventBus.getDefault().post(new BindIMServiceEvent(0));

                                // First-time accounts close these screens in setUserData's callback.
                                closeLastActivity();

                                finish();
                            }
                        }

                        @Override
                        public void onLoginFailed(String error) {
                            dismissProgressDialog();
                            GameApplication.showToast(error);
                        }
                    });

                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors and cancellations only close the dialog; no message is shown.
                dismissProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });
        wxPlatform.showUser(null);
    }

    /**
     * QQ登录
     */
    private void loginQq() {
        // QQ login shows the progress dialog at once, without the client check the WeChat path
        // performs.
        showProgressDialog();
        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        qqPlatform.SSOSetting(false);
        qqPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {

                    PlatformDb platDB = platform.getDb();

                    String uId = platDB.getUserId();
                    String token = platDB.getToken();
                    final String headImgUrl = platDB.getUserIcon();
                    final String sex = platDB.getUserGender();
                    final String userName = platDB.getUserName();

                    // QQ sends the platform user id and token with type "1", and the openid slot
                    // is left empty.
                    AccountManager.newInstance().login(uId, token, "1", userName, "", "", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData loginData) {

                            SpApi.saveUserInfo(loginData.getUserInfo().getUid(),loginData.getToken().getAccess_token());
                            if(!TextUtils.isEmpty(loginData.getUserInfo().getPhone())){
                                SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                            }else{
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("QQ");

                            if(loginData.getIsFirst().equals("1")){

                                //注册
                                setUserData(userName, headImgUrl, sex);

                            }else{
                                dismissProgressDialog();
                                EventBus.getDefault().post(new BindIMServiceEvent(0));
                                gotoActivity(HomeActivity.class);

                                // As in the WeChat path, first-time accounts close these screens
                                // in setUserData's callback.
                                closeLastActivity();

                                finish();
                            }
                        }

                        @Override
                        public void onLoginFailed(String error) {
                            dismissProgressDialog();
                            GameApplication.showToast(error);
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
        qqPlatform.showUser(null);
    }

    /**
     * 游客登录
     */
    private void visitorLogin() {
        // The device UUID serves as the account identifier, with an empty token and type "4". This
        // path stores no phone number, so any value from an earlier login stays.
        String mDeviceId = DeviceUuidFactory.gainDeviceUuidFactory(this);
        showProgressDialog();

        AccountManager.newInstance().login(mDeviceId, "","4","","","", new ILoginCallback() {
            @Override
            public void onLoginSuccess(LoginData loginData) {

                dismissProgressDialog();

                SpApi.saveUserInfo(loginData.getUserInfo().getUid(),loginData.getToken().getAccess_token());
                SpApi.setLoginType("visitor");

                EventBus.getDefault().post(new BindIMServiceEvent(0));

                // HomeActivity is started with a plain intent here, while the other success paths
                // use gotoActivity.
                Intent intent = new Intent(LoginVerificationCodeNewActivity.this, HomeActivity.class);
                startActivity(intent);

                closeLastActivity();

                finish();

            }

            @Override
            public void onLoginFailed(String error) {

                dismissProgressDialog();
                ToastUtils.showToast(error);
            }
        });


    }

    /**
     * Maps the platform gender to the server value: "m" gives "1", and anything else, including
     * null, gives "2". The profile is then sent with the name, avatar URL and that value, and the
     * remaining fields are left empty.
     */
    private void setUserData(String userName, String headImgUrl, String sex) {

        String sexs = "";

        if ("m".equals(sex)) {

            sexs = "1";
        } else {

            sexs = "2";
        }

        AccountManager.newInstance().setUserData(userName, headImgUrl, sexs, "", "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {

                dismissProgressDialog();
                // The registration is reported to Tracking with the new uid, and only on this
                // first-login path.
                Tracking.setRegisterWithAccountID(userInfo.getUid());

                EventBus.getDefault().post(new BindIMServiceEvent(0));

                gotoActivity(HomeActivity.class);

                closeLastActivity();

                finish();
            }

            @Override
            public void onUserDataFailed(String error) {

                dismissProgressDialog();
                GameApplication.showToast(error);
            }
        });



    }

    /**
     * 按来源关闭上一个登陆页面
     */
    private void closeLastActivity() {
        // The screen to close depends on fromType: "3" closes LoginCrowdingActivity, and any other
        // value, including null, closes LoginTypeActivity.
        if ("3".equals(fromType)) {
            GameApplication.finishAppointActivity(LoginCrowdingActivity.class);
        } else {
            GameApplication.finishAppointActivity(LoginTypeActivity.class);
        }
    }

    }
