/*
 * Shows a full-screen white loading dialog with a looping frame animation and a loading text whose
 * trailing dots cycle, and reports to one LoadingStateChangeListener. onCreateView creates the
 * dismiss handler and sets the window's status-bar and cutout options, onActivityCreated sizes the
 * window, and onViewCreated binds the views and starts both animations. delayDismiss stops the
 * animations and posts a message that the static handler turns into dismissAllowingStateLoss. The
 * listener's onSuccess runs on a back-button tap and again in onDestroy, so one dialog can call it
 * twice.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import mobi.ixderia.littlegamecenter.R;

public class WebGameRankLoading extends BaseDialogFragment {
    /**
     * The only message code handleMessage acts on; any other code is ignored.
     */
    private static final int MSG_DELAY_DISMISS = 1;
    TextView tvGameMsg;
    ImageView ivLogol;
    ImageView ivBack;
    private LoadingStateChangeListener mLoadingStateChangeListener;
    ValueAnimator valueAnimator;
    AnimationDrawable animationDrawable;
    WebGameRankLoadingHandler mWebGameRankLoadingHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // delayDismiss posts through this handler, so it can only be called after onCreateView has
        // run.
        mWebGameRankLoadingHandler = new WebGameRankLoadingHandler(this);
        setLiuhai();
        return inflater.inflate(R.layout.layout_web_game_loading, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An opaque white background, full-screen layout and zero dim make the dialog cover the
        // screen without darkening what lies behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setDimAmount(0);
    }


    /**
     * Needs getDialog() to be non-null, as it is when called from onCreateView. Below Android P it
     * adds the 0x80 flag to the decor view's system UI visibility; from P on it makes the status
     * bar translucent and lets content draw into the short-edge display cutout.
     */
    public void setLiuhai() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            View decorView = getDialog().getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x80);
        } else {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The attributes are edited in place and must be set back on the window for the cutout
            // mode to take effect.
            getDialog().getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvGameMsg = view.findViewById(R.id.tv_msg);
        ivLogol = view.findViewById(R.id.iv_logol);
        ivBack = view.findViewById(R.id.iv_back);

        // Instances of this subtype hide the back button, so for them onSuccess is reached only
        // through onDestroy.
        if (this instanceof DeepLinkWatiDialog) {
            ivBack.setVisibility(View.GONE);
        }

        playAnimationLogo(ivLogol, R.drawable.animation_web_game);
        playAnimator(tvGameMsg);


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the listener; the dialog is not dismissed here.
                if (null != mLoadingStateChangeListener) {
                    mLoadingStateChangeListener.onSuccess();
                }
            }
        });
    }

    //播放动画
    private void playAnimationLogo(ImageView iv, int animationResId) {
        iv.setImageResource(animationResId);
        // The cast holds only while the resource is an animation-list drawable; any other drawable
        // type throws ClassCastException.
        animationDrawable = (AnimationDrawable) iv.getDrawable();
        animationDrawable.setOneShot(false);
        animationDrawable.start();

    }


    //播放数字动画
    private void playAnimator(TextView textView) {

        // Values run from 0 to 3 in each 2000 ms cycle and repeat until end() is called in
        // delayDismiss or onDestroy.
        valueAnimator = ValueAnimator.ofInt(0, 3);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setDuration(2000);
        String[] scoreText = new String[]{".", "..", "..."};
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // The value 3 is reached only at the end of a cycle and has no entry in scoreText,
                // whose indexes are 0 to 2, so it is skipped and the text stays at "..." until the
                // next cycle starts again at ".".
                if (value >= 0 && value < 3) {
                    // getString needs the fragment attached to its activity, so updates that
                    // arrive after it detaches are dropped.
                    if (isAdded()) {
                        textView.setText(getString(R.string.loading_web_game) + scoreText[value]);
                    }
                }
            }
        });
        valueAnimator.start();
    }

    public void delayDismiss(int timeSecond) {
        if (valueAnimator != null) {
            valueAnimator.end();
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        // The dismiss runs 5 ms later on the handler's thread, not inside this call.
        mWebGameRankLoadingHandler.sendEmptyMessageDelayed(MSG_DELAY_DISMISS, 5);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ending the infinite animator here stops its update listener from firing after the
        // fragment is destroyed.
        if (valueAnimator != null) {
            valueAnimator.end();
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if(null != mLoadingStateChangeListener){
            mLoadingStateChangeListener.onSuccess();
        }
    }

    public void setLoadingStateChangeListener(LoadingStateChangeListener loadingStateChangeListener) {
        this.mLoadingStateChangeListener = loadingStateChangeListener;
    }

    public interface LoadingStateChangeListener {
        void onSuccess();
    }


    /**
     * Static and holding only a weak reference, so a pending dismiss message does not keep the
     * dialog alive; if the dialog has been collected, the message does nothing.
     */
    private static class WebGameRankLoadingHandler extends Handler {
        WeakReference<WebGameRankLoading> loadingDialogWeakReference;

        private WebGameRankLoadingHandler(WebGameRankLoading loadingDialog) {
            this.loadingDialogWeakReference = new WeakReference<>(loadingDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DELAY_DISMISS:
                    if (loadingDialogWeakReference != null && loadingDialogWeakReference.get() != null) {
                        try {
                            // Allowing state loss lets the dismiss go through even after the
                            // host's state has been saved; any exception is printed rather than
                            // thrown.
                            loadingDialogWeakReference.get().dismissAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

}
