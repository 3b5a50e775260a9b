/*
 * Holds one game's data as a plain mutable bean. Each field starts out null, or 0 for status, and
 * changes only through its setter. Each getter returns what was last set. No setter checks or
 * converts its value, so a null or empty string is stored and returned unchanged.
 */
package cn.jiguang.imui.chatinput.game;

/**
 * A game offered in the chat input's game panel, built from the game list.
 */
public class GameBean {

    private String gameId;
    private String gameName;
    /** Cover image url. */
    private String gamePath;
    /** Hot-update package url. */
    private String updatePath;
    /**
     * Kept as text rather than a number, so any version format in the source data is stored
     * exactly as given.
     */
    private String hot_update_version;
    private int status;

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

    public String getUpdatePath() {
        return updatePath;
    }

    public void setUpdatePath(String updatePath) {
        this.updatePath = updatePath;
    }

    public String getHot_update_version() {
        return hot_update_version;
    }

    public void setHot_update_version(String hot_update_version) {
        this.hot_update_version = hot_update_version;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
