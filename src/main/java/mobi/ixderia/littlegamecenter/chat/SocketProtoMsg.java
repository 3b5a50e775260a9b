package mobi.ixderia.littlegamecenter.chat;

import com.google.protobuf.MessageLite;

/**
 * A frame whose body is the given protobuf message, for commands that need no other fields.
 */
public class SocketProtoMsg extends SocketBaseMsg {
    private final MessageLite body;

    public SocketProtoMsg(short command, long srcid, long desid, MessageLite body) {
        this.command = command;
        this.srcid = srcid;
        this.desid = desid;
        this.body = body;
    }

    @Override
    protected byte[] getBody() {
        return body.toByteArray();
    }
}
