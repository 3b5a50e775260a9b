/*
 * Holds a finished game's result as plain getters and setters. It carries the game's id and name
 * and one player's nickname, avatar, sex, rank, score and best-ever score, plus a list of
 * per-player rows in data. Every value, rank and score included, is stored as a String, so callers
 * must parse them before doing any arithmetic or numeric comparison. A field that is never set
 * stays null.
 */
package mobi.ixderia.littlegamecenter.game.beans;

import java.util.List;

import mobi.ixderia.littlegamecenter.modle.StageInfo;

/**
 * Game result
 */
public class GameEndingInfo {
    private String gameId;
    private String game; // game name
    private String uid;
    private String gameName; // player nickname
    private String headImg;
    private String sex;
    /**
     * Rank is text, not a number: compared as strings, "10" sorts before "9".
     */
    private String rank;
    private String score;
    /**
     * Kept apart from score. Nothing here compares the two or updates one from the other.
     */
    private String historyScore;
    /**
     * One row per player. It is null until setData is called, so check for null before iterating.
     */
    private List<DataBean> data;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getHistoryScore() {
        return historyScore;
    }

    public void setHistoryScore(String historyScore) {
        this.historyScore = historyScore;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One player's row in the result. It has the same identity, rank and score fields as the outer
     * class, plus a follow state and stage info, and every text field is again a String that may
     * be null.
     */
    public static class DataBean {
        private String uid;
        private String gameName;
        private String headImg;
        private String sex;
        private String rank;
        private String score;
        /**
         * Follow state kept as a string; this class does not define its values.
         */
        private String isFollow;
        /**
         * Stage info for this row, stored as given; it stays null if never set.
         */
        private StageInfo stageInfo;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public StageInfo getStageInfo() {
            return stageInfo;
        }

        public void setStageInfo(StageInfo stageInfo) {
            this.stageInfo = stageInfo;
        }
    }
}
