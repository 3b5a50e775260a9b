/*
 * Wraps Facebook and VK login in one singleton that keeps the pending callback state between
 * starting a login and receiving its activity result. For Facebook, facebookRegister must run
 * first to create the CallbackManager and attach the listener; a facebookLogin call then starts
 * the flow, and the host must pass its onActivityResult to onFacebookActivityResult. For VK,
 * vKInit sets up the SDK, vkLoginByActivity stores the callback and opens login, and
 * onVKActivityResult hands the result to VK. A successful VK token is followed by a profile
 * request, and only that request's result reaches loginSuccess.
 */
package mobi.ixderia.littlegamecenter.helper;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.VKApiCallback;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;

import java.util.Arrays;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.login.FacebookLoginResult;
import mobi.ixderia.littlegamecenter.login.VKUser;
import mobi.ixderia.littlegamecenter.login.VKUsersRequest;
import mobi.ixderia.littlegamecenter.login.VkLoginResult;
import mobi.ixderia.littlegamecenter.util.LogUtils;

import org.jetbrains.annotations.NotNull;

/**
 * LoginHelper
 */
public class LoginHelper {
    /**
     * Requested together with email by both Facebook entry points.
     */
    public static final String FACEBOOK_ACQUIRE_PUBLIC_PROFILE = "public_profile";

    public static final String FACEBOOK_ACQUIRE_EMAIL = "email";

    public static final String FACEBOOK_ACQUIRE_USER_FRIENDS = "user_friends";

    /**
     * Null until facebookRegister runs; each registration replaces it with a new manager.
     */
    CallbackManager callbackManager;

    private LoginHelper() {
    }

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private volatile static LoginHelper mStateHelper;

    public static LoginHelper getInstance() {
        if (null == mStateHelper) {
            synchronized (LoginHelper.class) {
                if (null == mStateHelper) {
                    mStateHelper = new LoginHelper();
                }
            }
        }
        return mStateHelper;
    }

    // --------------------------- Facebook     Start --------------------------

    /**
     * 从fragment 调用 facebook登陆
     */
    public void facebookLoginByFragment(Fragment fragment) {
        // NATIVE_WITH_FALLBACK uses the installed Facebook app when present and a web dialog
        // otherwise. It is set on every call because LoginManager is shared across the whole SDK.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        LoginManager.getInstance()
                .logInWithReadPermissions(fragment, Arrays.asList(FACEBOOK_ACQUIRE_PUBLIC_PROFILE, FACEBOOK_ACQUIRE_EMAIL));
    }

    /**
     * 从Activity 调用 facebook登陆
     */
    public void facebookLoginByActivity(Activity activity) {
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        LoginManager.getInstance()
                .logInWithReadPermissions(activity, Arrays.asList(FACEBOOK_ACQUIRE_PUBLIC_PROFILE, FACEBOOK_ACQUIRE_EMAIL));
    }

    /**
     * 注册
     */
    public LoginHelper facebookRegister(LoginCallBack<FacebookLoginResult> callBack) {
        // A new manager is made per call, and onFacebookActivityResult forwards only to the latest
        // one.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A null result triggers no callback at all.
                if (null != loginResult) {
                    LogUtils.i("facebook 登录成功");
                    // Copies the access token plus the permissions granted and denied in this
                    // login.
                    FacebookLoginResult mFacebookLoginResult = new FacebookLoginResult(loginResult.getAccessToken(), loginResult.getRecentlyGrantedPermissions(), loginResult.getRecentlyDeniedPermissions());
                    if (null != callBack) {
                        callBack.loginSuccess(mFacebookLoginResult);
                    }
                }
            }

            @Override
            public void onCancel() {
                LogUtils.i("facebook 登录取消");
                if (null != callBack) {
                    callBack.loginCancel("facebook 登录取消");
                }

            }

            @Override
            public void onError(FacebookException exception) {
                LogUtils.i("facebook 登录失败:" + exception.getMessage());
                if (null != callBack) {
                    // The failure text includes the SDK exception's message.
                    callBack.loginFail("facebook 登录失败:" + exception.getMessage());
                }
            }
        });
        return this;
    }

    /**
     * Outcome listener shared by both providers; T is FacebookLoginResult for Facebook and
     * VkLoginResult for VK.
     */
    public interface LoginCallBack<T> {
        void loginSuccess(T mResult);

        void loginFail(String msg);

        void loginCancel(String msg);
    }

    /**
     * Must be called from the host's onActivityResult; it does nothing if facebookRegister was
     * never called.
     */
    public void onFacebookActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != callbackManager) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    // --------------------------- Facebook     End --------------------------

    LoginCallBack<VkLoginResult> mVKLoginCallBack;

    /**
     * Returns this so initialisation can be chained with other calls.
     */
    public LoginHelper vKInit() {
        VK.initialize(GameApplication.context);
        return this;
    }

    /**
     * Vk 登录
     */
    public void vkLoginByActivity(Activity activity, LoginCallBack<VkLoginResult> mLoginCallBack) {
        // Replaces any earlier callback; onVKActivityResult reads this field later.
        mVKLoginCallBack = mLoginCallBack;

        // Requests the WALL and PHOTOS scopes.
        VK.login(activity, Arrays.asList(VKScope.WALL, VKScope.PHOTOS));
    }

    /**
     * 退出vk登录
     */
    public void vkLogout() {
        // Leaves mVKLoginCallBack set, so a later activity result is still forwarded to VK.
        VK.logout();
    }


    public void onVKActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a stored callback, the result is not passed to VK at all.
        if (null != mVKLoginCallBack) {
            VK.onActivityResult(requestCode, resultCode, data, new VKAuthCallback() {
                @Override
                public void onLogin(@NotNull VKAccessToken token) {
                    int user_id = token.getUserId();
                    String secret = token.getSecret();
                    String accessToken = token.getAccessToken();
                    LogUtils.i("VK 登录成功:");
                    // Success is reported only after the profile lookup for this token's user
                    // completes.
                    getUserInfo(token);
                }

                @Override
                public void onLoginFailed(int errorCode) {
                    LogUtils.i("VK 登录失败:" + errorCode);
                    if (null != mVKLoginCallBack) {
                        mVKLoginCallBack.loginFail("VK 登录失败:" + errorCode);
                    }
                }
            });

        }
    }

    private void getUserInfo(VKAccessToken token) {
        try {
            int[] forUserId = new int[1];
            // The request takes an array of user ids; here it holds only the logged-in user.
            forUserId[0] = token.getUserId();
            VK.execute(new VKUsersRequest(forUserId), new VKApiCallback<List<? extends VKUser>>() {
                @Override
                public void success(List<? extends VKUser> result) {

                    if (null != result && result.size() > 0) { //成功获取信息
                        if (result.size() > 0) {
                            // Uses the first returned user to fill in the result's name, photo and
                            // sex alongside the token.
                            VKUser object = result.get(0);
                            LogUtils.i("VK 登录成功 获取到的资料 id:" + object.getId() + ", firstName:" + object.getFirstName() + ", lastName:" + object.getLastName() + ", photo:" + object.getPhoto());
                            if (null != mVKLoginCallBack) {
                                VkLoginResult vkUserInfoResult = new VkLoginResult();
                                vkUserInfoResult.setVKAccessToken(token);
                                vkUserInfoResult.setName(object.getFirstName(), object.getLastName());
                                vkUserInfoResult.setPhoto(object.getPhoto());
                                vkUserInfoResult.setSex(object.getSex());
                                mVKLoginCallBack.loginSuccess(vkUserInfoResult);
                            }
                        }
                    } else {
                        // A null or empty result is only logged, and the caller receives no
                        // callback.
                        LogUtils.i("VK 登录成功 获取资料没有数据");
                    }

                }

                @Override
                public void fail(@NotNull Exception error) {
                    LogUtils.i("VK 登录成功 获取资料失败");
                    if (null != mVKLoginCallBack) {
                        // Reports a fixed message without the exception's details.
                        mVKLoginCallBack.loginFail("VK 登录失败:");
                    }
                }
            });

        } catch (Exception mE) {
            // Exceptions thrown while building or sending the request are printed and produce no
            // callback.
            mE.printStackTrace();
        }


    }
}
