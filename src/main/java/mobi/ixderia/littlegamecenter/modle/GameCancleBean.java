/*
 * Remembers a sent game invitation (message id, send time, game id, name and path) so that it can
 * later go out again marked as cancelled. It is a plain mutable bean: every field has a getter and
 * a setter, and nothing is validated.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * A game invitation sent, kept to resend it as cancelled.
 */
public class GameCancleBean {
    private String msgId;
    /**
     * Same unit as ChatModel.messageTimestamp, so the two can be compared without conversion.
     */
    private long time; // seconds
    private String gameId;
    private String gameName;
    private String gamePath;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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

    public String getGamePath() {
        return gamePath;
    }

    public void setGamePath(String gamePath) {
        this.gamePath = gamePath;
    }
}
