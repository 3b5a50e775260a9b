/*
 * Holds win and play counts plus a follow flag, all as strings; BattleEndingList keeps a list of
 * these in its info field.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Relation between the two players
 */
public class BattleListInfo {
    private String win_cnt;
    private String play_cnt;
    private String is_follow;

    public String getWin_cnt() {
        return win_cnt;
    }

    public String getPlay_cnt() {
        return play_cnt;
    }

    public String getIs_follow() {
        return is_follow;
    }
}
