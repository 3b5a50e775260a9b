package mobi.ixderia.littlegamecenter.modle;

/**
 * A player's follow state and stage after a battle
 */
public class UserFollowBean {
    private String uid;
    private String is_follow;
    private StageInfo stageInfo;
    private String stagePkScore;
    private int stageState; // 1 stage went up

    public String getUid() {
        return uid;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public StageInfo getStageInfo() {
        return stageInfo;
    }

    public String getStagePkScore() {
        return stagePkScore;
    }

    public int getStageState() {
        return stageState;
    }
}
