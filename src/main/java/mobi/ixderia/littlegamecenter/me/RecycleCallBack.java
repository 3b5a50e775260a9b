package mobi.ixderia.littlegamecenter.me;

import android.view.View;

import java.util.List;

import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;

/**
 * Callbacks of the draggable photo grid: a tapped cell (position == list size is the add cell) and
 * a drag from one cell to another.
 */
public interface RecycleCallBack {
    void itemOnClick(int position, View view, List<AlbumItem> photoList);

    void onMove(int fromPosition, int toPosition);
}
