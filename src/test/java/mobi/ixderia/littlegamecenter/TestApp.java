package mobi.ixderia.littlegamecenter;

import com.xuhao.android.libsocket.sdk.connection.ConnectionManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.service.IMService;

/** What several tests share: a user logged in through the app's own phone-code login, and the app's IM service. */
public class TestApp {

    /** Each IMService a test creates, with its link; the runner ends them after the test. */
    static final Map<IMService, ConnectionManager> SERVICES = new HashMap<>();

    /** The app's IMService, created as the system creates it; it ends with the test. */
    public static ServiceController<IMService> imService() {
        ServiceController<IMService> service = Robolectric.buildService(IMService.class).create();
        SERVICES.put(service.get(), IMService.sendManage());
        return service;
    }

    /**
     * Logs in as the server's user for this phone number (made on the first login) through
     * AccountManager, and saves the session as the login screen does. Returns the login data.
     */
    public static LoginData login(String phone) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        AccountManager.newInstance().requestAuthCode(phone, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String code) {
                result.set("sent");
            }

            @Override
            public void onRequestAuthCodeFailed(String msg) {
                result.set(new AssertionError("code not sent: " + msg));
            }
        });
        Launch.waitFor(() -> result.get() != null);
        AccountManager.newInstance().login(phone, AppTestRunner.SERVER.sentCode(phone), "3", "", "", "", new ILoginCallback() {
            @Override
            public void onLoginSuccess(LoginData loginData) {
                result.set(loginData);
            }

            @Override
            public void onLoginFailed(String error) {
                result.set(new AssertionError("login failed: " + error));
            }
        });
        Launch.waitFor(() -> !"sent".equals(result.get()));
        if (result.get() instanceof AssertionError) {
            throw (AssertionError) result.get();
        }
        LoginData data = (LoginData) result.get();
        SpApi.saveUserInfo(data.getUserInfo().getUid(), data.getToken().getAccess_token());
        return data;
    }
}
