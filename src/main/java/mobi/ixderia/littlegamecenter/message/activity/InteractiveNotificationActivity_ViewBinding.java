/*
 * Assigns the four view fields of InteractiveNotificationActivity by looking up their ids in a
 * view hierarchy, and unbind sets them back to null. Binding must happen before those fields are
 * used, and unbind works only once.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class InteractiveNotificationActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private InteractiveNotificationActivity target;

  @UiThread
  public InteractiveNotificationActivity_ViewBinding(InteractiveNotificationActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractiveNotificationActivity_ViewBinding(InteractiveNotificationActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type; the quoted field name goes into
    // that error message.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.mLlEmptyList = Utils.findRequiredViewAsType(source, R.id.ll_empty_list, "field 'mLlEmptyList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractiveNotificationActivity target = this.target;
    // A second unbind throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvTitle = null;
    target.tvBack = null;
    target.mLlEmptyList = null;
  }
}
