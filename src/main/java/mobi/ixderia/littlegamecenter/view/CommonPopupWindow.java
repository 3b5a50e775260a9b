/*
 * A focusable PopupWindow, configured by Builder, that lowers the host activity window's alpha
 * while it shows and restores it to 1 on dismiss. A layout listener on the content view keeps a
 * keyboard flag up to date, and dismiss checks that flag. While the keyboard is up, the first
 * dismiss only hides the keyboard and clears the flag; the popup closes on the next one.
 * Builder.create inflates or takes the content view, builds the popup, and then hands the view to
 * the ViewInterface for wiring.
 */
package mobi.ixderia.littlegamecenter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

/**
 * The app's popup: built by Builder from a layout or a view, it dims the activity behind it
 * (background level) while shown. While the soft keyboard is up, a dismiss (e.g. a tap outside)
 * only closes the keyboard.
 */
public class CommonPopupWindow extends PopupWindow {
    private final Activity mActivity;
    private final float mBackGroundLevel;
    /**
     * Set by the layout listener or by setKeyboardShowIng; read and cleared by dismiss.
     */
    private boolean mKeyboardShowIng;

    public interface ViewInterface {
        /**
         * Called once the popup's view exists; layoutResId is 0 when it was given as a View.
         */
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(Builder builder, View view) {
        super(view, builder.width, builder.height);
        mActivity = builder.activity;
        mBackGroundLevel = builder.backGroundLevel;
        setFocusable(true);
        setOutsideTouchable(builder.outsideTouchable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // An animation style of 0 means none was chosen, so the platform's default animation
        // stays.
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
        final View content = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyboard covers the bottom of the screen: the visible frame ends well above it.
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int screenHeight = content.getResources().getDisplayMetrics().heightPixels;
                // The keyboard counts as shown when more than a quarter of the screen lies below
                // the visible frame. On a 2000 px screen, a frame ending at 1400 leaves 600, which
                // is more than 500, so the flag is true; a frame ending at 1900 leaves 100, so it
                // is false.
                mKeyboardShowIng = screenHeight - visible.bottom > screenHeight / 4;
            }
        });
    }

    public void setKeyboardShowIng(boolean keyboardShowIng) {
        mKeyboardShowIng = keyboardShowIng;
    }

    private void setActivityAlpha(float alpha) {
        // Changes the whole activity window's alpha; this is what makes the dim behind the popup.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dim is applied before the popup appears, in both show paths.
        setActivityAlpha(mBackGroundLevel);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        setActivityAlpha(mBackGroundLevel);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        // Returning early leaves the popup shown and the activity dimmed; only the keyboard
        // closes.
        if (mKeyboardShowIng) {
            mKeyboardShowIng = false;
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getContentView().getWindowToken(), 0);
            return;
        }
        // Setting alpha back to 1 undoes the dim before the window closes.
        setActivityAlpha(1f);
        super.dismiss();
    }

    public static class Builder {
        private final Activity activity;
        private View view;
        private int layoutResId;
        private int width;
        private int height;
        /**
         * Defaults are no dimming (1) and outside taps dismissing the popup; width and height stay
         * 0 unless setWidthAndHeight is called.
         */
        private float backGroundLevel = 1f;
        private int animationStyle;
        private boolean outsideTouchable = true;
        private ViewInterface viewInterface;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            this.view = null;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            this.layoutResId = 0;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Alpha of the activity behind the popup while it shows (1 = no dimming).
         */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.viewInterface = listener;
            return this;
        }

        public CommonPopupWindow create() {
            // A given view takes precedence over a layout id. The two setView overloads clear each
            // other, so the last one called wins.
            View contentView = view != null ? view : LayoutInflater.from(activity).inflate(layoutResId, null);
            CommonPopupWindow popupWindow = new CommonPopupWindow(this, contentView);
            if (viewInterface != null) {
                // The callback runs after the popup exists, so it can find and wire child views of
                // the content.
                viewInterface.getChildView(contentView, layoutResId);
            }
            return popupWindow;
        }
    }
}
