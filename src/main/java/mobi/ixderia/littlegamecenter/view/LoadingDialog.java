/*
 * A loading box whose views are built in onCreate. The text is kept in mLoadingText, so
 * setLoadingText may be called before the dialog is created. onCreate then applies the stored
 * value, and later calls update the view directly.
 */
package mobi.ixderia.littlegamecenter.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small dark box with a spinner and an optional text; the views are built in code.
 */
public class LoadingDialog extends Dialog {

    /**
     * Holds the latest text even while the views don't exist yet.
     */
    private String mLoadingText;
    private TextView mTvText;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView to drop the default title area.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        root.setPadding(pad, pad, pad, pad);
        // Keeps the box from shrinking to the spinner's width when the text is short or hidden.
        root.setMinimumWidth((int) (100 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);
        // A ProgressBar with no style is the indeterminate spinner.
        root.addView(new ProgressBar(getContext()));
        mTvText = new TextView(getContext());
        mTvText.setTextColor(Color.WHITE);
        // Leaves half a padding between the spinner and the text.
        mTvText.setPadding(0, pad / 2, 0, 0);
        root.addView(mTvText);
        setContentView(root);
        if (getWindow() != null) {
            // A transparent window background lets the rounded dark drawable show its corners.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Applies any text given before creation; with none stored (null), the text line starts
        // hidden.
        setLoadingText(mLoadingText);
    }

    /**
     * An empty text hides the text line.
     */
    public void setLoadingText(String loadingText) {
        mLoadingText = loadingText;
        // Before onCreate the view is null, so the value is only stored.
        if (mTvText != null) {
            mTvText.setText(loadingText);
            // Null or "" sets the line to GONE, so the box holds only the spinner, with no empty
            // gap below it.
            mTvText.setVisibility(TextUtils.isEmpty(loadingText) ? View.GONE : View.VISIBLE);
        }
    }
}
