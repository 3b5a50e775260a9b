/*
 * Lets list items be moved by long-press drag in any of four directions, with swiping turned off.
 * Each step of a drag passes the from and to adapter positions to RecycleCallBack, which does the
 * actual move.
 */
package mobi.ixderia.littlegamecenter.me;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;

public class DragItemCallback extends ItemTouchHelper.Callback{

    private RecycleCallBack mRecycleClick;
    private List<AlbumItem> itemList;

    public DragItemCallback(RecycleCallBack mRecycleClick, List<AlbumItem> itemList) {
        this.mRecycleClick = mRecycleClick;
        this.itemList = itemList;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // All four directions are allowed, so items can move across a grid as well as along a
        // column.
        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        //0 表示 不进行设置
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // onMove fires each time the dragged item passes a neighbour, so a long drag arrives as a
        // series of small moves, not one from-start-to-end move.
        int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
        int toPosition = target.getAdapterPosition();
        mRecycleClick.onMove(fromPosition, toPosition);
        // Returning true tells ItemTouchHelper the move is done, so the drag continues from the
        // new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press on any item starts a drag without calling startDragItem.
        return true;
    }
}
