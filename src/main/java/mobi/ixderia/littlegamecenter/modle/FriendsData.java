package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 * Friends / follows / fans (one page of 25)
 */
public class FriendsData {
    private List<FriendsList> list;

    public List<FriendsList> getList() {
        return list;
    }
}
