/*
 * Keeps one OkSocket connection to the IM server for the app. A bound client calls
 * IMBinder.connect, every successful connect sends a login request, and a login reply with rcode 0
 * marks the socket logged in and starts the heartbeat. Each received frame is routed by the
 * command number in its header, in dispatch, to EventBus events, broadcasts, stored chat rows or
 * the heartbeat. Frames with unknown commands go whole to the game. The static sManager, mRunning
 * and the SocketLoginStatus singleton are shared state; stop() turns mRunning off before
 * disconnecting so that queued or triggered reconnects do nothing.
 */
package mobi.ixderia.littlegamecenter.service;

import mobi.ixderia.littlegamecenter.me.manager.MagicCoinMgr;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xuhao.android.libsocket.sdk.ConnectionInfo;
import com.xuhao.android.libsocket.sdk.OkSocket;
import com.xuhao.android.libsocket.sdk.OkSocketOptions;
import com.xuhao.android.libsocket.sdk.SocketActionAdapter;
import com.xuhao.android.libsocket.sdk.bean.IPulseSendable;
import com.xuhao.android.libsocket.sdk.bean.OriginalData;
import com.xuhao.android.libsocket.sdk.connection.ConnectionManager;
import com.xuhao.android.libsocket.sdk.protocol.IHeaderProtocol;

import org.greenrobot.eventbus.EventBus;

import java.nio.ByteBuffer;
import java.util.List;

import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.SocketBaseMsg;
import mobi.ixderia.littlegamecenter.chat.SocketProtoMsg;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameMatchReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatOffLine;
import mobi.ixderia.littlegamecenter.eventbus.ChatReceive;
import mobi.ixderia.littlegamecenter.eventbus.ConnectStateChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.CreateVoiceRoomEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleMikeReqEvent;
import mobi.ixderia.littlegamecenter.eventbus.EmojiEvent;
import mobi.ixderia.littlegamecenter.eventbus.EnterGameRep;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.eventbus.GameEndingResult;
import mobi.ixderia.littlegamecenter.eventbus.LianmaiActivityEvent;
import mobi.ixderia.littlegamecenter.eventbus.LianmaiActivityNewEvent;
import mobi.ixderia.littlegamecenter.eventbus.MagicCoin;
import mobi.ixderia.littlegamecenter.eventbus.PrivateHutChatReceive;
import mobi.ixderia.littlegamecenter.eventbus.VoiceGameMatchingEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomEnterRoomDCReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomEnterRoomReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomForceEvent;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapper;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.ApplicationDialogManager;
import mobi.ixderia.littlegamecenter.util.ChatToFromUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;

/**
 * IM长连接: connects to the IM server (Constant.IM_HOST/IM_PORT) through OkSocket, logs in with
 * the uid and token of SpApi, keeps a heartbeat, reconnects, sends what callers hand to
 * sendManage().send(...), and turns each frame it receives into events, broadcasts and chat rows.
 * The frame layout is described in SocketBaseMsg.
 */
public class IMService extends Service {
    private static final String TAG = "my_socket";
    /**
     * Heartbeat interval given to setPulseFrequency: 30 * 1000 = 30000 ms between HeartPulse sends
     * once login has succeeded.
     */
    private static final int HEART_MS = 30 * 1000;
    /**
     * Passed to setPulseFeedLoseTimes. The heartbeat-reply case in dispatch calls feed() on the
     * pulse manager for each reply, so only missed replies count toward this limit.
     */
    private static final int HEART_LOSE_TIMES = 3;
    /**
     * Delay before a retry posted by reconnectLater: 5 * 1000 = 5000 ms.
     */
    private static final int RECONNECT_MS = 5 * 1000;

    /**
     * Static so that sendManage() can hand it out without a service reference. It is set in
     * onCreate and nulled in onDestroy, so callers must allow for null.
     */
    private static ConnectionManager sManager;

    private final IMBinder mBinder = new IMBinder();
    /**
     * Handler on the main looper, so reconnect retries run on the main thread; removeCallbacks in
     * stop() cancels what was posted here.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True from IMBinder.connect until stop(). It is volatile because socket callbacks read it
     * while the binder and stop() write it.
     */
    private volatile boolean mRunning;

    /**
     * Null until the service is created; sending still needs SocketLoginStatus to be true.
     */
    public static ConnectionManager sendManage() {
        return sManager;
    }

    public class IMBinder extends Binder {
        /**
         * Repeated calls connect only once. A later call works again only after stop() has set
         * mRunning back to false, for example after a refused login.
         */
        public void connect() {
            if (!mRunning) {
                mRunning = true;
                sManager.connect();
            }
        }
    }

    /**
     * 心跳
     */
    private static class HeartPulse extends SocketBaseMsg implements IPulseSendable {
        /**
         * The uid goes into the frame header as srcid and, through getBody, into the heartbeat
         * body as well.
         */
        HeartPulse(long uid) {
            command = (short) Common.PLATFORM_CMD.CMD_PLF_HEART_REQ.getNumber();
            srcid = uid;
        }

        @Override
        protected byte[] getBody() {
            return Platform.MsgPlfHeartReq.newBuilder().setUid(srcid).build().toByteArray();
        }
    }

    private final Runnable mReconnect = new Runnable() {
        @Override
        public void run() {
            // Checked again when the delay ends, so a retry that is still queued after stop() does
            // not reconnect.
            if (mRunning) {
                sManager.connect();
            }
        }
    };

    /**
     * Socket callbacks: a connect leads to login, failures and unexpected drops schedule retries,
     * and each frame that is read goes to dispatch.
     */
    private final SocketActionAdapter mReceiver = new SocketActionAdapter() {
        @Override
        public void onSocketConnectionSuccess(Context context, ConnectionInfo info) {
            // Every connect, first or retried, sends a fresh login; the logged-in flag was already
            // cleared when the previous socket dropped.
            login();
        }

        @Override
        public void onSocketConnectionFailed(Context context, ConnectionInfo info, Exception e) {
            LogUtils.e(TAG, "connect failed: " + e);
            // Retries only while mRunning is true. No logout broadcast is sent here, since login
            // never happened on this attempt.
            reconnectLater();
        }

        @Override
        public void onSocketDisconnection(Context context, ConnectionInfo info, Exception e) {
            // Runs first, so the logged-in flag is false before any retry; it broadcasts only if
            // the flag was true.
            onLoggedOut();
            // No exception: we closed it ourselves.
            if (e != null) {
                LogUtils.e(TAG, "socket lost: " + e);
                reconnectLater();
            }
        }

        @Override
        public void onSocketReadResponse(Context context, ConnectionInfo info, OriginalData data) {
            byte[] header = data.getHeadBytes();
            byte[] body = data.getBodyBytes();
            // The header holds the body length as an int at offset 0 (see getBodyLength) and the
            // command as a short at offset 4, in ByteBuffer's default big-endian order. For
            // example, header bytes 4 and 5 of 00 0A read as cmd 10.
            short cmd = ByteBuffer.wrap(header).getShort(4);
            // Header and body are joined back into one array so unknown commands can be forwarded
            // to the game as received. For example, a 20-byte body gives an array of HEADER_LENGTH
            // + 20 bytes.
            byte[] frame = ByteBuffer.allocate(header.length + body.length).put(header).put(body).array();
            // A parse error in one frame is logged and dropped here, so it does not escape into
            // the socket library's read callback.
            try {
                dispatch(cmd, body, frame);
            } catch (Exception e) {
                LogUtils.e(TAG, "frame " + cmd + " not handled: " + e);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // the cached coin balance follows the MagicCoin events from here on
        MagicCoinMgr.getInstance();
        // Frames are read as a fixed header of HEADER_LENGTH bytes followed by a body whose size
        // comes from that header.
        OkSocketOptions options = new OkSocketOptions.Builder()
                .setPulseFrequency(HEART_MS)
                .setPulseFeedLoseTimes(HEART_LOSE_TIMES)
                .setHeaderProtocol(new IHeaderProtocol() {
                    @Override
                    public int getHeaderLength() {
                        return SocketBaseMsg.HEADER_LENGTH;
                    }

                    @Override
                    public int getBodyLength(byte[] header) {
                        // The body length is the big-endian int in the first four header bytes;
                        // for example, 00 00 01 00 means a 256-byte body.
                        return ByteBuffer.wrap(header).getInt();
                    }
                })
                .build();
        // OkSocket.open only prepares the manager; the first connect() comes from
        // IMBinder.connect.
        sManager = OkSocket.open(new ConnectionInfo(Constant.IM_HOST, Constant.IM_PORT)).option(options);
        // Registered once for the life of the service and removed in onDestroy before sManager is
        // dropped.
        sManager.registerReceiver(mReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // stop() uses sManager, so it must run before the field is nulled; after that,
        // sendManage() returns null.
        stop();
        sManager.unRegisterReceiver(mReceiver);
        sManager = null;
        super.onDestroy();
    }

    private void stop() {
        // Cleared first so that callbacks fired by the disconnect below, and any retry already
        // queued, see the service as stopped and do not reconnect.
        mRunning = false;
        mHandler.removeCallbacks(mReconnect);
        sManager.disconnect();
        // Also reached from the disconnection callback; the flag check in onLoggedOut keeps the
        // false broadcast to one.
        onLoggedOut();
    }

    private void onLoggedOut() {
        // Acts only on a change from true to false, so stop() and the disconnection callback that
        // follows it send a single false broadcast.
        if (SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketLoginStatus.getInstance().setSocketLoginStatus(false);
            sendNetBroadcast(false);
        }
    }

    private void reconnectLater() {
        if (mRunning) {
            // Each failed connect or lost socket posts one retry after RECONNECT_MS; nothing is
            // posted once stop() has run.
            mHandler.postDelayed(mReconnect, RECONNECT_MS);
        }
    }

    private void login() {
        String uid = SpApi.getUserId();
        // With no stored uid there is no one to log in as, so the service stops instead of
        // retrying every 5 s.
        if (TextUtils.isEmpty(uid)) {
            stop();
            return;
        }
        // The stored uid must be a decimal number; it is used both as the header source id and as
        // the login uid.
        long id = Long.parseLong(uid);
        Platform.MsgPlfLoginReq req = Platform.MsgPlfLoginReq.newBuilder().setUid(id)
                .setToken(SpApi.getAccessToken()).build();
        sManager.send(new SocketProtoMsg((short) Common.PLATFORM_CMD.CMD_PLF_LOGIN_REQ.getNumber(), id, 0, req));
    }

    private void onLogin() {
        // The flag is set before the heartbeat and the broadcast, so anything they trigger already
        // sees the socket as logged in.
        SocketLoginStatus.getInstance().setSocketLoginStatus(true);
        // The heartbeat starts only now, after login has succeeded, and carries the same stored
        // uid.
        sManager.getPulseManager().setPulseSendable(new HeartPulse(Long.parseLong(SpApi.getUserId()))).pulse();
        sendNetBroadcast(true);
        EventBus.getDefault().post(new ConnectStateChangeEvent(16));
    }

    /**
     * Protobuf parse errors propagate to onSocketReadResponse, which logs them per frame.
     */
    private void dispatch(short cmd, byte[] body, byte[] frame) throws Exception {
        // forNumber returns null for numbers the enum does not define, and that is what sends game
        // frames to the broadcast below.
        Common.PLATFORM_CMD command = Common.PLATFORM_CMD.forNumber(cmd);
        if (command == null) {
            // 游戏数据: frames the app does not know belong to the running game.
            Intent intent = new Intent("com.ixderia.android.unitylibrary.pushReceiver");
            // The whole frame, header included, is sent here, whereas every other case passes only
            // the body.
            intent.putExtra("byteData", frame);
            sendBroadcast(intent);
            return;
        }
        EventBus bus = EventBus.getDefault();
        switch (command) {
            case CMD_PLF_LOGIN_REP: {
                Platform.MsgPlfLoginRep rep = Platform.MsgPlfLoginRep.parseFrom(body);
                if (rep.getRcode() == 0) {
                    onLogin();
                } else {
                    // A refused token does not get better by retrying.
                    LogUtils.e(TAG, "login refused: " + rep.getMsg());
                    stop();
                }
                break;
            }
            case CMD_PLF_LOGOUT_REQ: {
                // 其他地方登录
                stop();
                // stop() runs first, so mRunning is false and the disconnect it causes schedules
                // no reconnect; then type 3 reaches PushReceiver.
                sendFollowBroadcast(body, 3);
                break;
            }
            case CMD_PLF_CHAT_NTF: {
                Platform.MsgPlfChatNtf ntf = Platform.MsgPlfChatNtf.parseFrom(body);
                // Each chat message is saved, then posted as ChatReceive, then passed to the
                // dialog manager if its type is GAME, and finally broadcast.
                saveChat(ntf.getInfo(), body);
                bus.post(new ChatReceive(body));
                if (ntf.getInfo().getMsgType() == ChatLog.MsgType.GAME) {
                    ApplicationDialogManager.getDefault().parseMessage(body);
                }
                Intent intent = new Intent("mobi.ixderia.littlegamecenter.push.PushReceiver");
                // setPackage limits this broadcast to receivers inside this app.
                intent.setPackage(getPackageName());
                intent.putExtra("msg", body);
                sendBroadcast(intent);
                break;
            }
            case CMD_PLF_OFFLINE_NTF: {
                String data = Platform.MsgPlfOfflineNtf.parseFrom(body).getData();
                // The offline batch arrives as a JSON string inside the proto and is read as a
                // list of ChatModelWrapper with a fresh Gson.
                List<ChatModelWrapper> wrappers = new Gson().fromJson(data, new TypeToken<List<ChatModelWrapper>>() {
                }.getType());
                bus.post(new ChatOffLine(wrappers));
                break;
            }
            case CMD_PLF_FOLLOW_NTF:
                sendFollowBroadcast(body, 1);
                break;
            case CMD_PLF_PHP_NTF:
                sendFollowBroadcast(body, 2);
                break;
            case CMD_PLF_HONOR_NTF:
                sendFollowBroadcast(body, 4);
                break;
            case CMD_PLF_USER_BAG_NTF:
                bus.post(new MagicCoin(body));
                break;
            case CMD_PLF_PK_MATCH_REP:
                bus.post(new ChatGameMatchReceive(body));
                break;
            case CMD_PLF_PK_MATCH_NTF:
                bus.post(new ChatGameReceive(body));
                break;
            case CMD_PLF_PK_READY_NTF: {
                Platform.MsgPlfPkReadyNtf ntf = Platform.MsgPlfPkReadyNtf.parseFrom(body);
                // State 2 posts the GO event; any other state posts READY with the player's uid.
                // The posts are sticky, so a screen that registers later still receives the last
                // one.
                if (ntf.getState() == 2) {
                    bus.postSticky(new FinishActivityEvent(FinishActivityEvent.CMD_PLF_PK_READY_NTF_GO));
                } else {
                    bus.postSticky(new FinishActivityEvent(FinishActivityEvent.CMD_PLF_PK_READY_NTF_READY)
                            .setUid(String.valueOf(ntf.getUid())));
                }
                break;
            }
            case CMD_PLF_PK_EXIT_NTF:
                bus.postSticky(new FinishActivityEvent(FinishActivityEvent.CMD_PLF_PK_EXIT_NTF));
                break;
            case CMD_PLF_PK_RESULT_NTF:
                bus.postSticky(new GameEndingResult(body));
                break;
            case CMD_PLF_PK_EMOJI_NTF:
            case CMD_PLF_PK_MORE_EMOJI_NTF: {
                // Both emoji commands use the same proto. The emoji reaches the game by broadcast
                // and app screens by EventBus.
                Platform.MsgPlfPkEmojiNtf ntf = Platform.MsgPlfPkEmojiNtf.parseFrom(body);
                String uid = String.valueOf(ntf.getUid());
                Intent intent = new Intent("com.ixderia.android.game.receive.emoji");
                intent.putExtra("emoji", ntf.getEmoji());
                intent.putExtra("uid", uid);
                sendBroadcast(intent);
                bus.post(new EmojiEvent(uid, ntf.getEmoji()));
                break;
            }
            case CMD_PLF_GP_ENTER_REP:
                // 100: the reply reaches an open chat screen, 200: the home screen.
                bus.post(new EnterGameRep(SpApi.getBooleanByKey(this, "isChatActivity", false) ? 100 : 200, body));
                break;
            case CMD_PLF_MIKE_NTF:
                onMikeNtf(Platform.MsgPlfMikeNtf.parseFrom(body));
                break;
            case CMD_PLF_AC_CREATE_REP: {
                Platform.MsgPlfAcCreateRep rep = Platform.MsgPlfAcCreateRep.parseFrom(body);
                // Success means status RSP_OK; the raw status value is passed as well, so
                // subscribers can tell failures apart.
                bus.post(new CreateVoiceRoomEvent(rep.getStatus() == Common.RSP_STATUS.RSP_OK, rep.getRoomId(),
                        rep.getMsg(), rep.getStatusValue()));
                break;
            }
            case CMD_PLF_AC_ENTER_REP:
                bus.post(new VoiceRoomEnterRoomReceiveEvent(body));
                break;
            case CMD_PLF_AC_CHAT_NTF:
                // VoiceRoomSockectMgr and the room screens read these two as they are.
                bus.post(Platform.MsgPlfAcChatNtf.parseFrom(body));
                break;
            case CMD_PLF_AC_ROOM_NTF:
                bus.post(Platform.MsgPlfAcRoomNtf.parseFrom(body));
                break;
            case CMD_PLF_AC_KILLED_NTF: {
                Platform.MsgPlfAcKilledNtf ntf = Platform.MsgPlfAcKilledNtf.parseFrom(body);
                // The uid is turned into a string here, and the room id and kick type are passed
                // through unchanged.
                bus.post(new VoiceRoomForceEvent(ntf.getRoomId(), String.valueOf(ntf.getUid()), ntf.getType()));
                break;
            }
            case CMD_PLF_AC_MATCH_NTF: {
                Platform.MsgPlfAcMatchNtf ntf = Platform.MsgPlfAcMatchNtf.parseFrom(body);
                // A result of 1 is reported as a successful match and any other value as a
                // failure, with the room id in both cases.
                bus.post(new VoiceGameMatchingEvent(ntf.getResult() == 1, ntf.getRoomId()));
                break;
            }
            case CMD_PLF_DC_ENTER_REP:
                bus.post(new VoiceRoomEnterRoomDCReceiveEvent(Platform.MsgPlfDcEnterRep.parseFrom(body)));
                break;
            case CMD_PLF_DC_CHAT_NTF:
                bus.post(new PrivateHutChatReceive(body));
                break;
            case CMD_PLF_DC_MIKE_NTF:
                bus.post(new DoubleMikeReqEvent(Platform.MsgPlfDcMikeNtf.parseFrom(body)));
                break;
            case CMD_PLF_HEART_REP:
                // Reports each heartbeat reply to the pulse manager, so only pulses left without a
                // reply count toward HEART_LOSE_TIMES.
                sManager.getPulseManager().feed();
                break;
            default:
                // Chat acks and the like.
                LogUtils.i(TAG, "frame " + command);
                break;
        }
    }

    /**
     * 连麦: the other side's invite, accept or quit, or the server's answer to our query (status
     * holds its rcode). LianmaiActivityNewEvent types: 100 answer, 200 accept, 300 invite, 400 quit.
     */
    private void onMikeNtf(Platform.MsgPlfMikeNtf ntf) {
        LianmaiActivityEvent state = LianmaiActivityEvent.getInstance();
        int type;
        // ntf.getCmd() holds which request the peer sent. The flags on the shared
        // LianmaiActivityEvent are set before the event is posted, so subscribers can read them;
        // for example, an accept request sets acceptReq and posts type 200 with the peer's uid.
        if (ntf.getCmd() == Common.PLATFORM_CMD.CMD_PLF_MIKE_INVITE_REQ.getNumber()) {
            state.setInviteReq(true);
            type = 300;
        } else if (ntf.getCmd() == Common.PLATFORM_CMD.CMD_PLF_MIKE_ACCEPT_REQ.getNumber()) {
            state.setAcceptReq(true);
            type = 200;
        } else if (ntf.getCmd() == Common.PLATFORM_CMD.CMD_PLF_MIKE_QUIT_REQ.getNumber()) {
            state.setQuitReq(true);
            type = 400;
        } else {
            state.setIsRepRcode(ntf.getStatus());
            type = 100;
        }
        EventBus.getDefault().post(new LianmaiActivityNewEvent(type, ntf.getUid()));
    }

    /**
     * 存储私聊: one row in the chat store per received message.
     */
    private void saveChat(ChatLog.ChatMsg info, byte[] body) {
        String msgId = info.getMsgId();
        long time = info.getSendTime();
        // Message types without a case here are not stored.
        switch (info.getMsgType()) {
            case TEXT:
                ChatToFromUtils.receiveTextMessage(info.getContent(), body, msgId, time);
                break;
            case IMAGE:
                ChatToFromUtils.receiveImgMessage(info.getContent(), body, msgId, time);
                break;
            case VOICE:
                ChatToFromUtils.receiveVoiceMessage(info.getContent(), info.getDuration(), body, msgId, time);
                break;
            case GAME:
                ChatToFromUtils.receiveGameMessage(info.getGame().getGameUrl(), info.getGame().getGameName(),
                        info.getGame().getGameId(), body, msgId, time);
                break;
            case TEAM_GAME:
                ChatToFromUtils.receiveTeamGameMessage(info.getGame().getGameUrl(), info.getGame().getGameName(),
                        info.getGame().getGameId(), info.getGame().getRoomId(), body, msgId, time);
                break;
            case NOTIFY: {
                ChatLog.Notify notify = info.getNotify();
                ChatToFromUtils.receiveNotifiImageMessage(notify.getTitle(), notify.getPic(), notify.getDesc(),
                        notify.getLink(), body, msgId, time);
                break;
            }
            case EMOJI: {
                ChatLog.Emoji emoji = info.getEmoji();
                ChatToFromUtils.receiveEmojiMessage(emoji.getEmojiId(), emoji.getEmojiUrl(), emoji.getIsGif(),
                        emoji.getWidth(), emoji.getHeight(), body, msgId, time);
                break;
            }
            case ROOM_INVITE: {
                ChatLog.RoomShare room = info.getRoom();
                ChatToFromUtils.receiveRoomInviteMessage(room.getRoomId(), room.getTitle(), room.getDesc(),
                        room.getFromWhere(), body, msgId, time);
                break;
            }
            case GIFT: {
                ChatLog.GiftBean gift = info.getGift();
                // The casts narrow animId and giftBg to int before they are passed on.
                ChatToFromUtils.receiveGiftMessage(gift.getGiftId(), (int) gift.getAnimId(), gift.getGiftName(),
                        gift.getPrice(), gift.getGiftCount(), (int) gift.getGiftBg(), gift.getGiftImg(), body, msgId, time);
                break;
            }
            default:
                break;
        }
    }

    /**
     * type 1: 关注的人, 2: 我的提醒, 3: 其他地方登录, 4: 荣耀称号 (see PushReceiver).
     */
    private void sendFollowBroadcast(byte[] body, int type) {
        // No package is set on this intent, unlike the chat broadcast; receivers tell the kinds
        // apart by the type extra.
        Intent intent = new Intent("mobi.ixderia.littlegamecenter.pushFollow.PushReceiver");
        intent.putExtra("msg", body);
        intent.putExtra("type", type);
        sendBroadcast(intent);
    }

    /**
     * Tells a running game whether the socket is up.
     */
    private void sendNetBroadcast(boolean net) {
        // Sent only when the state changes: true from onLogin, and false from the true-to-false
        // check in onLoggedOut.
        Intent intent = new Intent("com.ixderia.android.net");
        intent.putExtra("net", net);
        sendBroadcast(intent);
    }
}
