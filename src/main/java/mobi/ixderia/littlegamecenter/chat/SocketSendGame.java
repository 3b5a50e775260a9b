package mobi.ixderia.littlegamecenter.chat;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * 双人匹配: asks the server for an opponent in a two-player game (command set by the caller,
 * CMD_PLF_PK_MATCH_REQ). The server answers MsgPlfPkMatchRep, then MsgPlfPkMatchNtf.
 */
public class SocketSendGame extends SocketBaseMsg {
    private int gameId;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    @Override
    protected byte[] getBody() {
        return Platform.MsgPlfPkMatchReq.newBuilder().setUid(srcid).setGameId(gameId).build().toByteArray();
    }
}
