/*
 * A login dialog that offers WeChat, QQ, visitor and phone login, plus a link to the user
 * agreement. The WeChat and QQ paths close this dialog, check that the client app is installed,
 * show a LoginLoadingDialog, read the user's profile from ShareSDK, and call AccountManager.login
 * with a type code ("2" for WeChat, "1" for QQ). The visitor path skips the install check and the
 * ShareSDK step and logs in with the device id and type "4". On success the uid, access token,
 * phone and login type are saved to SpApi. First-time social users have their profile uploaded
 * through setUserData before completion is signalled. Completion notifies the optional
 * LoginStateChangeListener and posts BindIMServiceEvent(0), which LoginBindDialog listens for. The
 * loading dialog is closed through dismissLogonDialog, with a success message or -1 on failure.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.login.LoginVerificationCodeNewActivity;
import mobi.ixderia.littlegamecenter.login.WebViewActivity;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.DeviceUuidFactory;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginDialog extends DialogFragment implements View.OnClickListener{
    private static final String TAG = "LoginDialog";
    private TextView tvWx;
    private TextView tvQQ;
    private TextView tvVisitor;
    private TextView tvPhone;
    private ImageView ivClose;
    private TextView tvUserAgreement;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle bundle) {
        // The decor view gets 51 dp of padding on each side while the width is MATCH_PARENT, so
        // the content fills the screen minus that padding. For example, a 360 dp wide screen
        // leaves 258 dp.
        Window window = getDialog().getWindow();
        if (window != null){
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(DensityUtil.dp2px(51), 0, DensityUtil.dp2px(51), 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        return inflater.inflate(R.layout.dialog_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindView(view);
    }

    /**
     * Wires all six clickable views to onClick and renders the agreement text as HTML so its link
     * styling shows.
     */
    private void bindView(View view) {
        tvWx = view.findViewById(R.id.tv_wx);
        tvQQ = view.findViewById(R.id.tv_qq);
        tvVisitor = view.findViewById(R.id.tv_visitor);
        tvPhone = view.findViewById(R.id.tv_phone);
        ivClose=view.findViewById(R.id.iv_login_close);
        tvUserAgreement=view.findViewById(R.id.tvUserAgreement);
        tvWx.setOnClickListener(this);
        tvQQ.setOnClickListener(this);
        tvVisitor.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        String html = getString(R.string.user_agreement);
        Spanned content = null;
        // The two-argument fromHtml exists only from API 24 (N); older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            content = Html.fromHtml(html);
        }
        tvUserAgreement.setText(content);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId){
            case R.id.tv_phone:
                // Passes the host activity and "2" to the phone login screen, then closes this
                // dialog.
                LoginVerificationCodeNewActivity.startLoginPhoneActivity(getActivity(), "2");
                dismiss();
                break;
            case R.id.tv_wx:
                weChatLogin();
                break;
            case R.id.tv_qq:
                loginQq();
                break;
            case R.id.tv_visitor:
                visitorLogin();
                break;
                case R.id.iv_login_close:
                    dismiss();
                break;
                // Opens WebViewActivity, passing the agreement page address under the "load_url"
                // key. This is the last case, so having no break changes nothing.
                case R.id.tvUserAgreement:
                    Bundle bundle = new Bundle();
                    bundle.putString("load_url", "https://www.app.example/protocol/tip1_hk.html");
                    Intent intentX = new Intent(getActivity(), WebViewActivity.class);
                    intentX.putExtras(bundle);
                    startActivity(intentX);
        }
    }


    /**
     * The loading dialog is added through the activity's fragment manager rather than this
     * fragment's, because every login path dismisses this dialog first.
     */
    private void loading() {
        loginLoadingDialog = new LoginLoadingDialog();
        loginLoadingDialog.show(getActivity().getFragmentManager(),"");
    }
    /**
     * Holds the most recently shown loading dialog; each call to loading() replaces it.
     */
    LoginLoadingDialog loginLoadingDialog;
    /**
     * Acts only while the loading dialog is actually showing, and passes delayDismiss a message
     * resource on success or -1 on failure and cancel.
     */
    private void dismissLogonDialog(int msgRes) {
        if (loginLoadingDialog != null && loginLoadingDialog.getDialog() != null && loginLoadingDialog.getDialog().isShowing()){
            loginLoadingDialog.delayDismiss(msgRes);
        }
    }
    /**
     * Logs in with the device UUID as the account id, an empty token and type "4".
     */
    private void visitorLogin() {
        dismiss();
        String devIdShort = DeviceUuidFactory.gainDeviceUuidFactory(getActivity());
        Log.i(TAG, "visitor login start");
        loading();
        AccountManager.newInstance().
                login(devIdShort, "", "4", "", "","", new ILoginCallback() {
            @Override
            public void onLoginSuccess(LoginData loginData) {

                Log.i(TAG, "visitor login success");
                // The visitor path saves the uid, token and login type but no phone number, and
                // does not check the first-login flag.
                SpApi.saveUserInfo(loginData.getUserInfo().getUid(),loginData.getToken().getAccess_token());
                SpApi.setLoginType("visitor");

                dismissLogonDialog(R.string.login_success);
                if (loginStateChangeListener != null){
                    loginStateChangeListener.onSuccess();
                }
                // State 0 tells other screens, LoginBindDialog among them, that login has
                // finished.
                EventBus.getDefault().post(new BindIMServiceEvent(0));
            }

            @Override
            public void onLoginFailed(String msg) {
                dismissLogonDialog(-1);
                Log.i(TAG, "login failed:" + msg);
                ToastUtils.showToast(msg);
            }
        });

    }
    /**
     * Closes this dialog first. If WeChat is not installed, it shows a toast and returns before
     * any loading dialog appears.
     */
    public void weChatLogin() {
        dismiss();
        final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechat.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_wechat);
            return;
        }
        loading();
        wechat.SSOSetting(false);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    //成功
                    PlatformDb platformDb = platform.getDb();//获取数平台数据DB

                    // Sends the WeChat "unionid" as the account id, together with the token, the
                    // user name and the "openid".
                    String id = platformDb.get("unionid");
                    final String token = platformDb.getToken();
                    final String userIcon = platformDb.getUserIcon();//获取用户头像
                    final String gender = platformDb.getUserGender();//获取用户别

                    final String userName = platformDb.getUserName();//获取用户名字
                    final String openId = platformDb.get("openid");
                    AccountManager.newInstance().login(id, token, "2", userName, openId,"", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData loginData) {
                            SpApi.saveUserInfo(loginData.getUserInfo().getUid(),loginData.getToken().getAccess_token());
                            // The stored phone number is overwritten with "" when the account has
                            // none, so a number from an earlier login does not stay behind.
                            if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone())){
                                SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                            }else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("weixin");
                            // A first login ("1") uploads the profile first, and setUserData then
                            // signals completion. Any other value signals completion at once.
                            if (loginData.getIsFirst().equals("1")){
                                setUserData(userName, userIcon, gender);
                            }else {
                                if (loginStateChangeListener!=null){
                                    loginStateChangeListener.onSuccess();

                                }
                                //微聊连接IM服务
                                EventBus.getDefault().post(new BindIMServiceEvent(0));
                                dismissLogonDialog(R.string.login_success);
                            }


                        }

                        @Override
                        public void onLoginFailed(String errorMsg) {
                            dismissLogonDialog(-1);
                            GameApplication.showToast(errorMsg);
                        }

                    });
                }

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // A platform error or cancel closes the loading dialog with -1 and shows no
                // message.
                dismissLogonDialog(-1);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissLogonDialog(-1);

            }
        });//获取平台数据
        wechat.showUser(null);
    }
    /**
     * Maps "m" to "1" and anything else to "2", then uploads the profile. Only a successful upload
     * reports the uid to Tracking, notifies the listener and posts BindIMServiceEvent(0). On
     * failure the loading dialog closes with -1, a toast shows, and the listener is not called.
     */
    private void setUserData( String userName, String userIcon, String sex) {
        if ("m".equals(sex)) {
            sex = "1";
        } else {
            sex = "2";
        }
        AccountManager.newInstance().setUserData(userName, userIcon, sex, "", "","", new IUserCallback() {


            @Override
            public void onUserDataSuccess(UserInfo userData) {
                dismissLogonDialog(R.string.login_success);
                Tracking.setRegisterWithAccountID(userData.getUid());
                if (loginStateChangeListener!=null){
                    loginStateChangeListener.onSuccess();
                }
                //微聊连接IM服务
                EventBus.getDefault().post(new BindIMServiceEvent(0));
            }

            @Override
            public void onUserDataFailed(String message) {
                dismissLogonDialog(-1);
                GameApplication.showToast(message);
            }
        });
    }
    /**
     * Same flow as weChatLogin, but it uses the QQ user id as the account id, type "1" and no
     * openid, and stores "QQ" as the login type.
     */
    private void loginQq() {
        dismiss();
        final Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (!qq.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_qq);
            return;
        }
        loading();
        qq.SSOSetting(false);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    //成功
                    PlatformDb platformDb = platform.getDb();//获取数平台数据DB
                    String id = platformDb.getUserId();//获取用户账号
                    final String token = platformDb.getToken();//获取用户Token
                    final String userIcon = platformDb.getUserIcon();//获取用户头像
                    final String gender = platformDb.getUserGender();//获取用户别

                    final String userName = platformDb.getUserName();//获取用户名字

                    AccountManager.newInstance().login(id, token, "1", userName, "","", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData loginData) {

                            SpApi.saveUserInfo(loginData.getUserInfo().getUid(),loginData.getToken().getAccess_token());
                            if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone())){
                                SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                            }else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("QQ");
                            if (loginData.getIsFirst().equals("1")){
                                setUserData(userName, userIcon, gender);
                            }else {
                                if (loginStateChangeListener!=null){
                                    loginStateChangeListener.onSuccess();
                                }
                                //微聊连接IM服务
                                EventBus.getDefault().post(new BindIMServiceEvent(0));
                                dismissLogonDialog(R.string.login_success);
                            }

                        }

                        @Override
                        public void onLoginFailed(String errorMsg) {
                            dismissLogonDialog(-1);
                            GameApplication.showToast(errorMsg);
                        }
                    });

                }

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissLogonDialog(-1);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissLogonDialog(-1);

            }
        });//获取平台数据
        qq.showUser(null);
    }
    /**
     * May stay null; every success path checks it before calling onSuccess.
     */
    private LoginStateChangeListener loginStateChangeListener;
    public interface LoginStateChangeListener {
        void onSuccess();
    }
    /**
     * Both show paths commit with state loss allowed, so showing after onSaveInstanceState does
     * not throw IllegalStateException.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        showAllowingStateLoss(manager,tag);
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
    /**
     * The callbacks read this field when login completes, so a listener set while a request is in
     * flight is still called.
     */
    public void setLoginStateChangeListener(LoginStateChangeListener loginStateChangeListener){
        this.loginStateChangeListener=loginStateChangeListener;
    }
}
