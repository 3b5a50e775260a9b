/*
 * Builds outgoing one-to-one chat messages and saves them in the local chat database. Each send
 * method asks a get...BodyJson helper for a serialized body. The helper gets a typed body from
 * ChatUtil.buildChatBody, with the logged-in user as sender, adds type-specific fields and
 * serializes it with ChatUtil.buildBodyJson. The send method then wraps that JSON in a ChatModel
 * from ChatUtil.getChatModel and fills the shared fields through modifyWrapper. It may override
 * the state and finally inserts the model through ChatDBService, the only side effect in this
 * class.
 */
package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.db.ChatDBService;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.AudioChatBody;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatUser;
import mobi.ixderia.littlegamecenter.modle.EmojiChatBody;
import mobi.ixderia.littlegamecenter.modle.GameTeamInviteChatBody;
import mobi.ixderia.littlegamecenter.modle.GiftChatBody;
import mobi.ixderia.littlegamecenter.modle.ImageChatBody;
import mobi.ixderia.littlegamecenter.modle.RoomInviteChatBody;
import mobi.ixderia.littlegamecenter.modle.ShareChatBody;
import mobi.ixderia.littlegamecenter.modle.TextChatBody;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

/**
 * 说明：聊天发送工具类
 */
public class ChatSendUtils {
    /**
     * 发送事件消息
     *
     * @param content
     * @param toUserId
     * @param toUserNickName
     * @param toUserHeadImg
     */
    public static void sendEventMessage(String content, String toUserId, String toUserNickName, String toUserHeadImg, String messageId) {
        // Event messages reuse the plain text body; only the final state (99 instead of 101 or
        // 102) tells them apart in storage.
        String bodyJson = getTextBodyJson(content);
        // When getChatModel returns null, the method returns without storing anything and without
        // reporting it to the caller.
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            // modifyWrapper always resets the state to 101, so the state 99 assignment below must
            // come after it or it would be overwritten.
            modifyWrapper(chatModel, toUserId, toUserNickName, toUserHeadImg, messageId);
            // 事件消息使用状态99
            chatModel.setMessageState(99);
            // 保存到数据库
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * 发送文本消息
     *
     * @param content
     * @param toUserId
     * @param toUserNickName
     * @param toUserHeadImg
     */
    public static void sendTextMessage(String content, String toUserId, String toUserNickName, String toUserHeadImg, String messageId, boolean needAck) {
        // The stored state ends as 101 when needAck is false and 102 when it is true, because
        // modifyWrapper sets 101 first.
        String bodyJson = getTextBodyJson(content);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            modifyWrapper(chatModel, toUserId, toUserNickName, toUserHeadImg, messageId);
            // Checked only after modifyWrapper; setting 102 earlier would be lost to its reset to
            // 101.
            if (needAck) {
                // 更新消息的发送状态
                chatModel.setMessageState(102);
            }
            // 保存到数据库
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * 发送图片消息
     *
     * @param path
     * @param toUserId
     * @param toUserNickName
     * @param toUserHeadImg
     */
    public static void sendImageMsg(String path, String toUserId, String toUserNickName, String toUserHeadImg, String messageId, boolean needAck) {
        // The path string becomes the body content as given; no file is read or uploaded here.
        String bodyJson = getImageBodyJson(path);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            modifyWrapper(chatModel, toUserId, toUserNickName, toUserHeadImg, messageId);
            if (needAck) {
                // 更新消息的发送状态
                chatModel.setMessageState(102);
            }
            // 保存到数据库
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * 发送表情消息
     *
     * @param emoji_id
     * @param emoji_url
     * @param is_gif
     * @param width
     * @param height
     * @param toUserId
     * @param toUserNickName
     * @param toUserHeadImg
     */
    public static void sendEmojiMsg(long emoji_id, String emoji_url, boolean is_gif, float width, float height,
                                    String toUserId, String toUserNickName, String toUserHeadImg, String messageId, boolean needAck) {
        // Width and height are copied into the body unchanged, with no range or zero check.
        String bodyJson = getEmojiBodyJson(emoji_id, emoji_url, is_gif, width, height);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            modifyWrapper(chatModel, toUserId, toUserNickName, toUserHeadImg, messageId);
            if (needAck) {
                // 更新消息的发送状态
                chatModel.setMessageState(102);
            }
            // 保存到数据库
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * 发送语音消息
     *
     * @param path
     * @param duration
     * @param toUserId
     * @param toUserNickName
     * @param toUserHeadImg
     */
    public static void sendAudioMsg(String path, int duration, String toUserId, String toUserNickName, String toUserHeadImg, String messageId, boolean needAck) {
        // Duration travels inside the body as a string; see getAudioBodyJson.
        String bodyJson = getAudioBodyJson(path, duration);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            modifyWrapper(chatModel, toUserId, toUserNickName, toUserHeadImg, messageId);
            if (needAck) {
                // 更新消息的发送状态
                chatModel.setMessageState(102);
            }
            // 保存到数据库
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * 发送游戏分享消息
     *
     * @param game_image
     * @param game_name
     * @param toUserId
     * @param toUserNickName
     * @param toUserHeadImg
     */
    public static void sendGameMsg(String game_image, String game_name, String game_id, String toUserId, String toUserNickName, String toUserHeadImg
            , String messageId, boolean needAck, long messageTimestamp) {
        // game_image and game_name go into both the body and the model, while game_id is set only
        // on the model.
        String bodyJson = getGameBodyJson(game_image, game_name);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            modifyWrapper(chatModel, toUserId, toUserNickName, toUserHeadImg, messageId);
            chatModel.setGameImage(game_image);
            chatModel.setGameName(game_name);
            chatModel.setGameId(game_id);
            // Only the game, room share and game team senders set the timestamp from the caller;
            // the other senders leave whatever getChatModel provided.
            chatModel.setMessageTimestamp(messageTimestamp);
            if (needAck) {
                // 更新消息的发送状态
                chatModel.setMessageState(102);
            }
            // 保存到数据库
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * 发送房间分享消息
     *
     * @param room_id
     * @param share_title
     * @param share_desc
     * @param fromWhere
     * @param toUserId
     * @param toUserNickName
     * @param toUserHeadImg
     * @param messageId
     * @param needAck
     * @param messageTimestamp
     */
    public static void sendRoomShareMsg(String room_id, String share_title, String share_desc, int fromWhere, String toUserId, String toUserNickName, String toUserHeadImg
            , String messageId, boolean needAck, long messageTimestamp) {
        // Unlike sendGameMsg, no room or share fields are copied onto the model; they exist only
        // inside the body JSON.
        String bodyJson = getShareRoomBodyJson(room_id, share_title, share_desc, fromWhere);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            modifyWrapper(chatModel, toUserId, toUserNickName, toUserHeadImg, messageId);
            chatModel.setMessageTimestamp(messageTimestamp);
            if (needAck) {
                // 更新消息的发送状态
                chatModel.setMessageState(102);
            }
            // 保存到数据库
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * 发送游戏房间分享消息
     *
     * @param game_image
     * @param game_name
     * @param game_id
     * @param room_id
     * @param toUserId
     * @param toUserNickName
     * @param toUserHeadImg
     * @param messageId
     * @param needAck
     * @param messageTimestamp
     */
    public static void sendGameTeamShareMsg(String game_image, String game_name, String game_id, String room_id, String toUserId, String toUserNickName, String toUserHeadImg
            , String messageId, boolean needAck, long messageTimestamp) {
        // room_id is written only to the body JSON, while game fields appear there as well;
        // nothing besides the timestamp is copied onto the model here.
        String bodyJson = getGameTeamBodyJson(game_image, game_name, game_id, room_id);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            modifyWrapper(chatModel, toUserId, toUserNickName, toUserHeadImg, messageId);
            chatModel.setMessageTimestamp(messageTimestamp);
            if (needAck) {
                // 更新消息的发送状态
                chatModel.setMessageState(102);
            }
            // 保存到数据库
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    /**
     * 发送礼物消息
     *
     * @param gift_id
     * @param anim_rid
     * @param gift_name
     * @param gift_price
     * @param gift_count
     * @param toUserId
     * @param toUserNickName
     * @param toUserHeadImg
     * @param messageId
     * @param needAck
     */
    public static void sendGiftMsg(long gift_id, int anim_rid, String gift_name, long gift_price, long gift_count,
                                   String toUserId, String toUserNickName, String toUserHeadImg
            , String messageId, boolean needAck) {
        // Gift id, animation resource id, price and count are stored only in the body JSON; none
        // are copied onto the model.
        String bodyJson = getGiftBodyJson(gift_id, anim_rid, gift_name, gift_price, gift_count);
        ChatModel chatModel = ChatUtil.getChatModel(bodyJson, "");
        if (chatModel != null) {
            chatModel.setBodyJson(bodyJson);
            modifyWrapper(chatModel, toUserId, toUserNickName, toUserHeadImg, messageId);
            if (needAck) {
                // 更新消息的发送状态
                chatModel.setMessageState(102);
            }
            // 保存到数据库
            ChatDBService.getInstance().insertMessage(chatModel);
        }
    }

    // 填充单聊消息的公共字段：动作类型1、会话类型104、初始状态101
    public static void modifyWrapper(ChatModel chatModel, String toUserId, String toUserNickName, String toUserHeadImg, String messageId) {
        // State 101 is written unconditionally, so any caller that wants a different state must
        // set it after this call. The ChatUser set here describes the recipient; the sender is
        // kept inside the body JSON.
        chatModel.setMessageId(messageId);
        chatModel.setMessageActionType(1);
        chatModel.setSessionType(104);
        chatModel.setMessageState(101);
        chatModel.setChatUser(getChatUser(toUserId, toUserNickName, toUserHeadImg));
    }

    public static ChatUser getChatUser(String toUserId, String toUserNickName, String toUserHeadImg) {
        // Builds a fresh ChatUser on each call and copies the three values without checks, so null
        // or empty values pass through as given.
        ChatUser chatUser = new ChatUser();
        chatUser.setUserId(toUserId);
        chatUser.setNickName(toUserNickName);
        chatUser.setHeadImg(toUserHeadImg);
        return chatUser;
    }

    public static ChatUser getLoginChatUser() {
        // Called once for every body built, so each message records the login user's details as
        // they are at build time.
        UserInfo loginUserInfo = AccountManager.newInstance().getLoginUser();
        ChatUser loginChatUser = new ChatUser();
        loginChatUser.setUserId(loginUserInfo.getUid());
        loginChatUser.setNickName(loginUserInfo.getNickname());
        // Prefers the profile image URL and falls back to the large avatar when that URL is null
        // or empty. For example, an empty profile URL yields the avatar URL.
        String headImg = !TextUtils.isEmpty(loginUserInfo.getProfileImageUrl()) ? loginUserInfo.getProfileImageUrl() : loginUserInfo.getAvatarLarge();
        loginChatUser.setHeadImg(headImg);
        return loginChatUser;
    }

    /**
     * 获取文本消息bodyJson
     *
     * @param content
     */
    public static String getTextBodyJson(String content) {
        // Type code 1 must make buildChatBody return a TextChatBody; any other class would make
        // this cast throw ClassCastException. The same pairing holds below: 2 image, 3 audio, 5
        // share, 7 emoji, 8 room invite, 9 game team, 10 gift.
        TextChatBody chatBody = (TextChatBody) ChatUtil.buildChatBody(1, content, getLoginChatUser());
        return ChatUtil.buildBodyJson(chatBody);
    }

    /**
     * 获取图片消息bodyJson
     *
     * @param content
     */
    public static String getImageBodyJson(String content) {
        // The parameter holds the image path passed by sendImageMsg and is used as the body
        // content.
        ImageChatBody chatBody = (ImageChatBody) ChatUtil.buildChatBody(2, content, getLoginChatUser());
        return ChatUtil.buildBodyJson(chatBody);
    }

    /**
     * 获取语音消息bodyJson
     *
     * @param content
     */
    public static String getAudioBodyJson(String content, int duration) {
        AudioChatBody chatBody = (AudioChatBody) ChatUtil.buildChatBody(3, content, getLoginChatUser());
        // The int becomes its decimal string, so a duration of 15 is stored as "15".
        chatBody.setDuration(String.valueOf(duration));
        return ChatUtil.buildBodyJson(chatBody);
    }

    /**
     * 获取游戏分享消息bodyJson
     *
     * @param game_image
     */
    public static String getGameBodyJson(String game_image, String game_name) {
        // game_image is passed both as the body content and, on the next line, as the dedicated
        // game image field.
        ShareChatBody chatBody = (ShareChatBody) ChatUtil.buildChatBody(5, game_image, getLoginChatUser());
        chatBody.setGameImage(game_image);
        chatBody.setGameName(game_name);
        // The status text is read from app resources when the body is built, so it is fixed in the
        // JSON in the language active at that moment.
        chatBody.setGameStatus(GameApplication.context.getResources().getString(R.string.the_covenant_has_expired));
        return ChatUtil.buildBodyJson(chatBody);
    }

    /**
     * 获取表情消息bodyJson
     *
     * @param emoj_id
     * @param emoj_url
     * @param is_gif
     * @param width
     * @param height
     */
    public static String getEmojiBodyJson(long emoj_id, String emoj_url, boolean is_gif, float width, float height) {
        // The content is a fixed resource string rather than the emoji URL; the URL and size go
        // into their own fields below.
        EmojiChatBody chatBody = (EmojiChatBody) ChatUtil.buildChatBody(7,
                GameApplication.context.getResources().getString(R.string.animated_emoji), getLoginChatUser());
        chatBody.setEmoj_id(emoj_id);
        chatBody.setEmoj_url(emoj_url);
        chatBody.setIs_gif(is_gif);
        chatBody.setWidth(width);
        chatBody.setHeight(height);
        return ChatUtil.buildBodyJson(chatBody);
    }

    /**
     * 获取分享房间消息bodyJson
     *
     * @param room_id
     * @param share_title
     * @param share_desc
     * @param fromWhere
     */
    public static String getShareRoomBodyJson(String room_id, String share_title, String share_desc, int fromWhere) {
        // The body content is a fixed localized invite text; room id, title, description and
        // fromWhere are stored in separate fields.
        RoomInviteChatBody chatBody =
                (RoomInviteChatBody) ChatUtil.buildChatBody(8, GameApplication.context.getResources().getString(R.string.invite_to_join_chat_room2), getLoginChatUser());
        chatBody.setRoom_id(room_id);
        chatBody.setShare_title(share_title);
        chatBody.setShare_desc(share_desc);
        // fromWhere is copied unchanged, with no range check.
        chatBody.setFromWhere(fromWhere);
        return ChatUtil.buildBodyJson(chatBody);
    }

    /**
     * 获取游戏房间分享消息bodyJson
     *
     * @param game_image
     * @param game_name
     * @param game_id
     * @param room_id
     */
    public static String getGameTeamBodyJson(String game_image, String game_name, String game_id, String room_id) {
        GameTeamInviteChatBody chatBody =
                (GameTeamInviteChatBody) ChatUtil.buildChatBody(9, GameApplication.context.getResources().getString(R.string.game_invitation), getLoginChatUser());
        chatBody.setGameImage(game_image);
        chatBody.setGameName(game_name);
        chatBody.setGameId(game_id);
        chatBody.setRoom_id(room_id);
        // Like getGameBodyJson, the status string is fixed at build time from resources.
        chatBody.setGameStatus(GameApplication.context.getResources().getString(R.string.invitation_has_expired));
        return ChatUtil.buildBodyJson(chatBody);
    }

    /**
     * 获取礼物消息bodyJson
     *
     * @param id
     * @param anim_rid
     * @param name
     * @param price
     * @param count
     */
    public static String getGiftBodyJson(long id, int anim_rid, String name, long price, long count) {
        // The content is formatted with count as the first argument and name as the second, so the
        // resource's conversions must accept a long and then a String in that order. For example,
        // a %d in the second slot would make String.format throw IllegalFormatConversionException
        // for the name.
        GiftChatBody chatBody = (GiftChatBody) ChatUtil.buildChatBody(10,
                String.format(GameApplication.context.getResources().getString(R.string.i_send_to_you), count, name),
                getLoginChatUser());
        chatBody.setGiftId(id);
        chatBody.setAnimId(anim_rid);
        chatBody.setGiftName(name);
        chatBody.setGiftPrice(price);
        // The count is kept both in the formatted content text and here as a number, so the two
        // always agree for a newly built body.
        chatBody.setGiftCount(count);
        return ChatUtil.buildBodyJson(chatBody);
    }
}
