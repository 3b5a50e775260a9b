/*
 * Looks up ScrollGameActivity's RecyclerView by id and stores it in the activity's rv field;
 * unbind() clears that field and the held activity.
 */
package mobi.ixderia.littlegamecenter.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

/**
 * Binds ScrollGameActivity's views; unbind() reverses it.
 */
public class ScrollGameActivity_ViewBinding implements Unbinder {
    private ScrollGameActivity target;

    @UiThread
    public ScrollGameActivity_ViewBinding(ScrollGameActivity target) {
        // Uses the window's decor view as the root that is searched for R.id.rv.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScrollGameActivity_ViewBinding(ScrollGameActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with id rv or that view is not a RecyclerView.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScrollGameActivity target = this.target;
        // A second unbind() throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
    }
}
