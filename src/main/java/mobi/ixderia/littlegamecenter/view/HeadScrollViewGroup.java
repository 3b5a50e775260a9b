/*
 * Swaps rows of overlapping round avatars, loaded with Glide, inside a frame. mShowing holds the
 * row now shown. Each startAnimation call adds a new row and makes it the shown one. If an earlier
 * row existed, the two rows animate past each other and the old row is removed when its animation
 * ends. The first call only places its row, with no animation.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * A row of round avatars that scrolls: startAnimation(urls) lets the current row move up and
 * fade out while a row with the new avatars comes in from below.
 */
public class HeadScrollViewGroup extends FrameLayout {

    private static final long DURATION = 500;

    /**
     * Null until the first startAnimation call; after that, always the newest row.
     */
    private LinearLayout mShowing;

    public HeadScrollViewGroup(Context context) {
        super(context);
    }

    public HeadScrollViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation(List<String> heads) {
        final LinearLayout old = mShowing;
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        // The avatar size equals the view height; before layout, when the height is 0, it falls
        // back to 24 dp.
        int size = getHeight() > 0 ? getHeight() : (int) (24 * getResources().getDisplayMetrics().density);
        // With size 96 px the overlap is 24, so each avatar after the first is pulled left 24 px
        // and covers a quarter of its neighbour.
        int overlap = size / 4;
        for (int i = 0; i < heads.size(); i++) {
            ImageView head = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = i == 0 ? 0 : -overlap;
            row.addView(head, lp);
            Glide.with(head).load(heads.get(i)).apply(RequestOptions.circleCropTransform()).into(head);
        }
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mShowing = row;
        // No earlier row, so the new row simply appears with nothing to animate out.
        if (old == null) {
            return;
        }
        // Both rows travel one avatar height: the new one rises from below while the old one rises
        // out above.
        row.setTranslationY(size);
        row.setAlpha(0f);
        row.animate().translationY(0).alpha(1f).setDuration(DURATION);
        old.animate().translationY(-size).alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(old);
            }
        });
    }
}
