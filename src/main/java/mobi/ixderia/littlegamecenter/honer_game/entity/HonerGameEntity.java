/*
 * Read-only record of one player's results in one game. It holds the game's name and picture, play
 * and win counts, best and stage scores, stage info, and the national and provincial ranks with
 * the province name. There are only getters. An absent number reads as 0, and an absent string or
 * object reads as null.
 */
package mobi.ixderia.littlegamecenter.honer_game.entity;

import mobi.ixderia.littlegamecenter.modle.StageInfo;

/**
 * Honour: the record in one game
 */
public class HonerGameEntity {
    private String gamename;
    private String img_url;
    private int play_cnt;
    private int win_cnt;
    private int history_best_score;
    private int stage_score;
    private StageInfo stageInfo;
    private int national_rank; // -1 none
    /**
     * No "none" value is marked here as it is for national_rank. An absent value reads as 0.
     */
    private int province_rank;
    private String province;

    public String getGamename() {
        return gamename;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getPlay_cnt() {
        return play_cnt;
    }

    public int getWin_cnt() {
        return win_cnt;
    }

    public int getHistory_best_score() {
        return history_best_score;
    }

    public int getStage_score() {
        return stage_score;
    }

    public StageInfo getStageInfo() {
        return stageInfo;
    }

    public int getNational_rank() {
        return national_rank;
    }

    public int getProvince_rank() {
        return province_rank;
    }

    public String getProvince() {
        return province;
    }
}
