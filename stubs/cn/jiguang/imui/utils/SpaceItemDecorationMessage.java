// Stand-in for the Aurora IMUI chat library (not served here): an even gap around grid items.
package cn.jiguang.imui.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecorationMessage extends RecyclerView.ItemDecoration {

    private final int mSpace;

    /** space in px, half of it on each side of an item. */
    public SpaceItemDecorationMessage(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int half = mSpace / 2;
        outRect.set(half, half, half, half);
    }
}
