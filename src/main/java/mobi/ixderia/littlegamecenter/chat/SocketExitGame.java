package mobi.ixderia.littlegamecenter.chat;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * 退出对局房间 (command set by the caller, CMD_PLF_PK_EXIT_REQ); the opponent gets CMD_PLF_PK_EXIT_NTF.
 */
public class SocketExitGame extends SocketBaseMsg {
    @Override
    protected byte[] getBody() {
        return Platform.MsgPlfPkExitReq.newBuilder().setUid(srcid).build().toByteArray();
    }
}
