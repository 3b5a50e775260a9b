/*
 * Checks GameRankingActivity against scores the test itself posts through
 * GameManager.sendGameScoore. score waits for that request's answer. login adds the pause the
 * app's repeat-login guard needs. open builds the screen for a game id and runs one second of
 * main-looper time, and text reads a TextView. The first test posts two scores one point apart and
 * expects them on the podium and in the viewer's row. The second switches games through the drawer
 * list.
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.me.Calls;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.SingleGameRank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 33: the per-game ranking screen (/rank/new-top) built from the scores the app sent. */
@RunWith(AppTestRunner.class)
public class GameRankingTest {

    /** Sends a score through the app's own request and waits for the answer. */
    public static void score(String gameId, String score) throws InterruptedException {
        // Calls.await hands its own callback to the lambda, which starts the request; the
        // assertion fails unless the answer is a SingleGameRank.
        assertTrue(Calls.<SingleGameRank>await(cb -> GameManager.newInstance().sendGameScoore(gameId, score, "1", cb)) instanceof SingleGameRank);
    }

    /** Logs in past the app's guard against login taps less than a second (wall clock) apart. */
    public static LoginData login(String phone) throws InterruptedException {
        // Sleeps on the real clock because the guard measures wall time, which looper idling does
        // not advance.
        Thread.sleep(1100);
        return TestApp.login(phone);
    }

    static GameRankingActivity open(String gameId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameRankingActivity.class)
                .putExtra(GameRankingActivity.GAME_ID, gameId);
        GameRankingActivity activity = Robolectric.buildActivity(GameRankingActivity.class, intent).setup().get();
        // Runs one second of work posted on the main thread so the screen's first loads get going
        // before the caller polls.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    static String text(GameRankingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void podiumAndOwnRowFollowTheScoresSent() throws Exception {
        // The two scores differ by one, so the first account should rank above the second. The
        // viewer's own row then belongs to the second account, logged in last.
        String first = TestApp.login("13300033001").getUserInfo().getNickname();
        score("101", "9000330");
        String second = login("13300033002").getUserInfo().getNickname();
        score("101", "9000329");

        GameRankingActivity a = open("101");
        Launch.waitFor(() -> first.equals(text(a, R.id.tv_first_name)));
        assertEquals(second, text(a, R.id.tv_second_name));
        assertEquals("Points 9000330", text(a, R.id.tv_first_score));
        assertEquals("Puzzle Placeholder Ranking", text(a, R.id.toolbar_title));
        // The viewer is the second account, so its own row shows rank 2 with 9000329 points.
        assertEquals("2", text(a, R.id.tv_my_rank_num));
        assertEquals("Points 9000329", text(a, R.id.tv_bottom_score));
    }

    @Test
    public void drawerPicksAnotherGameWhereTheUserIsNotRanked() throws Exception {
        TestApp.login("13300033003");
        score("101", "5");
        GameRankingActivity a = open("101");
        RecyclerView games = a.findViewById(R.id.rv_game);
        // The drawer holds 6 games. Waiting for holder 3 ensures that row is bound before it is
        // clicked.
        Launch.waitFor(() -> games.getAdapter().getItemCount() == 6 && games.findViewHolderForAdapterPosition(3) != null);
        // On game 101 this account has a score, so its rank is a number.
        assertTrue(text(a, R.id.tv_my_rank_num).matches("\\d+"));

        games.findViewHolderForAdapterPosition(3).itemView.performClick();
        Launch.waitFor(() -> text(a, R.id.toolbar_title).startsWith("Party Placeholder"));
        // The game at position 3 has no score from this account, so the own row shows the unranked
        // text with 0 points.
        assertEquals("Not on the list", text(a, R.id.tv_my_rank_num));
        assertEquals("Points 0", text(a, R.id.tv_bottom_score));
    }
}
