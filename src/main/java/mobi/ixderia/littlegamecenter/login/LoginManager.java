/*
 * Runs sign-in through QQ, WeChat, Facebook and VK, plus a visitor sign-in keyed by a device id,
 * and turns each result into an account login through AccountManager. A single shared instance is
 * used, and setActivity must come first because the loading dialog, the visitor id and the
 * statistics all read that weakly held activity. Each flow shows the loading dialog, gets an id
 * and token, sends them to AccountManager.login, then saves uid, access token, phone and login
 * type through SpApi. For first-time accounts, setUserData uploads nickname, avatar and sex before
 * success is reported. Success posts an IM binding event and notifies the optional
 * OnLoginSuccessListener with a LOGIN_TYPE constant.
 */
package mobi.ixderia.littlegamecenter.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.reyun.tracking.sdk.Tracking;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.dialog.LoginLoadingDialog;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.helper.LoginHelper;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.DeviceUuidFactory;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginManager {

    private static final String TAG = "loginmanager";

    /**
     * These values go to OnLoginSuccessListener.loginSuccess and differ from the string codes sent
     * to AccountManager.login: QQ sends "1", WeChat "2", visitor "4", Facebook "5" and VK "6".
     */
    public static final int LOGIN_TYPE_QQ = 0;
    public static final int LOGIN_TYPE_WX = 1;
    public static final int LOGIN_TYPE_VISITOR = 2;
    public static final int LOGIN_TYPE_FACEBOOK = 5;
    public static final int LOGIN_TYPE_Vk = 6;

    /**
     * Replaced on every loading() call, so dismissLogonDialog only ever acts on the most recently
     * shown dialog.
     */
    private LoginLoadingDialog loginLoadingDialog;

    /**
     * Holds one listener at a time; setting a new one replaces the previous one.
     */
    private OnLoginSuccessListener onLoginSuccessListener;

    /**
     * Weak, so the shared instance does not keep an activity alive; get() may return null once the
     * activity is collected, which the entry checks test for.
     */
    private WeakReference<Activity> mActivity;

    private LoginManager() {

    }

    /**
     * The JVM runs this static initializer once, on the first getInstance() call, so the instance
     * is created lazily and exactly once.
     */
    private static class Holder {
        private static LoginManager loginManager = new LoginManager();
    }

    public static LoginManager getInstance() {
        return Holder.loginManager;
    }

    /**
     * Must run before any login method, because loading() and visitorLogin call mActivity.get()
     * directly.
     */
    public void setActivity(Activity activity) {
        this.mActivity = new WeakReference<>(activity);
    }

    public void qqLogin() {

        // Returning here happens before loading(), so no dialog is left open.
        if (mActivity == null || mActivity.get() == null) {
            Log.e(TAG, "activity is null");
            return;
        }

        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        // The install check runs before loading(), so the toast appears without a dialog that
        // would need dismissing.
        if (!plat.isClientValid()) { // 没有安装QQ,给出提示
            ToastUtils.showToast(R.string.pls_install_qq);
            return;
        }

        loading();

        plat.SSOSetting(false);
        // showUser at the end starts the request, and its completion arrives here with
        // ACTION_USER_INFOR, the only action this listener acts on.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

                if (action == Platform.ACTION_USER_INFOR) {

                    // The profile values are read before the server call because the login
                    // callback captures nickname, headUrl and sex for setUserData.
                    PlatformDb db = platform.getDb(); // 获取数平台数据DB
                    String qqId = db.getUserId();
                    String token = db.getToken();
                    String headUrl = db.getUserIcon();
                    String sex = db.getUserGender();
                    String nickname = db.getUserName();
                    // The arguments are the platform user id, the token, code "1" and the
                    // nickname. The fifth argument carries the WeChat openid and the sixth the
                    // Facebook or VK avatar URL in other flows, so both are empty here.
                    AccountManager.newInstance().login(qqId, token, "1", nickname, "", "", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData loginData) {

                            Activity activity = mActivity.get();
                            // Stores uid and access token for later requests. The phone is
                            // rewritten every time, with an empty string when none comes back, so
                            // a previous account's number does not remain.
                            SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                            if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("QQ");

                            // isFirst "1" marks a new account: the profile is uploaded first and
                            // success is reported from setUserData's callback; otherwise success
                            // is reported here at once. getIsFirst() is dereferenced directly, so
                            // the response must carry it.
                            if (loginData.getIsFirst().equals("1")) {
                                setUserData(nickname, headUrl, sex, LOGIN_TYPE_QQ);
                            } else {
                                EventBus.getDefault().post(new BindIMServiceEvent(0));
                                dismissLogonDialog(R.string.login_success);
                                if (onLoginSuccessListener != null) {
                                    onLoginSuccessListener.loginSuccess(LOGIN_TYPE_QQ);
                                }
                            }
                            // Runs in both branches, right after setUserData has only been
                            // started, so statistics do not wait for the profile upload.
                            loginStatistics(loginData.getIsFirst());
                        }

                        @Override
                        public void onLoginFailed(String msg) {
                            // Failure paths pass -1 to delayDismiss in place of a string resource
                            // and then show the server message.
                            dismissLogonDialog(-1);
                            GameApplication.showToast(msg);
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
        });

        // Passing null requests the signed-in user's own profile; the result comes back through
        // onComplete above.
        plat.showUser(null);

    }

    /**
     * Takes the same path as qqLogin, but identifies the user by the unionid entry of the platform
     * DB and sends the openid as the fifth login argument.
     */
    public void weChatLogin() {

        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        if (!plat.isClientValid()) {
            // 没有安装微信,给出提示
            ToastUtils.showToast(R.string.pls_install_wechat);
            return;
        }
        loading();
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

                // 解析用户信息
                if (action == Platform.ACTION_USER_INFOR) {

                    PlatformDb db = platform.getDb(); // 获取数平台数据DB
                    String unionId = db.get("unionid");
                    String token = db.getToken();
                    String headUrl = db.getUserIcon();
                    String sex = db.getUserGender();
                    String nickname = db.getUserName();
                    String openId = db.get("openid");
                    LogUtils.i(unionId + "----" + openId);
                    // Argument order: unionid, token, code "2", nickname, openid, then an empty
                    // avatar.
                    AccountManager.newInstance().login(unionId, token, "2", nickname, openId, "", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData loginData) {
                            if (mActivity != null) {
                                Activity activity = mActivity.get();
                            }
                            SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                            if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            // The stored login type string differs per flow: "QQ", "weixin",
                            // "visitor", "facebook" or "vk".
                            SpApi.setLoginType("weixin");
                            if (loginData.getIsFirst().equals("1")) {
                                setUserData(nickname, headUrl, sex, LOGIN_TYPE_WX);
                            } else {
                                EventBus.getDefault().post(new BindIMServiceEvent(0));
                                dismissLogonDialog(R.string.login_success);
                                if (onLoginSuccessListener != null) {
                                    onLoginSuccessListener.loginSuccess(LOGIN_TYPE_WX);
                                }
                            }
                            loginStatistics(loginData.getIsFirst());
                        }

                        @Override
                        public void onLoginFailed(String msg) {
                            dismissLogonDialog(-1);
                            GameApplication.showToast(msg);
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
        });
        plat.showUser(null);
    }

    /**
     * 游客登录
     */
    public void visitorLogin() {
        // Visitor login needs only the activity, which is used to derive a device id; no
        // third-party client is involved.
        if ((mActivity.get() == null)) return;
        // The device id serves as the account id, sent with an empty token and login code "4".
        String id = DeviceUuidFactory.gainDeviceUuidFactory(mActivity.get());
        Log.i(TAG, id);
        loading();
        LogUtils.i("visitorLogin");
        AccountManager.newInstance().login(id, "", "4", "", "", "", new ILoginCallback() {
            @Override
            public void onLoginSuccess(LoginData loginData) {
                Log.i(TAG, "visitor login success");
                // Unlike the other flows, this path leaves the phone number alone, has no
                // first-time branch and sends no statistics; the listener is notified before the
                // IM binding event is posted.
                SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                SpApi.setLoginType("visitor");
                dismissLogonDialog(R.string.login_success);
                if (onLoginSuccessListener != null) {
                    onLoginSuccessListener.loginSuccess(LOGIN_TYPE_VISITOR);
                }

                // 通知绑定IM服务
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
     * facebook登录（fragment登录）
     */
    public void facebookLogin(Fragment fragment) {
        // Both facebookLogin overloads build the same callback chain through getFacebookDetail and
        // differ only in whether a fragment or an activity starts the sign-in.
        if (null == mActivity || mActivity.get() == null) {
            Log.e(TAG, "activity is null");
            return;
        }
        getFacebookDetail().facebookLoginByFragment(fragment);
    }

    /**
     * facebook登录(activity登录)
     */
    public void facebookLogin(Activity activity) {
        if (null == mActivity || mActivity.get() == null) {
            Log.e(TAG, "activity is null");
            return;
        }
        getFacebookDetail().facebookLoginByActivity(activity);
    }

    /**
     * Shows the dialog, registers the Facebook callback on the shared LoginHelper and returns that
     * helper so the caller can start sign-in. After sign-in succeeds, a Graph "me" request fetches
     * the profile, and its id, name, gender and picture URL go to AccountManager.login with code
     * "5".
     */
    private LoginHelper getFacebookDetail() {
        loading();
        LoginHelper loginHelper = LoginHelper.getInstance().facebookRegister(new LoginHelper.LoginCallBack<FacebookLoginResult>() {
            @Override
            public void loginSuccess(FacebookLoginResult result) {
                try {
                    GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            if (object != null) {
                                String token = result.getAccessToken().getToken();
                                String id = object.optString("id");
                                String name = object.optString("name");
                                String gender = object.optString("gender");
                                // Graph gender words are shortened to the letters setUserData
                                // tests: "male" becomes "m" and "female" becomes "f". Anything
                                // else, including the empty string optString returns for a missing
                                // field, passes through unchanged and later becomes sex "2".
                                if ("male".equals(gender)) {
                                    gender = "m";
                                }
                                if ("female".equals(gender)) {
                                    gender = "f";
                                }
                                String email = object.optString("email");
                                JSONObject pictureObject = object.optJSONObject("picture");
                                // The avatar URL sits at picture.data.url in the response.
                                JSONObject dateObject = pictureObject.optJSONObject("data");
                                String headUrl = dateObject.optString("url");

                                LogUtils.i("facebook 登录成功后的数据：id:" + id + ", name:" + name + ", gender:" + gender
                                        + ", emali:" + email + ", headUrl:" + headUrl);
                                // Copied into a final local because gender is reassigned above and
                                // the inner callback captures it.
                                String finalGender = gender;
                                AccountManager.newInstance().login(id, token,
                                        "5", name, "", headUrl, new ILoginCallback() {
                                            @Override
                                            public void onLoginSuccess(LoginData loginData) {
                                                Activity activity = mActivity.get();

                                                SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                                                if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone())) {
                                                    SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                                                } else {
                                                    SpApi.setLoginPhoneNumber("");
                                                }
                                                SpApi.setLoginType("facebook");

                                                if (loginData.getIsFirst().equals("1")) {
                                                    setUserData(name, headUrl, finalGender, LOGIN_TYPE_FACEBOOK);
                                                } else {
                                                    EventBus.getDefault().post(new BindIMServiceEvent(0));
                                                    dismissLogonDialog(R.string.login_success);
                                                    if (onLoginSuccessListener != null) {
                                                        onLoginSuccessListener.loginSuccess(LOGIN_TYPE_FACEBOOK);
                                                    }
                                                }
                                                loginStatistics(loginData.getIsFirst());
                                            }

                                            @Override
                                            public void onLoginFailed(String msg) {
                                                dismissLogonDialog(-1);
                                                GameApplication.showToast(msg);
                                            }
                                        });
                            }
                        }
                    });
                    // Parameters are set after the request is built but before executeAsync sends
                    // it.
                    Bundle bundle = new Bundle();
                    // 指定需要返回的用户字段
                    bundle.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone," +
                            "age_range,first_name,last_name");
                    request.setParameters(bundle);
                    request.executeAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLogonDialog(-1);
                }
            }

            @Override
            public void loginCancel(String msg) {
                dismissLogonDialog(-1);
            }

            @Override
            public void loginFail(String msg) {
                dismissLogonDialog(-1);
            }
        });

        return loginHelper;
    }

    /**
     * VK 登录
     */
    public void VkLogin(Activity activity) {
        if (null == mActivity || mActivity.get() == null) {
            Log.e(TAG, "activity is null");
            return;
        }

        loading();
        LoginHelper.getInstance().vkLoginByActivity(activity, new LoginHelper.LoginCallBack<VkLoginResult>() {
            @Override
            public void loginSuccess(VkLoginResult result) {
                if (result != null) {
                    String id = "" + result.getVKAccessToken().getUserId();
                    String token = result.getVKAccessToken().getAccessToken();
                    String name = result.getName();
                    String headUrl = result.getPhoto();
                    int intSex = result.getSex();
                    String gender;
                    // Sex 1 maps to "f". 2 and every other value, such as 0, map to "m", so
                    // setUserData later sends "1" for them.
                    if (intSex == 1) {
                        gender = "f";
                    } else if (intSex == 2) {
                        gender = "m";
                    } else {
                        gender = "m";
                    }
                    LogUtils.i("VK 登录成功后的数据：" + "id:" + id +
                            ", name:" + name + ", headUrl:" + headUrl + ", finalGender:" + gender);
                    String finalGender = gender;
                    AccountManager.newInstance().login(id, token,
                            "6", name, "", headUrl, new ILoginCallback() {
                                @Override
                                public void onLoginSuccess(LoginData loginData) {

                                    Activity activity = mActivity.get();

                                    SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                                    if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone())) {
                                        SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                                    } else {
                                        SpApi.setLoginPhoneNumber("");
                                    }
                                    SpApi.setLoginType("vk");

                                    // Unlike the QQ, WeChat and Facebook flows, the success
                                    // dismiss here runs after the branch, for new and returning
                                    // users alike.
                                    if (loginData.getIsFirst().equals("1")) {
                                        setUserData(name, headUrl, finalGender, LOGIN_TYPE_Vk);
                                    } else {
                                        // 通知绑定IM服务
                                        EventBus.getDefault().post(new BindIMServiceEvent(0));
                                        if (onLoginSuccessListener != null) {
                                            onLoginSuccessListener.loginSuccess(LOGIN_TYPE_Vk);
                                        }
                                    }
                                    dismissLogonDialog(R.string.login_success);
                                    loginStatistics(loginData.getIsFirst());
                                }

                                @Override
                                public void onLoginFailed(String msg) {
                                    dismissLogonDialog(-1);
                                    GameApplication.showToast(msg);
                                }
                            });
                }
            }

            @Override
            public void loginCancel(String msg) {
                dismissLogonDialog(-1);
            }

            @Override
            public void loginFail(String msg) {
                dismissLogonDialog(-1);
            }
        });
    }

    /**
     * @param name    昵称
     * @param headUrl 头像
     * @param gender  性别
     * @param type    登陆类型
     */
    private void setUserData(String name, String headUrl, String gender, int type) {
        // Maps the letter gender to the server sex code: "m" gives "1", and anything else,
        // including null, gives "2".
        String sex;
        if ("m".equals(gender)) {
            sex = "1";
        } else {
            sex = "2";
        }

        // Sends name, avatar and sex; the three remaining fields are left empty.
        AccountManager.newInstance().setUserData(name, headUrl, sex, "", "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {

                dismissLogonDialog(R.string.login_success);
                // Registration is reported to the Tracking SDK only here, which means only for
                // first-time accounts, since setUserData is called only in the isFirst branches.
                Tracking.setRegisterWithAccountID(userInfo.getUid());

                // 通知绑定IM服务
                EventBus.getDefault().post(new BindIMServiceEvent(0));
                if (onLoginSuccessListener != null) {
                    // type is the LOGIN_TYPE constant passed by the calling flow, so the listener
                    // gets the same value as in the returning-user branch.
                    onLoginSuccessListener.loginSuccess(type);
                }
            }

            @Override
            public void onUserDataFailed(String msg) {
                dismissLogonDialog(-1);
                GameApplication.showToast(msg);
            }
        });
    }

    /**
     * Has no effect when no dialog was created or the dialog is not showing.
     */
    private void dismissLogonDialog(int str) {
        if (loginLoadingDialog != null && loginLoadingDialog.getDialog() != null &&
                loginLoadingDialog.getDialog().isShowing()) {
            loginLoadingDialog.delayDismiss(str);
        }
    }


    private void loading() {
        // Skips the dialog when the activity is gone or destroyed, and the login then goes on
        // without one.
        if (mActivity.get() == null || mActivity.get().isDestroyed()) return;
        loginLoadingDialog = new LoginLoadingDialog();
        // Activity.getFragmentManager() is the framework fragment manager, not the AndroidX one.
        loginLoadingDialog.show(mActivity.get().getFragmentManager(), "");
    }


    public void setOnLoginSuccessListener(OnLoginSuccessListener onLoginSuccessListener) {
        this.onLoginSuccessListener = onLoginSuccessListener;
    }

    /**
     * Receives one of the LOGIN_TYPE constants after a login finishes, including any profile
     * upload.
     */
    public interface OnLoginSuccessListener {
        void loginSuccess(int type);
    }

    /**
     * Sends the login event to UMeng with a new-or-returning flag. "1" gives the Y value and any
     * other non-empty value the N value; a null or empty isFirst sends nothing.
     */
    private void loginStatistics(String isFirst) {
        try {
            if (!TextUtils.isEmpty(isFirst)) {
                boolean isNewUser;
                if ("1".equals(isFirst)) {
                    isNewUser = true;
                } else {
                    isNewUser = false;
                }
                UMengEventHelper.getInstance().onEventObject(mActivity.get(),
                        UMengEventHelper.LOGIN, UMengEventHelper.LOGIN_NEW_USER_key,
                        isNewUser ? UMengEventHelper.LOGIN_NEW_USER_Y : UMengEventHelper.LOGIN_NEW_USER_N);
            }
        } catch (Exception e) {
            // Exceptions from statistics are printed and swallowed, so they do not interrupt the
            // login callback that called this method.
            e.printStackTrace();
        }
    }
}
