package mobi.ixderia.littlegamecenter.me;

import android.view.View;

import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;

/**
 * Tap on an album photo: the tapped view, its item and its position.
 */
public interface IAlbumListItemOnClickListener {
    void onClick(View view, AlbumItem item, int position);
}
