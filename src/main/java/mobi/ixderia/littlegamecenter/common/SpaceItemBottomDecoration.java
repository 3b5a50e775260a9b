/*
 * Gives every row the same bottom offset, the last row included, so the list also ends with a gap.
 */
package mobi.ixderia.littlegamecenter.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space (px) below every item.
 */
public class SpaceItemBottomDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemBottomDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only bottom is set, and the other sides keep the zero that RecyclerView resets them to
        // before each call.
        outRect.bottom = space;
    }
}
