package mobi.ixderia.littlegamecenter.modle;

/**
 * Rank after a mini game score was sent
 */
public class SingleGameRank {
    private RankState all_top;
    private RankState week_top;

    public RankState getAll_top() {
        return all_top;
    }

    public RankState getWeek_top() {
        return week_top;
    }

    public static class RankState {
        private int state; // 0 not ranked, 1 ranked as before, 2 newly ranked, 3 rank went up to my_rank
        private int my_rank;

        public int getState() {
            return state;
        }

        public int getMy_rank() {
            return my_rank;
        }
    }
}
