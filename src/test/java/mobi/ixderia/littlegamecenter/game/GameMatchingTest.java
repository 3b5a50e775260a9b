/*
 * Runs a full two-player match for game 102. One account is driven by an ImPeer socket client. The
 * other uses the app's own IMService, started by ImPeer.startApp and destroyed in the finally
 * block. The peer asks for a match first, then GameDoubleMachingActivity is built from its launch
 * extras. The test reads the server's match notice on the peer side and waits for the matching
 * screen to start CocosAcvity, whose GAME_DATA must carry the match id and both users.
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.Intent;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.service.ImPeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: two-player matching over IM; the server pairs two users and the matched game starts. */
@RunWith(AppTestRunner.class)
public class GameMatchingTest {

    @Test
    public void twoUsersAreMatchedAndTheGameStartsWithBoth() throws Exception {
        // b is used only through its token. The second login makes a the app's user.
        LoginData b = TestApp.login("13977140011");
        Thread.sleep(1100); // past the login's 1 s repeat-tap guard
        String a = TestApp.login("13977140012").getUserInfo().getUid();
        // Started after both logins, and paired with app.destroy in finally.
        ServiceController<IMService> app = ImPeer.startApp();
        long peer = Long.parseLong(b.getUserInfo().getUid());
        try (ImPeer other = new ImPeer(peer, b.getToken().getAccess_token())) {
            other.send(PLATFORM_CMD.CMD_PLF_PK_MATCH_REQ, peer, Platform.MsgPlfPkMatchReq.newBuilder().setUid(peer).setGameId(102).build());
            Intent intent = new Intent().putExtra("GAME_ID", "102").putExtra("GAME_NAME", "Duel")
                    .putExtra("GAME_TYPE", "2").putExtra("GAME_ENGINE_TYPE", "cocos").putExtra("GAME_PATH", "/g/102");
            GameDoubleMachingActivity matching = Robolectric.buildActivity(GameDoubleMachingActivity.class, intent).setup().get();
            // Advances the main looper's clock 600 ms so delayed work posted during setup runs
            // before the peer reads its notice.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Platform.MsgPlfPkMatchNtf ntf = Platform.MsgPlfPkMatchNtf.parseFrom(other.next(PLATFORM_CMD.CMD_PLF_PK_MATCH_NTF));
            // Both players appear in the notice.
            assertEquals(2, ntf.getInfoCount());
            Intent[] next = new Intent[1];
            Launch.waitFor(() -> {
                // Each poll advances 100 ms of looper time, so about five polls cover the
                // animation.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the 500 ms success animation
                return (next[0] = shadowOf(matching).getNextStartedActivity()) != null;
            });
            assertEquals(matching.getString(R.string.the_match_is_successful), matching.mTextMatchSuccess.getText().toString());
            Intent game = next[0];
            assertEquals(CocosAcvity.class.getName(), game.getComponent().getClassName());
            JSONObject data = new JSONObject(game.getStringExtra("GAME_DATA"));
            // pkId is the notice's numeric id written as a string.
            assertEquals(String.valueOf(ntf.getId()), data.getString("pkId"));
            JSONArray users = data.getJSONArray("userDate");
            // The raw JSON text is searched for an unquoted uid, so each uid must be written as a
            // JSON number.
            assertTrue(users.toString().contains("\"uid\":" + peer) && users.toString().contains("\"uid\":" + a));
            // The matching screen finishes itself once it has started the game.
            assertTrue(matching.isFinishing());
        } finally {
            // Stops the app's service even when an assertion above fails.
            app.destroy();
        }
    }
}
