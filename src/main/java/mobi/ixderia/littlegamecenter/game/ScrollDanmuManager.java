package mobi.ixderia.littlegamecenter.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.modle.BulletScreenBean;
import mobi.ixderia.littlegamecenter.view.DanMuView;

/**
 * The bullet comments (danmu) over the current card of ScrollGameActivity: every 1.5 s the next
 * comment of the card's list enters at a random height on the right and crosses to the left in 6 s,
 * looping over the list. One instance for the app; startDanmu moves it to another card.
 */
public class ScrollDanmuManager {
    private static final long PERIOD_MS = 1500;
    private static final long CROSS_MS = 6000;
    private static ScrollDanmuManager sInstance;
    private final Random mRandom = new Random();
    private ScheduledExecutorService mExecutor;
    private ScheduledFuture<?> mFuture;
    private Activity mActivity;
    private List<BulletScreenBean> mBullets;
    private DanMuView mDanMuView;
    private int mIndex;

    public static synchronized ScrollDanmuManager newInstance() {
        if (sInstance == null) {
            sInstance = new ScrollDanmuManager();
        }
        return sInstance;
    }

    /**
     * Shows the bullets of the card at position (its list and its view) from the first one.
     */
    public void startDanmu(Activity activity, int position, List<BulletScreenBean> bullets, DanMuView danMuView) {
        cancelFuture();
        if (mDanMuView != null) {
            mDanMuView.removeAllViews();
        }
        mActivity = activity;
        mBullets = bullets;
        mDanMuView = danMuView;
        mIndex = 0;
        resumeDanmu();
    }

    /**
     * Goes on with the current card's bullets after cancelFuture.
     */
    public void resumeDanmu() {
        if (mDanMuView == null || mBullets == null || mBullets.isEmpty() || mFuture != null) {
            return;
        }
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        mFuture = mExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showNext();
                    }
                });
            }
        }, 0, PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops sending new bullets; those on screen finish crossing.
     */
    public void cancelFuture() {
        if (mFuture != null) {
            mFuture.cancel(false);
            mFuture = null;
        }
    }

    /**
     * Stops for good (the screen is closing); the next startDanmu starts a new timer thread.
     */
    public void shutDown() {
        cancelFuture();
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
        mActivity = null;
        mBullets = null;
        mDanMuView = null;
    }

    private void showNext() {
        final DanMuView view = mDanMuView;
        if (view == null || mBullets == null || mBullets.isEmpty() || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        final TextView tv = new TextView(mActivity);
        tv.setText(mBullets.get(mIndex++ % mBullets.size()).getContent());
        tv.setTextColor(Color.WHITE);
        tv.setSingleLine();
        tv.setShadowLayer(2, 1, 1, Color.BLACK);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int lanes = Math.max(view.getHeight() / (int) (tv.getTextSize() * 2), 1);
        lp.topMargin = mRandom.nextInt(lanes) * (int) (tv.getTextSize() * 2);
        view.addView(tv, lp);
        tv.measure(0, 0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(tv, "translationX", view.getWidth(), -tv.getMeasuredWidth());
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(CROSS_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.removeView(tv);
            }
        });
        animator.start();
    }
}
