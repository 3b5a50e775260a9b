/*
 * Shows update-download progress in a dialog whose views are assembled in onCreate rather than
 * inflated, so the view fields stay null until the dialog is first created. The constructor flag
 * picks only the starting title. The first usable onProgress call switches the title to the
 * downloading text and moves the bar and the percentage line together. setDisss closes the dialog
 * only when it is showing.
 */
package mobi.ixderia.littlegamecenter.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;

/**
 * Progress of the app update download: a title, a bar and "Downloading 42%". The views are built
 * in code.
 */
public class DownProgressDialog extends Dialog {

    /**
     * Read once in onCreate to choose the first title; onProgress later overwrites that title.
     */
    private final boolean mDownFlag;
    /**
     * These view fields stay null until onCreate runs, which is why onProgress checks mProgressBar
     * before touching them.
     */
    private ProgressBar mProgressBar;
    private TextView mTvProgress;
    private TextView mTvTitle;

    /**
     * @param downFlag true when no other update download is running; false shows that one is
     *                 already running until its progress arrives
     */
    public DownProgressDialog(Context context, boolean downFlag) {
        super(context);
        mDownFlag = downFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; it drops the default title area so only the rounded
        // panel shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // Every dp size below is scaled by this factor; on a density-3 screen the 20 dp padding
        // becomes 60 px and the bar 720 px wide.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (20 * density);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        title.setText(mDownFlag ? R.string.downloading : R.string.background_update_in_progress);
        root.addView(title);
        mTvTitle = title;
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (240 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
        // The bar sits half a padding below the title.
        lp.topMargin = pad / 2;
        root.addView(mProgressBar, lp);
        mTvProgress = new TextView(context);
        mTvProgress.setTextColor(Color.GRAY);
        // The percentage line starts at 0 and changes only when the first progress arrives.
        mTvProgress.setText(context.getString(R.string.download_progress, "0"));
        root.addView(mTvProgress);
        setContentView(root);
        if (getWindow() != null) {
            // A transparent window background lets the rounded white drawable show its corners
            // instead of the default dialog frame.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Bytes received of the total; a total of 0 or less is ignored.
     */
    public void onProgress(int current, int total) {
        // A total of 0 would divide by zero. Calls made before onCreate find no views and are
        // dropped, not stored.
        if (total <= 0 || mProgressBar == null) {
            return;
        }
        // The 100L makes the product a long, so counts above 21,474,836 bytes don't overflow int;
        // e.g. 30,000,000 of 60,000,000 gives 3,000,000,000 / 60,000,000 = 50.
        int percent = (int) (current * 100L / total);
        mProgressBar.setProgress(percent);
        // Set on every update, so a dialog opened with downFlag false shows the downloading title
        // once progress arrives.
        mTvTitle.setText(R.string.downloading);
        mTvProgress.setText(getContext().getString(R.string.download_progress, String.valueOf(percent)));
    }

    /**
     * Closes the dialog if it is showing.
     */
    public void setDisss() {
        if (isShowing()) {
            dismiss();
        }
    }
}
