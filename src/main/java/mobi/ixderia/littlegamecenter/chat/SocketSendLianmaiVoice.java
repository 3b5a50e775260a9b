package mobi.ixderia.littlegamecenter.chat;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * 连麦: an invite, accept or quit (the command given) for a voice link with mTalkUserId in roomid.
 */
public class SocketSendLianmaiVoice extends SocketBaseMsg {
    protected String mTalkUserId;
    protected String roomid;
    protected int status;

    public SocketSendLianmaiVoice(short command) {
        this.command = command;
    }

    public void setmTalkUserId(String mTalkUserId) {
        this.mTalkUserId = mTalkUserId;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    @Override
    protected byte[] getBody() {
        return Platform.MsgPlfMikeReq.newBuilder().setUid(srcid).setTargetUid(Long.parseLong(mTalkUserId))
                .setRoomId(roomid).setStatus(status).build().toByteArray();
    }
}
