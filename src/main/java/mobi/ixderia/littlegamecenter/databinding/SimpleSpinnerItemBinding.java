/*
 * Abstract binding for the simple_spinner_item layout, which exposes its one bound TextView as
 * textView32. The inflate overloads inflate that layout through DataBindingUtil, either into a
 * given parent or detached, and cast the result to this type. The bind overloads wrap a view that
 * is already inflated. A subclass provides the TextView to the protected constructor.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.ixderia.littlegamecenter.R;

public abstract class SimpleSpinnerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView32;

  protected SimpleSpinnerItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView textView32) {
    // _localFieldCount goes to ViewDataBinding unchanged. The view is stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.textView32 = textView32;
  }

  @NonNull
  public static SimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast throws ClassCastException if the binding registered for simple_spinner_item is not
    // a subtype of this class.
    return (SimpleSpinnerItemBinding) DataBindingUtil.inflate(inflater, R.layout.simple_spinner_item, root, attachToRoot, component);
  }

  @NonNull
  public static SimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false leaves the root view unattached to any parent.
    return (SimpleSpinnerItemBinding) DataBindingUtil.inflate(inflater, R.layout.simple_spinner_item, null, false, component);
  }

  public static SimpleSpinnerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SimpleSpinnerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Delegates to the inherited static bind with this layout's id.
    return (SimpleSpinnerItemBinding)bind(component, view, R.layout.simple_spinner_item);
  }
}
