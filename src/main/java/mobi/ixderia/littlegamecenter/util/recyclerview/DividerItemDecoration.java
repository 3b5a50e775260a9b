/*
 * Reserves a strip after each item in getItemOffsets and paints it in onDraw. Both read the same
 * orientation and size, so the drawn line fills exactly the space the item gave up. Size and
 * colour can be changed after construction; they apply the next time RecyclerView asks for offsets
 * or draws.
 */
package mobi.ixderia.littlegamecenter.util.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of itemSize px in one colour after every item: below it for a vertical list
 * (orientation 1), to its right for a horizontal one (0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Any value other than VERTICAL is treated as horizontal.
     */
    private final int mOrientation;
    private int mItemSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // The default is 1 dp truncated to whole pixels: density 2.75 gives 2 px, and density 0.75
        // gives 0.
        mItemSize = (int) context.getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.LTGRAY);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setItemSize(int itemSize) {
        mItemSize = itemSize;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            // Space goes below the item only, and the last item gets a divider too.
            outRect.set(0, 0, 0, mItemSize);
        } else {
            outRect.set(0, 0, mItemSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are visited, so off-screen items get no line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                // Starts past the child's bottom margin, so the line sits in the offset strip and
                // not over the margin.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + mItemSize, mPaint);
            } else {
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, child.getTop(), left + mItemSize, child.getBottom(), mPaint);
            }
        }
    }
}
