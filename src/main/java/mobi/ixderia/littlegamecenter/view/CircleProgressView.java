/*
 * Draws a translucent black overlay across the view, clipped to a rounded rectangle. The overlay
 * leaves a pie-shaped opening in a central circle that widens clockwise from the top as progress
 * grows. onMeasure sizes the clip path, the inner circle bounds and the outer ring's stroke width.
 * onDraw uses those values with the progress fields, and the setters trigger a redraw.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import java.math.BigDecimal;

public class CircleProgressView extends View {
    private final static String TAG = "CircleProgressView";
    private Paint mPaint;
    private Paint mOuterCirclePaint;
    RectF mInnerRectF;
    Path mPath;
    RectF mRoundRectF;
    private int progress = 0;
    /**
     * With this default, small progress values give a sweep near 0, so the inner circle stays
     * almost fully covered.
     */
    private int maxProgress = Integer.MAX_VALUE;
    int radius;
    int innerCircleRadius = 100;
    private int width;
    private int height;
    private boolean isComplete = false;
    /**
     * Corner radii as x/y pairs for all four corners of the clip path.
     */
    float[] rounds = {15, 15, 15, 15, 15, 15, 15, 15};

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setAlpha(150);

        mOuterCirclePaint = new Paint();
        mOuterCirclePaint.setColor(Color.BLACK);
        mOuterCirclePaint.setAntiAlias(true);
        mOuterCirclePaint.setAlpha(150);
        mOuterCirclePaint.setStrokeWidth(400f);
        mOuterCirclePaint.setStyle(Paint.Style.STROKE);

        mInnerRectF = new RectF();
        mRoundRectF = new RectF();
        mPath = new Path();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Half the view's diagonal, so a ring centred on the view reaches every corner; for
        // 300x400 this is sqrt(150²+200²) = 250.
        radius = (int) Math.sqrt(Math.pow(width / 2, 2) + Math.pow(height / 2, 2));
        // The stroke is centred on radius, so its inner edge lies at innerCircleRadius + 10; for
        // 300x400, width 280 spans 110 to 390 from the centre.
        mOuterCirclePaint.setStrokeWidth(radius * 2 - innerCircleRadius * 2 - 20);
        mInnerRectF.set(width / 2 - innerCircleRadius, height / 2 - innerCircleRadius, width / 2 + innerCircleRadius, height / 2 + innerCircleRadius);
        mRoundRectF.set(0, 0, width, height);
        mPath.reset();
        mPath.addRoundRect(mRoundRectF, rounds, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.clipPath(mPath);

        // The complete state skips the division below.
        if (isComplete || progress == maxProgress) {
            canvas.drawArc(mInnerRectF, -90f, 0, true, mPaint);
            canvas.drawCircle(0, 0, 0, mOuterCirclePaint);
        } else {
            BigDecimal current = BigDecimal.valueOf(progress);
            BigDecimal max = BigDecimal.valueOf(maxProgress);
            // For progress 25 of 100 this gives 25*360/100 = 90. A zero maxProgress reaches divide
            // only when progress differs, which throws ArithmeticException.
            int sweepAngle = current.multiply(BigDecimal.valueOf(360)).divide(max, 5).toBigInteger().intValue();
            // A negative sweep draws counterclockwise from the top. At 90 it covers 270°, leaving
            // the first clockwise quarter open.
            canvas.drawArc(mInnerRectF, -90f, sweepAngle - 360, true, mPaint);
            canvas.drawCircle(width / 2, height / 2, radius, mOuterCirclePaint);
        }
    }

    public void setCurrentProgress(int progress) {
        this.progress = progress;
        isComplete = false;
        postInvalidate();
    }


    /**
     * Does not invalidate, so the new maximum shows on the next redraw.
     */
    public void setMaxProgress(int maxProgress) {
        Log.d(TAG, "maxProgress:" + maxProgress);
        this.maxProgress = maxProgress;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
        postInvalidate();
    }
}
