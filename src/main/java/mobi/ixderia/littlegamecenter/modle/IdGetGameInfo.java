package mobi.ixderia.littlegamecenter.modle;

/**
 * Game info by game id
 */
public class IdGetGameInfo {
    private GameList config;

    public GameList getConfig() {
        return config;
    }
}
