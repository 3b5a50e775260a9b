/*
 * Each addHeart call schedules count calls to addOneHeart, 150 ms apart, through the view's own
 * postDelayed. addOneHeart adds an ImageView and picks random control and end points within the
 * current width. A ValueAnimator then runs from 0 to 1; its update listener places the heart on a
 * cubic Bezier curve and fades it. The end listener removes the heart, so hearts stay in the
 * layout only while they animate.
 */
package mobi.ixderia.littlegamecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import mobi.ixderia.littlegamecenter.R;

/**
 * Floating hearts (Periscope style): each heart starts at the bottom centre and drifts up along
 * a random curve while fading out. The picture is the one set with setmPraiseDrawable.
 */
public class PeriscopeLayout extends RelativeLayout {

    /**
     * Each heart takes 2.5 s from bottom to top.
     */
    private static final long DURATION = 2500;
    /**
     * With count 5, hearts start at 0, 150, 300, 450 and 600 ms.
     */
    private static final long STAGGER = 150;

    private final Random mRandom = new Random();
    /**
     * Until this is set, each heart shows the default love drawable.
     */
    private Drawable mPraiseDrawable;

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmPraiseDrawable(Drawable praiseDrawable) {
        mPraiseDrawable = praiseDrawable;
    }

    /**
     * Sends count hearts, one every 150 ms.
     */
    public void addHeart(int count) {
        for (int i = 0; i < count; i++) {
            // A count of 0 or less schedules nothing.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    addOneHeart();
                }
            }, i * STAGGER);
        }
    }

    private void addOneHeart() {
        final ImageView heart = new ImageView(getContext());
        if (mPraiseDrawable != null) {
            // A Drawable keeps a single callback, so each heart gets its own copy from the shared
            // constant state where one exists.
            heart.setImageDrawable(mPraiseDrawable.getConstantState() != null
                    ? mPraiseDrawable.getConstantState().newDrawable() : mPraiseDrawable);
        } else {
            heart.setImageResource(R.drawable.icon_love);
        }
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        // The rules only set the first position; setX and setY take over on each animation frame.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        // Start point is the heart's top-left corner at bottom centre, matching the layout rules.
        final PointF start = new PointF((getWidth() - size) / 2f, getHeight() - size);
        // x is random in 0 to width minus size; e.g. width 300 and size 90 give 0..209.
        // Math.max(1, …) keeps nextInt's bound positive when the view is narrower than a heart or
        // not laid out.
        final PointF c1 = new PointF(mRandom.nextInt(Math.max(1, getWidth() - size)), getHeight() * 2 / 3f);
        final PointF c2 = new PointF(mRandom.nextInt(Math.max(1, getWidth() - size)), getHeight() / 3f);
        final PointF end = new PointF(mRandom.nextInt(Math.max(1, getWidth() - size)), 0);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        // The heart starts slowly, speeds up, then slows toward the top.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // cubic Bezier from start to end through the two control points
                float x = u * u * u * start.x + 3 * u * u * t * c1.x + 3 * u * t * t * c2.x + t * t * t * end.x;
                // At t = 0.5 the weights are 1/8, 3/8, 3/8, 1/8; with height 900 and size 90, y =
                // (810 + 3·600 + 3·300 + 0) / 8 = 438.75.
                float y = u * u * u * start.y + 3 * u * u * t * c1.y + 3 * u * t * t * c2.y + t * t * t * end.y;
                heart.setX(x);
                heart.setY(y);
                // Alpha falls linearly with t, so the heart is invisible when it is removed.
                heart.setAlpha(1 - t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without this removal, finished hearts would pile up as children of the layout.
                removeView(heart);
            }
        });
        animator.start();
    }
}
