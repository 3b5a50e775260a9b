/*
 * A mini game ranking holding the current user's state, rank, score, avatar and nickname plus a
 * list of ranked players, with every value, rank and score included, stored as a String. Both the
 * outer class and ListBean implement Serializable, which Java serialization needs for the whole
 * ranking, list included, to be written together.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Mini game rank (weekly or all-time)
 */
public class WeekTopWeb implements Serializable {
    private String state; // "0" not ranked
    /**
     * Rank and score are Strings, so sorting them as text misorders numbers: "10" comes before "9"
     * unless both are parsed first.
     */
    private String my_rank;
    private String my_score;
    private String my_profile_image_url;
    private String nickname;
    private List<ListBean> list;

    public String getState() {
        return state;
    }

    public String getMy_rank() {
        return my_rank;
    }

    public String getMy_score() {
        return my_score;
    }

    public String getMy_profile_image_url() {
        return my_profile_image_url;
    }

    public String getNickname() {
        return nickname;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String uid;
        private String nickname;
        private String profileImageUrl;
        private String rank;
        private String score;
        private String is_follow;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfileImageUrl() {
            return profileImageUrl;
        }

        public String getRank() {
            return rank;
        }

        public String getScore() {
            return score;
        }

        public String getIs_follow() {
            return is_follow;
        }
    }
}
