/*
 * Checks that a client bound to ProcessService sees a voice-channel join that the service itself
 * reports. The test logs in, creates the service, binds it, registers a callback that records two
 * of its events, and then calls onJoinChannelSuccess on the service directly. It then checks the
 * kept room id that getMaiStatus reports, and the order in which the callback events arrived.
 */
package mobi.ixderia.littlegamecenter;

import android.content.Intent;

import mobi.ixderia.littlegamecenter.cocos.CocosAcvityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.callback.LianMaiCallback;

import static org.junit.Assert.assertEquals;

/** Job 28: the game process binds ProcessService and gets the main process's voice state through it. */
@RunWith(AppTestRunner.class)
public class ProcessServiceTest {

    @Test
    public void gameProcessFollowsVoiceJoinThroughTheService() throws Exception {
        CocosAcvityTest.login("13900550051");
        ProcessService service = Robolectric.buildService(ProcessService.class).create().get();
        // The binder from onBind is wrapped in the AIDL interface, so every call below goes
        // through ProcessInterface as a bound client's would.
        ProcessInterface proxy = ProcessInterface.Stub.asInterface(service.onBind(new Intent()));
        // Records callback events in arrival order, so the final assertion checks both which
        // events fired and their sequence.
        List<String> calls = new ArrayList<>();
        // Only two events are recorded; the empty methods let any other event fire without
        // changing the result.
        proxy.registerLianMaiCallback(new LianMaiCallback.Stub() {
            public void setPersonBtnStatus(boolean on) {
                calls.add("person " + on);
            }

            public void setOppositeBtnStatus(boolean on) {
            }

            public void setOppositeMultiBtnStatus(String room, String uid) {
            }

            public void setActiveUser(String uid) {
            }

            public void setAllRemoteAudioBtnStatus(String room) {
            }

            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                calls.add("joined " + channel);
            }
        });
        proxy.setVoiceParams("2");
        // Fires the join on the service itself, for room "r7" with uid 1 and elapsed 0.
        service.onJoinChannelSuccess("r7", 1, 0);
        assertEquals("r7", proxy.getMaiStatus().getKeepSuccessRoomId());
        // The person-button state must reach the callback before the forwarded join.
        assertEquals("[person true, joined r7]", calls.toString());
    }
}
