/*
 * Shows a single centred 13 sp title in a vertical LinearLayout; setting the selected state only
 * swaps the title between two colours.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import mobi.ixderia.littlegamecenter.R;

public class UnderLineWalletTextView extends LinearLayout {

    private TextView mTvTitle;


    public UnderLineWalletTextView(Context context) {
        super(context);
        initView();
    }

    public UnderLineWalletTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UnderLineWalletTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        setOrientation(VERTICAL);
        // The title has no layout params, so the vertical layout gives it full width and wrapped
        // height.
        mTvTitle = new TextView(getContext());
        mTvTitle.setTextSize(13);
        mTvTitle.setGravity(Gravity.CENTER);
        addView(mTvTitle);
    }

    /**
     * Until this is first called the title keeps the TextView's default colour, since construction
     * sets none.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            onSelected();
        } else {
            onUnselected();
        }

    }

    private void onSelected() {
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4EBDF9));
    }

    private void onUnselected() {
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BFBFBF));
    }

    public void setTextContent(String text) {
        mTvTitle.setText(text);
    }

    /**
     * The size is in sp, as with TextView.setTextSize, and replaces the 13 sp set at construction.
     */
    public void setTextSize(int size) {
        mTvTitle.setTextSize(size);
    }
}
