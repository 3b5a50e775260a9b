package mobi.ixderia.littlegamecenter.chat;

import mobi.ixderia.littlegamecenter.proto.Common;

/**
 * 游戏表情 of the games of type 3 and of the battle chat screen.
 */
public class SocketSendGameMoreEmoji extends SocketSendGameEmoji {
    public SocketSendGameMoreEmoji() {
        command = (short) Common.PLATFORM_CMD.CMD_PLF_PK_MORE_EMOJI_REQ.getNumber();
    }
}
