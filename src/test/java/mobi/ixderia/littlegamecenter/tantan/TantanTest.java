/*
 * Opens the swipe-card screen and waits for its ten cards, then likes the top card and recalls it.
 * The adapter count is checked at each step, and the recalled card must show the same texts as the
 * original top card.
 */
package mobi.ixderia.littlegamecenter.tantan;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.me.Calls;
import mobi.ixderia.littlegamecenter.tantan.activity.TantanActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 62: the swipe cards: a like swipes the top card away, recall brings it back on top. */
@RunWith(AppTestRunner.class)
public class TantanTest {

    @Test
    public void likeSwipesTheTopCardAndRecallBringsItBack() throws Exception {
        Activity cards = Robolectric.buildActivity(TantanActivity.class).setup().get();
        RecyclerView rv = cards.findViewById(R.id.rv);
        // Both checks are needed, because the adapter can hold ten items before the layout manager
        // has laid out the card at position 0.
        Launch.waitFor(() -> rv.getAdapter().getItemCount() == 10 && rv.getLayoutManager().findViewByPosition(0) != null);
        // The top card's texts, as Calls.texts gathers them, identify that card for the comparison
        // after recall.
        String top = Calls.texts(rv.getLayoutManager().findViewByPosition(0));
        Calls.tap(cards.findViewById(R.id.iv_like));
        // Gives one second of main-looper time so the work the like posts runs before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(9, rv.getAdapter().getItemCount());
        Calls.tap(cards.findViewById(R.id.iv_recall));
        // Recall re-adds a card, so this waits until position 0 is laid out again before reading
        // it.
        Launch.waitFor(() -> rv.getLayoutManager().findViewByPosition(0) != null);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(top, Calls.texts(rv.getLayoutManager().findViewByPosition(0)));
    }
}
