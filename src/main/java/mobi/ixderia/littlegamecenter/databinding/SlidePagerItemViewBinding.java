/*
 * Abstract binding for the slide_pager_item_view layout, exposing one androidx GridLayout as the
 * public final field grid. The static inflate overloads inflate that layout through
 * DataBindingUtil, either into a given parent or detached, and cast the result to this type. The
 * bind overloads wrap a view that is already inflated. A subclass passes the grid to the protected
 * constructor.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import mobi.ixderia.littlegamecenter.R;

public abstract class SlidePagerItemViewBinding extends ViewDataBinding {
  @NonNull
  public final GridLayout grid;

  protected SlidePagerItemViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      GridLayout grid) {
    // _localFieldCount goes to ViewDataBinding unchanged. The GridLayout is stored as given, with
    // no lookup.
    super(_bindingComponent, _root, _localFieldCount);
    this.grid = grid;
  }

  @NonNull
  public static SlidePagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SlidePagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast throws ClassCastException if the binding registered for slide_pager_item_view is
    // not a subtype of this class.
    return (SlidePagerItemViewBinding) DataBindingUtil.inflate(inflater, R.layout.slide_pager_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static SlidePagerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SlidePagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a root view that is not attached to any
    // parent.
    return (SlidePagerItemViewBinding) DataBindingUtil.inflate(inflater, R.layout.slide_pager_item_view, null, false, component);
  }

  public static SlidePagerItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SlidePagerItemViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Delegates to the inherited static bind with this layout's id, which turns an existing view
    // into its binding.
    return (SlidePagerItemViewBinding)bind(component, view, R.layout.slide_pager_item_view);
  }
}
