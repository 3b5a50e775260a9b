/*
 * A test IM client that speaks the server's framing on a raw socket. The constructor connects,
 * starts a daemon reader that queues every incoming frame as {command number, body}, then sends a
 * login request and waits for its reply, so an instance is usable only once the server has
 * accepted it. Tests send with send, take replies with next, and call close, which closes the
 * socket and so also ends the reader. startApp brings up the app's own IMService as the other side
 * of the conversation.
 */
package mobi.ixderia.littlegamecenter.service;

import com.google.protobuf.MessageLite;

import org.robolectric.android.controller.ServiceController;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;

/** The second IM user of a test: a plain socket client speaking the IM protocol. */
public class ImPeer implements AutoCloseable {
    private final Socket socket;
    private final DataOutputStream out;
    /**
     * Filled by the reader thread and drained by next; each entry is an Object[] holding an
     * Integer command and the byte[] body.
     */
    private final BlockingQueue<Object[]> frames = new LinkedBlockingQueue<>();
    public final long uid;

    public ImPeer(long uid, String token) throws Exception {
        this.uid = uid;
        socket = new Socket(Constant.IM_HOST, Constant.IM_PORT);
        out = new DataOutputStream(socket.getOutputStream());
        // Each frame is a 4-byte body length, a 2-byte command, two 8-byte ids (read and discarded
        // here), then the body.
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
            } catch (Exception closed) {
                // the test closed the link
            }
        });
        // Daemon, so a reader still blocked on the socket never keeps the JVM alive.
        reader.setDaemon(true);
        // Started before the login request so the login reply is already being queued when next
        // waits for it.
        reader.start();
        send(PLATFORM_CMD.CMD_PLF_LOGIN_REQ, uid, Platform.MsgPlfLoginReq.newBuilder().setUid(uid).setToken(token).build());
        // Any non-zero rcode fails test setup right here.
        if (Platform.MsgPlfLoginRep.parseFrom(next(PLATFORM_CMD.CMD_PLF_LOGIN_REP)).getRcode() != 0) {
            throw new AssertionError("peer login refused");
        }
    }

    public void send(PLATFORM_CMD cmd, long des, MessageLite body) throws Exception {
        byte[] b = body.toByteArray();
        // The header is 22 bytes: 4 for length, 2 for command, 8 for sender uid and 8 for target
        // uid, so a 5-byte body gives a 27-byte buffer. The command number is narrowed to a short.
        out.write(ByteBuffer.allocate(22 + b.length).putInt(b.length).putShort((short) cmd.getNumber())
                .putLong(uid).putLong(des).put(b).array());
        out.flush();
    }

    public byte[] next(PLATFORM_CMD cmd) throws InterruptedException {
        // Waits at most ten seconds.
        return next(cmd, 10000);
    }

    /** The body of the next frame of this command (others are skipped), or null after ms. */
    public byte[] next(PLATFORM_CMD cmd, long ms) throws InterruptedException {
        // A fixed deadline means skipped frames do not extend the total wait; once it passes, poll
        // returns only a frame that is already queued.
        long end = System.currentTimeMillis() + ms;
        Object[] f;
        while ((f = frames.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            // Frames of other commands are removed from the queue, and later calls never see them.
            if ((int) f[0] == cmd.getNumber()) {
                return (byte[]) f[1];
            }
        }
        return null;
    }

    @Override
    public void close() throws Exception {
        // Closing the socket makes the reader's blocked read throw, which ends its loop.
        socket.close();
    }

    /** The app's IMService, created and connected as HomeActivity's binding does, once logged in. */
    public static ServiceController<IMService> startApp() throws InterruptedException {
        ServiceController<IMService> service = TestApp.imService();
        ((IMService.IMBinder) service.get().onBind(null)).connect();
        // Returns only after the service reports its socket login done.
        Launch.waitFor(() -> SocketLoginStatus.getInstance().isSocketLoginStatus());
        return service;
    }
}
