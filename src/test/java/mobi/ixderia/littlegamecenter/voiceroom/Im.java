package mobi.ixderia.littlegamecenter.voiceroom;

import com.google.protobuf.MessageLite;

import org.robolectric.android.controller.ServiceController;

import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.service.ImPeer;

/** The second user of a room: the IM socket client ImPeer, logged in through the app, and the app's own IM link. */
public class Im extends ImPeer {

    /** Logs in phone through the app (to get a token) and on a socket of its own. */
    public Im(String phone) throws Exception {
        this(login(phone));
    }

    private Im(LoginData data) throws Exception {
        super(Long.parseLong(data.getUserInfo().getUid()), data.getToken().getAccess_token());
    }

    /** TestApp.login, a second after any other (AccountManager drops a login within 1 s of the last tap as a double tap). */
    public static LoginData login(String phone) throws Exception {
        Thread.sleep(1100);
        return TestApp.login(phone);
    }

    public void send(PLATFORM_CMD cmd, MessageLite body) throws Exception {
        send(cmd, uid, body);
    }

    /** The body of the next frame of cmd (others are skipped), running the app's looper meanwhile. */
    @Override
    public byte[] next(PLATFORM_CMD cmd) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            byte[] body = next(cmd, 100);
            if (body != null) {
                return body;
            }
            Launch.idle();
        }
        throw new AssertionError("no frame " + cmd);
    }

    /** A party room of this user's own, which the user enters or only owns. */
    public String createRoom(boolean enter) throws Exception {
        send(PLATFORM_CMD.CMD_PLF_AC_CREATE_REQ, Platform.MsgPlfAcCreateReq.newBuilder().setType(270).setName("Room " + uid).build());
        String id = String.valueOf(Platform.MsgPlfAcCreateRep.parseFrom(next(PLATFORM_CMD.CMD_PLF_AC_CREATE_REP)).getRoomId());
        if (enter) {
            send(PLATFORM_CMD.CMD_PLF_AC_ENTER_REQ, Platform.MsgPlfAcEnterReq.newBuilder().setRoomId(id).setUid((int) uid).build());
            next(PLATFORM_CMD.CMD_PLF_AC_ENTER_REP);
        }
        return id;
    }

    @Override
    public void close() throws Exception {
        super.close();
        // the room's answers to the app run before the test ends
        Thread.sleep(500);
        Launch.idle();
    }

    /** Starts the app's IM service as HomeActivity binds it, and waits for its login (the user logged in last). */
    public static ServiceController<IMService> app() throws Exception {
        Thread.sleep(300); // the last test's link (closed by AppTestRunner) reports its end first
        Launch.idle();
        return startApp();
    }
}
