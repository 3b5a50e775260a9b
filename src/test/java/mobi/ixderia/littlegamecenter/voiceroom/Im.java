package mobi.ixderia.littlegamecenter.voiceroom;

import com.google.protobuf.MessageLite;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;

/** The second user of a room: a plain IM socket client (im-protocol.md), and the app's own IM link. */
public class Im implements AutoCloseable {
    public final long uid;
    private final Socket socket;
    private final DataOutputStream out;
    private final LinkedBlockingQueue<Object[]> frames = new LinkedBlockingQueue<>();

    /** Logs in phone through the app (to get a token) and on a socket of its own. */
    public Im(String phone) throws Exception {
        LoginData data = login(phone);
        uid = Long.parseLong(data.getUserInfo().getUid());
        socket = new Socket(Constant.IM_HOST, Constant.IM_PORT);
        out = new DataOutputStream(socket.getOutputStream());
        Thread reader = new Thread(() -> {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    byte[] body = new byte[in.readInt()];
                    short cmd = in.readShort();
                    in.readLong();
                    in.readLong();
                    in.readFully(body);
                    frames.add(new Object[]{(int) cmd, body});
                }
            } catch (Exception ignored) {
                // closed
            }
        });
        reader.setDaemon(true);
        reader.start();
        send(PLATFORM_CMD.CMD_PLF_LOGIN_REQ, Platform.MsgPlfLoginReq.newBuilder().setUid(uid).setToken(data.getToken().getAccess_token()).build());
        next(PLATFORM_CMD.CMD_PLF_LOGIN_REP);
    }

    /** TestApp.login, a second after any other (AccountManager drops a login within 1 s of the last tap as a double tap). */
    public static LoginData login(String phone) throws Exception {
        Thread.sleep(1100);
        return TestApp.login(phone);
    }

    public void send(PLATFORM_CMD cmd, MessageLite body) throws Exception {
        byte[] b = body.toByteArray();
        out.write(ByteBuffer.allocate(22 + b.length).putInt(b.length).putShort((short) cmd.getNumber()).putLong(uid).putLong(uid).put(b).array());
        out.flush();
    }

    /** The body of the next frame of cmd (others are skipped). */
    public byte[] next(PLATFORM_CMD cmd) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Object[] f = frames.poll(100, TimeUnit.MILLISECONDS);
            if (f != null && (int) f[0] == cmd.getNumber()) {
                return (byte[]) f[1];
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
        socket.close();
        // the room's answers to the app run before the test ends: an EventBus main-thread post
        // left in the looper when Robolectric resets it would stall all later ones
        Thread.sleep(500);
        Launch.idle();
    }

    /** Starts the app's IM service as HomeActivity binds it, and waits for its login (the user logged in last). */
    public static ServiceController<IMService> app() throws Exception {
        Thread.sleep(300); // the last test's link (closed by AppTestRunner) reports its end first
        Launch.idle();
        ServiceController<IMService> service = Robolectric.buildService(IMService.class).create();
        ((IMService.IMBinder) service.get().onBind(null)).connect();
        Launch.waitFor(() -> SocketLoginStatus.getInstance().isSocketLoginStatus());
        return service;
    }
}
