package mobi.ixderia.littlegamecenter.util.wechatkeyboardutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Keyboard helpers for a chat panel that swaps with the keyboard (WeChat style): watches the
 * window for the keyboard coming and going and remembers the last keyboard height.
 */
public class KeyboardUtil {

    private static final String PREFS = "keyboard";
    private static final String KEY_HEIGHT = "keyboard_height";
    /**
     * Height used before a keyboard was ever measured.
     */
    private static final int DEFAULT_HEIGHT_DP = 260;
    /**
     * Hidden bottom parts smaller than this are bars, not a keyboard.
     */
    private static final int MIN_KEYBOARD_DP = 100;

    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The last measured keyboard height in px.
     */
    public static int getKeyboardHeight(Context context) {
        int def = (int) (DEFAULT_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_HEIGHT, def);
    }

    /**
     * Starts watching the activity's window. When the keyboard shows, its height is stored and
     * given to the panel (may be null) and the listener hears every show/hide change.
     *
     * @return the layout listener to pass to {@link #detach}
     */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(final Activity activity, final View panel,
                                                                 final OnKeyboardShowingListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean lastShowing;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int hidden = decorView.getRootView().getHeight() - r.bottom;
                boolean showing = hidden > MIN_KEYBOARD_DP * activity.getResources().getDisplayMetrics().density;
                if (showing) {
                    activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_HEIGHT, hidden).apply();
                    if (panel != null) {
                        ViewGroup.LayoutParams lp = panel.getLayoutParams();
                        if (lp != null && lp.height != hidden) {
                            lp.height = hidden;
                            panel.requestLayout();
                        }
                    }
                }
                if (showing != lastShowing) {
                    lastShowing = showing;
                    if (listener != null) {
                        listener.onKeyboardShowing(showing);
                    }
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    public static void detach(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }
}
