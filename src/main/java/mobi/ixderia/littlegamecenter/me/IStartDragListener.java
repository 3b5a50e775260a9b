/*
 * Callback that asks for a drag to start on the given view holder.
 */
package mobi.ixderia.littlegamecenter.me;

import androidx.recyclerview.widget.RecyclerView;

public interface IStartDragListener {
    void startDragItem(RecyclerView.ViewHolder viewHolder);
}
