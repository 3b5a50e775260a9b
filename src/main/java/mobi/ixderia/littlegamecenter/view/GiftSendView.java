package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The send button of the gift panel. Normally one tap sends (onFinish(1)). In continuous mode
 * every tap adds one (onAdd with the running count, shown on the button) and the batch is sent
 * (onFinish with the count) 2 s after the last tap.
 */
public class GiftSendView extends AppCompatTextView implements View.OnClickListener {

    private static final long FINISH_DELAY = 2000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnSendListener mListener;
    private boolean mContinuous;
    private int mCount;
    private CharSequence mLabel;

    private final Runnable mFinish = new Runnable() {
        @Override
        public void run() {
            int count = mCount;
            mCount = 0;
            setText(mLabel);
            if (mListener != null) {
                mListener.onFinish(count);
            }
        }
    };

    public GiftSendView(Context context) {
        this(context, null);
    }

    public GiftSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnSendListener(OnSendListener listener) {
        mListener = listener;
    }

    /**
     * Switching the mode sends any batch still waiting.
     */
    public void setContinuous(boolean continuous) {
        if (mCount > 0) {
            mHandler.removeCallbacks(mFinish);
            mFinish.run();
        }
        mContinuous = continuous;
    }

    @Override
    public void onClick(View v) {
        if (!mContinuous) {
            if (mListener != null) {
                mListener.onFinish(1);
            }
            return;
        }
        if (mCount == 0) {
            mLabel = getText();
        }
        mCount++;
        setText("x" + mCount);
        if (mListener != null) {
            mListener.onAdd(mCount);
        }
        mHandler.removeCallbacks(mFinish);
        mHandler.postDelayed(mFinish, FINISH_DELAY);
    }

    public interface OnSendListener {
        void onAdd(int count);

        void onFinish(int count);
    }
}
