package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.libsocket.sdk.bean.ISendable;

import java.nio.ByteBuffer;

/**
 * A frame for the IM socket: a 22-byte header (body length int, command short, source uid long,
 * destination uid long, big-endian) followed by the body, usually a protobuf message.
 */
public abstract class SocketBaseMsg implements ISendable {
    public static final int HEADER_LENGTH = 22;

    protected short command;
    protected long srcid;
    protected long desid;

    public void setCommand(short command) {
        this.command = command;
    }

    public void setSrcid(long srcid) {
        this.srcid = srcid;
    }

    public void setDesid(long desid) {
        this.desid = desid;
    }

    protected abstract byte[] getBody();

    /**
     * The whole frame as it goes on the wire.
     */
    @Override
    public byte[] parse() {
        byte[] body = getBody();
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_LENGTH + body.length);
        buffer.putInt(body.length);
        buffer.putShort(command);
        buffer.putLong(srcid);
        buffer.putLong(desid);
        buffer.put(body);
        return buffer.array();
    }
}
