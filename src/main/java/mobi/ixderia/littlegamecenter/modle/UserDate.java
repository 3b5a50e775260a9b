package mobi.ixderia.littlegamecenter.modle;

/**
 * A player in the game data
 */
public class UserDate {
    private String uid;

    public String getUid() {
        return uid;
    }
}
