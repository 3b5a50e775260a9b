/*
 * Wraps another adapter with the base class's scale-in entrance animation, which plays only while
 * the show flag is set. With the flag off, which is the default, every item gets animators that
 * scale X and Y from 1 to 1. Rows then appear at full size with no visible effect. The flag is
 * read each time animators are requested, so a change applies to items animated after the setter
 * runs.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class GameScaleAdapter extends ScaleInAnimationAdapter {

    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private boolean isShowAnimation;

    public GameScaleAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        super(adapter);
        this.mAdapter = adapter;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        if (isShowAnimation) {
            return super.getAnimators(view);
        } else {
            return new ObjectAnimator[]{
                    ObjectAnimator.ofFloat(view, "scaleX", 1f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1f, 1f)
            };
        }
    }

    public void setShowAnimation(boolean isShowAnimation) {
        this.isShowAnimation = isShowAnimation;
    }
}
