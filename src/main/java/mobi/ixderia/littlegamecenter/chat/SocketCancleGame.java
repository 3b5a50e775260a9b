package mobi.ixderia.littlegamecenter.chat;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * 取消匹配: withdraws a two-player match request (command set by the caller, CMD_PLF_PK_CANCEL_REQ).
 */
public class SocketCancleGame extends SocketBaseMsg {
    private int gameId;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    @Override
    protected byte[] getBody() {
        return Platform.MsgPlfPkCancelReq.newBuilder().setUid(srcid).setGameId(gameId).build().toByteArray();
    }
}
