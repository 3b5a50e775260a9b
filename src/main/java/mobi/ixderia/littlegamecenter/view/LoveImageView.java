/*
 * Turns touches into counted hearts. ACTION_DOWN resets mCount, sends the first heart and
 * schedules mRepeat. mRepeat adds one heart at a time while mCount is below mSendMax. Up or cancel
 * stops the repeats and reports the total. The handler runs on the main looper, so the count is
 * touched only on the UI thread.
 */
package mobi.ixderia.littlegamecenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The heart button. A tap sends one heart; holding it sends one more every 150 ms (after 500 ms)
 * up to the limit set by setSEND_MAX. Every heart calls onLoveAdd with the running count, and
 * letting go calls onFinish with the total.
 */
public class LoveImageView extends AppCompatImageView {

    private static final long HOLD_DELAY = 500;
    private static final long REPEAT_DELAY = 150;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnLoveSendListener mListener;
    /**
     * 0 until set. The first heart of a press is not checked against it, so with 0 a hold still
     * sends exactly one heart.
     */
    private int mSendMax;
    private int mCount;

    /**
     * It reposts itself until the limit is reached. With max 10, the hearts after the first come
     * at 500, 650 … 1700 ms, reaching 10, and the run at 1850 ms stops.
     */
    private final Runnable mRepeat = new Runnable() {
        @Override
        public void run() {
            if (mCount < mSendMax) {
                add();
                mHandler.postDelayed(this, REPEAT_DELAY);
            }
        }
    };

    public LoveImageView(Context context) {
        super(context);
    }

    public LoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSEND_MAX(int sendMax) {
        mSendMax = sendMax;
    }

    public void setOnLoveSendListener(OnLoveSendListener listener) {
        mListener = listener;
    }

    private void add() {
        mCount++;
        if (mListener != null) {
            mListener.onLoveAdd(mCount);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts a new count, so onFinish reports only this press.
                mCount = 0;
                setPressed(true);
                add();
                // A press released within 500 ms sends only the one heart.
                mHandler.postDelayed(mRepeat, HOLD_DELAY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                // Removing the pending run keeps any heart from arriving after release.
                mHandler.removeCallbacks(mRepeat);
                if (mListener != null) {
                    mListener.onFinish(mCount);
                }
                return true;
            default:
                // Other actions, such as moves, are consumed and change nothing.
                return true;
        }
    }

    public interface OnLoveSendListener {
        void onLoveAdd(int count);

        void onFinish(int count);
    }
}
