/*
 * Draws a horizontal progress bar: a rounded track across the full width, a filled part whose
 * length is progress divided by max, and, when mShowText is set, the score string above the fill's
 * end. The setters only store a value and call invalidate, so onDraw redraws everything from the
 * fields. One RectF is reused for the track and then for the fill.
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
 * Rounded bar of the points reached in the current rank level, with the points of the last game
 * (e.g. "+15") written at the end of the filled part.
 */
public class RankProgressView extends View {

    protected final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    protected int mMaxProgress = 100;
    protected int mProgress;
    protected String mScore = "";
    protected boolean mShowText = true;

    public RankProgressView(Context context) {
        this(context, null);
    }

    public RankProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(Color.parseColor("#33FFFFFF"));
        mBarPaint.setColor(Color.parseColor("#FFD33A"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setScore(String score) {
        mScore = score == null ? "" : score;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // With text shown, the bar takes the lower half of the height and the upper half holds the
        // score; e.g. height 40 gives barH 20 and top 20.
        float barH = mShowText ? h / 2f : h;
        float top = h - barH;
        mRect.set(0, top, getWidth(), h);
        canvas.drawRoundRect(mRect, barH / 2, barH / 2, mBgPaint);
        // The ratio is clamped to 0..1, and a max of zero or less gives 0 instead of dividing by
        // it; e.g. progress 30 of 100 on a width of 200 gives end 60.
        float ratio = mMaxProgress <= 0 ? 0 : Math.max(0, Math.min(1f, (float) mProgress / mMaxProgress));
        float end = getWidth() * ratio;
        if (end > 0) {
            // The fill is at least barH wide so its rounded ends still form a full half circle;
            // e.g. end 5 with barH 20 draws 20 wide.
            mRect.set(0, top, Math.max(end, barH), h);
            canvas.drawRoundRect(mRect, barH / 2, barH / 2, mBarPaint);
        }
        if (mShowText && mScore.length() > 0) {
            float textW = mTextPaint.measureText(mScore);
            // The text is centred on the fill's end, then kept inside the view; e.g. end 190,
            // textW 30, width 200 gives min(175, 170) = 170.
            float x = Math.max(0, Math.min(end - textW / 2, getWidth() - textW));
            // The baseline is raised by the descent so letters with descenders stay clear of the
            // bar's top.
            canvas.drawText(mScore, x, top - mTextPaint.descent(), mTextPaint);
        }
    }
}
