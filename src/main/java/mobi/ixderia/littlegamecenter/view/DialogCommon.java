/*
 * A Dialog whose content is built in code by Builder: a white rounded card with an optional bold
 * title, a message, a row of equal-width buttons, and an optional close mark. create makes a plain
 * two-button dialog through build, which Builder subclasses can call with single set. The dialog
 * itself only adds a hook that forwards window focus changes to a listener the builder supplies.
 */
package mobi.ixderia.littlegamecenter.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.DensityUtil;

/**
 * The app's confirm dialog: optional title, a message and two buttons (negative left, positive
 * right). The view is built in code so it needs no layout resource.
 */
public class DialogCommon extends Dialog {
    /**
     * Set by Builder.build; when null, focus changes are not forwarded.
     */
    private DialogWindowFocusChanged mFocusChanged;

    public DialogCommon(Context context) {
        super(context);
    }

    public interface DialogWindowFocusChanged {
        void onWindowFocusChanged(Dialog dialog, boolean hasFocus);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mFocusChanged != null) {
            mFocusChanged.onWindowFocusChanged(this, hasFocus);
        }
    }

    public static class Builder {
        protected final Context context;
        protected String title;
        protected String message;
        protected String positiveText;
        protected String negativeText;
        protected DialogInterface.OnClickListener positiveListener;
        protected DialogInterface.OnClickListener negativeListener;
        private DialogWindowFocusChanged focusChanged;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A null text shows the default "OK".
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * The resource overloads look up the string at once through the builder's context, then
         * follow the same rules as the String versions.
         */
        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(resId), listener);
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(resId), listener);
        }

        public Builder setDialogWindowFocusChanged(DialogWindowFocusChanged focusChanged) {
            this.focusChanged = focusChanged;
            return this;
        }

        public DialogCommon create() {
            DialogCommon dialog = new DialogCommon(context);
            build(dialog, false);
            return dialog;
        }

        /**
         * Lays the dialog out. With single, only the negative button is shown as the main
         * button and the positive listener goes on a close mark in the corner.
         */
        protected void build(final DialogCommon dialog, boolean single) {
            dialog.mFocusChanged = focusChanged;
            // dp2px(20) is the card padding. The bottom edge gets half of it, and pad / 2 also
            // spaces the message from the title and the buttons.
            int pad = DensityUtil.dp2px(20);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(pad, pad, pad, pad / 2);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(DensityUtil.dp2px(12));
            content.setBackground(bg);
            // isEmpty covers both null and empty strings, so no title view is added in either
            // case.
            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = text(title, 17, Color.BLACK);
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                content.addView(tvTitle);
            }
            TextView tvMessage = text(message, 15, Color.DKGRAY);
            tvMessage.setPadding(0, pad / 2, 0, pad / 2);
            content.addView(tvMessage);
            LinearLayout buttons = new LinearLayout(context);
            content.addView(buttons);
            // The negative button goes first, on the left, and only when it has text; a null
            // negative text leaves the main button alone in the row.
            if (!single && negativeText != null) {
                buttons.addView(button(dialog, negativeText, Color.GRAY, negativeListener, DialogInterface.BUTTON_NEGATIVE));
            }
            // In single mode the main button uses the negative text and listener and reports
            // BUTTON_NEGATIVE. Otherwise it uses the positive text, or the R.string.ok default,
            // with the positive listener and BUTTON_POSITIVE. For example, create with only
            // setMessage gives one red main button that just dismisses.
            String mainText = single ? negativeText : (positiveText != null ? positiveText : context.getString(R.string.ok));
            DialogInterface.OnClickListener mainListener = single ? negativeListener : positiveListener;
            buttons.addView(button(dialog, mainText, Color.parseColor("#FF4A4A"), mainListener,
                    single ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE));
            View root = content;
            // In single mode with a positive listener, the card is wrapped in a frame with the
            // close mark in its top-right corner. The mark calls the listener as BUTTON_POSITIVE
            // and does not itself dismiss the dialog.
            if (single && positiveListener != null) {
                FrameLayout frame = new FrameLayout(context);
                frame.addView(content);
                TextView close = text("\u00d7", 20, Color.GRAY);
                close.setPadding(pad / 2, 0, pad / 2, 0);
                close.setOnClickListener(v -> positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
                frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
                root = frame;
            }
            // The no-title feature has to be requested before setContentView, which the platform
            // requires.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the card's rounded corners show. The window
                // is 80% of the screen width, e.g. 864 px on a 1080 px screen, and its height fits
                // the content.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        private TextView text(String s, int sp, int color) {
            TextView tv = new TextView(context);
            tv.setText(s);
            tv.setTextSize(sp);
            tv.setTextColor(color);
            tv.setGravity(Gravity.CENTER);
            return tv;
        }

        private TextView button(final DialogCommon dialog, String s, int color,
                                final DialogInterface.OnClickListener listener, final int which) {
            TextView tv = text(s, 16, color);
            int pad = DensityUtil.dp2px(12);
            tv.setPadding(0, pad, 0, pad);
            // Width 0 with weight 1 splits the row evenly among the buttons.
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // With a listener, the click is passed on with its which value, and the listener must
            // dismiss the dialog itself if needed. With no listener, the click just dismisses.
            tv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
            return tv;
        }
    }
}
