/*
 * Draws a grey disc and, over it, a filled yellow wedge whose sweep is the part's share of the
 * total; update stores the two numbers and asks for a redraw.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pie chart of one part of a total (e.g. wins of all games), the part starting at 12 o'clock.
 */
public class CakeView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mPart;
    private int mTotal;

    public CakeView(Context context) {
        this(context, null);
    }

    public CakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(int part, int total) {
        mPart = part;
        mTotal = total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The disc fits a centred square of the smaller side: in a 200x100 view it spans x 50..150
        // and y 0..100.
        float size = Math.min(getWidth(), getHeight());
        mRect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        mPaint.setColor(Color.parseColor("#E5E5EA"));
        canvas.drawOval(mRect, mPaint);
        // A total or part of zero or less draws only the grey disc, which also avoids dividing by
        // zero. A part above the total is capped, so the wedge is at most a full circle. For
        // example, 3 of 12 sweeps 90 degrees clockwise from -90, which is the top.
        if (mTotal > 0 && mPart > 0) {
            mPaint.setColor(Color.parseColor("#FFB400"));
            canvas.drawArc(mRect, -90, 360f * Math.min(mPart, mTotal) / mTotal, true, mPaint);
        }
    }
}
