package mobi.ixderia.littlegamecenter.util;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Builds styled text for a TextView: each append starts a piece, the setters that follow style
 * that piece, and create() puts the text into the view.
 */
public class SpanUtils {
    private final TextView mTextView;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mStart;
    private boolean mHasClick;

    private SpanUtils(TextView textView) {
        mTextView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text == null ? "" : text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    /**
     * @param isDp true when size is in dp, false for px
     */
    public SpanUtils setFontSize(int size, boolean isDp) {
        return span(new AbsoluteSizeSpan(size, isDp));
    }

    public SpanUtils setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        mHasClick = true;
        return span(clickSpan);
    }

    /**
     * Appends an image; align is an ImageSpan alignment (0 bottom, 1 baseline, 2 center), and
     * 3 (or anything else) also centres it.
     */
    public SpanUtils appendImage(Drawable drawable, int align) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        int alignment = align == ImageSpan.ALIGN_BOTTOM || align == ImageSpan.ALIGN_BASELINE ? align : ImageSpan.ALIGN_CENTER;
        append("\u200b");
        return span(new ImageSpan(drawable, alignment));
    }

    public SpanUtils appendImage(int resId, int align) {
        return appendImage(mTextView.getContext().getResources().getDrawable(resId), align);
    }

    public SpanUtils appendImage(int resId) {
        return appendImage(resId, ImageSpan.ALIGN_BOTTOM);
    }

    public SpannableStringBuilder create() {
        if (mHasClick) {
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        mTextView.setText(mBuilder);
        return mBuilder;
    }

    private SpanUtils span(Object what) {
        mBuilder.setSpan(what, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
