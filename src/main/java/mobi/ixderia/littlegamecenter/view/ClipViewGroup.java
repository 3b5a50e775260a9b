/*
 * Clips everything its children draw to its bounds, with only the top two corners rounded by 16dp.
 * The clip path is rebuilt on each size change and applied around child drawing.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout whose content is clipped to rounded top corners (16dp), the top card of the
 * game-end dialog.
 */
public class ClipViewGroup extends ConstraintLayout {

    private final Path mPath = new Path();
    private final float mRadius;

    public ClipViewGroup(Context context) {
        this(context, null);
    }

    public ClipViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 16 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPath.reset();
        // The radii array holds x,y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the first two corners are rounded.
        mPath.addRoundRect(new RectF(0, 0, w, h), new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0}, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
