/*
 * Draws its own progress bar in place of the platform drawable. onMeasure fits the height to the
 * taller of the line and the label. onDraw paints the reached line, the percent label and the
 * unreached line along one centre line with a single shared Paint. The Paint's color and stroke
 * are set again before each part.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress line with the percentage written where the reached part ends:
 * reached line, "42%", then the unreached line.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    /**
     * One Paint serves the lines and the text; its color is set before each draw call, so the
     * order of parts in onDraw matters.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private final float mTextOffset;
    private final int mReachedColor = Color.parseColor("#FFB400");
    private final int mUnreachedColor = Color.parseColor("#4DFFFFFF");

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        float density = getResources().getDisplayMetrics().density;
        mBarHeight = 2 * density;
        mTextOffset = 4 * density;
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the taller of the 2 dp line and the text height, plus vertical padding; the
        // width takes whatever the parent spec gives.
        int height = (int) (Math.max(mBarHeight, mPaint.descent() - mPaint.ascent()) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the left padding and the vertical middle, so y 0 is the centre line
        // for every part.
        canvas.translate(getPaddingLeft(), getHeight() / 2f);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // A max of 0 or less counts as no progress instead of dividing by zero.
        float ratio = getMax() <= 0 ? 0 : (float) getProgress() / getMax();
        // The cast truncates, so 999 of 1000 shows "99%".
        String text = (int) (ratio * 100) + "%";
        float textWidth = mPaint.measureText(text);
        // Keeps the label inside the bar; with width 200, ratio 0.95 and text width 30, the end is
        // min(190, 170) = 170.
        float reachedEnd = Math.min(width * ratio, width - textWidth);
        mPaint.setStrokeWidth(mBarHeight);
        // The reached line stops one gap before the label and is skipped when that leaves no
        // length, as at 0%.
        if (reachedEnd - mTextOffset > 0) {
            mPaint.setColor(mReachedColor);
            canvas.drawLine(0, 0, reachedEnd - mTextOffset, 0, mPaint);
        }
        mPaint.setColor(mReachedColor);
        // Shifting the baseline by half of descent plus ascent centres the text vertically on the
        // line.
        canvas.drawText(text, reachedEnd, -(mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        float unreachedStart = reachedEnd + textWidth + mTextOffset;
        // Near 100% the label reaches the right end and no unreached line is drawn.
        if (unreachedStart < width) {
            mPaint.setColor(mUnreachedColor);
            canvas.drawLine(unreachedStart, 0, width, 0, mPaint);
        }
        canvas.restore();
    }
}
