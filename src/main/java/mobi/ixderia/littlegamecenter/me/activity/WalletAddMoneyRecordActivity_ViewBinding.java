/*
 * Wires WalletAddMoneyRecordActivity's three @BindView TextView fields to views found in a view
 * tree by id, and sets them back to null on unbind.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class WalletAddMoneyRecordActivity_ViewBinding implements Unbinder {
  private WalletAddMoneyRecordActivity target;

  @UiThread
  public WalletAddMoneyRecordActivity_ViewBinding(WalletAddMoneyRecordActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletAddMoneyRecordActivity_ViewBinding(WalletAddMoneyRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view is not a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAddMoneyRecordActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.tvBack = null;
    target.tvEmpty = null;
  }
}
