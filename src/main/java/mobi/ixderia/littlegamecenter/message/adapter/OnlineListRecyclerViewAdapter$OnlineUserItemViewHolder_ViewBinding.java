/*
 * Attaches an OnlineListRecyclerViewAdapter.OnlineUserItemViewHolder to its row. The constructor
 * finds the avatar and name views and casts each to its field type. Debounced clicks on the
 * onlineUser view go to the holder's onClick. unbind clears both fields and the click listener,
 * and throws if it is called a second time.
 */
package mobi.ixderia.littlegamecenter.message.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class OnlineListRecyclerViewAdapter$OnlineUserItemViewHolder_ViewBinding implements Unbinder {
  private OnlineListRecyclerViewAdapter.OnlineUserItemViewHolder target;

  /**
   * Holds the onlineUser view so unbind can remove its click listener.
   */
  private View view2131297400;

  @UiThread
  public OnlineListRecyclerViewAdapter$OnlineUserItemViewHolder_ViewBinding(final OnlineListRecyclerViewAdapter.OnlineUserItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.ivUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivUserHeadIcon, "field 'ivUserHeadIcon'", NetworkImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The clicked view is not stored on the holder; only its listener is set.
    view = Utils.findRequiredView(source, R.id.onlineUser, "method 'onClick'");
    view2131297400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineListRecyclerViewAdapter.OnlineUserItemViewHolder target = this.target;
    // A second unbind fails here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHeadIcon = null;
    target.tvName = null;

    view2131297400.setOnClickListener(null);
    view2131297400 = null;
  }
}
