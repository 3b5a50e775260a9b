/*
 * Carries what a game launch needs: game identity, type and orientation, room and PK ids, an ad
 * value, three booleans describing how the launch came about, and a list of players. The class
 * exposes getters only and nothing in it assigns a field.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 * Game start data (the GAME_DATA JSON built by JumpGameUtil and the game views)
 */
public class SendGameBean {
    private String gameId;
    private String gameName;
    private String gameType;
    private String screen_orientation;
    private String roomId;
    private String pkId;
    private String gameShowAd;
    private boolean fromGo;
    private boolean fromTeam;
    private boolean isFull;
    /**
     * Each UserDate carries only a uid; the list is null, not empty, until it is assigned.
     */
    private List<UserDate> userDate;

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameType() {
        return gameType;
    }

    public String getScreen_orientation() {
        return screen_orientation;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getPkId() {
        return pkId;
    }

    public String getGameShowAd() {
        return gameShowAd;
    }

    public boolean isFromGo() {
        return fromGo;
    }

    public boolean isFromTeam() {
        return fromTeam;
    }

    public boolean isFull() {
        return isFull;
    }

    public List<UserDate> getUserDate() {
        return userDate;
    }
}
