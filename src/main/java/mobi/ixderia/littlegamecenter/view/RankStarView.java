/*
 * Draws MAX_STAR stars side by side, each centred in an equal-width cell. Stars whose index is
 * below mStar get the filled colour and the rest the dim one. setStar stores the count and
 * invalidates. onDraw sets the shared paint's colour before each drawStar call, and drawStar
 * rebuilds the shared Path for every star.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three stars in a row; the first "star" (the level within a stage, 1..3) are filled.
 */
public class RankStarView extends View {

    private static final int MAX_STAR = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mStar;

    public RankStarView(Context context) {
        this(context, null);
    }

    public RankStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(int star) {
        mStar = star;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / MAX_STAR;
        // Each star fits the smaller of cell width and height, with a 10% margin; e.g. width 90
        // and height 24 give cell 30 and radius 24/2*0.9 = 10.8.
        float radius = Math.min(cell, getHeight()) / 2f * 0.9f;
        for (int i = 0; i < MAX_STAR; i++) {
            // A star count of 0 or below fills none, and 3 or above fills all three.
            mPaint.setColor(i < mStar ? Color.parseColor("#FFD33A") : Color.parseColor("#4DFFFFFF"));
            drawStar(canvas, cell * i + cell / 2f, getHeight() / 2f, radius);
        }
    }

    /**
     * A five-pointed star, inner radius 0.4 of the outer one, first point up.
     */
    private void drawStar(Canvas canvas, float cx, float cy, float r) {
        mPath.reset();
        for (int k = 0; k < 10; k++) {
            // The ten vertices are 36 degrees apart, starting at -90 degrees, which points up
            // because y grows downward. Even k are outer points and odd k inner ones.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float rr = k % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (rr * Math.cos(angle));
            float y = cy + (float) (rr * Math.sin(angle));
            if (k == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
