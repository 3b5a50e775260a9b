/*
 * Tests each login route: the login type screen, the phone code screen, LoginManager, the inline
 * login dialog, the legacy screens, profile setup and the bind prompt. Outcomes are read from the
 * server's user record through ServerPeek, the user id being the one saved after login.
 * newDeviceUser sets a fresh ANDROID_ID before third-party sign-ins so that each one creates a new
 * account. Results from SDK screens, such as VK and Facebook, are handed back with receiveResult.
 * A repeat guard of 1 second means back-to-back logins in one test need a pause.
 */
package mobi.ixderia.littlegamecenter.login;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.vk.api.sdk.VKAuthActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.dialog.LoginBindDialog;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.dialog.LoginLoadingDialog;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.me.settings.SettingPhoneBindingActivity;
import server.ServerPeek;
import standin.DeviceUser;

import static mobi.ixderia.littlegamecenter.AppTestRunner.SERVER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 to 10: the login screens, the login service, the login and bind dialogs. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * Records each BindIMServiceEvent's bind state while registered on the default EventBus.
     */
    public static class Events {
        final List<Integer> binds = new ArrayList<>();

        @Subscribe
        public void on(BindIMServiceEvent e) {
            binds.add(e.getBindState());
        }
    }

    /** A new sign-in user for the ShareSDK and VK stand-ins. */
    private static void newDeviceUser() {
        // The nanoTime suffix makes the id differ on every call in a run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "tlogin" + System.nanoTime());
    }

    private static String uid() {
        // The user id the app saved for the current session; it changes with each login.
        return SpApi.getUserId();
    }

    /** Job 4: the phone button opens the code screen; the "wx" button logs in through VK (type 6). */
    @Test
    public void loginTypeScreenPhoneAndVk() throws Exception {
        newDeviceUser();
        Activity type = Robolectric.buildActivity(LoginTypeActivity.class).setup().get();
        type.findViewById(R.id.tvPhoneLogin).performClick();
        // The phone button opens the code screen with KEY_FROM "1".
        Intent phone = shadowOf(type).getNextStartedActivity();
        assertEquals(LoginVerificationCodeNewActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("1", phone.getStringExtra(LoginVerificationCodeNewActivity.KEY_FROM));
        Launch.idle();

        type.findViewById(R.id.wx_login).performClick();
        ShadowActivity.IntentForResult vk = shadowOf(type).getNextStartedActivityForResult();
        // Builds the VK auth screen from the requested Intent and passes its result code and data
        // back to the type screen.
        Activity auth = Robolectric.buildActivity(VKAuthActivity.class, vk.intent).setup().get();
        shadowOf(type).receiveResult(vk.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        Launch.waitFor(type::isFinishing);
        // The first entry of the server's login record has type 6.
        assertTrue(ServerPeek.user(SERVER, uid(), "logins").startsWith("[6:"));
        // The new account's nickname is the device user's name.
        assertEquals(DeviceUser.name(type), ServerPeek.user(SERVER, uid(), "nickname"));
    }

    /** Job 4: the Facebook button opens the SDK's login screen; its cancel comes back through the app's callback. */
    @Test
    public void loginTypeScreenFacebookCancel() throws Exception {
        LoginTypeActivity type = Robolectric.buildActivity(LoginTypeActivity.class).setup().get();
        // This button opens the Facebook login screen, and the app shows a loading dialog while it
        // waits.
        type.findViewById(R.id.qq_login).performClick();
        Launch.idle();
        ShadowActivity.IntentForResult facebook = shadowOf(type).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());
        // The loading dialog is found under the empty tag on the platform FragmentManager, not the
        // support one.
        LoginLoadingDialog loading = (LoginLoadingDialog) type.getFragmentManager().findFragmentByTag("");
        assertTrue(loading.getDialog().isShowing());
        // A canceled result with no data must remove the loading dialog and leave the screen open.
        shadowOf(type).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        Launch.idle();
        assertFalse(loading.isAdded());
        assertFalse(type.isFinishing());
    }

    /** Job 5: code request, login, session saved, IM bind asked for, Home opened. */
    @Test
    public void phoneCodeLogin() throws Exception {
        Events events = new Events();
        // Registered before the login and unregistered once the screen has finished, so events
        // from later tests are not recorded.
        EventBus.getDefault().register(events);
        String pn = "13900550001";
        LoginVerificationCodeNewActivity a = codeScreen(pn);
        a.tvGetVerifyCode.performClick();
        // The code button is disabled once the code request succeeds, which marks the code as
        // sent.
        Launch.waitFor(() -> !a.tvGetVerifyCode.isEnabled());
        // The code the server issued for this number.
        a.etInputVerifyCode.setText(SERVER.sentCode(pn));
        a.btnBinding.performClick();
        Launch.waitFor(a::isFinishing);
        EventBus.getDefault().unregister(events);
        assertEquals(pn, ServerPeek.user(SERVER, uid(), "phone"));
        assertEquals(pn, SpApi.getLoginPhoneNumber());
        // Exactly one bind request, with state 0, was posted during the login.
        assertEquals("[0]", events.binds.toString());
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 5: a malformed number sends nothing; a wrong code leaves no session. */
    @Test
    public void phoneLoginRefusals() throws Exception {
        LoginVerificationCodeNewActivity a = codeScreen("12345");
        a.tvGetVerifyCode.performClick();
        Launch.idle();
        assertEquals(a.getString(R.string.enter_valid_mobile_phone_number), ShadowToast.getTextOfLatestToast());
        // A null code means the server received no request for the malformed number.
        assertNull(SERVER.sentCode("12345"));

        String pn = "13900550002";
        a.etInputPhoneNumber.setText(pn);
        a.tvGetVerifyCode.performClick();
        Launch.waitFor(() -> !a.tvGetVerifyCode.isEnabled());
        // Picks a code that cannot match the one sent: "111111" if the server sent "000000",
        // otherwise "000000".
        a.etInputVerifyCode.setText("000000".equals(SERVER.sentCode(pn)) ? "111111" : "000000");
        a.btnBinding.performClick();
        // Waits for a toast other than the send-success message, which is the login failure.
        Launch.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().equals(a.getString(R.string.verify_code_send_success)));
        assertFalse(AccountManager.newInstance().isLogin());
        assertFalse(a.isFinishing());
    }

    private static LoginVerificationCodeNewActivity codeScreen(String pn) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginVerificationCodeNewActivity.class)
                .putExtra(LoginVerificationCodeNewActivity.KEY_FROM, "2");
        LoginVerificationCodeNewActivity a = Robolectric.buildActivity(LoginVerificationCodeNewActivity.class, i).setup().get();
        a.etInputPhoneNumber.setText(pn);
        return a;
    }

    /** Job 6: a new WeChat account through LoginManager gets the platform's nickname pushed. */
    @Test
    public void loginManagerNewAccountPushesProfile() throws Exception {
        newDeviceUser();
        Activity host = Robolectric.buildActivity(LoginTypeActivity.class).setup().get();
        // Starts at -1 so the wait passes only once the listener has reported the WeChat type.
        AtomicInteger type = new AtomicInteger(-1);
        LoginManager.getInstance().setActivity(host);
        LoginManager.getInstance().setOnLoginSuccessListener(type::set);
        LoginManager.getInstance().weChatLogin();
        Launch.waitFor(() -> type.get() == LoginManager.LOGIN_TYPE_WX);
        // LoginManager is a single shared instance, so the listener is cleared to keep it from
        // reaching later tests.
        LoginManager.getInstance().setOnLoginSuccessListener(null);
        assertTrue(ServerPeek.user(SERVER, uid(), "logins").startsWith("[2:wechat_"));
        assertEquals(DeviceUser.name(host), ServerPeek.user(SERVER, uid(), "nickname"));
    }

    /** Job 7: the inline dialog's visitor login saves the session and tells its caller. */
    @Test
    public void loginDialogVisitor() throws Exception {
        LoginTypeActivity host = Robolectric.buildActivity(LoginTypeActivity.class).setup().get();
        AtomicInteger done = new AtomicInteger();
        // The callback counts completed logins; the wait below expects exactly one.
        host.gainLoginDialog(done::incrementAndGet);
        Launch.idle();
        // The dialog is shown under the empty tag.
        LoginDialog dialog = (LoginDialog) host.getFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.tv_visitor).performClick();
        Launch.waitFor(() -> done.get() == 1);
        // The visitor login is recorded with type 4.
        assertTrue(ServerPeek.user(SERVER, uid(), "logins").startsWith("[4:"));
    }

    /** Job 8: the legacy screens log in through QQ (Crowding) and WeChat (LoginNew). */
    @Test
    public void legacyScreens() throws Exception {
        newDeviceUser();
        Activity crowding = Robolectric.buildActivity(LoginCrowdingActivity.class).setup().get();
        crowding.findViewById(R.id.qq_login).performClick(); // the id its ViewBinding attaches QQ login to
        Launch.waitFor(crowding::isFinishing);
        assertTrue(ServerPeek.user(SERVER, uid(), "logins").startsWith("[1:qq_"));
        Thread.sleep(1100); // past the login's 1 s repeat guard (wall clock)
        Activity legacy = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        legacy.findViewById(R.id.ivWeChatLogin).performClick();
        Launch.waitFor(legacy::isFinishing);
        assertTrue(ServerPeek.user(SERVER, uid(), "logins").startsWith("[2:wechat_"));
    }

    /** Job 5: data the app kept while logged out stays apart; after a login it goes to the user's own store. */
    @Test
    public void loginMovesLocalDataToTheUsersOwnStore() throws Exception {
        // While logged out, the Realm file is "game_unlogin.realm". After login the name holds the
        // uid, for example "game_" plus the uid plus ".realm".
        assertEquals("game_unlogin.realm", GameApplication.getsInstance().getUserConfig().getRealmFileName());
        String uid = TestApp.login("13900550008").getUserInfo().getUid();
        assertEquals("game_" + uid + ".realm", GameApplication.getsInstance().getUserConfig().getRealmFileName());
    }

    /** Job 9: the profile setup sends nickname, sex, birthday and the default avatar, then opens Home. */
    @Test
    public void profileSetup() throws Exception {
        String uid = TestApp.login("13900550003").getUserInfo().getUid();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginUserInfoActivity.class)
                .putExtra(LoginUserInfoActivity.USER_NAME, "Tlogin Nick").putExtra(LoginUserInfoActivity.USER_GENDER, "m");
        LoginUserInfoActivity a = Robolectric.buildActivity(LoginUserInfoActivity.class, i).setup().get();
        a.btnConfirm.performClick();
        // peek leaves the Intent queued, so the final assertion can still take it.
        Launch.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("Tlogin Nick", ServerPeek.user(SERVER, uid, "nickname"));
        assertEquals("1", ServerPeek.user(SERVER, uid, "gender"));
        // The birthday is "1995-01-01" since the test picks none.
        assertEquals("1995-01-01", ServerPeek.user(SERVER, uid, "age"));
        // An avatar value was sent even though the user chose none.
        assertFalse(ServerPeek.user(SERVER, uid, "avatar").isEmpty());
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 10: the bind prompt's phone button leads to the phone binding screen (SettingsTest binds there). */
    @Test
    public void bindPromptOpensPhoneBinding() throws Exception {
        TestApp.login("13900550004");
        LoginTypeActivity host = Robolectric.buildActivity(LoginTypeActivity.class).setup().get();
        // Shows the prompt under the tag "bind", which the lookup below uses.
        new LoginBindDialog().setMsg("bind me").show(host.getFragmentManager(), "bind");
        Launch.idle();
        LoginBindDialog dialog = (LoginBindDialog) host.getFragmentManager().findFragmentByTag("bind");
        assertEquals("bind me", ((TextView) dialog.getDialog().findViewById(R.id.tv_msg)).getText().toString());
        dialog.getDialog().findViewById(R.id.tv_phone).performClick();
        // The phone button starts the binding screen for a result.
        Intent next = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(SettingPhoneBindingActivity.class.getName(), next.getComponent().getClassName());
    }
}
