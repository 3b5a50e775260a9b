/*
 * Maps a rank stage from 1 to 8 onto a badge drawable through RANK_RES.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import mobi.ixderia.littlegamecenter.R;

/**
 * Badge of a rank stage (1..8).
 */
public class RankImageView extends AppCompatImageView {

    /**
     * Entry stage − 1 is the badge for that stage; the range check uses the array length, so
     * adding an entry extends the accepted stages.
     */
    static final int[] RANK_RES = {
            R.drawable.ic_rank_state_bg_1,
            R.drawable.ic_rank_state_bg_2,
            R.drawable.ic_rank_state_bg_3,
            R.drawable.ic_rank_state_bg_4,
            R.drawable.ic_rank_state_bg_5,
            R.drawable.ic_rank_state_bg_6,
            R.drawable.ic_rank_state_bg_7,
            R.drawable.ic_rank_state_bg_8};

    public RankImageView(Context context) {
        super(context);
    }

    public RankImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stages outside 1..8 show no badge.
     */
    public void setRankImage(int stage) {
        // Stage 3 shows RANK_RES[2]. Stage 0 or 9 clears the image, so a reused view does not keep
        // its previous badge.
        if (stage >= 1 && stage <= RANK_RES.length) {
            setImageResource(RANK_RES[stage - 1]);
        } else {
            setImageDrawable(null);
        }
    }
}
