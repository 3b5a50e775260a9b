/*
 * Wraps a single RankDataBean under rankData; the getter returns null until it is filled.
 */
package mobi.ixderia.littlegamecenter.modle;

public class HonourTopBean {
    private RankDataBean rankData;

    public RankDataBean getRankData() {
        return rankData;
    }
}
