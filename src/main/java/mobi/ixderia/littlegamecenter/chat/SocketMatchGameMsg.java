package mobi.ixderia.littlegamecenter.chat;

import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * 一起玩匹配: asks to be matched into a voice room playing game type; the server answers
 * CMD_PLF_AC_MATCH_NTF.
 */
public class SocketMatchGameMsg extends SocketBaseMsg {
    protected int uid;
    protected int type;

    public SocketMatchGameMsg() {
        command = (short) Common.PLATFORM_CMD.CMD_PLF_AC_MATCH_REQ.getNumber();
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected byte[] getBody() {
        return Platform.MsgPlfAcMatchReq.newBuilder().setUid(uid).setType(type).build().toByteArray();
    }
}
