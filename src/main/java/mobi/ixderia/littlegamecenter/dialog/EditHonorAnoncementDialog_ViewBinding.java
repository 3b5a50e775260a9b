/*
 * Connects EditHonorAnoncementDialog to its inflated layout. The constructor binds the et text
 * field and routes clicks on tv_cancel and tv_sure to onViewClicked through debouncing listeners.
 * unbind clears the field and removes both listeners.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class EditHonorAnoncementDialog_ViewBinding implements Unbinder {
  private EditHonorAnoncementDialog target;

  private View view7f090629;

  private View view7f090736;

  @UiThread
  public EditHonorAnoncementDialog_ViewBinding(EditHonorAnoncementDialog target, View source) {
    this.target = target;

    View view;
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view7f090629 = view;
    // Both buttons call the same onViewClicked and pass the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view7f090736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditHonorAnoncementDialog target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;

    // Removing the listeners drops their references to the dialog.
    view7f090629.setOnClickListener(null);
    view7f090629 = null;
    view7f090736.setOnClickListener(null);
    view7f090736 = null;
  }
}
