/*
 * Login-choice screen offering phone, QQ and WeChat sign-in over a looping background video, plus
 * a close button that goes straight to home. Intent flags from callers decide what happens on
 * open: a notice about a login conflict or an invalid login, given after leaving the voice seat,
 * or a fetch of the server index time. The QQ and WeChat paths share one shape. Each checks that
 * the client is installed, shows progress, fetches the platform user through ShareSDK and logs in
 * to the account service with the platform id and token. It then saves uid, token, phone and login
 * type. A first login also sends the platform nickname, avatar and gender to the profile before
 * the screen returns RESULT_OK and posts a BindIMServiceEvent. An "isLoginActivity" preference is
 * true while the screen is between resume and stop.
 */
package mobi.ixderia.littlegamecenter.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.TimeIndexModel;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.CustomVideoView;
import mobi.ixderia.littlegamecenter.view.DialogOnceCommon;

import org.greenrobot.eventbus.EventBus;

public class LoginCrowdingActivity extends BaseAppActivity {
    /**
     * These views are filled by ButterKnife.bind in initView and must not be touched before that
     * call.
     */
    @BindView(R.id.custom_video_view)
    CustomVideoView mVideoView;
    @BindView(R.id.tvUserAgreement)
    TextView tvUserAgreement;

    @Override
    protected void initView() {
        super.initView();

        // Binding has to come first, because the @BindView fields and @OnClick handlers depend on
        // it.
        ButterKnife.bind(this);

        setLiuhai();

        // The flags are checked in order and only the first true one acts. For example, with both
        // conflict and indexTime set, the notice shows and no time fetch happens.
        if(getIntent().getBooleanExtra("conflict", false)) {
            // VoiceMgr.simpleLeaveMai is called before the notice appears, in both the conflict
            // and invalid-login branches.
            VoiceMgr.getInstance().simpleLeaveMai();
            showExit(getResources().getString(R.string.your_account_is_logged_in_from_another_mobile));
        } else if(getIntent().getBooleanExtra("loginFalse", false)) {
            VoiceMgr.getInstance().simpleLeaveMai();
            showExit(getResources().getString(R.string.login_is_invalid));
        } else if(getIntent().getBooleanExtra("indexTime", false)) {
            getIndexTime();
        }
        // Marks the screen as active; onResume sets the flag again and onStop clears it.
        SpApi.putBooleanByKey(this, "isLoginActivity", true);
    }

    @Override
    protected void initData() {
        // Fills the user-agreement text, which contains HTML markup from resources.
        initViewTest();
    }

    public void setLiuhai() {
        // Below API 28 the bit 0x80 is OR-ed into the current system UI flags, keeping the others.
        // From API 28 on, the window gets a translucent status bar and short-edges cutout mode, so
        // content can extend into the notch area.
        if(Build.VERSION.SDK_INT < 28) {//9.0
            View decorView = getWindow().getDecorView();
            int option = decorView.getSystemUiVisibility();
            option |= 0x80;
            decorView.setSystemUiVisibility(option);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume because onStop clears it.
        SpApi.putBooleanByKey(this, "isLoginActivity", true);
        //播放视频文件
        mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131689478"));
        mVideoView.start();//直接开始播放
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                 // When the first video frame renders, the view's background turns transparent so
                 // the video shows through; returning true marks the info event as handled.
                 mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                     @Override
                     public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                         if(i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                             mVideoView.setBackgroundColor(Color.TRANSPARENT);
                         }
                       return true;
                     }
                 });
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting on completion makes the background video loop without end.
                mVideoView.start();
            }
        });
    }

    private void initViewTest() {
        String msgText = getString(R.string.user_agreement);
        Spanned spanned = null;
        // On API 24 and above, the overload with legacy mode flags is used; older versions fall
        // back to the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(msgText, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(msgText);
        }
        tvUserAgreement.setText(spanned);
    }

    @OnClick({R.id.tv_phone_login})
    public void onClickPhoneLogin(View view) {
        // Opens the phone verification-code login with type code "3".
        LoginVerificationCodeNewActivity.startLoginPhoneActivity(this, "3");
    }

    @OnClick({R.id.tv_qq_login})
    public void onClickQQLogin(View view) {
        loginQq();
    }

    @OnClick({R.id.tv_we_chat_login})
    public void onClickWeChatLogin(View view) {
        weChatLogin();
    }

    @OnClick({R.id.iv_close_login})
    public void onClickcloseLogin(View view) {
        // Closing skips login entirely and opens home.
        Intent intent = new Intent(LoginCrowdingActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.tvUserAgreement})
    public void onClickUserAgreement(View view) {
        Bundle bundle = new Bundle();
        // The agreement page address is passed to WebViewActivity under the "load_url" key.
        bundle.putString("load_url", "https://www.agreement-site.example/protocol/tip1_hk.html");
        gotoActivity(WebViewActivity.class, bundle);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing here pairs with onResume, which reloads and restarts the video.
        mVideoView.pause();
        SpApi.putBooleanByKey(this, "isLoginActivity", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.pause();
        // stopPlayback releases the player when the screen is destroyed.
        mVideoView.stopPlayback();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_type;
    }

    public void weChatLogin() {
        Platform mPlatform = ShareSDK.getPlatform(Wechat.NAME);
        //判断微信是否安装
        if (!mPlatform.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_wechat);
            return;
        }
        showProgressDialog();
        mPlatform.SSOSetting(false);
        mPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only the user-info action leads on to the account login; other actions leave the
                // listener without further work.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platFormDb = platform.getDb();//获取平台数据DB
                    //通过DB获取各种数据
                    String unionId = platFormDb.get("unionid");
                    //获取token
                    String token = platFormDb.getToken();
                    String headUrl = platFormDb.getUserIcon();
                    String sex = platFormDb.getUserGender();
                    String name = platFormDb.getUserName();
                    String openId = platFormDb.get("openid");
                    // Login type code "2", with the platform nickname and openid.
                    AccountManager.newInstance().login(unionId, token, "2", name, openId, "", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData data) {
                            SpApi.saveUserInfo(data.getUserInfo().getUid(), data.getToken().getAccess_token());
                            // An empty phone is stored as "", replacing any number saved by an
                            // earlier login.
                            if(!TextUtils.isEmpty(data.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(data.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("weixin");
                            // When getIsFirst() is "1", the platform profile is sent first and
                            // setUserData finishes the screen; the progress dialog stays up until
                            // that call ends.
                            if (data.getIsFirst().equals("1")) {
                                setUserData(name, headUrl, sex);
                            } else {
                                dismissProgressDialog();
                                GameApplication.showToast(getResources().getString(R.string.login_success));
                                // RESULT_OK tells the caller that login succeeded; the event
                                // posted after finish asks for the IM service to be bound.
                                setResult(Activity.RESULT_OK);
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
                // Errors and cancellations only hide the progress dialog, with no message to the
                // user.
                dismissProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });
        // Requests the current user's info; the result comes back through the listener's
        // onComplete with ACTION_USER_INFOR.
        mPlatform.showUser(null);
    }

    private void setUserData(String nickname, String headImg, String sex) {
        String sex_str;
        // Gender maps "m" to "1" and any other value, including null, to "2"; for example, "f"
        // gives "2".
        if ("m".equals(sex)) {
            sex_str = "1";
        } else {
            sex_str = "2";
        }
        // The remaining profile fields are sent as empty strings.
        AccountManager.newInstance().setUserData(nickname, headImg, sex_str, "", "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo data) {
                dismissProgressDialog();
                // Registration is reported to the tracking SDK with the new uid, and only on this
                // first-login path.
                Tracking.setRegisterWithAccountID(data.getUid());
                GameApplication.showToast(getResources().getString(R.string.login_success));
                setResult(Activity.RESULT_OK);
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

    private void loginQq() {
        // Same flow as weChatLogin, but with the QQ platform, type code "1", the platform user id
        // as account id and no openid.
        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        if (!qqPlatform.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_qq);
            return;
        }
        showProgressDialog();
        qqPlatform.SSOSetting(false);
        qqPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    //通过DB获取各种数据
                    PlatformDb platFormDb = platform.getDb();//获取平台数据DB
                    // QQ uses the platform user id where WeChat uses "unionid".
                    String unionId = platFormDb.getUserId();
                    //获取token
                    String token = platFormDb.getToken();
                    String headUrl = platFormDb.getUserIcon();
                    String sex = platFormDb.getUserGender();
                    String name = platFormDb.getUserName();
                    AccountManager.newInstance().login(unionId, token, "1", name, "", "", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData data) {
                            SpApi.saveUserInfo(data.getUserInfo().getUid(), data.getToken().getAccess_token());
                            if(!TextUtils.isEmpty(data.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(data.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            // Stores "QQ" as the login type; the WeChat path stores "weixin".
                            SpApi.setLoginType("QQ");
                            if (data.getIsFirst().equals("1")) {
                                setUserData(name, headUrl, sex);
                            } else {
                                dismissProgressDialog();
                                GameApplication.showToast(getResources().getString(R.string.login_success));
                                setResult(Activity.RESULT_OK);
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
        qqPlatform.showUser(null);
    }

    private void showExit(String msg) {
        DialogOnceCommon.Builder builder = new DialogOnceCommon.Builder(this);
        builder.setMessage(msg);
        // The positive button gets a null label, and both buttons only dismiss, so the notice
        // never leaves or changes the screen.
        builder.setPositiveButton(null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void getIndexTime() {

        // Saves the server time and the local epoch seconds, as in LauncherActivity; request
        // errors are ignored.
        AccountManager.newInstance().indexTime(new IBaseRequestCallback<TimeIndexModel>() {
            @Override
            public void onRequestSuccess(TimeIndexModel data) {
                SpApi.putIntByKey(GameApplication.getsInstance(), "timeIndex", data.getTime());
                long timeIndex = System.currentTimeMillis() / 1000;
                int timeIndexStr = (int) timeIndex;
                SpApi.putIntByKey(GameApplication.getsInstance(), "timeNow", timeIndexStr);
            }

            @Override
            public void onRequestError(int errCode, String errorMessage) {

            }
        });
    }
}
