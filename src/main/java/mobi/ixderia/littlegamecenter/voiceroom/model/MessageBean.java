/*
 * Mutable record for one chat line. It carries the sender's account, name, head image, sex and
 * follow flag, the text, an optional target user, an optional RoomEmoji from the ChatLog proto, a
 * view type and an expire flag. Every field is a plain getter/setter pair with no checks, so unset
 * Strings read back null, viewType reads 0 and expire reads false.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import mobi.ixderia.littlegamecenter.proto.ChatLog;

/**
 * Voice room chat message
 */
public class MessageBean {
    private String type; // e.g. "type_event_start_game"
    private String account; // sender uid
    private String userName;
    private String userHead;
    private String sex;
    /**
     * Kept as a String rather than a boolean, so callers compare its text and not a truth value.
     */
    private String is_follow;
    private String message;
    private String targetUid;
    private String targetName;
    /**
     * Null unless setRoomEmoji was called, so code that reads it must allow for a message with no
     * emoji.
     */
    private ChatLog.RoomEmoji roomEmoji;
    /**
     * Defaults to 0 until set, so a bean that is never given a view type is not marked as a system
     * line.
     */
    private int viewType; // 1 system line
    /**
     * Starts false; only setExpire changes it.
     */
    private boolean expire;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public ChatLog.RoomEmoji getRoomEmoji() {
        return roomEmoji;
    }

    public void setRoomEmoji(ChatLog.RoomEmoji roomEmoji) {
        this.roomEmoji = roomEmoji;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }
}
