/*
 * Shows the login-method screen: a looping background video behind buttons for phone login, two
 * third-party logins handed to the shared LoginManager, a close button, and an HTML-formatted
 * agreement link that opens a language-specific page in WebViewActivity. initView binds the views
 * and passes this activity to LoginManager. The WeChat and QQ flows authorize through ShareSDK,
 * log in through AccountManager, and save the uid, token, phone and login type in SpApi. On a
 * first login they also send the profile through setUserData before closing. Each of these flows,
 * on success, sets RESULT_OK, finishes and posts BindIMServiceEvent(0), which the subscriber
 * method also answers by finishing.
 */
package mobi.ixderia.littlegamecenter.login;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.helper.LoginHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.CustomVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录方式页面
 */
public class LoginTypeActivity extends BaseAppActivity {
    /**
     * Clicking it opens the agreement page; initViewTest sets its text from HTML.
     */
    @BindView(R.id.tvUserAgreement)
    TextView tvUserAgreement;
    /**
     * Started in onResume, paused in onStop, and stopped and released in onDestroy.
     */
    @BindView(R.id.custom_video_view)
    CustomVideoView mVideoView;

    /**
     * Assigned only in initView, so it is null until then; the qq_login and wx_login handlers call
     * into it.
     */
    LoginManager logManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_type;
    }

    @Override
    protected void initView() {
        super.initView();
        // Fills tvUserAgreement and mVideoView; any use of them before this line would see null.
        ButterKnife.bind(this);
        logManager = LoginManager.getInstance();
        logManager.setActivity(this);
        setLiuhai();
    }

    @Override
    protected void initData() {
        initViewTest();
    }

    /**
     * Changes how the window draws around a display cutout, with the split at API 28, the first
     * level that has layoutInDisplayCutoutMode.
     */
    public void setLiuhai() {
        if(Build.VERSION.SDK_INT < 28){
            View decorView = getWindow().getDecorView();
            int option = 0x80;
            // OR keeps the visibility flags already set and adds 0x80 to them.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        }else {
            // A translucent status bar lets content draw underneath it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            //设置绘制区到刘海区中
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // setAttributes is what applies the changed cutout mode to the window.
            getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
            //路径
            mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131689478"));
            mVideoView.start();
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // The background is cleared only once the first video frame is
                            // rendered, so the layout's background covers the view until then;
                            // colour 0 is transparent.
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                mVideoView.setBackgroundColor(0);
                            }
                            // Returning true marks the info event as handled.
                            return true;
                        }
                    });
                }
            });
            //循环播放
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Restarting on completion makes the clip loop without end.
                    mVideoView.start();
                }
            });

    }

    /**
     * Renders the user_agreement string as HTML; API 24 (N) and later use the overload that takes
     * flags, while older versions only have the single-argument form.
     */
    private void initViewTest() {
        String string = getString(R.string.user_agreement);
        Spanned result ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(string);
        }
        tvUserAgreement.setText(result);
    }

    @OnClick(R.id.tvPhoneLogin)
    public void onClickPhoneLogin(View view) {
        LoginVerificationCodeNewActivity.startLoginPhoneActivity(this,"1");
    }

    @OnClick(R.id.qq_login)
    public void onClickQQLogin(View view) {
        // Although the view id is qq_login, this calls LoginManager.facebookLogin, not loginQq.
        logManager.facebookLogin(this);
    }

    @OnClick(R.id.wx_login)
    public void onClickWeChatLogin(View view) {
        // Although the view id is wx_login, this calls LoginManager.VkLogin, not weChatLogin.
        logManager.VkLogin(this);
    }

    @OnClick(R.id.iv_close)
    public void onClickcloseLogin(View view) {
        finish();
    }

    @OnClick(R.id.tvUserAgreement)
    public void onClickUserAgreement(View view) {
        Bundle bundle = new Bundle();
        // "ru" and "en" each have their own agreement page, and any other language falls back to
        // the default page. The chosen URL reaches WebViewActivity under the "load_url" key.
        switch (EndingAnimUtil.getInstance().getLanguage()) {
            case "ru":
                bundle.putString("load_url", "https://www.gamecenter-site.example/protocol/tip1_ru.html");
                break;
            case "en":
                bundle.putString("load_url", "https://www.gamecenter-site.example/protocol/tip1_hk.html");
                break;
            default:
                bundle.putString("load_url", "https://www.gamecenter-site.example/protocol/tips1.html");
        }
        gotoActivity(WebViewActivity.class, bundle);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only pauses; onResume sets the URI and starts playback again.
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.pause();
        // stopPlayback stops the video and releases the player it holds.
        mVideoView.stopPlayback();
    }
    /**
     * 微信登录处理
     */
    public void weChatLogin() {
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        // Returns with a toast before the progress dialog is shown, so there is nothing to
        // dismiss.
        if (!weChat.isClientValid()){
            ToastUtils.showToast(R.string.pls_install_wechat);
            return;
        }
        // From here, every listener path dismisses the dialog: login success, login failure,
        // error, cancel and setUserData's two outcomes. The exception is onComplete for an action
        // other than user info.
        showProgressDialog();
        weChat.SSOSetting(false); // true表示只能通过web登录
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only the user-info action is handled; any other completed action is ignored.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = platform.getDb();
                    String unionid = db.get("unionid");
                    String accessToken = db.getToken();
                    String headUrl= db.getUserIcon();

                    String sex = db.getUserGender();
                    String nickName= db.getUserName();
                    String tokenOpenid = db.get("openid");


                    // This flow sends login type "2", with the openid as the fifth argument and an
                    // empty sixth.
                    AccountManager.newInstance().login(unionid, accessToken, "2", nickName, tokenOpenid, "", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData loginData) {
                            // The uid and token are saved before the branch below, so they are
                            // stored on the first-login path as well.
                            SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                            if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                            } else {
                                // With no phone on the account, an empty string is stored,
                                // replacing any number saved by an earlier login.
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("weixin");
                            // A value of "1" sends the platform profile to setUserData, which
                            // closes the screen if it succeeds. Any other value closes the screen
                            // at once.
                            if (loginData.getIsFirst().equals("1")){
                                // 第一次登陆需要补全信息
                                setUserData(nickName, headUrl, sex);
                            } else {
                                dismissProgressDialog();
                                GameApplication.showToast(getResources().getString(R.string.login_success));
                                setResult(RESULT_OK);
                                finish();
                                // This activity's own subscriber also receives the event and calls
                                // finish for state 0.
                                EventBus.getDefault().post(new BindIMServiceEvent(0));
                            }
                        }

                        @Override
                        public void onLoginFailed(String errorMessage) {
                            dismissProgressDialog();
                            GameApplication.showToast( errorMessage );
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors and cancels only close the dialog; no message is shown.
                dismissProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });
        // The listener must be registered before this call, because the result arrives through it.
        weChat.showUser(null);//授权并获取用户信息
    }

    /**
     * Converts the platform gender to a server code: "m" becomes "1", and anything else, including
     * null, becomes "2". For example, "m" gives "1" and "f" gives "2". On success it records the
     * registration under the new uid and closes the screen the same way a returning login does. On
     * failure it only dismisses the dialog and shows the message.
     */
    private void setUserData(String nickName, String headUrl, String sex){
        if("m".equals(sex)){
            sex="1";
        }else{
            sex="2";
        }

        AccountManager.newInstance().setUserData(nickName, headUrl, sex, "", "", "",new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                dismissProgressDialog();

                // Only the first-login path records a registration with Tracking; returning logins
                // skip this call.
                Tracking.setRegisterWithAccountID(userInfo.getUid());
                GameApplication.showToast(getResources().getString(R.string.login_success));
                setResult(RESULT_OK);
                finish();
                EventBus.getDefault().post(new BindIMServiceEvent(0));
            }

            @Override
            public void onUserDataFailed(String errorMessage) {
                dismissProgressDialog();
                GameApplication.showToast(errorMessage);
            }


        });
    }

    /**
     * QQ登录处理
     */
    private void loginQq(){
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (!qq.isClientValid()){
            ToastUtils.showToast(R.string.pls_install_qq);
            return;
        }
        showProgressDialog();
        qq.SSOSetting(false); // true表示只能通过web登录
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = platform.getDb();
                    // QQ identifies the user by the platform user id and reads no unionid. It
                    // sends login type "1" with empty fifth and sixth arguments.
                    String openId = db.getUserId();
                    String accessToken = db.getToken();
                    String headUrl= db.getUserIcon();
                    String sex = db.getUserGender();
                    String nickName= db.getUserName();


                    AccountManager.newInstance().login(openId, accessToken, "1", nickName, "", "", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData loginData) {
                            SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                            if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            // Saves "QQ" as the login type, where the WeChat flow saves "weixin".
                            SpApi.setLoginType("QQ");
                            if (loginData.getIsFirst().equals("1")){
                                setUserData(nickName, headUrl, sex);
                            } else {
                                dismissProgressDialog();
                                GameApplication.showToast(getResources().getString(R.string.login_success));
                                setResult(RESULT_OK);
                                finish();
                                EventBus.getDefault().post(new BindIMServiceEvent(0));
                            }
                        }

                        @Override
                        public void onLoginFailed(String errorMessage) {
                            dismissProgressDialog();
                            GameApplication.showToast(errorMessage);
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
        qq.showUser(null);//授权并获取用户信息
    }

    /**
     * Runs on the main thread for any posted BindIMServiceEvent; only state 0, the value posted
     * after a successful login, closes the screen.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void loginStateChangedRefreshData(BindIMServiceEvent event) {
        if (event.getBindState() == 0) {
            //登录成功关闭页面
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to both helpers in turn, whatever its requestCode.
        LoginHelper.getInstance().onVKActivityResult(requestCode, resultCode, data);//VK解析回调结果
        LoginHelper.getInstance().onFacebookActivityResult(requestCode, resultCode, data);//Facebook解析回调结果
    }

}
