package mobi.ixderia.littlegamecenter.game;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.stream.Collectors;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.modle.GameList;

import static org.junit.Assert.assertEquals;

/** Job 15: the Game tab's grid: titled sections (voice rooms, multi-player, single-player games), two cards a row. */
@RunWith(AppTestRunner.class)
public class GameGridTest {

    @Test
    public void gridGroupsGamesUnderSectionTitlesTwoARow() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = Launch.gameList(home);
        Launch.waitFor(() -> !Launch.games(grid).isEmpty());
        List<GameList> rows = Launch.games(grid);
        assertEquals("22,23,23,21,2,2,3,20,1", rows.stream().map(GameList::getGame_type).collect(Collectors.joining(",")));
        assertEquals("Puzzle Placeholder", rows.get(8).getGame_name());
        GridLayoutManager.SpanSizeLookup span = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(6, span.getSpanSize(0));
        assertEquals(6, span.getSpanSize(3));
        assertEquals(3, span.getSpanSize(4));
    }
}
