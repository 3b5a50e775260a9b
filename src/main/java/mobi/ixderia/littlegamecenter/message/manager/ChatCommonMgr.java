/*
 * Helpers shared by the private chat screen, held in one eagerly created instance. getMessages
 * turns stored chat rows into the cards of the chat list, one toMessage call per row, and fills in
 * sender, id, time label and status. The other methods load pictures with Glide, mark a
 * conversation as read, follow the peer, and open an image viewer or a copy dialog.
 * chatGameReceiveEnter starts a game from a match notice by packing the match into JSON for the
 * Cocos or Unity activity.
 */
package mobi.ixderia.littlegamecenter.message.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.widget.ImageViewerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MsgListAdapter;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameReceive;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.modle.AudioChatBody;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.DefaultUser;
import mobi.ixderia.littlegamecenter.modle.EmojiChatBody;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.MyMessage;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.util.ChatDateUtil;
import mobi.ixderia.littlegamecenter.util.ChatUtil;
import mobi.ixderia.littlegamecenter.util.ClipboardUtils;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.ChatView;

/**
 * 私聊页公共操作: history cards, images, follow, copy, and the start of an accepted game.
 */
public class ChatCommonMgr {
    /**
     * Created when the class loads, so getInstance needs no locking and always returns the same
     * object.
     */
    private static final ChatCommonMgr sInstance = new ChatCommonMgr();

    public static ChatCommonMgr getInstance() {
        return sInstance;
    }

    public void setChatListGone(RecyclerView list) {
        list.setVisibility(View.GONE);
    }

    /**
     * The newest message sits at position 0 of the message list.
     */
    public void scrollToBottom(ChatView chatView) {
        RecyclerView list = chatView.findViewById(R.id.msg_list);
        list.scrollToPosition(0);
    }

    public void setImage(Activity activity, ImageView imageView, String url) {
        // A destroyed activity is skipped because Glide.with throws for one; loadCommonImage has
        // no such check.
        if (!activity.isDestroyed()) {
            Glide.with(activity).load(url).placeholder(R.drawable.default_circle_icon).into(imageView);
        }
    }

    public void loadCommonImage(Activity activity, ImageView imageView, String url) {
        Glide.with(activity).load(url).into(imageView);
    }

    /**
     * 关注: on success the follow button goes away.
     */
    public void addFollow(final Activity activity, String uid, final ImageView ivFollow) {
        // The follow request goes through removeFollows with type "3"; a failure leaves the button
        // in place and toasts the server's message.
        AccountManager.newInstance().removeFollows(uid, "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String object) {
                ToastUtils.showToast(activity.getString(R.string.follow_success));
                ivFollow.setVisibility(View.GONE);
            }

            @Override
            public void onRequestAuthCodeFailed(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * The conversation is open: its messages count as read.
     */
    public void setMessageHead(String loginUserId, String talkUserId) {
        SessionDBService.getInstance().updateUnReadCount(loginUserId, ChatUtil.SESSION_TYPE_PERSON, talkUserId, 0);
    }

    /**
     * 历史消息: turns the stored rows (oldest first) into cards in the same order, as addToEndChronologically takes them.
     */
    public List<MyMessage> getMessages(Activity activity, List<ChatModel> chatList, String talkUserId,
                                       String loginUserId, String loginUserName, String loginUserAvatar) {
        List<MyMessage> messages = new ArrayList<>();
        // last holds the previous card's time in milliseconds; 0 means no card yet, so the first
        // card always gets a time label.
        long last = 0;
        for (ChatModel model : chatList) {
            boolean send = model.getMessageActionType() == ChatUtil.TYPE_ACTION_TO;
            MyMessage message = toMessage(activity, model, send);
            // Rows of a type that toMessage does not know are dropped and do not move last.
            if (message == null) {
                continue;
            }
            // Sent rows show the login user; received rows show the peer's id with the name and
            // avatar stored on the row.
            DefaultUser user = send ? new DefaultUser(loginUserId, loginUserName, loginUserAvatar)
                    : new DefaultUser(talkUserId, model.getChatUser().getNickName(), model.getChatUser().getHeadImg());
            message.setUserInfo(user);
            message.setMessageId(model.getMessageId());
            // Stored timestamps are seconds, so 90 becomes 90000 ms. A card close enough to the
            // one before it gets an empty label, so a run of quick messages shows one time.
            long time = 1000 * model.getMessageTimestamp();
            message.setTimeString(last != 0 && ChatDateUtil.isCloseEnough(time, last) ? ""
                    : ChatDateUtil.getTimestampString(new Date(time)));
            last = time;
            // Event rows keep the event style and failed sends keep the failed state; any other
            // state reads as sent.
            if (model.getMessageState() == ChatUtil.STATE_EVENT) {
                message.setMessageStatus(IMessage.MessageStatus.EVENT_GAME);
            } else if (model.getMessageState() == ChatUtil.STATE_SEND_ERROR) {
                message.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
            } else {
                message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
            }
            messages.add(message);
        }
        return messages;
    }

    private MyMessage toMessage(Activity activity, ChatModel model, boolean send) {
        MyMessage message;
        String content = model.getMessageContent();
        switch (model.getMessageType()) {
            case ChatUtil.MESSAGE_TYPE_TEXT:
            case ChatUtil.MESSAGE_TYPE_GIFT:
                // Gift rows are shown as plain text cards of the stored content.
                message = new MyMessage(content, (send ? IMessage.MessageType.SEND_TEXT : IMessage.MessageType.RECEIVE_TEXT).ordinal());
                break;
            case ChatUtil.MESSAGE_TYPE_IMAGE:
                // Image cards have no text; the stored content becomes the picture path.
                message = new MyMessage(null, (send ? IMessage.MessageType.SEND_IMAGE : IMessage.MessageType.RECEIVE_IMAGE).ordinal());
                message.setMediaFilePath(content);
                break;
            case ChatUtil.MESSAGE_TYPE_EMOJI:
                // the content is the "animated emoji" text; the picture is the body's emoj_url
                message = new MyMessage(null, (send ? IMessage.MessageType.SEND_IMAGE : IMessage.MessageType.RECEIVE_IMAGE).ordinal());
                // The picture comes from the JSON body, not from the content; Gson throws on a
                // malformed body, and the exception leaves getMessages.
                message.setMediaFilePath(new Gson().fromJson(model.getBodyJson(), EmojiChatBody.class).getEmoj_url());
                break;
            case ChatUtil.MESSAGE_TYPE_AUDIO:
                // the text of a voice card is its duration, as ChatLoadGame makes it
                message = new MyMessage(new Gson().fromJson(model.getBodyJson(), AudioChatBody.class).getDuration(),
                        (send ? IMessage.MessageType.SEND_VOICE : IMessage.MessageType.RECEIVE_VOICE).ordinal());
                message.setMediaFilePath(content);
                break;
            case ChatUtil.MESSAGE_TYPE_NOTIFI:
                message = new MyMessage(content, (send ? IMessage.MessageType.SEND_NOTIFI : IMessage.MessageType.RECEIVE_NOTIFI).ordinal());
                break;
            case ChatUtil.MESSAGE_TYPE_ROOM_INVITE:
            case ChatUtil.MESSAGE_TYPE_GAME_TEAM_INVITE:
                // Room invites and game-team invites share one card type, with the content as its
                // text.
                message = new MyMessage(content, (send ? IMessage.MessageType.SEND_ROOM_INVITE : IMessage.MessageType.RECEIVE_ROOM_INVITE).ordinal());
                break;
            case ChatUtil.MESSAGE_TYPE_SHARE:
                // Shared games become game cards carrying the game's picture, id and name.
                message = new MyMessage(null, (send ? IMessage.MessageType.SEND_GAME : IMessage.MessageType.RECEIVE_GAME).ordinal());
                message.setMediaFilePath(model.getGameImage());
                message.setGameId(model.getGameId());
                message.setGameName(model.getGameName());
                // Cards from the history can only be played again.
                message.setGameStatus(activity.getString(R.string.to_a_game));
                break;
            default:
                // Unknown types yield null, which getMessages skips.
                return null;
        }
        return message;
    }

    /**
     * 查看大图
     */
    public void toImageSlide(Activity activity, MyMessage message, MsgListAdapter<MyMessage> adapter) {
        ArrayList<String> urls = new ArrayList<>();
        // Only the tapped card's picture is shown, at index 0 of a one-item list.
        urls.add(message.getMediaFilePath());
        // The cast requires the caller to be an AppCompatActivity; any other activity throws
        // ClassCastException here.
        ImageViewerActivity.startActivity((AppCompatActivity) activity, urls, 0, R.drawable.default_circle_icon, false, 0);
    }

    /**
     * 长按: offers to copy the text.
     */
    public void showLongClickDialog(Activity activity, final CharSequence text, boolean canCopy) {
        if (!canCopy) {
            return;
        }
        // The dialog has a single item, the system's Copy label, so choosing it copies the text
        // and confirms with a toast.
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{activity.getString(android.R.string.copy)}, (dialog, which) -> {
                    ClipboardUtils.copyText(text);
                    ToastUtils.showToast(activity.getString(R.string.copy_success));
                })
                .show();
    }

    /**
     * 邀请已接受: the server matched both players (MsgPlfPkMatchNtf); the game starts as from the
     * two-player matching screen.
     */
    public void chatGameReceiveEnter(Activity activity, ChatGameReceive event, String loginUserId) {
        try {
            // The event carries the raw notice bytes; a parse failure lands in the catch below and
            // shows the network toast.
            Platform.MsgPlfPkMatchNtf ntf = Platform.MsgPlfPkMatchNtf.parseFrom(event.getChatData());
            String gameId = String.valueOf(ntf.getGameId());
            GameList game = GameContentIfElse.gainGameList(gameId);
            // A game id that is not in the local game list ends here, with no message to the user.
            if (game == null) {
                return;
            }
            JSONArray players = new JSONArray();
            // Each matched player becomes one JSON object, and a mid of 0 marks that player as a
            // robot.
            for (Common.PkPlayerInfo info : ntf.getInfoList()) {
                JSONObject obj = new JSONObject();
                obj.put("uid", info.getUid());
                obj.put("name", info.getName());
                obj.put("sex", info.getSex());
                obj.put("headImg", info.getHeadImage());
                obj.put("isRobot", info.getMid() == 0);
                players.put(obj);
            }
            // The whole start payload holds the login user, game data from the local list and its
            // file path, the players, and the match id and host from the notice; fromGo is false
            // for games started this way.
            JSONObject all = new JSONObject();
            all.put("uid", loginUserId);
            all.put("gameId", gameId);
            all.put("gameName", game.getGame_name());
            all.put("gameType", game.getGame_type());
            all.put("gamePath", GameContentIfElse.gainGameFile(activity, gameId));
            all.put("screen_orientation", game.getScreen_orientation());
            all.put("userDate", players);
            all.put("fromGo", false);
            all.put("pkId", String.valueOf(ntf.getId()));
            all.put("platform_cal", game.getPlatform_cal());
            all.put("host", ntf.getHost());
            all.put("ip", BaseAppRequest.URL_BASE_SERVER);
            // Two flags are written before launch: isGame, and a flag keyed by the match id as a
            // string, so match 42 writes key "42".
            SpApi.putBooleanByKey(activity, "isGame", true);
            SpApi.putBooleanByKey(activity, String.valueOf(ntf.getId()), true);
            Intent intent;
            // Only Cocos games also get the payload through DataApi; every other engine value goes
            // to UnityActivity, and both receive it as the GAME_DATA extra.
            if ("cocos".equals(game.getGame_engine_type())) {
                DataApi.setGameData(all.toString());
                intent = new Intent(activity, CocosAcvity.class);
            } else {
                intent = new Intent(activity, UnityActivity.class);
            }
            intent.putExtra("GAME_DATA", all.toString());
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure, from parsing to building the JSON, ends here with a toast, and nothing
            // is launched.
            e.printStackTrace();
            GameApplication.showToast(activity.getString(R.string.network_anomalies));
        }
    }
}
