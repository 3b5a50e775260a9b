package mobi.ixderia.littlegamecenter.chat;

import mobi.ixderia.littlegamecenter.proto.Common;

/**
 * 收到连麦: answers a voice link request; status 1 invite, 2 cancel, 3 query.
 */
public class SocketReceiveLianmaiVoice extends SocketSendLianmaiVoice {
    public SocketReceiveLianmaiVoice() {
        super((short) Common.PLATFORM_CMD.CMD_PLF_MIKE_QUERY_REQ.getNumber());
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
