package mobi.ixderia.littlegamecenter.message;

import android.view.View;

import mobi.ixderia.littlegamecenter.modle.FriendsList;

/**
 * Tap on a friend in an online-user row.
 */
public interface IOnlineUserItemOnClickListener {
    void onClick(View view, FriendsList user, int position);
}
