/*
 * Realm-stored user profile keyed by uid, holding identity, avatar and card styling, personal
 * details, relation flags, social counts, wallet and game counters, plus links to a Room, a list
 * of Call objects and a top regional rank. Most fields have getters only; uid and the three
 * relation flags also have setters. Nested RealmObjects are stored as linked objects, so saving a
 * profile also saves its room, calls and rank entry.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.List;

/**
 * User info (Realm): the logged-in account and other users' profiles, looked up by uid.
 */
public class UserInfo extends RealmObject implements Serializable {
    /**
     * Realm keeps one object per uid: saving with copyToRealmOrUpdate replaces the stored profile
     * with the same uid, while copyToRealm with a uid already stored throws.
     */
    @PrimaryKey
    private String uid;
    private String nickname;
    private String profileImageUrl;
    private String avatarLarge;
    private String gender; // 1 male, 2 female
    private String phone;
    private String location;
    private String constellation;
    private String ageStr;
    private String birth_of_date;
    private String featureSignature;
    private String back_name; // remark name
    private String headwear;
    private String card_background;
    private String card_background_style;
    /**
     * These three relation flags are the only profile fields besides uid with setters, so follow,
     * fan and block state can be updated on an existing profile without replacing it.
     */
    private String is_follow;
    private String is_fan;
    private String is_blacks;
    private boolean is_bind_other_login;
    private boolean is_official;
    /**
     * Counts and cash from here through withdrawable_cash are Strings, unlike the int counters
     * that follow, so they must be parsed before arithmetic or comparison.
     */
    private String fan_cnt;
    private String follow_cnt;
    private String friend_cnt;
    private String withdrawable_cash;
    private int magic_coin;
    private int play_cnt;
    private int love;
    private int charm_val;
    private int contribution_val;
    private int like_cnt;
    private int liked;
    private int clear_location;
    /**
     * Room is itself a RealmObject, so it is kept as a link to a separate stored object rather
     * than copied into this row.
     */
    private Room room;
    /**
     * For a managed profile this list is live: changes made through getCalls write to Realm and
     * must happen inside a write transaction.
     */
    private RealmList<Call> calls;
    /**
     * A single UserInfo_RankInfo link, not a list of three entries.
     */
    private UserInfo_RankInfo rankTop3;

    /**
     * On a managed object Realm's generated proxy overrides this and the other accessors to read
     * from the database, so other code should go through the accessors rather than the fields.
     */
    public String getUid() {
        return uid;
    }

    /**
     * Realm does not allow changing the primary key of an object it already manages, so set the
     * uid only before the profile is first stored.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getAvatarLarge() {
        return avatarLarge;
    }

    public String getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public String getLocation() {
        return location;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getAgeStr() {
        return ageStr;
    }

    public String getBirth_of_date() {
        return birth_of_date;
    }

    public String getFeatureSignature() {
        return featureSignature;
    }

    public String getBack_name() {
        return back_name;
    }

    public String getHeadwear() {
        return headwear;
    }

    public String getCard_background() {
        return card_background;
    }

    public String getCard_background_style() {
        return card_background_style;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getIs_fan() {
        return is_fan;
    }

    public void setIs_fan(String is_fan) {
        this.is_fan = is_fan;
    }

    public String getIs_blacks() {
        return is_blacks;
    }

    public void setIs_blacks(String is_blacks) {
        this.is_blacks = is_blacks;
    }

    public boolean is_bind_other_login() {
        return is_bind_other_login;
    }

    public boolean is_official() {
        return is_official;
    }

    public String getFan_cnt() {
        return fan_cnt;
    }

    public String getFollow_cnt() {
        return follow_cnt;
    }

    public String getFriend_cnt() {
        return friend_cnt;
    }

    public String getWithdrawable_cash() {
        return withdrawable_cash;
    }

    public int getMagic_coin() {
        return magic_coin;
    }

    public int getPlay_cnt() {
        return play_cnt;
    }

    public int getLove() {
        return love;
    }

    public int getCharm_val() {
        return charm_val;
    }

    public int getContribution_val() {
        return contribution_val;
    }

    public int getLike_cnt() {
        return like_cnt;
    }

    public int getLiked() {
        return liked;
    }

    public int getClear_location() {
        return clear_location;
    }

    public Room getRoom() {
        return room;
    }

    public RealmList<Call> getCalls() {
        return calls;
    }

    public UserInfo_RankInfo getRankTop3() {
        return rankTop3;
    }

    /**
     * The voice room the user is in
     */
    public static class Room extends RealmObject implements Serializable {
        /**
         * An int id, while the type next to it is a String code.
         */
        private int id;
        private String type; // "270" party room, "390" two-player room
        private String name;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
