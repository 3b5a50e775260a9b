/*
 * Checks the paths that download a game before it starts. Each test logs in, finds a game by id in
 * the server's game list, and starts it through StartGameHelper, PlayAPKHelper or NewGameDialog.
 * The test then calls downloadStep() repeatedly: each call advances the main looper by 100 ms and,
 * whenever the app has started FileDownloader's main-process service, creates that service and
 * delivers its start command. Polling continues until the activity started next appears, or, in
 * the closed-popup test, until unpacking has finished. The activity made in setUp hosts every
 * start.
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.dialog.NewGameDialog;
import mobi.ixderia.littlegamecenter.helper.PlayAPKHelper;
import mobi.ixderia.littlegamecenter.helper.StartGameHelper;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.NewGamePopData;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameDownloadUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18 and 19: a game's package is downloaded from its hot_update_url, unpacked, and the game starts. */
@RunWith(AppTestRunner.class)
public class GameDownloadTest {
    /**
     * A plain host activity; only the screens and services it starts are inspected.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // A new host is created before each test, so the started-activity queue begins empty.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Requests the server's game list and returns the entry with this id; errors are ignored, so a
     * missing game ends in the waitFor timeout.
     */
    private GameList serverGame(String id) throws InterruptedException {
        AtomicReference<GameList> game = new AtomicReference<>();
        GameManager.newInstance().requestGameList(new IBaseRequestCallback<List<GameList>>() {
            @Override
            public void onRequestSuccess(List<GameList> games) {
                // If several entries share the id, the last one wins.
                games.stream().filter(g -> id.equals(g.getGame_id())).forEach(game::set);
            }

            @Override
            public void onRequestError(int code, String msg) {
            }
        });
        Launch.waitFor(() -> game.get() != null);
        return game.get();
    }

    /**
     * The screen started next. Robolectric runs no started service: FileDownloader's own service
     * (in the app process, see assets/filedownloader.properties) is run here when the app starts it.
     */
    private Intent started() throws InterruptedException {
        // A one-element array lets the polling lambda hand the intent it dequeued back out.
        Intent[] next = new Intent[1];
        Launch.waitFor(() -> {
            // The download is advanced before each check, since nothing else runs FileDownloader's
            // service or its delayed callbacks.
            downloadStep();
            return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /** One step of a download: FileDownloader's batched, delayed callbacks, and its service when the app starts it. */
    private static void downloadStep() {
        // Advances the clock by 100 ms, so FileDownloader's delayed, batched callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Dequeues the next started service; a service of any other class is consumed and dropped.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null && service.getComponent() != null && FileDownloadService.SharedMainProcessService.class.getName().equals(service.getComponent().getClassName())) {
            // Creates the service and delivers a start command (flags 0, startId 1), as the system
            // would after startService.
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
        }
    }

    /** Shows the new-game popup for the game, as Home does, and taps play. */
    private NewGameDialog playFromPopup(GameList game) {
        // Serializes the game and adds isPop=1; parsing the result as NewGamePopData copies the
        // fields the two models share.
        JsonObject pop = new Gson().toJsonTree(game).getAsJsonObject();
        pop.addProperty("isPop", 1);
        NewGameDialog dialog = new NewGameDialog();
        Bundle args = new Bundle();
        args.putSerializable("data", new Gson().fromJson(pop, NewGamePopData.class));
        dialog.setArguments(args);
        // Shows the dialog through the host's support FragmentManager, as Home does.
        dialog.show(activity.getSupportFragmentManager(), "new game");
        // Runs the pending transaction, so the dialog and its play button exist before the click.
        Launch.idle();
        dialog.getDialog().findViewById(R.id.tv_play).performClick();
        return dialog;
    }

    @Test
    public void gameNotOnTheDeviceIsDownloadedUnpackedThenMatched() throws Exception {
        TestApp.login("13977140031");
        GameList duel = serverGame("102");
        // Game 102 is not yet on the device, so starting it has to download it first.
        StartGameHelper.getInstance().startGame(activity, duel);
        Intent matching = started();
        assertEquals(GameDoubleMachingActivity.class.getName(), matching.getComponent().getClassName());
        // main.js in GAME_PATH shows the package was unpacked before the matching screen opened.
        assertTrue(new File(matching.getStringExtra("GAME_PATH"), "main.js").isFile());
        // The stored version for game 102 must equal the server's hot_update_version after the
        // download.
        assertEquals(duel.getHot_update_version(), SpApi.getStringByKey(activity, "mac102", ""));
    }

    /** A separate game APK, with installs allowed: its download ends in the installer, given the file through the FileProvider. */
    @Test
    public void separateApkDownloadReachesTheInstallStep() throws Exception {
        TestApp.login("13300016051");
        GameList party = serverGame("104");
        // Installs are allowed here, so the flow goes on to the installer and does not stop at the
        // permission step.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        PlayAPKHelper.getInstance().startApk(activity, "apk104", "com.example.party", party.getHot_update_url(), "1");
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the app's FileProvider, whose authority is the package
        // name plus ".moli.fileprovider".
        assertEquals(activity.getPackageName() + ".moli.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void newGamePopupPlayDownloadsAndStartsTheGame() throws Exception {
        TestApp.login("13977140032");
        GameList race = serverGame("103");
        NewGameDialog dialog = playFromPopup(race);
        Intent matching = started();
        assertEquals(GameDoubleMachingActivity.class.getName(), matching.getComponent().getClassName());
        // The intent carries the id of the game the popup offered.
        assertEquals("103", matching.getStringExtra("GAME_ID"));
        assertTrue(new File(matching.getStringExtra("GAME_PATH"), "main.js").isFile());
        // After play, the dialog is either gone or no longer showing.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    /** The popup closed while its game downloads: the download ends without reaching the closed popup, and no game starts. */
    @Test
    public void newGamePopupClosedDuringTheDownloadStartsNothing() throws Exception {
        TestApp.login("13977140033");
        GameList race = serverGame("103");
        NewGameDialog dialog = playFromPopup(race);
        // Closes the popup right after play, while the download is still running.
        dialog.getDialog().findViewById(R.id.iv_close).performClick();
        Launch.idle();
        // The expected unpack location of this game's package, worked out as GameDownloadUtils
        // does.
        File unpacked = new File(GameDownloadUtils.getGameUnzipPath(activity, "", race.getHot_update_url()), "main.js");
        Launch.waitFor(() -> { // until the unpacking thread has handed back its result
            downloadStep();
            // Unpacking has ended once the file exists and no thread has a frame in DownNewFile.
            return unpacked.isFile() && Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                    .noneMatch(f -> f.getClassName().startsWith(DownNewFile.class.getName()));
        });
        // Delivers anything that the unpacking thread posted to the main thread.
        Launch.idle();
        // Nothing was started: the result did not reach the closed popup.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
