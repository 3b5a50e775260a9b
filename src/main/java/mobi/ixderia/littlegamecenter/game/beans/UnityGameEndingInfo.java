/*
 * Read-only result of a 3D game: the game's id and name and a list of players. Each player has a
 * nickname, avatar, gender, rank, score, best score and a list of BattleListInfo. There are only
 * getters, so nothing in this code sets the fields. A missing game_id reads as 0, and any other
 * missing field reads as null.
 */
package mobi.ixderia.littlegamecenter.game.beans;

import java.util.List;

import mobi.ixderia.littlegamecenter.modle.BattleListInfo;

/**
 * Result of a 3D (Unity) game
 */
public class UnityGameEndingInfo {
    private int game_id;
    private String game_name;
    /**
     * Null when the result has no player list; check before iterating.
     */
    private List<ListBean> list;

    public int getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String uid;
        private String nickname;
        private String profileImageUrl;
        private String gender;
        private String rank;
        private String score;
        /**
         * The spelling is kept in both the field and the getter. Change them together.
         */
        private String history_hightest_score;
        private List<BattleListInfo> info;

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

        public String getRank() {
            return rank;
        }

        public String getScore() {
            return score;
        }

        public String getHistory_hightest_score() {
            return history_hightest_score;
        }

        public List<BattleListInfo> getInfo() {
            return info;
        }
    }
}
