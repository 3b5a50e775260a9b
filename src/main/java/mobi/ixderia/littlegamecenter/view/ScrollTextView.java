/*
 * Draws a short string one character at a time and animates changes like a rolling counter.
 * setText keeps the previous characters and records, per index in arrowSparseArray, whether the
 * new character rolls up, rolls down or stays. play, called directly or through playDelay's
 * handler, animates upMove, downMove and alpha. onDraw reads those values to move old characters
 * out while fading them and move new ones in. Sizes and spacing come from the display density read
 * in init, with extra spacing after CJK ideographs.
 */
package mobi.ixderia.littlegamecenter.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.lang.ref.WeakReference;

import mobi.ixderia.littlegamecenter.util.ScreenUtils;

public class ScrollTextView extends View {

    private static final int MSG_START_ANIMATION = 0;

    /**
     * Per-index direction codes stored in arrowSparseArray.
     */
    private static final int NORMAL = 0;
    private static final int UP = 1;
    private static final int DOWN = 2;
    private Paint normaPaint;
    private Paint upPaint;
    private Paint downPaint;
    private Paint moveNormalPaint;
    private Paint moveUpPaint;
    private Paint moveDownPaint;
    private char[] mContentChars;
    private char[] mLastContents;
    float mScale;
    float defaultTextSize = 10;
    float defaultX = 0;
    float defaultY = 10;
    private float chineseWidth = 10;
    ScrollViewHandler mScrollViewHandler;
    AnimatorSet animatorSet;

    float upMove = 0;
    float downMove = 0;
    int alpha = 0;

    public ScrollTextView(Context context) {
        super(context);
        init();
    }


    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScale = getContext().getResources().getDisplayMetrics().density;
        // Rounds the 10 dp text size to whole pixels. At density 3 it becomes 30, and at 2.75 it
        // becomes 28.
        defaultTextSize = (int) (defaultTextSize * mScale + 0.5f);
        // The horizontal step per character is half the text size plus 3 px, which is 18 at
        // density 3.
        defaultX = defaultTextSize / 2 + 3;
        // The extra step after a CJK ideograph is half of 10 times density: 15 at density 3, so
        // such a character advances 33 in total.
        chineseWidth = chineseWidth * mScale / 2;
        // defaultY is the resting text baseline, taken from ScreenUtils.dip2px of 10. The
        // animation offsets are measured against it.
        defaultY = ScreenUtils.dip2px(getContext(), defaultY);

        // Separate paints let the old-character paints carry the fading alpha while the
        // new-character paints stay opaque.
        normaPaint = new Paint();
        normaPaint.setColor(Color.WHITE);
        normaPaint.setAntiAlias(true);
        normaPaint.setTextSize(defaultTextSize);

        upPaint = new Paint();
        upPaint.setColor(Color.WHITE);
        upPaint.setAntiAlias(true);
        upPaint.setTextSize(defaultTextSize);

        downPaint = new Paint();
        downPaint.setColor(Color.WHITE);
        downPaint.setAntiAlias(true);
        downPaint.setTextSize(defaultTextSize);

        moveNormalPaint = new Paint();
        moveNormalPaint.setColor(Color.WHITE);
        moveNormalPaint.setAntiAlias(true);
        moveNormalPaint.setTextSize(defaultTextSize);

        moveUpPaint = new Paint();
        moveUpPaint.setColor(Color.WHITE);
        moveUpPaint.setAntiAlias(true);
        moveUpPaint.setTextSize(defaultTextSize);


        moveDownPaint = new Paint();
        moveDownPaint.setColor(Color.WHITE);
        moveDownPaint.setAntiAlias(true);
        moveDownPaint.setTextSize(defaultTextSize);

        // The handler holds the view weakly, so a pending delayed start does not keep a detached
        // view alive.
        mScrollViewHandler = new ScrollViewHandler(this);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until setText has been called.
        if (mContentChars == null) {
            return;
        }

        int x = 0;
        // The first pass draws the previous text. Its vertical offsets and alpha come from the
        // running animation.
        for (int i = 0; i < mLastContents.length; i++) {
            int movePosition = arrowSparseArray.get(i);
            String text = String.valueOf(mLastContents[i]);
            // x advances by defaultX per character, plus chineseWidth when the preceding character
            // is CJK. Both passes therefore place the same index at the same x.
            if (i != 0) {
                if (isChinese(mLastContents[i - 1])) {
                    x += defaultX + chineseWidth;
                } else {
                    x += defaultX;
                }
            }
            if (i < mContentChars.length) {
                switch (movePosition) {
                    case NORMAL:
                        // Unchanged positions draw the old character fully transparent, leaving
                        // only the new one visible.
                        moveNormalPaint.setAlpha(0);
                        canvas.drawText(text, x, defaultY, moveNormalPaint);
                        break;
                    case UP:
                        moveUpPaint.setAlpha(alpha);
                        // The old character leaves upward. upMove goes from 2*defaultY to
                        // defaultY, so this baseline moves from defaultY to 0 while alpha drops
                        // from 255 to 0.
                        canvas.drawText(text, x, upMove - defaultY, moveUpPaint);
                        break;
                    case DOWN:
                        moveDownPaint.setAlpha(alpha);
                        // The old character leaves downward, with its baseline moving from
                        // defaultY to 2*defaultY as it fades.
                        canvas.drawText(text, x, defaultY + downMove, moveDownPaint);
                        break;
                    default:

                        break;
                }
            } else {
                moveNormalPaint.setAlpha(0);
                canvas.drawText("", x, upMove, moveNormalPaint);
            }
        }
        x = 0;
        // The second pass draws the new text with opaque paints.
        for (int i = 0; i < mContentChars.length; i++) {
            int movePosition = arrowSparseArray.get(i);
            String text = String.valueOf(mContentChars[i]);
            if (i != 0) {
                if (isChinese(mContentChars[i - 1])) {
                    x += defaultX + chineseWidth;
                } else {
                    x += defaultX;
                }
            }
            switch (movePosition) {
                case NORMAL:
                    canvas.drawText(text, x, defaultY, normaPaint);
                    break;
                case UP:
                    // The new character rises into place as upMove falls to defaultY. Before play
                    // runs, it is drawn at the last upMove value, which starts at 0.
                    canvas.drawText(text, x, upMove, upPaint);
                    break;
                case DOWN:
                    // The new character drops in as downMove grows from 0 to defaultY.
                    canvas.drawText(text, x, downMove, downPaint);
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Maps each index to NORMAL, UP or DOWN. Entries past the current text's length can remain
     * from an earlier text, but onDraw uses an entry only when its index is below
     * mContentChars.length.
     */
    private SparseIntArray arrowSparseArray = new SparseIntArray();

    /**
     * Call this before play. It keeps the current characters as the old text (empty on the first
     * call) and does not trigger a redraw by itself.
     */
    public void setText(String text) {
        if (mContentChars != null) {
            mLastContents = mContentChars.clone();
        } else {
            mLastContents = new char[0];
        }
        mContentChars = text.toCharArray();

        // Decide per character whether it scrolls up, down or stays in place
        for (int i = 0; i < mContentChars.length; i++) {
            // Positions that are new, CJK or unchanged stay NORMAL; otherwise the character codes
            // decide. For example, "15" to "19" marks index 1 as UP because '9' > '5'.
            if (i > mLastContents.length - 1) {
                arrowSparseArray.put(i, NORMAL);
                continue;
            }
            char content = mContentChars[i];
            if (isChinese(content)) {
                arrowSparseArray.put(i, NORMAL);
                continue;
            }
            if (content == mLastContents[i]) {
                arrowSparseArray.put(i, NORMAL);
                continue;
            } else if (content > mLastContents[i]) {
                arrowSparseArray.put(i, UP);
            } else if (content < mLastContents[i]) {
                arrowSparseArray.put(i, DOWN);
            }
        }

    }

    public void playDelay(final int time) {
        // Posts MSG_START_ANIMATION; the handler calls play after time milliseconds if the view is
        // still reachable.
        mScrollViewHandler.sendEmptyMessageDelayed(MSG_START_ANIMATION, time);
    }

    public void removeAnimation() {
        // Cancels only a pending delayed start, not an animation that is already running.
        mScrollViewHandler.removeMessages(MSG_START_ANIMATION);
    }

    public void play() {
        ValueAnimator upViewAnimator = ValueAnimator.ofFloat(defaultY * 2, defaultY);
        upViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                upMove = (float) valueAnimator.getAnimatedValue();
                // Only this listener calls invalidate. Because the three animators run together,
                // each redraw also picks up the latest downMove and alpha.
                invalidate();
            }
        });

        ValueAnimator downViewAnimator = ValueAnimator.ofFloat(0, defaultY);
        downViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                downMove = (float) valueAnimator.getAnimatedValue();
            }
        });

        ValueAnimator alphaViewAnimator = ValueAnimator.ofInt(255, 0);
        alphaViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                alpha = (int) valueAnimator.getAnimatedValue();
            }
        });

        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
        } else {
            // end jumps a set that is still running to its final values before the set is started
            // again.
            animatorSet.end();
        }
        animatorSet.playTogether(upViewAnimator, downViewAnimator, alphaViewAnimator);

        // All three animators share a 500 ms linear timing, so offsets and fade stay in step.
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    private boolean isChinese(char c) {
        // Only 0x4E00 to 0x9FA5 counts as Chinese. Other characters get the narrow step and are
        // compared by code in setText.
        if (c >= 0x4E00 && c <= 0x9FA5) {
            return true;
        }
        return false;
    }

    private static class ScrollViewHandler extends Handler {

        WeakReference<ScrollTextView> scrollTextView;

        ScrollViewHandler(ScrollTextView scrollTextView) {
            this.scrollTextView = new WeakReference<>(scrollTextView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START_ANIMATION:
                    // If the view has been collected, the message is ignored.
                    if (scrollTextView.get() != null) {
                        scrollTextView.get().play();
                    }
                    break;
            }
        }
    }
}
