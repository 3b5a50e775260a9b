/*
 * mFlying counts hearts in flight. addLove adds to it. Each heart's end listener removes that
 * heart, pulses the whole view and subtracts from the count. addComplete fires only when the count
 * is back at zero, so a quick burst of calls gives one callback after the last heart lands.
 */
package mobi.ixderia.littlegamecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import mobi.ixderia.littlegamecenter.R;

/**
 * The heart ball: each addLove lets a small heart rise from the bottom into the ball, which then
 * bounces. When the last heart in flight arrives the listener hears addComplete.
 */
public class LoveGroupView extends FrameLayout {

    private static final long FLY_TIME = 600;

    private AddLoveCompleteListener mListener;
    /**
     * Hearts added but whose animation has not yet ended.
     */
    private int mFlying;

    public LoveGroupView(Context context) {
        super(context);
    }

    public LoveGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(AddLoveCompleteListener listener) {
        mListener = listener;
    }

    public void addLove() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.icon_love);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(heart, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mFlying++;
        // The heart rises by half the free height, so its centre meets the view centre; e.g.
        // height 200 px and size 60 px move it up 70 px. On the way it shrinks to half size and
        // fades to 0.3.
        heart.animate().translationY(-(getHeight() - size) / 2f).scaleX(0.5f).scaleY(0.5f).alpha(0.3f)
                .setDuration(FLY_TIME)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(heart);
                        // The whole view grows to 1.1 for 100 ms, then shrinks back to 1 in a
                        // second 100 ms step.
                        animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                animate().scaleX(1f).scaleY(1f).setDuration(100);
                            }
                        });
                        mFlying--;
                        // While other hearts are still flying the count stays above zero and the
                        // listener waits.
                        if (mFlying == 0 && mListener != null) {
                            mListener.addComplete();
                        }
                    }
                });
    }

    public interface AddLoveCompleteListener {
        void addComplete();
    }
}
