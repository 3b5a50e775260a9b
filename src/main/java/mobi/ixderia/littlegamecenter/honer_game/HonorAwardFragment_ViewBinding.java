/*
 * Connects HonorAwardFragment's four view fields to views found by id in the given root, and
 * clears them again on unbind. Every lookup is required, so a layout missing one of the ids fails
 * at bind time instead of leaving a null field.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class HonorAwardFragment_ViewBinding implements Unbinder {
  private HonorAwardFragment target;

  @UiThread
  public HonorAwardFragment_ViewBinding(HonorAwardFragment target, View source) {
    this.target = target;

    target.ll_empty = Utils.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.btn_submit = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.view_submit = Utils.findRequiredView(source, R.id.view_submit, "field 'view_submit'");
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HonorAwardFragment target = this.target;
    // The first unbind nulls target, so a second call throws here. Clearing the fields stops the
    // fragment from holding on to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_empty = null;
    target.btn_submit = null;
    target.view_submit = null;
    target.recyclerview = null;
  }
}
