package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rank bar of the new game-end dialog: the points text can be hidden, and the points may be
 * given as a number, which is shown signed (e.g. "+15", "-8").
 */
public class RankProgressNewView extends RankProgressView {

    public RankProgressNewView(Context context) {
        super(context);
    }

    public RankProgressNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFlag(boolean showText) {
        mShowText = showText;
        invalidate();
    }

    public void setScore(int score) {
        setScore(score > 0 ? "+" + score : String.valueOf(score));
    }
}
