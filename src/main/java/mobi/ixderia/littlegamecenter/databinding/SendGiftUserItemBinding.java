/*
 * Declares the binding for the send_gift_user_item layout, which exposes an avatar
 * NetworkImageView, a check background image and an order TextView, and has no bindable variables.
 * The inflate overloads pass R.layout.send_gift_user_item to DataBindingUtil.inflate and fall back
 * to the default component. The bind overloads wrap a view that is already inflated.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public abstract class SendGiftUserItemBinding extends ViewDataBinding {
  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final ImageView checkBg;

  @NonNull
  public final TextView order;

  /**
   * The views are handed in already cast by the implementing constructor and stored once.
   */
  protected SendGiftUserItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      NetworkImageView avatar, ImageView checkBg, TextView order) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.checkBg = checkBg;
    this.order = order;
  }

  @NonNull
  public static SendGiftUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorthand that fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SendGiftUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot decides whether the new view is added to root or only takes its layout
    // parameters; DataBindingUtil picks the concrete class for this layout.
    return (SendGiftUserItemBinding)DataBindingUtil.<SendGiftUserItemBinding>inflate(inflater, R.layout.send_gift_user_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SendGiftUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SendGiftUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the caller must attach the returned root, for example as a list
    // item.
    return (SendGiftUserItemBinding)DataBindingUtil.<SendGiftUserItemBinding>inflate(inflater, R.layout.send_gift_user_item, null, false, bindingComponent);
  }

  public static SendGiftUserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SendGiftUserItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an existing send_gift_user_item view; the layout id passed here decides which binding
    // type comes back.
    return (SendGiftUserItemBinding)bind(bindingComponent, view, R.layout.send_gift_user_item);
  }
}
