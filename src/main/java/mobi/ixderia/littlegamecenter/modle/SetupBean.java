package mobi.ixderia.littlegamecenter.modle;

/**
 * User settings
 */
public class SetupBean {
    private String game_voice; // "0" game sound off

    public String getGame_voice() {
        return game_voice;
    }
}
