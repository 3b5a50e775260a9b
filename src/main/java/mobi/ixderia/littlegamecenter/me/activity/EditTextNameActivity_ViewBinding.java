/*
 * Binds EditTextNameActivity's title, back label, name field, clear icon and save label by id from
 * a source view into its fields. unbind sets all five back to null.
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

public class EditTextNameActivity_ViewBinding implements Unbinder {
  private EditTextNameActivity target;

  @UiThread
  public EditTextNameActivity_ViewBinding(EditTextNameActivity target) {
    // The window's decor view is the default search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTextNameActivity_ViewBinding(EditTextNameActivity target, View source) {
    this.target = target;

    // The lookup throws if the view is missing or has another class.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTextNameActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.tvBack = null;
    target.mEtName = null;
    target.mIvClose = null;
    target.tvRight = null;
  }
}
