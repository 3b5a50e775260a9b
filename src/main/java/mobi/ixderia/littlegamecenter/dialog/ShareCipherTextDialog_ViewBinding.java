/*
 * Connects ShareCipherTextDialog's annotated fields to the views in its layout. It also routes
 * clicks on the avatar, follow and send views to onViewClicked, and unbind reverses all of this
 * exactly once.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class ShareCipherTextDialog_ViewBinding implements Unbinder {
  private ShareCipherTextDialog target;

  private View nivView;

  private View tvFollowView;

  private View tvSendView;

  @UiThread
  public ShareCipherTextDialog_ViewBinding(ShareCipherTextDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks this id, so binding
    // fails fast instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.niv, "field 'niv' and method 'onViewClicked'");
    target.niv = Utils.castView(view, R.id.niv, "field 'niv'", NetworkImageView.class);
    nivView = view;
    // The debouncing listener swallows rapid repeat taps, so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCipherTextDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niv = null;
    target.tvName = null;
    target.tvFollow = null;
    target.tvSend = null;
    target.tvMsg = null;

    // Clearing the listeners drops the views' references back to the dialog, so the dialog can be
    // released after its view is destroyed.
    nivView.setOnClickListener(null);
    nivView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
