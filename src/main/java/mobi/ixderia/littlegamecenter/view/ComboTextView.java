package mobi.ixderia.littlegamecenter.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import mobi.ixderia.littlegamecenter.voiceroom.model.LoveModel;

/**
 * Combo counter of hearts sent in a row ("x12"). Every loadGift adds the model's number, pops the
 * text and restarts a 3 s wait; when the wait ends the view hides and the listener gets the total.
 */
public class ComboTextView extends AppCompatTextView {

    private static final long DISMISS_DELAY = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LeftGiftAnimationStatusListener mListener;
    private int mCount;
    private boolean mShowing;

    private final Runnable mDismiss = new Runnable() {
        @Override
        public void run() {
            int count = mCount;
            reset();
            if (mListener != null) {
                mListener.dismiss(ComboTextView.this, count);
            }
        }
    };

    public ComboTextView(Context context) {
        super(context);
    }

    public ComboTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGiftAnimationListener(LeftGiftAnimationStatusListener listener) {
        mListener = listener;
    }

    public void loadGift(LoveModel model) {
        mShowing = true;
        mCount += model.getNum();
        setText("x" + mCount);
        setVisibility(View.VISIBLE);
        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(ObjectAnimator.ofFloat(this, View.SCALE_X, 1.5f, 1f),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.5f, 1f));
        pop.setDuration(200).start();
        mHandler.removeCallbacks(mDismiss);
        mHandler.postDelayed(mDismiss, DISMISS_DELAY);
    }

    /**
     * false ends the current combo at once, without calling the listener (the caller sends the
     * count itself).
     */
    public void setCurrentShowStatus(boolean showing) {
        if (!showing && mShowing) {
            reset();
        }
        mShowing = showing;
    }

    private void reset() {
        mHandler.removeCallbacks(mDismiss);
        mShowing = false;
        mCount = 0;
        setVisibility(View.INVISIBLE);
    }

    public interface LeftGiftAnimationStatusListener {
        void dismiss(ComboTextView v, int count);
    }
}
