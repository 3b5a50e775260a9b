/*
 * Drives the app's end-of-game screens with Robolectric against the test server and checks their
 * views and stored values. In the Cocos tests, storeGames first fetches the server's game list and
 * waits until the request succeeds. A result string is then pushed through
 * CocosAcvity.sendDialogChatData, and the screen built from the intent it starts is inspected. The
 * duel tests build DialogChatActivityNew straight from intent extras. In one of them a second IM
 * client's rematch and exit requests change which opponent panel is visible. The last test writes
 * and deletes the uid file through MGameDataHelper.
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.http.okhttp.OkHttpUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.SocketSendGame;
import mobi.ixderia.littlegamecenter.cocos.CocosAcvityTest;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.helper.MGameDataHelper;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.message.activity.DialogChatActivityNew;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.voiceroom.Im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 31 and 32: the end-of-game screens, and the uid file for the separate game APKs. */
@RunWith(AppTestRunner.class)
public class GameEndTest {

    /** Job 31: a Cocos party game ends; the results screen lists the players and following one reaches the server. */
    @Test
    public void cocosPartyGameEndsOnResultsAndFollows() throws Exception {
        // Two accounts log in in turn. The result below names a, the later login, as its own
        // player "me", and lists b at rank 1.
        String b = CocosAcvityTest.login("13900550021").getUserInfo().getUid();
        String a = CocosAcvityTest.login("13900550022").getUserInfo().getUid();
        storeGames();
        CocosAcvity cocos = CocosAcvityTest.start("3");
        // Party format: the top-level fields describe a (rank 2, 35 points, history 40), and the
        // data array holds every player's uid, rank and score.
        String result = "{\"gameId\":\"104\",\"game\":\"Party Placeholder\",\"uid\":\"" + a + "\",\"gameName\":\"me\",\"rank\":\"2\",\"score\":\"35\","
                + "\"historyScore\":\"40\",\"data\":[{\"uid\":\"" + b + "\",\"gameName\":\"b\",\"rank\":\"1\",\"score\":\"50\"},"
                + "{\"uid\":\"" + a + "\",\"gameName\":\"me\",\"rank\":\"2\",\"score\":\"35\"}]}";
        // The second argument is the same id passed to start. The activity reacts by starting its
        // next screen, which the shadow records instead of launching.
        CocosAcvity.sendDialogChatData(result, "3");
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once. A null here fails on getComponent.
        Intent next = shadowOf(cocos).getNextStartedActivity();
        assertEquals(GameEndingActivity.class.getName(), next.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so its views exist and its
        // follow-state requests begin here.
        GameEndingActivity end = Robolectric.buildActivity(GameEndingActivity.class, next).setup().get();
        assertEquals("Party Placeholder", ((TextView) end.findViewById(R.id.tv_game_name)).getText().toString());
        // Zero running calls on the shared OkHttp client's dispatcher means those requests have
        // answered; Launch.idle then lets their results reach the list before the rows are read.
        Launch.waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0); // the players' follow states
        Launch.idle();
        RecyclerView rows = end.findViewById(R.id.recyclerView_list);
        // Measuring and laying out the list by hand at 1000 by 2000 pixels makes RecyclerView bind
        // its first rows, so a view holder exists for position 0.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_is_follow).performClick();
        // The follow has reached the server once the latest toast equals the mutual-follow string;
        // waitFor polls until that holds.
        Launch.waitFor(() -> end.getString(R.string.focus_and_become_friends_with_each_other).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The server's games, stored as the Game tab keeps them. */
    private static void storeGames() throws InterruptedException {
        // A mutable holder the anonymous callback can set even though it is effectively final;
        // AtomicBoolean also makes the write visible to the thread polling it.
        AtomicBoolean listed = new AtomicBoolean();
        GameManager.newInstance().requestGameList(new IBaseRequestCallback<List<GameList>>() {
            public void onRequestSuccess(List<GameList> games) {
                listed.set(true);
            }

            // Errors are ignored, so a failed list request leaves listed false and the wait below
            // never ends by success.
            public void onRequestError(int code, String msg) {
            }
        });
        Launch.waitFor(listed::get);
    }

    /** A player's new best in a per-player result is kept as the game's best score and shown as such. */
    @Test
    public void newBestScoreIsKeptAndShown() throws Exception {
        // Only a is logged in. The rival uid 99999 only appears inside the result list.
        String a = CocosAcvityTest.login("13900550025").getUserInfo().getUid();
        storeGames();
        CocosAcvity cocos = CocosAcvityTest.start("3");
        // Per-player format: game_id, game_name and a list of nickname, rank and score with no
        // history field. Here a is rank 1 with 120.
        String result = "{\"game_id\":61,\"game_name\":\"Team Four Placeholder\",\"list\":["
                + "{\"uid\":\"" + a + "\",\"nickname\":\"me\",\"rank\":\"1\",\"score\":\"120\"},"
                + "{\"uid\":\"99999\",\"nickname\":\"rival\",\"rank\":\"2\",\"score\":\"80\"}]}";
        CocosAcvity.sendDialogChatData(result, "3");
        GameEndingActivity end = Robolectric.buildActivity(GameEndingActivity.class, shadowOf(cocos).getNextStartedActivity()).setup().get();
        // The best score is stored under the uid followed by the game id, so uid 12345 would use
        // key "1234561". A result of 0, the default, would mean nothing was stored.
        assertEquals(120, SpApi.getIntByKey(end, a + "61", 0));
        // The history line is the best-score label, then the number, then the score label, all
        // built from string resources.
        assertEquals(end.getString(R.string.history_best_score) + "120" + end.getString(R.string.score),
                ((TextView) end.findViewById(R.id.tv_his_score)).getText().toString());
    }

    /** Job 31: the two-player result screen shows both sides and their scores. */
    @Test
    public void duelResultShowsBothPlayers() throws Exception {
        // Only a is logged in. The rival, 99999, is marked robot 1, and the screen is opened
        // without any match or game being run first.
        String a = CocosAcvityTest.login("13900550023").getUserInfo().getUid();
        // Extra fields shared by both list entries: one win, not followed, and an AD object with
        // show 0.
        String more = "\"info\":[{\"win_cnt\":\"1\",\"is_follow\":\"0\"}],\"AD\":{\"show\":0}";
        String info = "{\"game_id\":\"102\",\"game_name\":\"Duel Placeholder\",\"game_type\":\"2\",\"is_log_score\":\"1\",\"list\":["
                + "{\"uid\":\"" + a + "\",\"nickname\":\"me\",\"score\":\"12\",\"pk_result_type\":\"1\"," + more + "},"
                + "{\"uid\":\"99999\",\"nickname\":\"rival\",\"score\":\"8\",\"pk_result_type\":\"2\",\"robot\":1," + more + "}]}";
        Intent i = new Intent(GameApplication.context, DialogChatActivityNew.class).putExtra("DIALOG_PK_ID", "7")
                .putExtra("DIALOG_IS_SCORE", "1").putExtra("DIALOG_GAME_INFO", info).putExtra("DIALOG_LEAVE_FLOG", true);
        DialogChatActivityNew d = Robolectric.buildActivity(DialogChatActivityNew.class, i).setup().get();
        assertEquals("me", ((TextView) d.findViewById(R.id.tv_name_left)).getText().toString());
        assertEquals("rival", ((TextView) d.findViewById(R.id.tv_name_right)).getText().toString());
        // The score text is the number followed by the score resource, so 12 points show as "12"
        // plus that suffix.
        assertEquals("12" + d.getString(R.string.score), ((TextView) d.findViewById(R.id.tv_score_left)).getText().toString());
    }

    /** The duel result reads one state of the other player: none, then a rematch, then gone. */
    @Test
    public void duelResultReadsOneOpponentStateAtATime() throws Exception {
        // Im is closed by try-with-resources when the test ends, including on a failed assertion.
        try (Im b = new Im("13300028301")) {
            // a is the app's user. Its uid is parsed to long because the socket message fields
            // take numbers.
            long a = Long.parseLong(Im.login("13300028302").getUserInfo().getUid());
            Im.app();
            // b's match request goes first; the app's request below completes the pair for game
            // 102.
            b.send(PLATFORM_CMD.CMD_PLF_PK_MATCH_REQ, Platform.MsgPlfPkMatchReq.newBuilder().setUid(b.uid).setGameId(102).build());
            SocketSendGame match = new SocketSendGame(); // the app's own match request, as the matching screen sends it
            // The source and destination ids are both a's own uid.
            match.setSrcid(a);
            match.setDesid(a);
            match.setGameId(102);
            match.setCommand((short) PLATFORM_CMD.CMD_PLF_PK_MATCH_REQ.getNumber());
            IMService.sendManage().send(match);
            // Waiting for b's match notification ensures the pair exists before the result screen
            // opens.
            b.next(PLATFORM_CMD.CMD_PLF_PK_MATCH_NTF);
            String info = "{\"game_id\":\"102\",\"game_name\":\"Duel Placeholder\",\"game_type\":\"2\",\"is_log_score\":\"1\",\"list\":["
                    + "{\"uid\":\"" + a + "\",\"nickname\":\"me\",\"score\":\"12\",\"pk_result_type\":\"1\"},"
                    + "{\"uid\":\"" + b.uid + "\",\"nickname\":\"rival\",\"score\":\"8\",\"pk_result_type\":\"2\"}]}";
            DialogChatActivityNew d = Robolectric.buildActivity(DialogChatActivityNew.class, new Intent(GameApplication.context, DialogChatActivityNew.class)
                    .putExtra("DIALOG_PK_ID", "8").putExtra("DIALOG_IS_SCORE", "1").putExtra("DIALOG_GAME_INFO", info)).setup().get();
            // Right after setup no opponent panel is visible, so shown returns nothing.
            assertEquals("", shown(d));
            b.send(PLATFORM_CMD.CMD_PLF_PK_READY_REQ, Platform.MsgPlfPkReadyReq.getDefaultInstance()); // b asks for a rematch
            // shown joins the labels of all visible panels, so "invite" alone also means leave and
            // online are hidden.
            Launch.waitFor(() -> "invite".equals(shown(d)));
            b.send(PLATFORM_CMD.CMD_PLF_PK_EXIT_REQ, Platform.MsgPlfPkExitReq.getDefaultInstance()); // b leaves
            Launch.waitFor(() -> "leave".equals(shown(d)));
        }
    }

    /** Which of the result's three opponent states shows. */
    private static String shown(DialogChatActivityNew d) {
        // Labels are joined in leave, online, invite order. Two visible panels would give a
        // combined string such as "leaveinvite", which none of the checks accepts.
        return (d.findViewById(R.id.ly_leave).getVisibility() == View.VISIBLE ? "leave" : "")
                + (d.findViewById(R.id.ly_online).getVisibility() == View.VISIBLE ? "online" : "")
                + (d.findViewById(R.id.ly_invite).getVisibility() == View.VISIBLE ? "invite" : "");
    }

    /** Job 32: the logged-in uid is written for the separate game APKs and removed on logout. */
    @Test
    public void gameIdFileFollowsLogin() throws Exception {
        CocosAcvityTest.login("13900550024");
        // The path comes from the helper's own static folder and file name, so the test checks the
        // same file the helper writes.
        File id = new File(MGameDataHelper.filePath + MGameDataHelper.fileName);
        MGameDataHelper.getInstance().setMGameID(SpApi.getUserId());
        // The file must contain exactly the uid, with no added text.
        assertEquals(SpApi.getUserId(), MGameDataHelper.getInstance().readFileContent(id.getPath()));
        // deleteDir is given the file's path here, and the file must no longer exist afterwards.
        MGameDataHelper.getInstance().deleteDir(id.getPath());
        assertFalse(id.exists());
    }
}
