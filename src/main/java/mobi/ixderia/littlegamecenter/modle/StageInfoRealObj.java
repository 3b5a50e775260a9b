/*
 * Realm-stored copy of part of the tier data: stage, name, level, score and update score, without
 * uid, needed score or PK score. Every field has a setter. As a RealmObject, a managed instance
 * can only be changed inside a Realm write transaction, while an unmanaged one can be filled
 * freely before it is saved. Serializable lets it be passed wherever Java serialization is used.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Stage (rank tier) (stored with GameList)
 */
public class StageInfoRealObj extends RealmObject implements Serializable {
    private int stage;
    private String stage_name;
    private int level;
    private int score;
    private int update_score;

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getStage_name() {
        return stage_name;
    }

    public void setStage_name(String stage_name) {
        this.stage_name = stage_name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getUpdate_score() {
        return update_score;
    }

    public void setUpdate_score(int update_score) {
        this.update_score = update_score;
    }
}
