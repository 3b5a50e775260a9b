/*
 * Fills HonorGameActivity's five view fields with views found by id under a root view, and nulls
 * them again on unbind. Each lookup is required, so an id that is missing or a view of the wrong
 * type makes binding throw right away instead of leaving a null field.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

/**
 * 功能描述:竞擂主题界面
 */
public class HonorGameActivity_ViewBinding implements Unbinder {
    private HonorGameActivity target;

    @UiThread
    public HonorGameActivity_ViewBinding(HonorGameActivity target) {
        // The one-argument form searches the activity window's decor view, which covers the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HonorGameActivity_ViewBinding(HonorGameActivity target, View source) {
        this.target = target;

        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
        target.tvGame = Utils.findRequiredViewAsType(source, R.id.indicator_game, "field 'tvGame'", TextView.class);
        target.tvAward = Utils.findRequiredViewAsType(source, R.id.indicator_award, "field 'tvAward'", TextView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.indicator_star, "field 'tvStart'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HonorGameActivity target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBack = null;
        target.tvGame = null;
        target.tvAward = null;
        target.tvStart = null;
        target.mViewPager = null;
    }
}
