package mobi.ixderia.littlegamecenter.me.adapter;

import android.content.Context;

import java.util.List;

import mobi.ixderia.littlegamecenter.modle.FriendsList;

/**
 * Rows of the follows list: the same avatar, name and profile tap as the friends list.
 */
public class FollowsAdapter extends FriendsAdapter {
    public FollowsAdapter(List<FriendsList> dataList, Context context) {
        super(dataList, context);
    }
}
