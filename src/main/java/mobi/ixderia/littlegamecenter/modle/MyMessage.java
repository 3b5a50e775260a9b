/*
 * A chat message in the form the jiguang IMUI list needs, implementing IMessage with text, type,
 * time text, status and sender, plus extra game, room, update and link fields. The constructor
 * sets only text and type. Every other field stays null or 0 until its setter runs, so code
 * building a message must set what the list will read before handing it over.
 */
package mobi.ixderia.littlegamecenter.modle;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

/**
 * A message in the chat screen (shown by MsgListAdapter)
 */
public class MyMessage implements IMessage {
    private String messageId;
    private String text;
    private int type; // IMessage.MessageType ordinal
    /**
     * Time kept as preformatted text rather than a number, so it cannot be used directly to order
     * messages.
     */
    private String timeString;
    private IMessage.MessageStatus messageStatus;
    /**
     * Stored as the concrete DefaultUser, so setUserInfo accepts only that type while getFromUser
     * hands it out as IUser.
     */
    private DefaultUser userInfo;
    private String mediaFilePath;
    private String gameId;
    private String gameName;
    private String gameStatus;
    private String updatePath;
    private int updateTime;
    private long countTime;
    private String roomId;
    private String roomTitle;
    private int fromWhere;
    private String notifiLink;

    /**
     * Only text and type are set; messageId, messageStatus and userInfo stay null until their
     * setters are called.
     */
    public MyMessage(String text, int type) {
        this.text = text;
        this.type = type;
    }
    
    /**
     * Returns null until setUserInfo has been called; there is no getter for the concrete
     * DefaultUser type.
     */
    public IUser getFromUser() {
        return userInfo;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    /**
     * Uses the IMUI enum directly, so values come from IMessage.MessageStatus; it is null until
     * set.
     */
    public IMessage.MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(IMessage.MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setUserInfo(DefaultUser userInfo) {
        this.userInfo = userInfo;
    }

    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
    }

    public String getUpdatePath() {
        return updatePath;
    }

    public void setUpdatePath(String updatePath) {
        this.updatePath = updatePath;
    }

    /**
     * updateTime is an int and countTime a long; both have setters only, unlike updatePath, which
     * also has a getter.
     */
    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    /**
     * A plain int with no range check; whatever is passed in comes back unchanged from
     * getFromWhere.
     */
    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getNotifiLink() {
        return notifiLink;
    }
}
