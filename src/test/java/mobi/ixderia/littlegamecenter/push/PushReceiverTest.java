/*
 * Drives PushReceiver directly with the intents the game side broadcasts, then checks what arrives
 * on the IM link or in stored preferences. In the first test user b is a separate socket client
 * (ImPeer), and user a, logged in last, is the app's own IM session started by ImPeer.startApp.
 * The peer is logged in before the broadcasts so that its reader thread queues the frames they
 * cause. The second test needs no IM link: it sends two invite intents and reads back the stored
 * score.
 */
package mobi.ixderia.littlegamecenter.push;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.cocos.CocosAcvityTest;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.ImPeer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Job 29: the broadcasts the game process sends reach the opponent over the app's IM link. */
@RunWith(AppTestRunner.class)
public class PushReceiverTest {

    @Test
    public void gameEmojiAndCocosFrameReachTheOpponent() throws Exception {
        LoginData b = CocosAcvityTest.login("13900550041");
        long bUid = Long.parseLong(b.getUserInfo().getUid());
        // Logged in after b, so a is the account the app acts as; the emoji assertion below
        // expects a's uid as the sender.
        String a = CocosAcvityTest.login("13900550042").getUserInfo().getUid();
        try (ImPeer peer = new ImPeer(bUid, b.getToken().getAccess_token())) {
            ImPeer.startApp();
            PushReceiver receiver = new PushReceiver();
            // The emoji intent names b as its target, so CMD_PLF_PK_EMOJI_NTF reaching b's peer
            // shows the receiver routed it through the app's IM session.
            receiver.onReceive(GameApplication.context, new Intent("com.ixderia.android.game.emoji")
                    .putExtra("emoji", "5").putExtra("targetId", String.valueOf(bUid)).putExtra("gameType", "2"));
            Platform.MsgPlfPkEmojiNtf emoji = Platform.MsgPlfPkEmojiNtf.parseFrom(peer.next(PLATFORM_CMD.CMD_PLF_PK_EMOJI_NTF));
            assertEquals("5", emoji.getEmoji());
            assertEquals(Long.parseLong(a), emoji.getUid());

            // as CocosAcvity.sendSocket sends it: the game's own command, addressed to the opponent
            receiver.onReceive(GameApplication.context, new Intent("com.ixderia.android.cocoslibrary").putExtra("cmd", 7001)
                    .putExtra("srcid", Integer.parseInt(a)).putExtra("desid", (int) bUid).putExtra("byteData", new byte[]{4, 2}));
            // 7001 is not a PLATFORM_CMD constant, so frame reads the peer's queue itself; the
            // body must come through byte for byte.
            assertArrayEquals(new byte[]{4, 2}, frame(peer, 7001));
        }
    }

    /** A game invite from the game keeps the higher of the game's and the stored best score. */
    @Test
    public void inviteFromGameKeepsTheBestScore() throws Exception {
        String a = CocosAcvityTest.login("13900550043").getUserInfo().getUid();
        PushReceiver receiver = new PushReceiver();
        // Scores are sent high then low: 90 is stored first and 50 must not replace it, so the
        // stored value is 90, not the last one sent.
        for (String score : new String[]{"90", "50"}) {
            receiver.onReceive(GameApplication.context, new Intent("com.ixderia.android.unitylibrary.inviteFriend")
                    .putExtra("type", "2").putExtra("gameId", "101").putExtra("hightestScore", score));
        }
        // The score is kept under the user id followed by the game id, so uid "12" and game "101"
        // give the key "12101"; 0 is the fallback when nothing was stored.
        assertEquals(90, SpApi.getIntByKey(GameApplication.context, a + "101", 0));
    }

    /** The body of the peer's next frame of a game command (not one of the IM protocol's). */
    @SuppressWarnings("unchecked")
    static byte[] frame(ImPeer peer, int cmd) throws Exception {
        // ImPeer.next only accepts PLATFORM_CMD values, so this reads the private frames queue by
        // reflection and compares raw command numbers.
        Field f = ImPeer.class.getDeclaredField("frames");
        f.setAccessible(true);
        Object[] got;
        // Each poll waits up to ten seconds. Frames of other commands are taken off the queue and
        // lost, and null comes back once a poll times out with nothing queued.
        while ((got = ((BlockingQueue<Object[]>) f.get(peer)).poll(10, TimeUnit.SECONDS)) != null) {
            if ((int) got[0] == cmd) {
                return (byte[]) got[1];
            }
        }
        return null;
    }
}
