/*
 * Checks the Game tab of HomeActivity through its RecyclerView grid, with the list coming from the
 * test server. One test fixes the order of row types and the span sizes. The others tap a row and
 * follow the activity it starts: the charm ranking or, after an IM match made with a second
 * client, the voice room. deviceForHome grants permissions and routes the IM binding before the
 * activity is built. home waits for socket login and a loaded list, and tap finds, scrolls to and
 * clicks a row.
 */
package mobi.ixderia.littlegamecenter.game;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.service.ImPeer;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the Game tab's grid: titled sections (voice rooms, multi-player, single-player games), two cards a row. */
@RunWith(AppTestRunner.class)
public class GameGridTest {

    @Test
    public void gridGroupsGamesUnderSectionTitlesTwoARow() throws Exception {
        // No login and no deviceForHome here; only the list load is awaited.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = Launch.gameList(home);
        Launch.waitFor(() -> !Launch.games(grid).isEmpty());
        List<GameList> rows = Launch.games(grid);
        // the game (25) and charm (26) ranking rows head the "play with others" games
        assertEquals("22,23,23,21,24,24,2,2,3,3,3,20,1", rows.stream().map(GameList::getGame_type).collect(Collectors.joining(",")));
        // Rows 4 and 5 share game_type 24 and are told apart by engine type.
        assertEquals("25,26", rows.get(4).getGame_engine_type() + "," + rows.get(5).getGame_engine_type());
        assertEquals("Puzzle Placeholder", rows.get(rows.size() - 1).getGame_name());
        // With span size 6 for a full-width row and 3 for a card, two cards fill a row. Positions
        // 0 and 3 are full width and position 4 is a card.
        GridLayoutManager.SpanSizeLookup span = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(6, span.getSpanSize(0));
        assertEquals(6, span.getSpanSize(3));
        assertEquals(3, span.getSpanSize(4));
    }

    /** The charm row of the Game tab opens the charm ranking with the server's boards. */
    @Test
    public void charmRowOpensTheCharmRanking() throws Exception {
        // This account's bottom row is expected to read "Charm 0". waitFor polls because the
        // boards arrive over the network.
        TestApp.login("13300017401");
        HomeActivity home = home();
        // The charm row is found by engine type 26 rather than by position.
        tap(Launch.gameList(home), g -> "26".equals(g.getGame_engine_type()));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CharmRankingActivity.class.getName(), next.getComponent().getClassName());
        CharmRankingActivity charm = Robolectric.buildActivity(CharmRankingActivity.class, next).setup().get();
        TextView score = charm.findViewById(R.id.tv_bottom_score);
        Launch.waitFor(() -> "Charm 0".equals(score.getText().toString()));
    }

    /** A "Play together" card opens the match dialog, and the match's room opens. */
    @Test
    public void playTogetherCardOpensTheMatchDialogThenTheRoom() throws Exception {
        // The second login makes its account the app's user; other's token drives the ImPeer
        // client.
        LoginData other = TestApp.login("13300017301");
        Thread.sleep(1100); // past the login's 1 s repeat-tap guard
        TestApp.login("13300017302");
        HomeActivity home = home();
        // The card is chosen by its together-game title, not its position, so reordering does not
        // move the target.
        tap(Launch.gameList(home), g -> g.getGotetherGame() != null && "Play together".equals(g.getGotetherGame().getTitle()));
        // The match dialog is a fragment on home's fragment manager; its appearance shows the tap
        // was handled.
        Launch.waitFor(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogUtils.DialogUtilsDialogByTransparentFragment));
        try (ImPeer peer = new ImPeer(Long.parseLong(other.getUserInfo().getUid()), other.getToken().getAccess_token())) {
            // The peer's request uses type 2 and its own uid, cast to int for the message field.
            peer.send(PLATFORM_CMD.CMD_PLF_AC_MATCH_REQ, peer.uid, Platform.MsgPlfAcMatchReq.newBuilder()
                    .setUid((int) peer.uid).setType(2).build());
            // The room id the server sends the peer must equal the one the app passes to the voice
            // room.
            String room = Platform.MsgPlfAcMatchNtf.parseFrom(peer.next(PLATFORM_CMD.CMD_PLF_AC_MATCH_NTF)).getRoomId();
            // A one-element array lets the lambda keep the intent it polled, since locals read in
            // a lambda must be effectively final.
            Intent[] next = new Intent[1];
            // Polled, because the app's match notice arrives asynchronously over IM.
            Launch.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
            assertEquals(VoiceRoomActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals(room, next[0].getStringExtra("room_id"));
        }
    }

    /** HomeActivity, logged in, its IM service bound as on a device, with the Game tab's list loaded. */
    static HomeActivity home() throws Exception {
        // Runs before the activity is built, so HomeActivity's permission checks and service
        // binding see this setup.
        deviceForHome();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Both must hold: the socket is logged in and the grid's list is non-empty.
        Launch.waitFor(() -> SocketLoginStatus.getInstance().isSocketLoginStatus() && !Launch.games(Launch.gameList(home)).isEmpty());
        return home;
    }

    /** The permissions HomeActivity and the Game tab ask for granted, and its IM binding reaching the app's IMService. */
    public static void deviceForHome() {
        // Granted up front so the permission checks in HomeActivity and the Game tab pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        IMService service = TestApp.imService().get();
        // Hands bindService for IMService the binder of the instance TestApp holds, so the
        // activity talks to that same service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), IMService.class), service.onBind(new Intent()));
    }

    /** Taps the first row of the grid that matches, scrolled into view as a user would. */
    public static void tap(RecyclerView grid, Predicate<GameList> row) throws InterruptedException {
        List<GameList> rows = Launch.games(grid);
        // findFirst().get() throws NoSuchElementException when no row matches the predicate.
        int position = rows.indexOf(rows.stream().filter(row).findFirst().get());
        grid.scrollToPosition(position);
        // scrollToPosition only requests the scroll; waitFor polls until the holder is bound.
        Launch.waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets work posted by the click run before the caller checks started activities.
        Launch.idle();
    }
}
