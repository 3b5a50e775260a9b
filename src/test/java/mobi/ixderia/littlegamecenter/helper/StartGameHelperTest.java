/*
 * Drives StartGameHelper.startGame with GameList entries built by game() and reads which screen
 * Intent it started. setUp makes a fresh host activity and records its files directory. game()
 * saves that directory as each game's package path, and the tests expect it back in GAME_PATH or
 * gamePath. start() resets the helper's lastTime before every call so that several starts in one
 * test are not dropped. It then idles and pops the next started Intent. The cases cover routing by
 * type, enter type, engine, orientation and gang_pk, a status-0 game, the h5 link URL, and the
 * GAME_DATA JSON handed to Unity and Cocos.
 */
package mobi.ixderia.littlegamecenter.helper;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.ixderia.sgads.google.activitys.GoogleNative2SplashActivity;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.game.ActivityJumpLandscapeGame;
import mobi.ixderia.littlegamecenter.game.DoubleGameModelSelectActivity;
import mobi.ixderia.littlegamecenter.game.GameDoubleMachingActivity;
import mobi.ixderia.littlegamecenter.game.GameMatchActivity;
import mobi.ixderia.littlegamecenter.game.GameModelSelectActivity;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.webgame.X5WebOutsideGameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 and 17: StartGameHelper.startGame routes a game to its screen; JumpGameUtil hands GAME_DATA to the engine. */
@RunWith(AppTestRunner.class)
public class StartGameHelperTest {
    private AppCompatActivity activity;
    private String dir;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Each game's package path, stored by game() and expected back unchanged in the started
        // Intent's extras.
        dir = activity.getFilesDir().getAbsolutePath();
    }

    /** A game of the list whose package version 1 is already unpacked on the device. */
    private GameList game(String id, String type, String engine, String enter) {
        GameList g = new GameList();
        g.setGame_id(id);
        g.setGame_name("G" + id);
        g.setGame_type(type);
        g.setGame_engine_type(engine);
        g.setEnter_type(enter);
        g.setStatus(1);
        g.setGang_pk("0");
        g.setScreen_orientation("portrait");
        g.setHot_update_version("1");
        // Saves dir under the game's key and "1" under "mac" plus the id. The stored "1" matches
        // hot_update_version "1", so the helper finds the package already at that version.
        SpApi.putStringByGameKey(activity, id, dir);
        SpApi.putStringByKey(activity, "mac" + id, "1");
        return g;
    }

    /** Starts the game (outside the helper's 1.5 s tap guard) and returns the screen it opened. */
    private Intent start(GameList g) {
        // lastTime holds the time of the previous start. Setting it to 0 makes the elapsed time
        // far exceed the 1.5 s guard, so this start is not treated as a repeated tap.
        StartGameHelper.getInstance().lastTime = 0;
        StartGameHelper.getInstance().startGame(activity, g);
        Launch.idle();
        // getNextStartedActivity removes the Intent it returns, so each start sees only its own
        // screen. It returns null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent i) {
        // Null-safe so that a start which opened nothing can still be passed in.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void routesByTypeEnterTypeEngineAndGangPk() {
        // Type "2", cocos, an empty enter type and gang_pk "0" lead to the double matching screen,
        // which carries the game id and package path.
        Intent duel = start(game("102", "2", "cocos", ""));
        assertEquals(GameDoubleMachingActivity.class.getName(), screen(duel));
        assertEquals("102", duel.getStringExtra("GAME_ID"));
        assertEquals(dir, duel.getStringExtra("GAME_PATH"));
        // The same type with enter type "41" goes instead to the double mode selection screen.
        assertEquals(DoubleGameModelSelectActivity.class.getName(), screen(start(game("105", "2", "cocos", "41"))));
        // Type "3" with enter type "22" opens mode selection and marks it with FROM_GO "1".
        Intent mode = start(game("106", "3", "cocos", "22"));
        assertEquals(GameModelSelectActivity.class.getName(), screen(mode));
        assertEquals("1", mode.getStringExtra("FROM_GO"));
        GameList other = game("107", "1", "other", "");
        other.setScreen_orientation("landscape");
        // An engine that is neither cocos, unity nor h5, with a landscape orientation, is sent to
        // the landscape jump screen.
        assertEquals(ActivityJumpLandscapeGame.class.getName(), screen(start(other)));
        GameList gang = game("108", "2", "cocos", "");
        gang.setGang_pk("1");
        // gang_pk "1" overrides the type-"2" route that game 102 took and sends the game to the
        // match screen.
        assertEquals(GameMatchActivity.class.getName(), screen(start(gang)));
    }

    @Test
    public void gameNeedingANewerAppOnlyShowsTheUpdateDialog() {
        GameList old = game("109", "2", "cocos", "");
        // Status 0 marks a game that needs a newer app, so the test expects no screen to start and
        // an update dialog to show instead.
        old.setStatus(0);
        assertNull(start(old));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss(); // the app keeps the dialog until it is dismissed
        // Idles so the dismissal is processed before the test ends.
        Launch.idle();
    }

    @Test
    public void h5LinkType4CarriesUidAndToken() throws Exception {
        String uid = TestApp.login("13977140003").getUserInfo().getUid();
        GameList web = game("110", "1", "h5", "");
        // Link type "4" makes the helper append uid and token. For game 110 the URL becomes the
        // hot_update_url plus "?uid=" and the user's id, then "&token=110_" followed by the stored
        // access token.
        web.setAnd_game_link_type("4");
        web.setHot_update_url("https://games.invalid/g110");
        Intent i = start(web);
        assertEquals(X5WebOutsideGameActivity.class.getName(), screen(i));
        assertEquals("https://games.invalid/g110?uid=" + uid + "&token=110_" + SpApi.getAccessToken(), i.getStringExtra("URL"));
    }

    @Test
    public void singleUnityAndCocosGamesStartTheEngineWithGameData() throws Exception {
        String uid = TestApp.login("13977140004").getUserInfo().getUid();
        Intent unity = start(game("111", "1", "unity", ""));
        assertEquals(UnityActivity.class.getName(), screen(unity));
        // GAME_DATA is a JSON string: gameId, gamePath, and a "userDate" array whose first element
        // holds the logged-in uid.
        JSONObject data = new JSONObject(unity.getStringExtra("GAME_DATA"));
        assertEquals("111", data.getString("gameId"));
        assertEquals(dir, data.getString("gamePath"));
        assertEquals(uid, data.getJSONArray("userDate").getJSONObject(0).getString("uid"));
        // Starting the Unity game also saves the "isGame" flag as true.
        assertTrue(SpApi.getBooleanByKey(activity, "isGame", false));

        // A single-player cocos game first opens an ad screen, yet DataApi already holds the game
        // data before the ad runs.
        Intent ad = start(game("112", "1", "cocos", ""));
        assertEquals("112", new JSONObject(DataApi.getGameData()).getString("gameId"));
        // Builds the ad screen from the Intent the helper started. Idling 6 seconds lets its
        // timeout pass so it goes on to the game.
        Robolectric.buildActivity(GoogleNative2SplashActivity.class, ad).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The next started Intent, whichever activity started it, is expected to be the Cocos
        // screen carrying the same gameId.
        Intent cocos = shadowOf(activity).getNextStartedActivity();
        assertEquals(CocosAcvity.class.getName(), screen(cocos));
        assertEquals("112", new JSONObject(cocos.getStringExtra("GAME_DATA")).getString("gameId"));
        // the ad failed to load (no fill here), so its timeout sends no close and the game opens once
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
