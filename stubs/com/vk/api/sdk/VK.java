// Stand-in for the VK SDK (not served): no VK server. login opens VKAuthActivity, which signs in
// the device's user (standin.DeviceUser: the id is made from ANDROID_ID, the token is new each
// time); onActivityResult hands the token to the VKAuthCallback. execute answers "users.get" with
// that user ({"response":[{"id","first_name","last_name","photo_200","sex"}]}, sex 0 = unknown),
// parsed by the request; any other method fails. Results reach the callback on the main thread.
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;
import com.vk.api.sdk.requests.VKRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;

import standin.DeviceUser;

public class VK {
    static final String EXTRA_USER_ID = "vk_user_id";
    static final String EXTRA_ACCESS_TOKEN = "vk_access_token";
    static final String EXTRA_SECRET = "vk_secret";
    private static final int REQUEST_CODE = 282;
    private static Context sContext;
    private static boolean sLoggedIn;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void login(Activity activity, Collection<VKScope> scopes) {
        // Nothing in the app calls initialize (LoginHelper.vKInit has no caller): login gives the context.
        if (sContext == null) {
            initialize(activity);
        }
        activity.startActivityForResult(new Intent(activity, VKAuthActivity.class), REQUEST_CODE);
    }

    public static void logout() {
        sLoggedIn = false;
    }

    /**
     * Returns false for a result that is not a VK login.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            sLoggedIn = true;
            callback.onLogin(new VKAccessToken(data.getIntExtra(EXTRA_USER_ID, 0),
                    data.getStringExtra(EXTRA_ACCESS_TOKEN), data.getStringExtra(EXTRA_SECRET)));
        } else {
            callback.onLoginFailed(resultCode);
        }
        return true;
    }

    public static <T> void execute(final VKRequest<T> request, final VKApiCallback<? super T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    if (!sLoggedIn || !"users.get".equals(request.getMethod())) {
                        throw new IllegalStateException("The VK stand-in answers users.get for a signed-in user only");
                    }
                    JSONObject user = new JSONObject()
                            .put("id", deviceUserId(sContext))
                            .put("first_name", DeviceUser.name(sContext))
                            .put("last_name", "")
                            .put("photo_200", DeviceUser.avatar(sContext))
                            .put("sex", 0);
                    result = request.parse(new JSONObject().put("response", new JSONArray().put(user)));
                } catch (Exception e) {
                    callback.fail(e);
                    return;
                }
                callback.success(result);
            }
        });
    }

    static int deviceUserId(Context context) {
        return DeviceUser.id(context).hashCode() & 0x7fffffff;
    }
}
