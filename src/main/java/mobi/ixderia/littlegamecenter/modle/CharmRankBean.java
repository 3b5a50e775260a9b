/*
 * Holds one charm ranking result: the ranking type and range as strings, the ranked entries, and
 * the current user's own rank and score. ListEntity describes each ranked user with an id,
 * nickname, gender, avatar URL, score value, rank, and robot and follow flags stored as ints.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

public class CharmRankBean {

    private String top_type;
    private String range_type;
    /**
     * Stays null until setList is called, and getList returns this same list object, not a copy.
     */
    private List<ListEntity> list;
    /**
     * Primitive ints, so my_rank and my_score read 0 when they were never set.
     */
    private int my_rank;
    private int my_score;

    public void setTop_type(String top_type) {
        this.top_type = top_type;
    }

    public void setRange_type(String range_type) {
        this.range_type = range_type;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setMy_rank(int my_rank) {
        this.my_rank = my_rank;
    }

    public void setMy_score(int my_score) {
        this.my_score = my_score;
    }

    public String getTop_type() {
        return top_type;
    }

    public String getRange_type() {
        return range_type;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public int getMy_rank() {
        return my_rank;
    }

    public int getMy_score() {
        return my_score;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing CharmRankBean to be created.
     */
    public class ListEntity {
        /**
         * val : 0
         * robot : 0
         * uid : 0
         * is_follow : 0
         * gender : string
         * nickname : string
         * rank : 0
         * profileImageUrl : string
         */


        private int val;
        /**
         * robot and is_follow are plain ints, shown as 0 in the sample above, so callers compare
         * numbers rather than read booleans.
         */
        private int robot;
        private int uid;
        private int is_follow;
        private String gender;
        private String nickname;
        private int rank;
        private String profileImageUrl;

        public void setVal(int val) {
            this.val = val;
        }

        public void setRobot(int robot) {
            this.robot = robot;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setProfileImageUrl(String profileImageUrl) {
            this.profileImageUrl = profileImageUrl;
        }

        public int getVal() {
            return val;
        }

        public int getRobot() {
            return robot;
        }

        public int getUid() {
            return uid;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public String getGender() {
            return gender;
        }

        public String getNickname() {
            return nickname;
        }

        public int getRank() {
            return rank;
        }

        public String getProfileImageUrl() {
            return profileImageUrl;
        }
    }
}
