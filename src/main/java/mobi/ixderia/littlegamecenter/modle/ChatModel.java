/*
 * Holds either one stored chat message or one session row, so message fields (id, type, direction,
 * state, timestamp, body) and session fields (session text, unread count) share one mutable class.
 * The peer and the login user are both ChatUser objects. Game and gift fields carry the extra data
 * of invitation and gift messages and stay null or 0 for other types. Nothing is validated or
 * derived: each getter returns what the matching setter stored. The two nested comparators order
 * lists by messageTimestamp, one descending and one ascending.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.Comparator;

/**
 * Chat message / session: a stored chat message (chat table) or a session row (session table).
 */
public class ChatModel {
    private String messageId;
    private int messageType; // ChatUtil.MESSAGE_TYPE_*
    private int messageActionType; // 1 sent, 2 received
    private int messageState; // ChatUtil.STATE_*
    private int sessionType;
    private long messageTimestamp; // seconds
    /**
     * Raw body JSON, kept next to messageContent; the setters do not keep the two in step.
     */
    private String bodyJson;
    private String messageContent;
    private ChatUser chatUser; // the peer
    /**
     * Second ChatUser slot beside chatUser, so one row can carry both sides of the conversation.
     */
    private ChatUser loginUser;
    private String sessionContent;
    /**
     * Plain int counter, 0 until setUnReadCount is called.
     */
    private int unReadCount;
    private String gameImage;
    private String gameName;
    private String gameId;
    private String gameStatus;
    /**
     * A long, while GiftListBean.sendGiftCount is an int, so a count copied in from there widens
     * without loss.
     */
    private long giftCount;
    private int giftBg;
    private String giftImg;
    private int animId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageActionType() {
        return messageActionType;
    }

    public void setMessageActionType(int messageActionType) {
        this.messageActionType = messageActionType;
    }

    public int getMessageState() {
        return messageState;
    }

    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public long getMessageTimestamp() {
        return messageTimestamp;
    }

    public void setMessageTimestamp(long messageTimestamp) {
        this.messageTimestamp = messageTimestamp;
    }

    public String getBodyJson() {
        return bodyJson;
    }

    public void setBodyJson(String bodyJson) {
        this.bodyJson = bodyJson;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public ChatUser getChatUser() {
        return chatUser;
    }

    public void setChatUser(ChatUser chatUser) {
        this.chatUser = chatUser;
    }

    public ChatUser getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(ChatUser loginUser) {
        this.loginUser = loginUser;
    }

    public String getSessionContent() {
        return sessionContent;
    }

    public void setSessionContent(String sessionContent) {
        this.sessionContent = sessionContent;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getGameImage() {
        return gameImage;
    }

    public void setGameImage(String gameImage) {
        this.gameImage = gameImage;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
    }

    public long getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(long giftCount) {
        this.giftCount = giftCount;
    }

    public int getGiftBg() {
        return giftBg;
    }

    public void setGiftBg(int giftBg) {
        this.giftBg = giftBg;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public int getAnimId() {
        return animId;
    }

    public void setAnimId(int animId) {
        this.animId = animId;
    }

    /**
     * Session list: newest first.
     */
    public static class ComparatorChatModelWrapper implements Comparator<ChatModel> {
        @Override
        public int compare(ChatModel o1, ChatModel o2) {
            // The arguments are swapped so larger timestamps sort first: with o1 at 100 and o2 at
            // 200 this returns 1, so o1 goes after o2. Long.compare avoids the overflow that
            // subtracting two longs and casting to int could cause. Equal timestamps give 0, which
            // a stable sort such as List.sort leaves in input order.
            return Long.compare(o2.getMessageTimestamp(), o1.getMessageTimestamp());
        }
    }

    /**
     * Chat history: oldest first.
     */
    public static class ComparatorChatModelWrapperAnother implements Comparator<ChatModel> {
        @Override
        public int compare(ChatModel o1, ChatModel o2) {
            // Natural ascending order: with o1 at 100 and o2 at 200 this returns -1, so the
            // earlier message comes first. Ties keep input order under a stable sort.
            return Long.compare(o1.getMessageTimestamp(), o2.getMessageTimestamp());
        }
    }
}
