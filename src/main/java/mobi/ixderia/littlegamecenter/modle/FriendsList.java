/*
 * One row of a friends, follows or fans list, with ids, a name, an avatar url and a follow flag.
 * Every field is a String, including the ids and is_follow, so checks on them need equals against
 * string values.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Friends / follows / fans
 */
public class FriendsList {
    private String friend_uid;
    private String friend_name;
    private String img_url;
    private String fan_uid;
    private String is_follow;

    public String getFriend_uid() {
        return friend_uid;
    }

    public String getFriend_name() {
        return friend_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getFan_uid() {
        return fan_uid;
    }

    public String getIs_follow() {
        return is_follow;
    }
}
