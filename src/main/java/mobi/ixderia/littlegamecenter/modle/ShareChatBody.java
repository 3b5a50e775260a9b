/*
 * Adds game image, name and status strings to a ChatBody for game share messages; the fields are
 * write-only here, with setters and no getters.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Game share message
 */
public class ShareChatBody extends ChatBody {
    private String gameImage;
    private String gameName;
    private String gameStatus;

    public void setGameImage(String gameImage) {
        this.gameImage = gameImage;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
    }
}
