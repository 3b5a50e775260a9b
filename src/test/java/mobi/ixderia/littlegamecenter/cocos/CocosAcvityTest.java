package mobi.ixderia.littlegamecenter.cocos;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.dialog.WebGameRankCocosDialog;
import mobi.ixderia.littlegamecenter.modle.LoginData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26 (and 30, 32): the Cocos host and the static methods its script calls (the engine is a stand-in). */
@RunWith(AppTestRunner.class)
public class CocosAcvityTest {

    /** TestApp.login, past the app's 1 s repeat-tap guard (which the login shares). */
    public static LoginData login(String phone) throws Exception {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return TestApp.login(phone);
    }

    /** Starts the host as JumpGameUtil does, with the GAME_DATA of a game of this type. */
    public static CocosAcvity start(String gameType) {
        String data = "{\"gameId\":\"101\",\"gameName\":\"Puzzle Placeholder\",\"gameType\":\"" + gameType
                + "\",\"screen_orientation\":\"portrait\",\"roomId\":\"\"}";
        Intent i = new Intent(GameApplication.context, CocosAcvity.class).putExtra("GAME_DATA", data);
        CocosAcvity a = Robolectric.buildActivity(CocosAcvity.class, i).setup().get();
        assertEquals(data, CocosAcvity.GetGameData());
        return a;
    }

    static String js() {
        StringBuilder s = new StringBuilder();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Cocos2dxJsBridge")) {
            s.append(l.msg).append('\n');
        }
        return s.toString();
    }

    /** Job 32 through Cocos: the game's save goes to the server and comes back on the next load. */
    @Test
    public void singleGameSaveComesBack() throws Exception {
        login("13900550011");
        start("1");
        CocosAcvity.setGameJsonData("puzzle", "{\"level\":7}", "save");
        Launch.waitFor(() -> js().contains("uploadDataSucc"));
        CocosAcvity.getSingleGameData("puzzle");
        Launch.waitFor(() -> js().contains("setSingleGame("));
        assertTrue(js(), js().contains("setSingleGame({\"gameJson\":\"{\\\"level\\\":7}\",\"state\":true})"));
    }

    /** The script asks for the players' stage info; the server's row for the player comes back. */
    @Test
    public void stageInfoComesBackForThePlayer() throws Exception {
        String uid = login("13300017501").getUserInfo().getUid();
        start("1");
        CocosAcvity.getStageInfo("101", uid);
        Launch.waitFor(() -> js().contains("setStageInfo("));
        assertTrue(js(), js().contains("setStageInfo([{\"uid\":\"" + uid + "\""));
    }

    /** Job 30: the script asks for the leaderboard; the Cocos rank dialog shows. */
    @Test
    public void rankRequestShowsCocosRankDialog() throws Exception {
        login("13900550012");
        CocosAcvity a = start("1");
        CocosAcvity.getFromGameRank("101");
        Launch.waitFor(() -> a.getFragmentManager().findFragmentByTag("") instanceof WebGameRankCocosDialog);
    }
}
