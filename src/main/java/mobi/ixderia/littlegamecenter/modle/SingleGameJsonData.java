package mobi.ixderia.littlegamecenter.modle;

/**
 * Result data sent by a mini game
 */
public class SingleGameJsonData {
    private SingleGameRank rankInfo;

    public SingleGameRank getRankInfo() {
        return rankInfo;
    }
}
