/*
 * Holds the friends that can be invited to play, as FriendBean entries with an id, a name and an
 * avatar url. All values are read-only Strings, and list stays null until filled.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 * Friends to play with
 */
public class GetFriendsToGameList {
    private List<FriendBean> list;

    public List<FriendBean> getList() {
        return list;
    }

    public static class FriendBean {
        private String friend_uid;
        private String friend_name;
        private String img_url;

        public String getFriend_uid() {
            return friend_uid;
        }

        public String getFriend_name() {
            return friend_name;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
