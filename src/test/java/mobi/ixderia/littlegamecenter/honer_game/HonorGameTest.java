/*
 * Tests HonorGameActivity opened on a chosen page through open(), with data set up by a login and
 * by GameRankingTest.score. Pages load asynchronously, so assertions poll the rendered text from
 * CharmRankingTest.texts with Launch.waitFor. The edit test runs EditTextActivity itself and hands
 * its result back to the honor screen with receiveResult. The award test chains three screens: the
 * award page claims a bag, which the server's record confirms, then a reopened award page dresses
 * an item, then the star page's honour link is fetched over HTTP.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.me.Calls;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.me.activity.EditTextActivity;
import server.ServerPeek;

import static mobi.ixderia.littlegamecenter.game.CharmRankingTest.texts;
import static mobi.ixderia.littlegamecenter.game.GameRankingTest.score;
import static mobi.ixderia.littlegamecenter.AppTestRunner.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 35 and 37: the honor hub's game, award and star pages, and the fighting announcement edit. */
@RunWith(AppTestRunner.class)
public class HonorGameTest {

    /**
     * Opens the hub with KEY_PAGE selecting the starting tab; the tests here use 0 for games, 1
     * for awards and 2 for stars.
     */
    static HonorGameActivity open(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HonorGameActivity.class)
                .putExtra(HonorGameActivity.KEY_PAGE, page);
        return Robolectric.buildActivity(HonorGameActivity.class, intent).setup().get();
    }

    @Test
    public void gamePageListsThePlayedGameAndTheAwardTabOpensItsPage() throws Exception {
        TestApp.login("13300035001");
        score("102", "12345");
        HonorGameActivity honor = open(0);
        ViewPager pager = honor.findViewById(R.id.viewpager);
        // Waits for the posted score to show on the game page as "Best 12345".
        Launch.waitFor(() -> texts(pager).contains("|Best 12345|"));

        honor.findViewById(R.id.indicator_award).performClick();
        Launch.idle();
        // Tapping the award indicator moves the pager to its second page, index 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void starCardShowsTheAnnouncementEditedThroughEditText() throws Exception {
        TestApp.login("13300035002");
        HonorGameActivity honor = open(2);
        // Before any edit, the card shows the default announcement string.
        Launch.waitFor(() -> honor.getString(R.string.honor_card_edit_default).equals(card(honor)));

        honor.findViewById(R.id.ll_edit).performClick();
        // Tapping ll_edit starts EditTextActivity for a result; the shadow hands back that request
        // so the editor can be built from its Intent.
        ShadowActivity.IntentForResult edit = shadowOf(honor).getNextStartedActivityForResult();
        EditTextActivity editor = Robolectric.buildActivity(EditTextActivity.class, edit.intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_edit_text)).setText("Ready to win");
        // tvRight is expected to finish the editor with RESULT_OK and the typed text in its result
        // Intent.
        editor.findViewById(R.id.tvRight).performClick();
        Launch.waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Delivers the editor's result to the honor screen by hand; without this the card would
        // never update.
        shadowOf(honor).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Launch.waitFor(() -> "Ready to win".equals(card(honor)));
        // The honor screen also sets its own result, passing the new text on as "newText".
        assertEquals("Ready to win", shadowOf(honor).getResultIntent().getStringExtra("newText"));
    }

    /** A top-3 place grants an award bag that unlocks and dresses; the star page lists the honour
     *  and names the honour page that the stand-in serves. */
    @Test
    public void anHonourGrantsAnAwardBagAndTheStarPageSharesIt() throws Exception {
        String me = TestApp.login("13300019901").getUserInfo().getUid();
        // A high score on game 104 earns the top-3 place that grants the award bag.
        score("104", "900000");
        ViewPager bags = open(1).findViewById(R.id.viewpager);
        Launch.waitFor(() -> texts(bags).contains("|Party Placeholder #"));
        bags.findViewById(R.id.view_award_content).performClick();
        // Reads the server's bag record until the tap has set "unlock=1".
        Launch.waitFor(() -> bags(me).contains("unlock=1"));

        // A fresh screen is opened so the award page reloads and shows the now unlocked items.
        HonorGameActivity unlocked = open(1);
        ViewPager awards = unlocked.findViewById(R.id.viewpager);
        Launch.waitFor(() -> texts(awards).contains("|Picture frame|"));
        // Finds the view showing "Picture frame", then climbs parents until the view is a direct
        // child of R.id.list, so the click lands on the whole row.
        View frame = Calls.find(awards, "Picture frame");
        while (((View) frame.getParent()).getId() != R.id.list) frame = (View) frame.getParent();
        frame.performClick();
        // Dressing succeeds when the dress_up_success toast appears.
        Launch.waitFor(() -> unlocked.getString(R.string.dress_up_success).equals(ShadowToast.getTextOfLatestToast()));

        HonorGameActivity stars = open(2);
        Launch.waitFor(() -> texts(stars.findViewById(R.id.viewpager)).contains("Party Placeholder"));
        stars.findViewById(R.id.tv_produce).performClick();
        // Opens the URL from the started screen's load_url extra and expects an HTML page that
        // names the awarded game.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(stars).getNextStartedActivity().getStringExtra("load_url")).openConnection();
        assertEquals("text/html; charset=utf-8", page.getContentType());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("Party Placeholder #"));
    }

    /** The award bags the server keeps for the user. */
    private static String bags(String uid) {
        // The reflective exception is rethrown as AssertionError so that waitFor's lambda can call
        // this without a checked exception.
        try {
            return ServerPeek.user(SERVER, uid, "bags");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }


    private static String card(HonorGameActivity honor) {
        // Returns null while tv_edit is not yet in the layout, so waitFor keeps polling instead of
        // throwing.
        TextView edit = honor.findViewById(R.id.tv_edit);
        return edit == null ? null : edit.getText().toString();
    }
}
