package mobi.ixderia.littlegamecenter;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.dialog.DeepLinkWatiDialog;
import mobi.ixderia.littlegamecenter.dialog.NewGameDialog;
import mobi.ixderia.littlegamecenter.game.GameDoubleMachingActivity;
import mobi.ixderia.littlegamecenter.game.GameGridTest;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.login.LoginTypeActivity;
import mobi.ixderia.littlegamecenter.message.MessageFragment;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.service.ImPeer;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.view.DialogCommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the home shell's tabs, login gate, IM binding, unread badge and double-back exit (and job 19's popup). */
@RunWith(AppTestRunner.class)
public class HomeTest {

    /**
     * Nobody is logged in here, so each icon starts LoginTypeActivity instead of opening its tab.
     */
    @Test
    public void messageAndMineAskForLoginAndOneBackOnlyWarns() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_message_parent).performClick();
        assertEquals(LoginTypeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Launch.idle(); // ButterKnife takes the next click once the main looper has run
        home.findViewById(R.id.iv_mine).performClick();
        assertEquals(LoginTypeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A single back press only shows the exit toast; the activity must stay unfinished.
        home.onBackPressed();
        Launch.idle();
        assertTrue(ShadowToast.showedToast(home.getString(R.string.str_exit)));
        assertFalse(home.isFinishing());
    }

    /**
     * The first account only acts as the chat peer. The second login is the one the app keeps as
     * its own user.
     */
    @Test
    public void loggedInHomeBindsImAndBadgesAnArrivingChat() throws Exception {
        LoginData peerUser = TestApp.login("13977140001");
        Thread.sleep(1100); // past the login's 1 s repeat-tap guard
        String me = TestApp.login("13977140002").getUserInfo().getUid();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Handing this IMService's binder to bindService for IMService's component makes Home bind
        // to this instance rather than a new one.
        IMService service = TestApp.imService().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), IMService.class), service.onBind(new Intent()));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The peer's chat below needs the app's IM link logged in to arrive on.
        Launch.waitFor(() -> SocketLoginStatus.getInstance().isSocketLoginStatus());
        // job 19: after the version check the server's newest game is offered in the popup
        Launch.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("new game") instanceof NewGameDialog);

        long peer = Long.parseLong(peerUser.getUserInfo().getUid());
        // The peer opens its own IM connection with its token and sends one text chat addressed to
        // the app's user. The connection closes when the block ends.
        try (ImPeer b = new ImPeer(peer, peerUser.getToken().getAccess_token())) {
            b.send(PLATFORM_CMD.CMD_PLF_CHAT_REQ, Long.parseLong(me), Platform.MsgPlfChatReq.newBuilder().setInfo(
                    ChatLog.ChatMsg.newBuilder().setMsgType(ChatLog.MsgType.TEXT).setContent("hi").setMsgId("h1")
                            .setTargetUid(Long.parseLong(me)).setSendTime(1000)
                            .setSend(ChatLog.User.newBuilder().setUid(peer).setName("Bee"))).build());
            // One arriving message must show the badge with the text "1".
            Launch.waitFor(() -> "1".contentEquals(home.badgeView.getText()) && home.badgeView.isShown());
        }
        // The rebuilt Home has received no new message, so a badge of 1 shows the unread count was
        // kept outside the destroyed activity.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity again = controller.get();
        assertTrue("the stored unread count shows at start", again.badgeView.isShown() && "1".contentEquals(again.badgeView.getText()));
        // Logged in, the message icon now opens MessageFragment in place instead of starting the
        // login screen.
        again.findViewById(R.id.iv_message_parent).performClick();
        Launch.idle();
        assertTrue(again.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MessageFragment && f.isVisible()));
        controller.pause().stop().destroy();
    }

    /** The Game tab hears the login: a game tapped while logged out logs in a visitor, the login bar goes and the game starts. */
    @Test
    public void gameTappedLoggedOutStartsAfterTheVisitorLogin() throws Exception {
        duelOnTheDevice();
        // No login has been made, so Home starts logged out.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = Launch.gameList(home);
        // The grid fills from the server's game list over HTTP, so its rows must arrive before
        // game 102 can be tapped.
        Launch.waitFor(() -> !Launch.games(grid).isEmpty());
        View bar = home.findViewById(R.id.layout_login);
        assertTrue(bar.isShown());
        // The tap makes the visitor login happen, and the login bar going away shows that the
        // login landed.
        GameGridTest.tap(grid, g -> "102".equals(g.getGame_id()));
        Launch.waitFor(() -> bar.getVisibility() == View.GONE);
        assertDuelStarts(home);
    }

    /** A cold start on a game's link while logged out waits, logs in a visitor once the games are loaded, and opens the game. */
    @Test
    public void deepLinkWhileLoggedOutLogsInAVisitorAndOpensTheGame() throws Exception {
        duelOnTheDevice();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mgame://game?game_id=102&game_name=Duel%20Placeholder"
                + "&game_type=2&status=1&gang_pk=0&game_engine_type=cocos&hot_update_version=1&screen_orientation=portrait"));
        // Only create() runs here, so the wait dialog can be seen before the rest of the
        // lifecycle.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, link).create();
        HomeActivity home = controller.get();
        // This flushes the fragment commits made in onCreate so that getFragments lists the
        // dialog.
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DeepLinkWatiDialog));
        // Resuming lets the games load, after which the visitor login and the game start follow.
        controller.start().postCreate(null).resume().visible();
        assertDuelStarts(home);
        assertTrue(AccountManager.newInstance().isLogin());
        Thread.sleep(600); // past the link's 500 ms delay
        Launch.idle();
        // assertDuelStarts already took the one start intent, so a second queued intent would mean
        // the delayed link path started the game again.
        assertNull("the game starts once", shadowOf(home).getNextStartedActivity());
    }

    /** A link to a game that needs a newer app shows the update dialog, as a tap on the Game tab does. */
    @Test
    public void deepLinkToAGameNeedingAnUpdateShowsTheUpdateDialog() throws Exception {
        // This time a user is logged in before Home starts.
        GameGridTest.deviceForHome();
        TestApp.login("13977140041");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mgame://game?game_id=109&game_name=Old%20Game&status=0"));
        Robolectric.buildActivity(HomeActivity.class, link).setup();
        Dialog[] update = new Dialog[1]; // other dialogs of Home's start may show after it
        // The assignment inside the condition keeps the first showing DialogCommon, so the dismiss
        // below acts on the dialog that was found.
        Launch.waitFor(() -> (update[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogCommon && d.isShowing()).findFirst().orElse(null)) != null);
        update[0].dismiss(); // the app keeps the dialog until it is dismissed
        // Running the looper lets the dismissal's posted work finish within this test.
        Launch.idle();
    }

    /** The device as HomeActivity needs it, with the Duel game's package already unpacked. */
    private static void duelOnTheDevice() {
        GameGridTest.deviceForHome();
        String dir = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        // The files directory is stored under game key 102, and "mac102" is set to "1". Both are
        // saved before any Home is built, since the asserts treat game 102 as ready to start.
        SpApi.putStringByGameKey(RuntimeEnvironment.getApplication(), "102", dir);
        SpApi.putStringByKey(RuntimeEnvironment.getApplication(), "mac102", "1");
    }

    private static void assertDuelStarts(HomeActivity home) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps it
        // from inside the lambda for the checks below.
        Intent[] next = new Intent[1];
        Launch.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(GameDoubleMachingActivity.class.getName(), next[0].getComponent().getClassName());
        // The started game must be 102, which the activity receives as the GAME_ID extra.
        assertEquals("102", next[0].getStringExtra("GAME_ID"));
    }
}
