package mobi.ixderia.littlegamecenter.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits an input by weight: a character above U+00FF (e.g. Chinese) counts 2, others count 1.
 * After every edit the listener gets the resulting text and its weight.
 */
public class EditTextLengthFilter implements InputFilter {

    private final int mMax;
    private OnEditChangeListener mListener;

    public EditTextLengthFilter(int max) {
        this.mMax = max;
    }

    public void setListener(OnEditChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
        int count = weight(kept);
        StringBuilder accepted = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (count + weight(c) > mMax) {
                break;
            }
            count += weight(c);
            accepted.append(c);
        }
        if (mListener != null) {
            String text = dest.subSequence(0, dstart).toString() + accepted + dest.subSequence(dend, dest.length());
            mListener.onChange(text, count);
        }
        // null keeps the source as typed when nothing was cut
        return accepted.length() == end - start ? null : accepted.toString();
    }

    private static int weight(char c) {
        return c > 0xff ? 2 : 1;
    }

    private static int weight(String s) {
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            count += weight(s.charAt(i));
        }
        return count;
    }

    public interface OnEditChangeListener {
        void onChange(String text, int limits);
    }
}
