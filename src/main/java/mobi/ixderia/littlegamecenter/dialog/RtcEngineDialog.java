/*
 * Shows a small tip image pinned to the top-right of a full-screen, transparent and undimmed
 * dialog window that closes on an outside touch. The "lm_tip" argument picks one of two images.
 * The image bobs 20 pixels down and back without end, and the animation is cancelled when the
 * fragment is destroyed.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import mobi.ixderia.littlegamecenter.R;

public class RtcEngineDialog extends BaseDialogFragment {
    private ImageView ivLianmaiTip;
    private TranslateAnimation alphaAnimation;
    private String type = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set before showing, or getArguments returns null and this throws; a
        // missing key just leaves type null.
        type = this.getArguments().getString("lm_tip");
        View view = inflater.inflate(R.layout.dialog_lianmai_tip, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The feature request comes before super.onActivityCreated, because DialogFragment sets
        // the dialog's content there and features cannot be requested after that.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getDialog().getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        // Zero dim leaves the screen behind the tip undarkened.
        this.getDialog().getWindow().setDimAmount(0);
        this.getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivLianmaiTip = view.findViewById(R.id.iv_lianmai_tip);
        // Only "1" picks the say-hi image; any other value, null included, falls to the other
        // image.
        if ("1".equals(type)) {
            ivLianmaiTip.setImageResource(R.drawable.lianmai_say_hi);
        } else {
            ivLianmaiTip.setImageResource(R.drawable.lianmai_together_bg);
        }
        // Absolute pixel offsets: x stays 0, and y goes from 0 to 20.
        alphaAnimation = new TranslateAnimation(
                0f, 0f,
                0, 20);
        // With REVERSE and INFINITE, each one-second pass alternates direction: down 20px, then
        // back up, forever.
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        alphaAnimation.setRepeatMode(TranslateAnimation.REVERSE);    //设置反向执行，配合上面
        ivLianmaiTip.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The infinite animation never ends on its own, so it is cancelled here.
        if (alphaAnimation != null)
            alphaAnimation.cancel();
    }
}
