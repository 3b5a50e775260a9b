/*
 * Holds typed references to the four gift-item bindings and the linear layout of the receive-gift
 * layout. It also offers static factories that inflate that layout or attach to an existing view
 * of it. Every factory ends in DataBindingUtil with the same layout resource, so the concrete
 * instance comes from the library's layout-to-binding mapping. Overloads that take no component
 * pass the default one.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.ixderia.littlegamecenter.R;

public abstract class ReceiveGiftViewBinding extends ViewDataBinding {
  @NonNull
  public final RecvGiftItemBinding item1;

  @NonNull
  public final RecvGiftItemBinding item2;

  @NonNull
  public final RecvGiftItemBinding item3;

  @NonNull
  public final RecvGiftItemBinding item4;

  @NonNull
  public final LinearLayout recView;

  /**
   * Each included item binding is registered as contained right after it is stored, so the library
   * links child and parent and a rebind request from the child reaches this binding.
   */
  protected ReceiveGiftViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecvGiftItemBinding item1, RecvGiftItemBinding item2,
      RecvGiftItemBinding item3, RecvGiftItemBinding item4, LinearLayout recView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item1 = item1;
    setContainedBinding(this.item1);
    this.item2 = item2;
    setContainedBinding(this.item2);
    this.item3 = item3;
    setContainedBinding(this.item3);
    this.item4 = item4;
    setContainedBinding(this.item4);
    this.recView = recView;
  }

  @NonNull
  public static ReceiveGiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReceiveGiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return DataBindingUtil.<ReceiveGiftViewBinding>inflate(inflater, R.layout.receive_gift_view, root, attachToRoot, component);
  }

  @NonNull
  public static ReceiveGiftViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReceiveGiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given and nothing is attached, so the root's layout params from the layout file
    // are not resolved against any parent.
    return DataBindingUtil.<ReceiveGiftViewBinding>inflate(inflater, R.layout.receive_gift_view, null, false, component);
  }

  public static ReceiveGiftViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ReceiveGiftViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of the receive-gift layout for the library's result to be cast to
    // this type.
    return (ReceiveGiftViewBinding)bind(component, view, R.layout.receive_gift_view);
  }
}
