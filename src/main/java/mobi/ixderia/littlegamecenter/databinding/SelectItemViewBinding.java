/*
 * Exposes the recycler view and frame layout of the selection layout, plus one bindable variable
 * that holds a SelectItemDialog. Static factories inflate the layout or attach to an existing
 * instance of it. The variable is read through the getter and written through the abstract setter
 * that a subclass supplies. Every factory reaches DataBindingUtil with the same layout resource,
 * and the default component is used when none is given.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.SelectItemDialog;

public abstract class SelectItemViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * Marked bindable so layout expressions and change notifications can refer to it by id; it holds
   * null until a subclass stores a value.
   */
  @Bindable
  protected SelectItemDialog mPopwindow;

  @NonNull
  public final FrameLayout rootView;

  protected SelectItemViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, FrameLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.rootView = rootView;
  }

  /**
   * A subclass decides how the value is stored and what rebinding it triggers.
   */
  public abstract void setPopwindow(@Nullable SelectItemDialog popwindow);

  @Nullable
  public SelectItemDialog getPopwindow() {
    return mPopwindow;
  }

  @NonNull
  public static SelectItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout params.
    return DataBindingUtil.<SelectItemViewBinding>inflate(inflater, R.layout.select_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static SelectItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SelectItemViewBinding>inflate(inflater, R.layout.select_item_view, null, false, component);
  }

  public static SelectItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SelectItemViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of the selection layout for the cast to succeed.
    return (SelectItemViewBinding)bind(component, view, R.layout.select_item_view);
  }
}
