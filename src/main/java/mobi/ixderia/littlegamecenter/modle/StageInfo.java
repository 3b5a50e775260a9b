/*
 * Describes a user's tier by numeric stage and name, the level within it, current score, a score
 * change and the score the level needs, plus a PK score. All fields are read-only here.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Stage (rank tier) info
 */
public class StageInfo {
    private String uid;
    private int stage;
    private String stage_name;
    private int level;
    private int score;
    private int update_score;
    private int level_need_score;
    /**
     * A String, unlike the int scores above, so it must be parsed before being compared with them.
     */
    private String stagePkScore;

    public String getUid() {
        return uid;
    }

    public int getStage() {
        return stage;
    }

    public String getStage_name() {
        return stage_name;
    }

    public int getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    public int getUpdate_score() {
        return update_score;
    }

    public int getLevel_need_score() {
        return level_need_score;
    }

    public String getStagePkScore() {
        return stagePkScore;
    }
}
