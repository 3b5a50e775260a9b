/*
 * Holds the outcome of the ad-watching score bonus as private fields, each read through a plain
 * getter; nothing in the class assigns them.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Result of the watch-an-ad score bonus, and whether the reward is offered.
 */
public class ADReward {
    /**
     * score and rank_up are kept as text, while the counters and flags below are ints.
     */
    private String score;
    private int stage;
    private String rank_up;
    private String title;
    private int update_score;
    private int reach_limit;
    private int score_incr_times;
    private int show;

    public String getScore() {
        return score;
    }

    public int getStage() {
        return stage;
    }

    public String getRank_up() {
        return rank_up;
    }

    public String getTitle() {
        return title;
    }

    public int getUpdate_score() {
        return update_score;
    }

    public int getReach_limit() {
        return reach_limit;
    }

    public int getScore_incr_times() {
        return score_incr_times;
    }

    public int getShow() {
        return show;
    }
}
