/*
 * Drives a cold start from end to end: the launcher shows the privacy dialog, agreeing opens
 * HomeActivity and stores the consent flag, and the visible Game tab fills its grid from the test
 * server. Launch helpers drive each step. names() flattens the grid's bound games into one
 * '|'-separated string, so each check is a substring test.
 */
package mobi.ixderia.littlegamecenter;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.game.GameFragment;
import mobi.ixderia.littlegamecenter.modle.GameList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 2 and the start chain: launcher, privacy consent, home with the Game tab listing the server's games. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void launcherAsksConsentThenHomeListsTheServersGames() throws Exception {
        Activity launcher = Launch.launcher();
        DialogFragment privacy = Launch.privacyDialog(launcher);
        assertNotNull("the privacy dialog shows", privacy);

        Activity home = Launch.agree(launcher, privacy);
        assertTrue(home instanceof HomeActivity);
        // The default is false, so a true result proves that agreeing wrote the flag.
        assertTrue(SpApi.getBooleanByKey(home, SpApi.PRIVATE_RIGHT_FLAG, false));

        GameFragment games = null;
        // Fragments of other tabs may be attached but hidden, so only a visible GameFragment
        // counts; if several were visible, the last one would be kept.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof GameFragment && f.isVisible()) {
                games = (GameFragment) f;
            }
        }
        assertNotNull("the Game tab shows", games);
        // The grid loads asynchronously, so the test polls for the first name; the second is then
        // checked once, without waiting.
        Launch.waitFor(() -> names(Launch.gameList(home)).contains("Duel Placeholder"));
        assertTrue(names(Launch.gameList(home)).contains("Puzzle Placeholder"));
    }

    /** The names of the games that the grid shows. */
    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (GameList game : Launch.games(list)) {
            // Each name is followed by a bar, so two games give "Duel Placeholder|Puzzle
            // Placeholder|".
            names.append(game.getGame_name()).append('|');
        }
        return names.toString();
    }
}
