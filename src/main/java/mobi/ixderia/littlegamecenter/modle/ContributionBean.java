/*
 * Room contribution ranking: a total, one entry named my, and the ranked entries in list, each a
 * ContrbutionInfo. All values are read-only. my and list stay null until filled.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 * Room contribution ranking
 */
public class ContributionBean {
    private int total_contributes;
    private ContrbutionInfo my;
    private List<ContrbutionInfo> list;

    public int getTotal_contributes() {
        return total_contributes;
    }

    public ContrbutionInfo getMy() {
        return my;
    }

    public List<ContrbutionInfo> getList() {
        return list;
    }

    /**
     * Static nested, so it can be created without an outer instance; both my and the entries of
     * list use this one type.
     */
    public static class ContrbutionInfo {
        /**
         * uid is an int here, while ChatUser and FriendsList keep user ids as Strings, so matching
         * ids across them needs a conversion.
         */
        private int uid;
        private int rank;
        private int val;
        private String nickname;
        private String profileImageUrl;
        private String ageStr;
        private String constellation;
        private String location;
        private int gender;

        public int getUid() {
            return uid;
        }

        public int getRank() {
            return rank;
        }

        public int getVal() {
            return val;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfileImageUrl() {
            return profileImageUrl;
        }

        public String getAgeStr() {
            return ageStr;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getLocation() {
            return location;
        }

        public int getGender() {
            return gender;
        }
    }
}
