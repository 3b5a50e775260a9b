/*
 * Builds, sends and shows the private-chat cards of the login user, and shows the cards that
 * arrive from the peer. Each send method makes a card with newMessage, then hands it to deliver
 * together with a protobuf body and a Store lambda. deliver checks the socket, sends, adds the
 * card at the start of the adapter and stores it through the lambda; resend repeats the socket
 * send for a failed card. Incoming online messages are filtered to the open conversation and
 * turned into cards by the second toMessage, while answers to game invites update the invite's
 * card in place. Offline gift notices become picture cards.
 */
package mobi.ixderia.littlegamecenter.message.manager;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import cn.jiguang.imui.chatinput.emoji.data.EmojiData;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MsgListAdapter;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.eventbus.ChatOffLine;
import mobi.ixderia.littlegamecenter.eventbus.ChatReceive;
import mobi.ixderia.littlegamecenter.logic.CommonManager;
import mobi.ixderia.littlegamecenter.logic.callback.ISendImageListCallback;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapper;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapperList;
import mobi.ixderia.littlegamecenter.modle.ChatUser;
import mobi.ixderia.littlegamecenter.modle.DefaultUser;
import mobi.ixderia.littlegamecenter.modle.FileModel;
import mobi.ixderia.littlegamecenter.modle.MyMessage;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.ChatDateUtil;
import mobi.ixderia.littlegamecenter.util.ChatSendUtils;
import mobi.ixderia.littlegamecenter.util.GainDataUtils;
import mobi.ixderia.littlegamecenter.util.SocketSendData;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UniqueMsgIdUtil;
import mobi.ixderia.littlegamecenter.util.UploadUtil;

/**
 * 私聊发送与接收: builds the message cards of the chat screen, sends them over the IM socket and
 * keeps them in the chat store. isBeenBlacks "0" means the peer accepts our messages; otherwise
 * the card is kept as failed and a rejection notice follows.
 */
public class ChatLoadGame {
    /**
     * Created with the class, so every caller shares this one instance; it keeps no other state.
     */
    private static final ChatLoadGame sInstance = new ChatLoadGame();

    public static ChatLoadGame getInstance() {
        return sInstance;
    }

    /**
     * Stores a sent card; needAck marks it as not delivered.
     */
    private interface Store {
        /**
         * Each send method passes a lambda that writes its own message kind to the chat store;
         * only the game lambda uses time.
         */
        void save(String msgId, boolean needAck, long time);
    }

    private MyMessage newMessage(String text, IMessage.MessageType type, long oldTimeStamp, long time) {
        // The card always shows the login user as sender and gets a fresh unique id, which later
        // identifies it for resend and updates.
        ChatUser login = ChatSendUtils.getLoginChatUser();
        MyMessage message = new MyMessage(text, type.ordinal());
        message.setUserInfo(new DefaultUser(login.getUserId(), login.getNickName(), login.getHeadImg()));
        message.setMessageId(UniqueMsgIdUtil.getUniqueStringMsgId());
        // 与上一条消息间隔较远时显示时间
        if (oldTimeStamp != 0 && ChatDateUtil.isCloseEnough(1000 * time, oldTimeStamp)) {
            message.setTimeString("");
        } else {
            message.setTimeString(ChatDateUtil.getTimestampString(new Date(1000 * time)));
        }
        return message;
    }

    private void deliver(Activity activity, MsgListAdapter<MyMessage> adapter, MyMessage message, String isBeenBlacks,
                         long oldTimeStamp, long time, ChatLog.ChatMsg.Builder body, Store store, String talkUserId,
                         String talkUserName, String talkUserAvatar) {
        // Without a logged-in socket nothing else happens: no card is added and nothing is stored,
        // only a toast.
        if (!GainDataUtils.socketLoginStatus()) {
            ToastUtils.showToast(activity.getString(R.string.network_settings));
            return;
        }
        boolean accepted = "0".equals(isBeenBlacks);
        // The socket send is tried only when the peer accepts messages; for a blocked peer it is
        // never attempted and counts as failed.
        boolean sent = accepted && SocketSendData.sendChat(talkUserId, message.getMessageId(), time, body);
        // The status is set before addToStart so the card appears with it; position 0 is the
        // newest card.
        message.setMessageStatus(sent ? IMessage.MessageStatus.SEND_SUCCEED : IMessage.MessageStatus.SEND_FAILED);
        adapter.addToStart(message, true);
        // needAck is true whenever the card was not sent, both for a socket failure and for a
        // blocked peer.
        store.save(message.getMessageId(), !sent, time);
        // A blocked peer also gets a stored rejection notice placed below the failed card.
        if (!accepted) {
            sendEventMsg(activity.getString(R.string.message_rejection), true, oldTimeStamp, adapter, talkUserId,
                    talkUserName, talkUserAvatar);
        }
    }

    /**
     * Resends a failed card under its own id.
     */
    private void resend(Activity activity, MsgListAdapter<MyMessage> adapter, MyMessage message, String isBeenBlacks,
                        ChatLog.ChatMsg.Builder body, String talkUserId) {
        // A blocked peer makes the resend a silent no-op; the card stays failed.
        if (!"0".equals(isBeenBlacks)) {
            return;
        }
        // The card keeps its id, but the body is sent with the current time in seconds; on failure
        // the status is left unchanged.
        if (SocketSendData.sendChat(talkUserId, message.getMessageId(), System.currentTimeMillis() / 1000, body)) {
            message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
            // The card is redrawn in place by its id; no new card is added.
            adapter.updateMessage(message.getMessageId(), message);
        } else {
            ToastUtils.showToast(activity.getString(R.string.network_settings));
        }
    }

    public void sendText(Activity activity, MsgListAdapter<MyMessage> adapter, long oldTimeStamp, String isBeenBlacks,
                         final String text, final String talkUserId, final String talkUserName, final String talkUserAvatar) {
        // Seconds since the epoch, used both in the socket send and for the time label.
        long time = System.currentTimeMillis() / 1000;
        MyMessage message = newMessage(text, IMessage.MessageType.SEND_TEXT, oldTimeStamp, time);
        // The store lambda captures the text and the peer, so the stored row matches the sent
        // body; msgId and needAck come from deliver.
        deliver(activity, adapter, message, isBeenBlacks, oldTimeStamp, time,
                ChatLog.ChatMsg.newBuilder().setMsgType(ChatLog.MsgType.TEXT).setContent(text),
                (msgId, needAck, t) -> ChatSendUtils.sendTextMessage(text, talkUserId, talkUserName, talkUserAvatar, msgId, needAck),
                talkUserId, talkUserName, talkUserAvatar);
    }

    /**
     * 快捷回复: a text picked from the reply list.
     */
    public void sendCommentText(Activity activity, MsgListAdapter<MyMessage> adapter, long oldTimeStamp,
                                String isBeenBlacks, String text, String talkUserId, String talkUserName,
                                String talkUserAvatar) {
        // A quick reply goes through exactly the same path as typed text.
        sendText(activity, adapter, oldTimeStamp, isBeenBlacks, text, talkUserId, talkUserName, talkUserAvatar);
    }

    public void againText(Activity activity, MyMessage message, MsgListAdapter<MyMessage> adapter, long oldTimeStamp,
                          String isBeenBlacks, String talkUserId, String talkUserName, String talkUserAvatar) {
        // The body is rebuilt from the card's text, so the resent text equals what the card shows.
        resend(activity, adapter, message, isBeenBlacks,
                ChatLog.ChatMsg.newBuilder().setMsgType(ChatLog.MsgType.TEXT).setContent(message.getText()), talkUserId);
    }

    /**
     * Uploads the pictures, then sends one image card per uploaded url.
     */
    public void sendIamge(final Activity activity, ArrayList<String> paths, final MsgListAdapter<MyMessage> adapter,
                          final long oldTimeStamp, final String isBeenBlacks, final String talkUserId,
                          final String talkUserName, final String talkUserAvatar) {
        // Pictures are uploaded with type "3" and an empty second argument; no card exists until
        // the upload succeeds.
        UploadUtil.sendImageList(paths, "3", "", new ISendImageListCallback() {
            @Override
            public void onUploadImageListSuccess(List<FileModel> fileModelList) {
                // Each uploaded file becomes its own card and its own send, and every card is
                // labelled against the same oldTimeStamp passed in.
                for (FileModel fileModel : fileModelList) {
                    final String url = fileModel.getOrigin_url();
                    long time = System.currentTimeMillis() / 1000;
                    MyMessage message = newMessage(null, IMessage.MessageType.SEND_IMAGE, oldTimeStamp, time);
                    message.setMediaFilePath(url);
                    deliver(activity, adapter, message, isBeenBlacks, oldTimeStamp, time,
                            ChatLog.ChatMsg.newBuilder().setMsgType(ChatLog.MsgType.IMAGE).setContent(url),
                            (msgId, needAck, t) -> ChatSendUtils.sendImageMsg(url, talkUserId, talkUserName, talkUserAvatar, msgId, needAck),
                            talkUserId, talkUserName, talkUserAvatar);
                }
            }

            @Override
            public void onUploadImageListFailed(String message) {
                // A failed upload sends nothing and adds no card.
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * 语音: the recording is uploaded as the pictures are, then its url travels as the message content.
     */
    public void sendLocalVoice(final Activity activity, final MsgListAdapter<MyMessage> adapter, final long oldTimeStamp, final int duration,
                               final String isBeenBlacks, String path, final String talkUserId, final String talkUserName,
                               final String talkUserAvatar) {
        // The recording is uploaded as a one-item list, so only the first returned file is used.
        CommonManager.newInstance().sendImageList(Collections.singletonList(path), "3", "", new ISendImageListCallback() {
            @Override
            public void onUploadImageListSuccess(List<FileModel> fileModelList) {
                final String url = fileModelList.get(0).getOrigin_url();
                long time = System.currentTimeMillis() / 1000;
                // The card's text is the duration as a string, so 12 becomes "12", which
                // againVoice parses back.
                MyMessage message = newMessage(String.valueOf(duration), IMessage.MessageType.SEND_VOICE, oldTimeStamp, time);
                message.setMediaFilePath(url);
                deliver(activity, adapter, message, isBeenBlacks, oldTimeStamp, time,
                        ChatLog.ChatMsg.newBuilder().setMsgType(ChatLog.MsgType.VOICE).setContent(url).setDuration(duration),
                        (msgId, needAck, t) -> ChatSendUtils.sendAudioMsg(url, duration, talkUserId, talkUserName, talkUserAvatar, msgId, needAck),
                        talkUserId, talkUserName, talkUserAvatar);
            }

            @Override
            public void onUploadImageListFailed(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    public void againVoice(Activity activity, MyMessage message, MsgListAdapter<MyMessage> adapter, long oldTimeStamp,
                           String isBeenBlacks, String talkUserId, String talkUserName, String talkUserAvatar) {
        // An empty text resends duration 0; otherwise the text is read as an int, so "12" gives
        // 12.
        int duration = TextUtils.isEmpty(message.getText()) ? 0 : Integer.parseInt(message.getText());
        resend(activity, adapter, message, isBeenBlacks, ChatLog.ChatMsg.newBuilder().setMsgType(ChatLog.MsgType.VOICE)
                .setContent(message.getMediaFilePath()).setDuration(duration), talkUserId);
    }

    public void sendEmoji(Activity activity, MsgListAdapter<MyMessage> adapter, long oldTimeStamp, String isBeenBlacks,
                          EmojiData emojiData, final String talkUserId, final String talkUserName, final String talkUserAvatar) {
        long time = System.currentTimeMillis() / 1000;
        // The emoji id must be a numeric string, since it is parsed as a long; a non-numeric id
        // throws NumberFormatException before anything is sent.
        final long emojiId = Long.parseLong(emojiData.getId());
        final String url = emojiData.getUrl();
        // The gif flag comes only from the url ending: "a.gif" gives true, "a.GIF" gives false.
        final boolean gif = url.endsWith(".gif");
        // Emoji are shown as image cards of their url.
        MyMessage message = newMessage(null, IMessage.MessageType.SEND_IMAGE, oldTimeStamp, time);
        message.setMediaFilePath(url);
        deliver(activity, adapter, message, isBeenBlacks, oldTimeStamp, time,
                ChatLog.ChatMsg.newBuilder().setMsgType(ChatLog.MsgType.EMOJI)
                        .setEmoji(ChatLog.Emoji.newBuilder().setEmojiId(emojiId).setEmojiUrl(url).setIsGif(gif)),
                (msgId, needAck, t) -> ChatSendUtils.sendEmojiMsg(emojiId, url, gif, 0, 0, talkUserId, talkUserName, talkUserAvatar, msgId, needAck),
                talkUserId, talkUserName, talkUserAvatar);
    }

    public void sendGift(Activity activity, MsgListAdapter<MyMessage> adapter, long oldTimeStamp, String isBeenBlacks,
                         final int giftId, final int animId, final String giftName, final int price, final int count,
                         final String talkUserId, final String talkUserName, final String talkUserAvatar) {
        long time = System.currentTimeMillis() / 1000;
        // The card shows name and count, so giftName "Rose" with count 3 gives "Rose x3", the same
        // text a received gift gets.
        MyMessage message = newMessage(giftName + " x" + count, IMessage.MessageType.SEND_TEXT, oldTimeStamp, time);
        deliver(activity, adapter, message, isBeenBlacks, oldTimeStamp, time,
                ChatLog.ChatMsg.newBuilder().setMsgType(ChatLog.MsgType.GIFT).setGift(ChatLog.GiftBean.newBuilder()
                        .setGiftId(giftId).setAnimId(animId).setGiftName(giftName).setPrice(price).setGiftCount(count)),
                (msgId, needAck, t) -> ChatSendUtils.sendGiftMsg(giftId, animId, giftName, price, count, talkUserId, talkUserName, talkUserAvatar, msgId, needAck),
                talkUserId, talkUserName, talkUserAvatar);
    }

    /**
     * 再来一局: invites the peer again to the game of a finished card.
     */
    public void againGame(Activity activity, MyMessage old, MsgListAdapter<MyMessage> adapter, long oldTimeStamp,
                          String isBeenBlacks, final String talkUserId, final String talkUserName, final String talkUserAvatar) {
        long time = System.currentTimeMillis() / 1000;
        // Game id, name and picture are copied from the old card, so the new invite points at the
        // same game.
        final String gameId = old.getGameId();
        final String gameName = old.getGameName();
        final String gamePath = old.getMediaFilePath();
        MyMessage message = newMessage(null, IMessage.MessageType.SEND_GAME, oldTimeStamp, time);
        message.setMediaFilePath(gamePath);
        message.setGameId(gameId);
        message.setGameName(gameName);
        message.setUpdatePath(old.getUpdatePath());
        // updateTime is the send time in seconds cut to int; countTime is 60 seconds from now, in
        // milliseconds.
        message.setUpdateTime((int) time);
        message.setCountTime(System.currentTimeMillis() + 60 * 1000);
        // The body carries GAME_INVITE, and the store lambda receives the send time, the only
        // Store use of its third argument.
        deliver(activity, adapter, message, isBeenBlacks, oldTimeStamp, time,
                ChatLog.ChatMsg.newBuilder().setMsgType(ChatLog.MsgType.GAME).setGame(ChatLog.Game.newBuilder()
                        .setGameId(gameId).setGameName(gameName).setGameUrl(gamePath).setStatus(ChatSocketMgr.GAME_INVITE)),
                (msgId, needAck, t) -> ChatSendUtils.sendGameMsg(gamePath, gameName, gameId, talkUserId, talkUserName, talkUserAvatar, msgId, needAck, t),
                talkUserId, talkUserName, talkUserAvatar);
    }

    /**
     * 接受邀请: the server then matches both players (CMD_PLF_PK_MATCH_NTF, see
     * ChatCommonMgr.chatGameReceiveEnter). gameFile is where the game is installed.
     */
    public void realGameAccept(Activity activity, MyMessage message, MsgListAdapter<MyMessage> adapter, String gameFile,
                               String talkUserId, String talkUserName, String talkUserAvatar) {
        // With no installed game file, nothing is sent.
        if (TextUtils.isEmpty(gameFile)) {
            return;
        }
        if (ChatSocketMgr.getInstance().sendSokectGameInvite(talkUserId, message.getMessageId(), message.getGameId(),
                message.getGameName(), message.getMediaFilePath(), ChatSocketMgr.GAME_ACCEPT)) {
            // Success marks the card INVITE, the answered state that answerGame also checks, so a
            // later answer leaves it alone.
            message.setMessageStatus(IMessage.MessageStatus.INVITE);
            adapter.updateMessage(message.getMessageId(), message);
        } else {
            ToastUtils.showToast(activity.getString(R.string.network_settings));
        }
    }

    /**
     * 事件消息: a notice line in the chat; persist keeps it in the history.
     */
    public void sendEventMsg(String text, boolean persist, long oldTimeStamp, MsgListAdapter<MyMessage> adapter,
                             String talkUserId, String talkUserName, String talkUserAvatar) {
        // The notice is built as a text card of the login user and then restyled as an event.
        MyMessage message = newMessage(text, IMessage.MessageType.SEND_TEXT, oldTimeStamp, System.currentTimeMillis() / 1000);
        message.setMessageStatus(IMessage.MessageStatus.EVENT_GAME);
        adapter.addToStart(message, true);
        if (persist) {
            // The stored notice reuses the card's id.
            ChatSendUtils.sendEventMessage(text, talkUserId, talkUserName, talkUserAvatar, message.getMessageId());
        }
    }

    /**
     * 在线消息: shows a message of this conversation's peer (IMService has already stored it).
     */
    public void chatReceiveMessage(Activity activity, MsgListAdapter<MyMessage> adapter, ChatReceive event,
                                   String talkUserId, String talkUserName, String talkUserAvatar) {
        try {
            // Only the info part of the notice is used.
            ChatLog.ChatMsg info = Platform.MsgPlfChatNtf.parseFrom(event.getChatData()).getInfo();
            // Messages from anyone other than this conversation's peer are ignored here.
            if (!String.valueOf(info.getSend().getUid()).equals(talkUserId)) {
                return;
            }
            // A game message that is not a new invite answers an earlier one, so it updates that
            // card instead of adding a new one.
            if (info.getMsgType() == ChatLog.MsgType.GAME && info.getGame().getStatus() != ChatSocketMgr.GAME_INVITE) {
                answerGame(activity, adapter, info.getMsgId(), info.getGame().getStatus());
                return;
            }
            MyMessage message = toMessage(activity, info, talkUserId, talkUserName, talkUserAvatar);
            // Types that toMessage does not handle are dropped.
            if (message != null) {
                adapter.addToStart(message, true);
            }
        } catch (Exception e) {
            // A notice that fails to parse is only logged.
            e.printStackTrace();
        }
    }

    /**
     * An answer to a game invite (accept, refuse or cancel) carries the invite's id: the invite's card, unless it is
     * answered already (the inviter cancels its open invites on leaving), is marked answered, as realGameAccept marks
     * it, and shows the answer.
     */
    private void answerGame(Activity activity, MsgListAdapter<MyMessage> adapter, String msgId, int status) {
        // Every card is checked, so all cards with this id are updated.
        for (MyMessage card : adapter.getMessageList()) {
            // A card already marked INVITE is skipped, so a second answer to the same invite
            // changes nothing.
            if (card.getMessageId().equals(msgId) && card.getMessageStatus() != IMessage.MessageStatus.INVITE) {
                card.setMessageStatus(IMessage.MessageStatus.INVITE);
                // Accept and refuse have their own text; any other status, such as a cancel, shows
                // the invite as expired.
                card.setGameStatus(activity.getString(status == ChatSocketMgr.GAME_ACCEPT ? R.string.game_invite_accepted
                        : status == ChatSocketMgr.GAME_REFUSE ? R.string.game_invite_refused : R.string.invitation_has_expired));
                adapter.updateMessage(msgId, card);
            }
        }
    }

    private MyMessage toMessage(Activity activity, ChatLog.ChatMsg info, String talkUserId, String talkUserName,
                                String talkUserAvatar) {
        MyMessage message;
        switch (info.getMsgType()) {
            // Received cards mirror the sent ones: gifts become text, emoji become images, and
            // voice carries its duration as text.
            case TEXT:
                message = new MyMessage(info.getContent(), IMessage.MessageType.RECEIVE_TEXT.ordinal());
                break;
            case IMAGE:
                message = new MyMessage(null, IMessage.MessageType.RECEIVE_IMAGE.ordinal());
                message.setMediaFilePath(info.getContent());
                break;
            case EMOJI:
                message = new MyMessage(null, IMessage.MessageType.RECEIVE_IMAGE.ordinal());
                message.setMediaFilePath(info.getEmoji().getEmojiUrl());
                break;
            case VOICE:
                // The voice duration becomes the card's text as a string, the form that againVoice
                // reads.
                message = new MyMessage(String.valueOf(info.getDuration()), IMessage.MessageType.RECEIVE_VOICE.ordinal());
                message.setMediaFilePath(info.getContent());
                break;
            case GIFT:
                message = new MyMessage(info.getGift().getGiftName() + " x" + info.getGift().getGiftCount(),
                        IMessage.MessageType.RECEIVE_TEXT.ordinal());
                break;
            case ROOM_INVITE:
                // Room invites keep the room's id, title and origin on the card, with the
                // description as its text.
                message = new MyMessage(info.getRoom().getDesc(), IMessage.MessageType.RECEIVE_ROOM_INVITE.ordinal());
                message.setRoomId(info.getRoom().getRoomId());
                message.setRoomTitle(info.getRoom().getTitle());
                message.setFromWhere(info.getRoom().getFromWhere());
                break;
            case GAME:
                message = new MyMessage(null, IMessage.MessageType.RECEIVE_GAME.ordinal());
                message.setMediaFilePath(info.getGame().getGameUrl());
                message.setGameId(info.getGame().getGameId());
                message.setGameName(info.getGame().getGameName());
                // updateTime is the peer's send time in seconds; countTime is 60 seconds from now
                // in milliseconds, as in againGame.
                message.setUpdateTime((int) info.getSendTime());
                message.setCountTime(System.currentTimeMillis() + 60 * 1000);
                break;
            default:
                return null;
        }
        // The peer's message id is kept, so a later answer can find an invite card by it.
        message.setMessageId(info.getMsgId());
        message.setUserInfo(new DefaultUser(talkUserId, talkUserName, talkUserAvatar));
        // Received cards always show their time label, with no closeness check against the card
        // before.
        message.setTimeString(ChatDateUtil.getTimestampString(new Date(1000 * info.getSendTime())));
        // Every received card counts as delivered.
        message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        return message;
    }

    /**
     * 离线消息: offline gifts of this conversation's peer ("16") are shown as their gift picture.
     */
    public void chatOffLineMessage(MsgListAdapter<MyMessage> adapter, ChatOffLine event, String talkUserId,
                                   String talkUserName, String talkUserAvatar) {
        for (ChatModelWrapper wrapper : event.getChatModelWrappers()) {
            // Wrappers of other peers, or with a null list, are skipped.
            if (!String.valueOf(wrapper.getTarget_uid()).equals(talkUserId) || wrapper.getList() == null) {
                continue;
            }
            for (ChatModelWrapperList item : wrapper.getList()) {
                // Only items of type "16" that carry a gift object are shown; other offline items
                // are ignored here.
                if ("16".equals(item.getMsg_type()) && item.getGift() != null) {
                    MyMessage message = new MyMessage(null, IMessage.MessageType.RECEIVE_IMAGE.ordinal());
                    message.setMediaFilePath(item.getGift().getGift_img());
                    // Offline gifts get a fresh local id and no time label.
                    message.setMessageId(UniqueMsgIdUtil.getUniqueStringMsgId());
                    message.setUserInfo(new DefaultUser(talkUserId, talkUserName, talkUserAvatar));
                    message.setTimeString("");
                    message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    // Each gift card is added at the start, so the last one handled ends at
                    // position 0.
                    adapter.addToStart(message, true);
                }
            }
        }
    }
}
