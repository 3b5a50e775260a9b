/*
 * Read-only view of a parsed chat body, with the common fields (type, time, sender, text) and the
 * optional game, share and gift fields. It has getters only and no setters or constructor, so
 * nothing in the class changes a value once it is filled. Fields that do not apply to a message
 * type stay null or 0.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * A chat body JSON read back (ChatUtil.getChatModel): the ChatBody fields MessageParse reads.
 */
public class ChatModelInfo {
    private int messageType;
    private long ts; // seconds, when the body was built
    private ChatUser userInfo;
    private String body;
    private String gameImage;
    private String gameName;
    private String gameId;
    private String gameStatus;
    private String desc;
    private String share_title;
    private String giftName;
    /**
     * giftCount, giftBg, giftImg and animId match the ChatModel fields of the same name in both
     * name and type, so they copy across one to one.
     */
    private long giftCount;
    private int giftBg;
    private String giftImg;
    private int animId;

    public int getMessageType() {
        return messageType;
    }

    public long getTs() {
        return ts;
    }

    public ChatUser getUserInfo() {
        return userInfo;
    }

    public String getBody() {
        return body;
    }

    public String getGameImage() {
        return gameImage;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    public String getDesc() {
        return desc;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getGiftName() {
        return giftName;
    }

    public long getGiftCount() {
        return giftCount;
    }

    public int getGiftBg() {
        return giftBg;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public int getAnimId() {
        return animId;
    }
}
