package mobi.ixderia.littlegamecenter.message.manager;

import android.app.Activity;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MsgListAdapter;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.modle.MyMessage;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.util.SocketSendData;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

/**
 * 私聊游戏邀请的socket消息: a game invite card travels as a GAME chat message whose status says
 * what happened to it.
 */
public class ChatSocketMgr {
    public static final int GAME_INVITE = 0;
    public static final int GAME_ACCEPT = 1;
    public static final int GAME_REFUSE = 2;
    public static final int GAME_CANCEL = 3;

    private static final ChatSocketMgr sInstance = new ChatSocketMgr();

    public static ChatSocketMgr getInstance() {
        return sInstance;
    }

    /**
     * status: 0 invite, 1 accept, 2 refuse, 3 cancel (the invite timed out). False when the socket
     * is not logged in.
     */
    public boolean sendSokectGameInvite(String talkUserId, String msgId, String gameId, String gameName,
                                        String gamePath, int status) {
        ChatLog.ChatMsg.Builder msg = ChatLog.ChatMsg.newBuilder().setMsgType(ChatLog.MsgType.GAME)
                .setGame(ChatLog.Game.newBuilder().setGameId(gameId).setGameName(gameName).setGameUrl(gamePath)
                        .setStatus(status));
        return SocketSendData.sendChat(talkUserId, msgId, System.currentTimeMillis() / 1000, msg);
    }

    /**
     * 拒绝邀请: tells the inviter and marks the card refused.
     */
    public void sendSokectRefuseInvite(Activity activity, String talkUserId, MyMessage message,
                                       MsgListAdapter<MyMessage> adapter) {
        if (sendSokectGameInvite(talkUserId, message.getMessageId(), message.getGameId(), message.getGameName(),
                message.getMediaFilePath(), GAME_REFUSE)) {
            message.setMessageStatus(IMessage.MessageStatus.INVITE);
            message.setGameStatus(activity.getString(R.string.game_invite_refused));
            adapter.updateMessage(message.getMessageId(), message);
        } else {
            ToastUtils.showToast(activity.getString(R.string.network_settings));
        }
    }
}
