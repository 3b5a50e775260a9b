/*
 * Connects AdviseActivity to its layout. The constructor finds six views by id inside a source
 * view, checks each one's class, and stores it in the matching field of the activity; unbind later
 * sets those same fields back to null. The binding keeps its reference to the activity only until
 * the first unbind call.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class AdviseActivity_ViewBinding implements Unbinder {
  private AdviseActivity target;

  @UiThread
  public AdviseActivity_ViewBinding(AdviseActivity target) {
    // Without an explicit root, the lookups search the activity window's decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviseActivity_ViewBinding(AdviseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view has another class,
    // and names the field in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.etEditText = Utils.findRequiredViewAsType(source, R.id.et_edit_text, "field 'etEditText'", EditText.class);
    target.mIvCloseRight = Utils.findRequiredViewAsType(source, R.id.iv_close_right, "field 'mIvCloseRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvMoliqq = Utils.findRequiredViewAsType(source, R.id.tv_moli_qq, "field 'tvMoliqq'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviseActivity target = this.target;
    // Target is nulled before the fields are cleared, so a second unbind finds it null and throws;
    // each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.tvBack = null;
    target.etEditText = null;
    target.mIvCloseRight = null;
    target.tvRight = null;
    target.tvMoliqq = null;
  }
}
