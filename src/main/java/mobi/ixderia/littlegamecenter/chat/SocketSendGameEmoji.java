/*
 * Wraps an emoji string and the opponent's id into a MsgPlfPkEmojiReq body, with srcid as the
 * sender.
 */
package mobi.ixderia.littlegamecenter.chat;

import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * 游戏表情: an emoji sent to the opponent during a game.
 */
public class SocketSendGameEmoji extends SocketBaseMsg {
    private String content;
    private String mTalkUserId;

    public SocketSendGameEmoji() {
        command = (short) Common.PLATFORM_CMD.CMD_PLF_PK_EMOJI_REQ.getNumber();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setmTalkUserId(String mTalkUserId) {
        this.mTalkUserId = mTalkUserId;
    }

    @Override
    protected byte[] getBody() {
        // mTalkUserId must hold a decimal number, so "10086" becomes 10086L; null or non-numeric
        // text throws NumberFormatException when the frame is built.
        return Platform.MsgPlfPkEmojiReq.newBuilder().setUid(srcid).setTargetUid(Long.parseLong(mTalkUserId))
                .setEmoji(content).build().toByteArray();
    }
}
