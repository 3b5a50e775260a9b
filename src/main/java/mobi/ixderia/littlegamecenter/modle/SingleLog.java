package mobi.ixderia.littlegamecenter.modle;

/**
 * Single-player game log id
 */
public class SingleLog {
    private String bid;

    public String getBid() {
        return bid;
    }
}
