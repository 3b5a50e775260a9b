/*
 * Shows one welcome banner at a time for a user entering the room. Each banner is built fresh in
 * add and removed when its exit animation ends. The mBusy flag is shared between add and that
 * final end action: add sets it and refuses further banners, and only the end action clears it and
 * then notifies the listener. A caller can therefore offer the next item from onRemove.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.EnterRoomUtil;

/**
 * Banner "Welcome <name>" for a user entering the room: it slides in from the right, stays 2 s
 * and slides out to the left. One banner at a time; add refuses (returns false) while one shows.
 */
public class EnterRoomAnimView extends FrameLayout {

    /**
     * Each slide takes 400 ms, so an accepted banner is on screen for about 400 + 2000 + 400 =
     * 2800 ms.
     */
    private static final long SLIDE_TIME = 400;
    private static final long STAY_TIME = 2000;

    /**
     * True from an accepted add until the banner's exit animation finishes.
     */
    private boolean mBusy;

    public EnterRoomAnimView(Context context) {
        super(context);
    }

    public EnterRoomAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean add(EnterRoomUtil.ItemBean itemBean, final OnItemRemoveListener listener) {
        // Rejected items are not kept here; false tells the caller to offer the item again later.
        if (mBusy) {
            return false;
        }
        mBusy = true;
        float density = getResources().getDisplayMetrics().density;
        final TextView banner = new TextView(getContext());
        banner.setText(getResources().getString(R.string.welcome) + " " + itemBean.getUserName());
        banner.setTextColor(Color.WHITE);
        banner.setSingleLine(true);
        int padH = (int) (12 * density);
        banner.setPadding(padH, padH / 3, padH, padH / 3);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#99000000"));
        bg.setCornerRadius(100 * density);
        banner.setBackground(bg);
        addView(banner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        // The banner starts one container width to the right. It moves by the width at call time,
        // so before layout (width 0) it appears in place without sliding.
        banner.setTranslationX(getWidth());
        banner.animate().translationX(0).setDuration(SLIDE_TIME).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The start delay holds the banner still for 2 s, then it moves one container
                // width to the left, off screen.
                banner.animate().translationX(-getWidth()).setStartDelay(STAY_TIME).setDuration(SLIDE_TIME)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // The view is removed and mBusy cleared before the listener runs,
                                // so an add made inside onRemove is accepted.
                                removeView(banner);
                                mBusy = false;
                                if (listener != null) {
                                    listener.onRemove();
                                }
                            }
                        });
            }
        });
        return true;
    }

    public interface OnItemRemoveListener {
        void onRemove();
    }
}
