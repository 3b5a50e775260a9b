package mobi.ixderia.littlegamecenter.voiceroom.manager;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.SocketCancelMatchGameMsg;
import mobi.ixderia.littlegamecenter.chat.SocketProtoMsg;
import mobi.ixderia.littlegamecenter.eventbus.DoubleAutoTextReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.PrivateHutChatReceive;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomAutoTextReceiveEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;

/**
 * 语音房长链接: sends the voice room requests (enter, exit, mic, chat, game) over the IM socket,
 * keeps the "play together" match state, and turns the room event notices (chat messages of type
 * NOTIFY) into VoiceRoomAutoTextReceiveEvent / DoubleAutoTextReceiveEvent.
 */
public class VoiceRoomSockectMgr {
    private static VoiceRoomSockectMgr instance;

    /** A match request is running (VoiceListAdapter). */
    public boolean matching;
    /** The room was entered through a match. */
    public boolean isMatchMode;
    public int mMatchGameType;
    /** The room of the game started from a voice room (set by the game hosts). */
    public String mRoomId;
    public boolean isFromVoiceRoom;
    public boolean mIsFull;

    public static synchronized VoiceRoomSockectMgr getInstance() {
        if (instance == null) {
            instance = new VoiceRoomSockectMgr();
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    /**
     * Sends body under cmd from the login user; false while the socket is not logged in.
     */
    private boolean send(short cmd, MessageLite body) {
        if (IMService.sendManage() == null || !SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            LogUtils.i("multi_mai", "语音房，socket未登录，不发送 " + cmd);
            return false;
        }
        IMService.sendManage().send(new SocketProtoMsg(cmd, loginUid(), loginUid(), body));
        return true;
    }

    /** 0 while nobody is logged in (nothing is sent then). */
    private int loginUid() {
        return SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid());
    }

    private void sendMike(short cmd, String roomId, long uid, int op, int pos, String extra) {
        send(cmd, Platform.MsgPlfAcMikeReq.newBuilder().setRoomId(roomId).setUid(uid).setOp(op).setPos(pos).setExtra(extra).build());
    }

    /** 进房: cmd is AC_ENTER_REQ or DC_ENTER_REQ; the reply comes as the enter events. */
    public void sendSokectEnterRoomData(short cmd, String roomId) {
        send(cmd, Platform.MsgPlfAcEnterReq.newBuilder().setRoomId(roomId).setUid(loginUid()).build());
    }

    /** 退房: cmd is AC_EXIT_REQ or DC_EXIT_REQ; nothing without a room (the float window closed before it named one). */
    public void sendSokectExitRoomData(short cmd, String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        send(cmd, Platform.MsgPlfAcExitReq.newBuilder().setRoomId(roomId).setUid(loginUid()).build());
    }

    /**
     * Leaves the room the user is in (type "390" double room, else party room) before entering
     * another: exit request, voice channel, stored room and float window.
     */
    public void exitRoomBeforeEnter(String roomId, String type) {
        if (!TextUtils.isEmpty(roomId)) {
            sendSokectExitRoomData((short) ("390".equals(type) ? Common.PLATFORM_CMD.CMD_PLF_DC_EXIT_REQ : Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ).getNumber(), roomId);
            VoiceMgr.getInstance().leaveLianmaiVoiceRoom(roomId);
        }
        SpApi.setVoiceRoomId("");
        SpApi.setVoiceRoomType("");
        VoiceRoomRecovertMgr.getInstance().removeData();
        FloatViewManager.get().removeFloatView();
    }

    /** 取消随机匹配 if one is running. */
    public void filterCanleMatch() {
        if (matching) {
            SocketCancelMatchGameMsg msg = new SocketCancelMatchGameMsg();
            msg.setUid(loginUid());
            msg.setSrcid(loginUid());
            msg.setType(mMatchGameType);
            if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                IMService.sendManage().send(msg);
            }
        }
        matching = false;
        isMatchMode = false;
    }

    /** 邀请上麦: the host invites uid onto the mic. */
    public void sendSokectInviteMaiData(String uid, String roomId) {
        sendMike((short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_INVITE_REQ.getNumber(), roomId, SafeParseUtils.parseLong(uid), 1, 0, "");
    }

    /** 同意上麦: the host lets uid (who asked) onto seat pos. */
    public void sendSokectAcceptMaiData(String uid, int pos, String roomId) {
        sendMike((short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_ACCEPT_REQ.getNumber(), roomId, SafeParseUtils.parseLong(uid), 1, pos, "");
    }

    /** 上下麦: cmd AC_MIKE_REQ or DC_MIKE_REQ, op 0 up 1 down; gameId is the game chosen for the seat. */
    public void sendSokectRequestMaiData(short cmd, int op, int gameId, String roomId, int pos) {
        sendMike(cmd, roomId, loginUid(), op, pos, String.valueOf(gameId));
    }

    /** 抱下麦 (type 0) or 踢出房间 (type 1) the user uid. */
    public void sendSokectForceData(short cmd, String roomId, int uid, int type) {
        send(cmd, Platform.MsgPlfAcKilledReq.newBuilder().setRoomId(roomId).setUid(uid).setType(type).build());
    }

    /** 开关麦: AC_MIKE_OPT_REQ, op 0 open 1 mute. */
    public void sendSokectMikeOptData(short cmd, int op, String roomId, String extra) {
        sendMike(cmd, roomId, loginUid(), op, 0, extra);
    }

    /** The game started from the room ended with state. */
    public void sendSokectExitGameData(int state, String roomId) {
        if (!TextUtils.isEmpty(roomId)) {
            sendMike((short) Common.PLATFORM_CMD.CMD_PLF_AC_GAME_EXIT_REQ.getNumber(), roomId, loginUid(), state, 0, "");
        }
    }

    /** The host changes the party room's game (270 = no game). */
    public void sendSokectChangeVoiceGameData(int gameId, String roomId) {
        sendMike((short) Common.PLATFORM_CMD.CMD_PLF_AC_CHANGE_GAME_REQ.getNumber(), roomId, loginUid(), gameId, 0, "");
    }

    /** The host makes the party room private (1) or public (0). */
    public void sendSokectSetPrivateData(int isPrivate, String roomId) {
        sendMike((short) Common.PLATFORM_CMD.CMD_PLF_AC_SET_PRIVATE_REQ.getNumber(), roomId, loginUid(), isPrivate, 0, "");
    }

    /** Changes the game of seat pos in a double room. */
    public void sendSokectDcChangeGameNameData(String roomId, int gameId, int pos) {
        sendMike((short) Common.PLATFORM_CMD.CMD_PLF_DC_CHANGE_GAME_REQ.getNumber(), roomId, loginUid(), gameId, pos, "");
    }

    /** 房间聊天: cmd AC_CHAT_REQ or DC_CHAT_REQ; emoji only for ROOM_GIF_EMOJI. */
    public void sendSokectRoomChatData(short cmd, ChatLog.MsgType type, String content, Common.PkPlayerInfo user, String roomId, ChatLog.RoomEmoji emoji) {
        ChatLog.ChatMsg.Builder info = ChatLog.ChatMsg.newBuilder().setMsgType(type).setContent(content)
                .setSendTime(System.currentTimeMillis() / 1000)
                .setSend(ChatLog.User.newBuilder().setUid(user.getUid()).setName(user.getName()).setAvatar(user.getHeadImage()));
        if (emoji != null) {
            info.setRoomEmoji(emoji);
        }
        send(cmd, Platform.MsgPlfAcChatReq.newBuilder().setRoomId(roomId).setUser(user).setInfo(info).build());
    }

    @Subscribe
    public void onRoomChat(Platform.MsgPlfAcChatNtf ntf) {
        if (ntf.getInfo().getMsgType() == ChatLog.MsgType.NOTIFY) {
            EventBus.getDefault().post(new VoiceRoomAutoTextReceiveEvent(ntf.getInfo().getContent(), String.valueOf(ntf.getInfo().getSend().getUid())));
        }
    }

    @Subscribe
    public void onDoubleRoomChat(PrivateHutChatReceive event) {
        try {
            ChatLog.ChatMsg info = Platform.MsgPlfDcMatchChatNtf.parseFrom(event.getChatData()).getInfo();
            if (info.getMsgType() == ChatLog.MsgType.NOTIFY) {
                EventBus.getDefault().post(new DoubleAutoTextReceiveEvent(info.getContent(), String.valueOf(info.getSend().getUid())));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
