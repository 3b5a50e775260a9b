/*
 * Wires the close and share icons of X5WebOutsideGameJsActivity to its onViewClicked method. Each
 * icon gets a DebouncingOnClickListener, so quick repeated taps call the method only once. Both
 * views must exist in the layout, because findRequiredView throws otherwise. The constructor
 * without a root looks the views up from the window's decor view.
 */
package mobi.ixderia.littlegamecenter.webgame;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class X5WebOutsideGameJsActivity_ViewBinding implements Unbinder {
    private X5WebOutsideGameJsActivity target;

    private View viewClose;

    private View viewShare;

    @UiThread
    public X5WebOutsideGameJsActivity_ViewBinding(X5WebOutsideGameJsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public X5WebOutsideGameJsActivity_ViewBinding(final X5WebOutsideGameJsActivity target,
            View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_game_close, "method 'onViewClicked'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_game_share, "method 'onViewClicked'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the "still bound" marker. Nulling it first makes any second unbind
        // fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Both listeners are detached and the view references dropped, so the bindings no longer
        // hold the activity's views.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
