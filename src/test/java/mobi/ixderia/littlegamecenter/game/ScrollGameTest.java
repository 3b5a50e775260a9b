/*
 * Opens ScrollGameActivity as a logged-in user, with bindService routed to TestApp's IMService
 * binder. It waits until the pager has a page, then checks the first page's game name and that
 * tapping Start makes the progress row visible.
 */
package mobi.ixderia.littlegamecenter.game;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.service.IMService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: the vertical game pager shows the server's buy-package games; Start shows the progress row. */
@RunWith(AppTestRunner.class)
public class ScrollGameTest {

    @Test
    public void pagerShowsTheServersGamesAndStartShowsProgress() throws Exception {
        TestApp.login("13977140041");
        Application app = RuntimeEnvironment.getApplication();
        // Without this, the activity's bind call for IMService would reach no service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
                TestApp.imService().get().onBind(new Intent()));
        ScrollGameActivity scroll = Robolectric.buildActivity(ScrollGameActivity.class).setup().get();
        RecyclerView rv = scroll.findViewById(R.id.rv);
        Launch.waitFor(() -> {
            // Each poll advances 500 ms of looper time so posted loads and layout can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return rv.getChildCount() > 0;
        });
        // The first attached child is the first page while the pager is at its start.
        View page = rv.getChildAt(0);
        assertEquals("Puzzle Placeholder", ((TextView) page.findViewById(R.id.tv_game_name)).getText().toString());
        page.findViewById(R.id.iv_start).performClick();
        // Checked at once after the click, with no idling, so the row must turn visible
        // synchronously.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_progress).getVisibility());
    }
}
