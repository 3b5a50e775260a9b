/*
 * Carries one player's side of a finished battle: identity, score and best score, result code,
 * title, stage progress, head-to-head info and the ad reward offer. StageInfo, the BattleListInfo
 * list and ADReward hang off it as nested objects, so one instance groups all of these for that
 * player.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 * Battle result: one player.
 */
public class BattleEndingList {
    private String uid;
    private String nickname;
    private String profileImageUrl;
    private String gender;
    private int robot;
    private String score;
    private String history_hightest_score;
    private String pk_result_type; // 1 win, 2 loss
    private String title;
    private StageInfo stageInfo;
    private String stagePkScore;
    private int stageState; // 1 stage went up
    /**
     * Each BattleListInfo entry gives a win count, play count and follow flag; the getter hands
     * back this same list, not a copy.
     */
    private List<BattleListInfo> info;
    /**
     * AD keeps its upper-case name, which is why its getter is getAD.
     */
    private ADReward AD;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getGender() {
        return gender;
    }

    public int getRobot() {
        return robot;
    }

    public String getScore() {
        return score;
    }

    public String getHistory_hightest_score() {
        return history_hightest_score;
    }

    public String getPk_result_type() {
        return pk_result_type;
    }

    public String getTitle() {
        return title;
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

    public List<BattleListInfo> getInfo() {
        return info;
    }

    public ADReward getAD() {
        return AD;
    }
}
