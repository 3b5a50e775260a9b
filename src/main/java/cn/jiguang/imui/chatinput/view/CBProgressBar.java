/*
 * Draws a dark, semi-transparent mask over a rounded-rectangle area that shrinks as progress
 * grows, like a countdown over an image. onMeasure derives all the geometry from the measured
 * size: the centred inner square, the half-diagonal and the ring's stroke width. onDraw clips to
 * the rounded rectangle. It then covers the unfinished part of the inner circle with a pie and
 * everything outside it with a thick stroked ring. Setters change the state, and
 * setCurrentProgress and setComplete also request a redraw.
 */
package cn.jiguang.imui.chatinput.view;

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

/**
 * Description:带圆角遮罩的圆形进度条
 */
public class CBProgressBar extends View {

    private final static String TAG = "CircleProgressView";
    private Paint mPaint;//内圆的画笔
    private Paint mOuterCirclePaint;//外圆的画笔
    private int width;//控件宽度
    private int height;//控件高度
    private int progress = 0; //进度条进度
    private int maxProgress = Integer.MAX_VALUE;//进度条最大值
    int innerCircleRadius = 100;//内圆半径
    RectF mInnerRectF;//内圆所在矩形RectF
    RectF mRoundRectF;//圆角矩形
    int radius; // 矩形对角线长度的一半
    private boolean isComplete = false;//播放完成
    /**
     * Eight values give an x and y radius of 15 px for each of the four corners passed to
     * addRoundRect.
     */
    float[] rounds = new float[]{15, 15, 15, 15, 15, 15, 15, 15,};
    Path mPath;

    public CBProgressBar(Context context) {
        super(context);
        init();
    }

    public CBProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CBProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        mOuterCirclePaint.setStrokeWidth(400);
        mOuterCirclePaint.setStyle(Paint.Style.STROKE);
        mInnerRectF = new RectF();
        mRoundRectF = new RectF();
        mPath = new Path();
        // A software layer is used because Canvas.clipPath in onDraw is not supported under
        // hardware acceleration on older platform versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Half the diagonal, using integer halves: width 200 and height 150 give sqrt(100² + 75²)
        // = 125.
        radius = (int) Math.sqrt(Math.pow(width / 2, 2) + Math.pow(height / 2, 2));
        // The stroke is centred on radius, so the ring runs from innerCircleRadius + 10 out to
        // 2·radius − innerCircleRadius − 10. With radius 125 and inner 100 the width is 30,
        // covering 110 to 140.
        mOuterCirclePaint.setStrokeWidth(radius * 2 - innerCircleRadius * 2 - 20);
        mInnerRectF.set(width / 2 - innerCircleRadius, height / 2 - innerCircleRadius,
                width / 2 + innerCircleRadius, height / 2 + innerCircleRadius);
        mRoundRectF.set(0, 0, width, height);
        mPath.reset();
        mPath.addRoundRect(mRoundRectF, rounds, Path.Direction.CW);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.clipPath(mPath);
        // The done state draws a zero-sweep arc and a zero-radius circle at the origin instead of
        // the mask. Progress above maxProgress does not match here and falls to the else branch.
        if (progress == maxProgress || isComplete) {
            canvas.drawArc(mInnerRectF, -90, 0, true, mPaint);
            canvas.drawCircle(0, 0, 0, mOuterCirclePaint);
        } else {
            BigDecimal numerator = BigDecimal.valueOf(progress);
            // A maxProgress of 0 with non-zero progress makes divide throw ArithmeticException.
            BigDecimal denominator = BigDecimal.valueOf(maxProgress);
            // Rounds half down to whole degrees. For 1 of 7 the result is 51.43, giving 51 degrees.
            int currentDegrees = numerator
                    .multiply(BigDecimal.valueOf(360L))
                    .divide(denominator, BigDecimal.ROUND_HALF_DOWN)
                    .toBigInteger()
                    .intValue();
            // The negative sweep runs counter-clockwise from twelve o'clock and covers the part
            // not yet reached. At 51 degrees it sweeps −309, leaving a 51-degree clockwise wedge
            // uncovered.
            canvas.drawArc(mInnerRectF, -90, currentDegrees - 360, true, mPaint);
            canvas.drawCircle(width / 2, height / 2, radius, mOuterCirclePaint);
        }
    }

    /**
     * 实时设置当前进度
     *
     * @param progress
     */
    public void setCurrentProgress(int progress) {
        this.progress = progress;
        // A new progress value always clears the completed flag, so the mask shows again.
        this.isComplete = false;
        postInvalidate();
    }

    /**
     * 设置最大值
     *
     * @param maxProgress
     */
    public void setMaxProgress(int maxProgress) {
        Log.d(TAG, "maxProgress:" + maxProgress);
        // No redraw is requested, so the new maximum appears at the next onDraw.
        this.maxProgress = maxProgress;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
        postInvalidate();
    }

    public void setCircleRadius(int Radius) {
        // This is only applied to mInnerRectF and the stroke width at the next onMeasure.
        this.innerCircleRadius = Radius;
    }
}
