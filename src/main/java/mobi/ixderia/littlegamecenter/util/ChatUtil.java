/*
 * Holds the shared chat constants (message types, message states, JSON element keys, session types
 * and reserved session ids) along with small helpers around message handling. The helpers split
 * user and group addresses on '@' and '/', and turn an incoming JSON payload into a ChatModel
 * through Gson and MessageParseFactory. They also build outgoing ChatBody objects stamped with the
 * current time and with the logged-in user from AccountManager. Timestamps are whole seconds
 * throughout: buildChatBody writes seconds, and getSessionTimeStamp converts the stored session
 * seconds back to milliseconds.
 */
package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.ChatBody;
import mobi.ixderia.littlegamecenter.modle.ChatBodyBuilder;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatModelInfo;
import mobi.ixderia.littlegamecenter.modle.ChatUser;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

/**
 * 聊天通用参数类
 */

public class ChatUtil {

    /**
     * Resolved once, when the class is first loaded, so GameApplication.context must already be
     * set by then; otherwise class initialization fails and no member of ChatUtil can be used.
     */
    public static final String SYSTEM_NOTICE_NAME = GameApplication.context.getResources().getString(R.string.system_message);

    public static final int CHAT_VERSION_CURRENT = 1;// 当前 聊天版本

    public static final int SESSION_SYSTEM_NOTICE_ID = -1000;
    public static final int SESSION_GROUP_NOTICE_ID = -2000;

    public static final int TYPE_ACTION_TO = 0x01;
    public static final int TYPE_ACTION_FROM = 0x02;

    // 消息类型
    public static final int MESSAGE_TYPE_TEXT = 1;
    public static final int MESSAGE_TYPE_IMAGE = 2;
    public static final int MESSAGE_TYPE_AUDIO = 3;
    public static final int MESSAGE_TYPE_SYSTEM = 4;
    public static final int MESSAGE_TYPE_SHARE = 5;
    public static final int MESSAGE_TYPE_NOTIFI = 6;
    public static final int MESSAGE_TYPE_EMOJI = 7;
    public static final int MESSAGE_TYPE_ROOM_INVITE = 8;// 房间邀请
    public static final int MESSAGE_TYPE_GAME_TEAM_INVITE = 9;// 组队邀请
    public static final int MESSAGE_TYPE_GIFT = 10;// 礼物消息
    public static final int MESSAGE_TYPE_OTHER = 88;



    //  消息状态
    public static final int STATE_EVENT = 99;
    public static final int STATE_UN_READ = 100;
    public static final int STATE_READ = 101;
    public static final int STATE_SEND_ERROR = 102;
    public static final int STATE_SENDING = 103;

    public static final String KEY_HG_TEXT = "hg_text";
    public static final String KEY_HG_GAME = "hg_game";
    public static final String KEY_HG_ROOM = "hg_room";
    public static final String KEY_HG_AUDIO = "hg_audio";
    public static final String KEY_HG_IMAGE = "hg_image";


    // 消息元素
    public static final String KEY_HG_NOTIFI = "hg_notifi"; // 通知
    public static final String KEY_HG_SHARE = "hg_share";
    public static final String KEY_HG_EMOJI = "hg_emoji";
    public static final String KEY_HG_GIFT = "hg_gift";
    public static final String KEY_VERSION = "version";

    // session
    public static final int SESSION_TYPE_SYSTEM_NOTICE = 101;
    public static final int SESSION_TYPE_GROUP = 103;
    public static final int SESSION_TYPE_PERSON = 104;


    /**
     * Returns the part before the first '@', e.g. "123@server/res" gives "123"; a string without
     * '@' makes indexOf return -1 and substring throws StringIndexOutOfBoundsException.
     */
    public static String parseUserJID(String jid) {
        return jid.substring(0, jid.indexOf("@"));
    }

    public static boolean isNetPath(String url) {
        return url.startsWith("http");
    }

    /**
     * Despite the name, returns whole seconds since the epoch; buildChatBody stores this value as
     * ts.
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Takes everything after the last '/', e.g. "room@conf/42" gives "42"; with no '/' the whole
     * string is returned.
     */
    public static String getGroupUserId(String groupUser) {
        return groupUser.substring(groupUser.lastIndexOf('/') + 1);
    }

    /**
     * Counterpart of getGroupUserId: "room@conf/42" gives "room@conf"; input without '/' throws,
     * because lastIndexOf returns -1.
     */
    public static String getGroupUser(String groupUser) {
        return groupUser.substring(0, groupUser.lastIndexOf('/'));
    }

    /**
     * Parses the payload into ChatModelInfo and hands it to the parser chosen by
     * MessageParseFactory; returns null when Gson yields null or when parsing or wrapping throws,
     * and the exception is only printed.
     */
    public static ChatModel getChatModel(String payJsonStr, String messageId) {

        try {
            ChatModelInfo modelInfo = new Gson().fromJson(payJsonStr, new TypeToken<ChatModelInfo>() {
            }.getType());
            if (modelInfo != null) {
                MessageParseFactory factory = new MessageParseFactory();
                MessageParse messageParse = factory.getMessageParse();
                ChatModel chatModel = messageParse.getChatModelWrapper(modelInfo);
                return chatModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Date getSessionTimeStamp(String uid, String owner){
        // The lookup always uses SESSION_TYPE_GROUP, whatever uid refers to.
        long ts = SessionDBService.getInstance().getSessionTimestamp(uid, ChatUtil.SESSION_TYPE_GROUP, owner);
        Date date = null;
        // A stored value of 0 falls back to now; otherwise the stored seconds are advanced by one
        // and converted to milliseconds, e.g. ts 1000 becomes a Date at 1001000 ms.
        if (ts == 0){
            date = new Date();
        }else {
            date = new Date((ts +1)*1000);
        }
        return  date;
    }

    public static ChatBody buildChatBody(int messageType, String body, ChatUser user) {
        return new ChatBodyBuilder()
                .setMessageType(messageType)
                .setTs(String.valueOf(getCurrentTimeMillis()))
                .setUserInfo(user)
                .setBody(body)
                .build();
    }

    /**
     * 封装body super实体
     *
     * @return bodyJson
     */
    public static String buildBodyJson(ChatBody chatBody) {
        return new Gson().toJson(chatBody);
    }

    /**
     * Builds a chat identity from the login user held by AccountManager, or returns null when
     * nobody is logged in.
     */
    public static ChatUser getLoginUser() {
        UserInfo loginUser = AccountManager.newInstance().getLoginUser();
        if (loginUser != null) {
            ChatUser chatUser = new ChatUser();
            chatUser.setUserId(loginUser.getUid());
            // Prefers the large avatar and falls back to the profile image URL only when the large
            // avatar is null or empty.
            chatUser.setHeadImg(!TextUtils.isEmpty(loginUser.getAvatarLarge()) ?
                    loginUser.getAvatarLarge() : loginUser.getProfileImageUrl());
            chatUser.setNickName(loginUser.getNickname());
            return chatUser;
        }
        return null;
    }
}
