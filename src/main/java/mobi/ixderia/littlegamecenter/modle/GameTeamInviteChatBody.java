/*
 * Extends ChatBody with team invitation data: game image, name, id and status, plus the room_id of
 * the team. The fields have setters only. room_id is the only one not also found in ChatModel and
 * ChatModelInfo, which carry the other four.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Team invitation message
 */
public class GameTeamInviteChatBody extends ChatBody {
    private String gameImage;
    private String gameName;
    private String gameId;
    private String room_id;
    private String gameStatus;

    public void setGameImage(String gameImage) {
        this.gameImage = gameImage;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
    }
}
