package mobi.ixderia.littlegamecenter.me.adapter;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import mobi.ixderia.littlegamecenter.me.RecentPlayResultListRecyclerViewAdapter;

/**
 * Scales the recent-game cards in as they appear; the profile holds this wrapper and notifies it.
 */
public class UserRecentGameListAnimationAdapter extends ScaleInAnimationAdapter {
    public UserRecentGameListAnimationAdapter(RecentPlayResultListRecyclerViewAdapter adapter) {
        super(adapter);
    }
}
