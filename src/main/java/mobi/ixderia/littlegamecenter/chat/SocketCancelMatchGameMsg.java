package mobi.ixderia.littlegamecenter.chat;

import mobi.ixderia.littlegamecenter.proto.Common;

/**
 * 取消一起玩匹配: the same body as the match request, under the cancel command.
 */
public class SocketCancelMatchGameMsg extends SocketMatchGameMsg {
    public SocketCancelMatchGameMsg() {
        command = (short) Common.PLATFORM_CMD.CMD_PLF_AC_MATCH_CANCEL_REQ.getNumber();
    }
}
