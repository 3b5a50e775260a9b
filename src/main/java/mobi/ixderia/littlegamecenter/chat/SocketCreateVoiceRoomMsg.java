/*
 * Gathers the settings of a new voice room through setters and packs them into a MsgPlfAcCreateReq
 * body when the frame is built, under the create-room command fixed in the constructor.
 */
package mobi.ixderia.littlegamecenter.chat;

import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * 创建语音房: the server answers CMD_PLF_AC_CREATE_REP with the new room id.
 */
public class SocketCreateVoiceRoomMsg extends SocketBaseMsg {
    private int type;
    private int gameId;
    private String name;
    private String backgroundUrl;
    private int isPrivate;
    private int isNotify;
    private int creater;

    public SocketCreateVoiceRoomMsg() {
        // The command is fixed here, so callers only fill the fields; any int field left unset
        // goes out as 0.
        command = (short) Common.PLATFORM_CMD.CMD_PLF_AC_CREATE_REQ.getNumber();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setIsNotify(int isNotify) {
        this.isNotify = isNotify;
    }

    public void setCreater(int creater) {
        this.creater = creater;
    }

    @Override
    protected byte[] getBody() {
        // name and backgroundUrl must be set before parse(), since protobuf builders throw
        // NullPointerException on a null string.
        return Platform.MsgPlfAcCreateReq.newBuilder().setType(type).setGameId(gameId).setName(name)
                .setBackgroundUrl(backgroundUrl).setIsPrivate(isPrivate).setIsNotify(isNotify).setCreater(creater)
                .build().toByteArray();
    }
}
