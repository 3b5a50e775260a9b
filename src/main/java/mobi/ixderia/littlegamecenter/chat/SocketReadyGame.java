package mobi.ixderia.littlegamecenter.chat;

import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * 再来一局: tells the server this player is ready for another round; the server pushes
 * CMD_PLF_PK_READY_NTF to both players.
 */
public class SocketReadyGame extends SocketBaseMsg {
    public SocketReadyGame() {
        command = (short) Common.PLATFORM_CMD.CMD_PLF_PK_READY_REQ.getNumber();
    }

    @Override
    protected byte[] getBody() {
        return Platform.MsgPlfPkReadyReq.newBuilder().setUid(srcid).build().toByteArray();
    }
}
