/*
 * Runs UnityActivity in Robolectric with a ProcessService bound to it, and checks the calls the
 * Unity player makes on the activity. The first test covers GetGameData, the voice-join notice
 * forwarded to the player log, outgoing frames sent as broadcasts, and incoming frame and emoji
 * broadcasts delivered to the callback. The second checks that back on a single-player game posts
 * the end log and kills the process. bindProcessService runs before open so the binder is already
 * registered when the activity binds.
 */
package mobi.ixderia.littlegamecenter.unity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.cocos.CocosAcvityTest;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.ProcessService;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.unity.activity.NetByteData;
import mobi.ixderia.littlegamecenter.unity.activity.SDKCallbackListener;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import server.ServerPeek;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: the Unity host and the methods the (stand-in) Unity player calls. */
@RunWith(AppTestRunner.class)
public class UnityActivityTest {

    @Test
    public void unityGetsDataSendsFramesAndReceivesFramesAndEmoji() throws Exception {
        CocosAcvityTest.login("13900550031");
        ProcessService service = bindProcessService();
        String data = "{\"gameId\":\"103\",\"gameName\":\"Race Placeholder\",\"gameType\":\"2\",\"screen_orientation\":\"landscape\",\"pkId\":\"0\",\"roomId\":\"\"}";
        UnityActivity u = open(data);
        // The intent's GAME_DATA string comes back unchanged.
        assertEquals(data, u.GetGameData());
        Launch.idle();
        // Clearing the log first means only a line caused by the join below can match.
        ShadowLog.clear();
        service.onJoinChannelSuccess("r7", 1, 0); // the voice join reaches the game through the bound service
        // The player's calls show up as log lines under the UnityPlayer tag.
        assertTrue(ShadowLog.getLogsForTag("UnityPlayer").stream().anyMatch(l -> l.msg.contains("OnSelfTalk(on)")));

        u.sendNetData(new byte[]{1, 2, 3});
        // The newest broadcast is the one sendNetData just sent.
        List<Intent> sent = shadowOf(u.getApplication()).getBroadcastIntents();
        Intent out = sent.get(sent.size() - 1);
        assertEquals("com.ixderia.android.unitylibrary", out.getAction());
        assertArrayEquals(new byte[]{1, 2, 3}, out.getByteArrayExtra("byteData"));

        List<Object> got = new ArrayList<>();
        // The callback records net messages and emoji in arrival order.
        u.InitCallback(new SDKCallbackListener() {
            public void OnReceiveNetMsg(NetByteData d) {
                got.add(d);
            }

            public void OnReveiveEmoji(String emoji) {
                got.add(emoji);
            }
        });
        // setPackage limits delivery to the app's own package.
        u.sendBroadcast(new Intent("com.ixderia.android.unitylibrary.pushReceiver").setPackage(u.getPackageName()).putExtra("byteData", new byte[]{9}));
        u.sendBroadcast(new Intent("com.ixderia.android.game.receive.emoji").setPackage(u.getPackageName()).putExtra("emoji", "4"));
        Launch.idle();
        // One net frame arrives, then one emoji, in that order, so the emoji sits at index 1.
        assertEquals(2, got.size());
        assertEquals("4", got.get(1));
    }

    /**
     * Back on the loading screen of a single-player game ends the process; the game's end log must
     * reach the server before that. System.exit is refused here (the JVM runs the other tests).
     */
    @Test
    public void backOnSingleGameSendsEndLogBeforeTheProcessEnds() throws Exception {
        CocosAcvityTest.login("13900550032");
        bindProcessService();
        UnityActivity u = open("{\"gameId\":\"104\",\"gameName\":\"Solo Placeholder\",\"gameType\":\"1\",\"screen_orientation\":\"portrait\",\"pkId\":\"0\",\"roomId\":\"\"}");
        Launch.idle();
        // A thread-safe list, because entries may be added away from the test thread while waitFor
        // reads it.
        List<Map<String, String>> ends = new CopyOnWriteArrayList<>();
        // Records each request the server receives on the end-log path; calling unwatch stops the
        // recording.
        Runnable unwatch = ServerPeek.watch(AppTestRunner.SERVER, "/single/log-end", ends);
        // Saved so the JVM-wide manager is put back whatever happens.
        SecurityManager before = System.getSecurityManager();
        // Clears earlier kills so that wasKilled below reflects only this back press.
        ShadowProcess.clearKilledProcesses();
        try {
            System.setSecurityManager(new NoExit());
            // NoExit refuses System.exit, and the refusal surfaces as the SecurityException thrown
            // from the click.
            assertThrows(SecurityException.class, () -> u.findViewById(R.id.iv_back).performClick());
        } finally {
            // Restored at once so no other code runs with exit refused.
            System.setSecurityManager(before);
        }
        try {
            // ShadowProcess records the process kill rather than performing it.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            // The end log can arrive after the click returns, so the test waits for it.
            Launch.waitFor(() -> !ends.isEmpty());
            assertEquals("104", ends.get(0).get("game_id"));
        } finally {
            unwatch.run();
        }
    }

    /** The app's ProcessService, bound when the Unity screen binds it. */
    static ProcessService bindProcessService() {
        ProcessService service = Robolectric.buildService(ProcessService.class).create().get();
        // From here on, any bindService for ProcessService in the app gets this instance's binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ProcessService.class), service.onBind(null));
        return service;
    }

    /** The Unity screen started with the game's data in GAME_DATA. */
    static UnityActivity open(String gameData) {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(UnityActivity.class,
                new Intent(GameApplication.context, UnityActivity.class).putExtra("GAME_DATA", gameData)).setup().get();
    }

    /** Refuses System.exit and allows everything else. */
    @SuppressWarnings("removal")
    static class NoExit extends SecurityManager {
        /**
         * The only check that refuses anything.
         */
        @Override
        public void checkExit(int status) {
            // The exception message carries the exit status.
            throw new SecurityException("exit " + status);
        }

        /**
         * Empty, so every other permission check passes, including the later setSecurityManager
         * call that restores the previous manager.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }
    }
}
