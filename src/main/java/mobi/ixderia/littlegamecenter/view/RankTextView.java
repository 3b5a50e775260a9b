/*
 * Shows a text with a left compound drawable taken from RankImageView.RANK_RES by a 1-based stage,
 * with 4dp of padding between icon and text.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Rank name with the stage badge on its left.
 */
public class RankTextView extends AppCompatTextView {

    public RankTextView(Context context) {
        super(context);
    }

    public RankTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRankImageAndText(int stage, String text) {
        // Stage is 1-based, so stage 2 uses RANK_RES[1]. A stage outside 1..length gives resource
        // 0, which leaves no left drawable.
        int res = stage >= 1 && stage <= RankImageView.RANK_RES.length ? RankImageView.RANK_RES[stage - 1] : 0;
        setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        setCompoundDrawablePadding((int) (4 * getResources().getDisplayMetrics().density));
        setText(text);
    }
}
