/*
 * Same title-over-underline view as UnderLineTextView, but with a 38 dp line and a title that
 * wraps its text instead of filling the width; selection again swaps the title colour and shows or
 * hides the line.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;

public class UnderLineTextViewAdd extends LinearLayout {

    private TextView mTvTitle;
    private View mLine;

    private int lineWidth;

    public UnderLineTextViewAdd(Context context) {
        super(context);
        initView();
    }

    public UnderLineTextViewAdd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UnderLineTextViewAdd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        mTvTitle = new TextView(getContext());
        mTvTitle.setTextSize(18);
        // With wrap-content width the centre gravity only centres text within the title's own
        // width, and the title, like the line, sits at the layout's start edge unless a gravity is
        // set on this layout.
        mTvTitle.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvTitle.setGravity(Gravity.CENTER);
        addView(mTvTitle);

        mLine = new View(getContext());
        mLine.setBackgroundResource(R.drawable.under_line_bg);
        addView(mLine);
        // The params come from addView's defaults, so the cast holds; the line becomes 38 by 3 dp
        // with a 3 dp gap above it.
        LinearLayout.LayoutParams lineLp = (LayoutParams) mLine.getLayoutParams();
        lineLp.width = ScreenUtils.dip2px(getContext(), 38);
        lineLp.height = ScreenUtils.dip2px(getContext(), 3);
        lineLp.topMargin = ScreenUtils.dip2px(getContext(), 3);
        mLine.setLayoutParams(lineLp);
    }

    /**
     * Not called at construction, so the line stays visible and the title keeps its default colour
     * until the first call.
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
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_343434));
        mLine.setVisibility(View.VISIBLE);
    }

    private void onUnselected() {
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFAAAAAA));
        // INVISIBLE keeps the line's space, so the height does not change between states.
        mLine.setVisibility(View.INVISIBLE);
    }

    public void setTextContent(String text) {
        mTvTitle.setText(text);
    }
}
