/*
 * Robolectric tests of the settings screens against the test server: sign-out, phone binding with
 * its two refusal dialogs and a successful rebind, the saved sound-effect switch and the block
 * list. Events collects the bind states posted on the default EventBus, and only the sign-out test
 * registers it, around the sign-out alone. bindDialog fills in and submits the binding form, then
 * waits for a given dialog. setup reads the server's saved settings, so a check can wait for a
 * change to land.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Switch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.me.Calls;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.SetupBean;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 59: sign out, the sound-effect switch, phone binding (405/406), the block list. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * Subscriber for the default EventBus that keeps each BindIMServiceEvent state in the order
     * the events are posted.
     */
    public static class Events {
        final List<Integer> bind = new ArrayList<>();

        @Subscribe
        public void on(BindIMServiceEvent e) {
            // One entry is added per event, so the sign-out check sees exactly one event with
            // state 1.
            bind.add(e.getBindState());
        }
    }

    @Test
    public void signOutLogsOutClearsSessionAndUnbindsIm() throws Exception {
        LoginData me = Calls.login("7707000011");
        Events events = new Events();
        // Registering before the settings screen is built catches every bind event the sign-out
        // posts.
        EventBus.getDefault().register(events);
        Activity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        Calls.tap(settings.findViewById(R.id.rlSignOut));
        Launch.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog's button is found by its text, the R.string.exit label.
        Calls.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.exit));
        // The settings screen finishes once the sign-out has run, so it marks the point to check
        // the results.
        Launch.waitFor(settings::isFinishing);
        // Unregistering before the assertions keeps later posts from changing the list.
        EventBus.getDefault().unregister(events);
        assertEquals("[1]", events.bind.toString());
        assertFalse(AccountManager.newInstance().isLogin());
        // The server took the token back: a call made with it now is refused.
        SpApi.saveUserInfo(me.getUserInfo().getUid(), me.getToken().getAccess_token());
        // The awaited result's text is expected to start with "error", meaning the server refused
        // the old token.
        assertTrue(String.valueOf(Calls.<SetupBean>await(cb -> AccountManager.newInstance().getSetup(cb))).startsWith("error"));
    }

    @Test
    public void phoneBindingAnswers406ForOwnAnd405ForAnothersNumber() throws Exception {
        // 7707000013 logs in first so its number belongs to a user; 7707000012 then stays as the
        // current user.
        Calls.login("7707000013");
        Calls.login("7707000012");
        Activity bind = Robolectric.buildActivity(SettingPhoneBindingActivity.class).setup().get();
        // Binding the current user's own number brings up binding_same_num.
        bindDialog(bind, "7707000012", bind.getString(R.string.binding_same_num));
        // Binding the other user's number brings up binding_repeat.
        bindDialog(bind, "7707000013", bind.getString(R.string.binding_repeat));
    }

    /** Binding a new phone replaces the old phone login, and the screen saves the new number. */
    @Test
    public void bindingANewPhoneReplacesTheOldOne() throws Exception {
        String me = Calls.login("13300019701").getUserInfo().getUid();
        Activity bind = Robolectric.buildActivity(SettingPhoneBindingActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.etInputPhoneNumber)).setText("13300019702");
        Calls.tap(bind.findViewById(R.id.tvGetVerifyCode));
        // The test server records the code it sends to a number; the wait ends once one is there,
        // and the next line types it in.
        Launch.waitFor(() -> AppTestRunner.SERVER.sentCode("13300019702") != null);
        ((EditText) bind.findViewById(R.id.etInputVerifyCode)).setText(AppTestRunner.SERVER.sentCode("13300019702"));
        Calls.tap(bind.findViewById(R.id.btnBinding));
        // The binding screen finishes after a successful bind.
        Launch.waitFor(bind::isFinishing);
        assertEquals("13300019702", SpApi.getLoginPhoneNumber());
        // the old number now makes a new user
        assertFalse(me.equals(Calls.login("13300019701").getUserInfo().getUid()));
    }

    /**
     * The helper types the phone number and the fixed code 123456, requests a code, then submits.
     */
    private static void bindDialog(Activity bind, String phone, String message) throws Exception {
        ((EditText) bind.findViewById(R.id.etInputPhoneNumber)).setText(phone);
        ((EditText) bind.findViewById(R.id.etInputVerifyCode)).setText("123456");
        Calls.tap(bind.findViewById(R.id.tvGetVerifyCode));
        Calls.tap(bind.findViewById(R.id.btnBinding));
        // Calls.texts joins a view's texts with '|', so message + "|" requires the message to be
        // the dialog's first text in full, not just a prefix of it.
        Launch.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Calls.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith(message + "|"));
        // Dismissing matters because the next call's wait checks isShowing; otherwise it could
        // pass on this dialog, which is still the latest one.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void soundSwitchIsSavedAndBlockListShowsTheBlocked() throws Exception {
        // The first login supplies the user to block; the second login makes 7707000014 the
        // current user.
        UserInfo blocked = Calls.login("7707000015").getUserInfo();
        Calls.login("7707000014");
        Activity sound = Robolectric.buildActivity(SettingUseSoundEffectActivity.class).setup().get();
        Switch sw = sound.findViewById(R.id.swUseSoundEffect);
        // The switch turns on once the saved setting has loaded.
        Launch.waitFor(sw::isChecked);
        Thread.sleep(500); // the loaded state is also sent back (updateSetup); let that land first
        Launch.idle();
        // Unchecking saves the setting, and the wait polls the server until game_voice reads "0".
        sw.setChecked(false);
        Launch.waitFor(() -> "0".equals(setup().getGame_voice()));

        // A report of type "1" is what puts the other user on the block list here.
        Calls.message(cb -> AccountManager.newInstance().requestReport(blocked.getUid(), "1", cb));
        Activity blocks = Robolectric.buildActivity(SettingBlockListActivity.class).setup().get();
        // The block list must show the reported user's nickname.
        Launch.waitFor(() -> Calls.texts(blocks.findViewById(R.id.recyclerview)).contains(blocked.getNickname()));
    }

    /**
     * The helper wraps the await so that a waitFor lambda can call it; an interruption becomes an
     * AssertionError and fails the test.
     */
    private static SetupBean setup() {
        try {
            return (SetupBean) Calls.<SetupBean>await(cb -> AccountManager.newInstance().getSetup(cb));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
