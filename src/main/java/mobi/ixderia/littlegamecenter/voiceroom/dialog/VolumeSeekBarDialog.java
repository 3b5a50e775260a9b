/*
 * Shows a small, non-dimming volume bar at the top of the screen that can be dismissed by a tap
 * outside. Its seek bar is built only in onCreate. setMusicMax and setMusicProgress may be called
 * before or after that point: they cache their values, and onCreate applies them when the bar
 * exists. Only drags by the user are passed to the listener.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IVolumeListener;

/**
 * Music volume bar shown at the top of a game screen when a volume key is pressed; moving it
 * reports the new volume to the listener. A tap outside closes it.
 */
public class VolumeSeekBarDialog extends Dialog {

    private final IVolumeListener mListener;
    private SeekBar mSeekBar;
    /**
     * The value -1 means "not set yet", so onCreate leaves the SeekBar's own default in place.
     */
    private int mMax = -1;
    private int mProgress = -1;

    public VolumeSeekBarDialog(Activity activity, IVolumeListener listener) {
        super(activity);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request has to come before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * density);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);
        mSeekBar = new SeekBar(getContext());
        root.addView(mSeekBar, new LinearLayout.LayoutParams((int) (220 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setGravity(Gravity.TOP);
            // Clearing the dim flag keeps the screen behind the bar at full brightness.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (mMax >= 0) {
            mSeekBar.setMax(mMax);
        }
        if (mProgress >= 0) {
            mSeekBar.setProgress(mProgress);
        }
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps setMusicProgress calls from echoing back to the
                // listener as if the user had moved the bar.
                if (fromUser && mListener != null) {
                    mListener.process(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * If this is called before onCreate, the value is only stored and is applied when the bar is
     * built.
     */
    public void setMusicMax(int max) {
        mMax = max;
        if (mSeekBar != null) {
            mSeekBar.setMax(max);
        }
    }

    public void setMusicProgress(int progress) {
        mProgress = progress;
        if (mSeekBar != null) {
            mSeekBar.setProgress(progress);
        }
    }
}
