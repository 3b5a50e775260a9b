package mobi.ixderia.littlegamecenter.util;

import mobi.ixderia.littlegamecenter.chat.SocketProtoMsg;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.ChatUser;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;

/**
 * 组队游戏的socket请求: the team game invite (a private chat message) and entering a team game room.
 * Nothing is sent while the socket is not logged in.
 */
public class SocketSendData {

    /**
     * 组队邀请: invites uid (shown as name/headImg in our chat list) into team room roomId of game
     * gameType, and keeps the invite in our chat history.
     */
    public static void inviteTeamGame(String uid, String name, String headImg, String gameType, int roomId) {
        String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();
        long time = System.currentTimeMillis() / 1000;
        GameList game = GameContentIfElse.gainGameList(gameType);
        String gameName = game == null ? "" : game.getGame_name();
        String gamePic = game == null ? "" : game.getImg_url();
        ChatLog.ChatMsg.Builder msg = ChatLog.ChatMsg.newBuilder().setMsgType(ChatLog.MsgType.TEAM_GAME)
                .setGame(ChatLog.Game.newBuilder().setGameId(gameType).setGameName(gameName).setGameUrl(gamePic)
                        .setRoomId(String.valueOf(roomId)));
        if (sendChat(uid, msgId, time, msg)) {
            ChatSendUtils.sendGameTeamShareMsg(gamePic, gameName, gameType, String.valueOf(roomId), uid, name, headImg, msgId, false, time);
        }
    }

    /**
     * 进入组队房间: the server answers CMD_PLF_GP_ENTER_REP (EnterGameRep).
     */
    public static void enterTeamGame(int roomId) {
        if (IMService.sendManage() == null || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            return;
        }
        long uid = Long.parseLong(AccountManager.newInstance().getLoginUid());
        Platform.MsgPlfGpEnterReq req = Platform.MsgPlfGpEnterReq.newBuilder().setId(roomId).setUid(uid).build();
        IMService.sendManage().send(new SocketProtoMsg((short) Common.PLATFORM_CMD.CMD_PLF_GP_ENTER_REQ.getNumber(), uid, uid, req));
    }

    /**
     * 发送私聊: fills in id, sender, receiver and time, and sends msg to toUid. False when the
     * socket is not logged in.
     */
    public static boolean sendChat(String toUid, String msgId, long time, ChatLog.ChatMsg.Builder msg) {
        if (IMService.sendManage() == null || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            return false;
        }
        ChatUser login = ChatSendUtils.getLoginChatUser();
        long uid = Long.parseLong(login.getUserId());
        long to = Long.parseLong(toUid);
        msg.setMsgId(msgId).setTargetUid(to).setSendTime(time)
                .setSend(ChatLog.User.newBuilder().setUid(uid).setName(login.getNickName()).setAvatar(login.getHeadImg()));
        Platform.MsgPlfChatReq req = Platform.MsgPlfChatReq.newBuilder().setInfo(msg).build();
        IMService.sendManage().send(new SocketProtoMsg((short) Common.PLATFORM_CMD.CMD_PLF_CHAT_REQ.getNumber(), uid, to, req));
        return true;
    }
}
