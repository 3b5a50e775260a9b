/*
 * Builds a room-invite chat message. The setters gather the target, the sender's display data, the
 * room and its share text. getBody wraps them in a ChatLog.ChatMsg of type ROOM_INVITE inside a
 * MsgPlfChatReq, sent under the chat command fixed in the constructor.
 */
package mobi.ixderia.littlegamecenter.chat;

import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * 房间邀请: a private chat message that invites desid into a voice room. mTalkUser* describe the
 * sender, as the receiver shows them.
 */
public class SocketVoiceRoomShare extends SocketBaseMsg {
    /**
     * The body uses this as the target uid; the sender is srcid, with mTalkUserName and
     * mTalkUserAvatar as its display data.
     */
    private String mTalkUserId;
    private String mTalkUserName;
    private String mTalkUserAvatar;
    private String roomId;
    private String shareTitle;
    private String shareDes;
    private int fromWhere;
    /**
     * Put into the message unchanged; this class does not generate it.
     */
    private String msgId;

    public SocketVoiceRoomShare() {
        command = (short) Common.PLATFORM_CMD.CMD_PLF_CHAT_REQ.getNumber();
    }

    public void setmTalkUserId(String mTalkUserId) {
        this.mTalkUserId = mTalkUserId;
    }

    public void setmTalkUserName(String mTalkUserName) {
        this.mTalkUserName = mTalkUserName;
    }

    public void setmTalkUserAvatar(String mTalkUserAvatar) {
        this.mTalkUserAvatar = mTalkUserAvatar;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareDes(String shareDes) {
        this.shareDes = shareDes;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    protected byte[] getBody() {
        // Every String field must be set before parse(), because protobuf setters throw
        // NullPointerException on null. sendTime is whole seconds: the millisecond clock divided
        // by 1000 and truncated, so 1500 ms gives 1.
        ChatLog.ChatMsg info = ChatLog.ChatMsg.newBuilder()
                .setMsgId(msgId)
                .setSend(ChatLog.User.newBuilder().setUid(srcid).setName(mTalkUserName).setAvatar(mTalkUserAvatar))
                .setTargetUid(Long.parseLong(mTalkUserId))
                .setMsgType(ChatLog.MsgType.ROOM_INVITE)
                .setSendTime(System.currentTimeMillis() / 1000)
                .setRoom(ChatLog.RoomShare.newBuilder().setRoomId(roomId).setTitle(shareTitle).setDesc(shareDes)
                        .setFromWhere(fromWhere))
                .build();
        // The chat message is carried as the request's info field, and nothing else in the request
        // is set.
        return Platform.MsgPlfChatReq.newBuilder().setInfo(info).build().toByteArray();
    }
}
