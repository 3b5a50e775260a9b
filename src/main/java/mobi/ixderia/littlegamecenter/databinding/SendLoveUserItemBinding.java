/*
 * Abstract binding for the send_love_user_item layout. It exposes the avatar and flag image views
 * and the gift name text view as public final fields. Callers get an instance from inflate, which
 * inflates that layout through DataBindingUtil, or from bind, which attaches to a view that is
 * already inflated. A subclass finds the views and passes them to the protected constructor.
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

public abstract class SendLoveUserItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final TextView giftName;

  protected SendLoveUserItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, ImageView flag, TextView giftName) {
    // _localFieldCount goes straight to ViewDataBinding. The three views must already be the right
    // ones from the layout, because no lookup is done here.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.flag = flag;
    this.giftName = giftName;
  }

  @NonNull
  public static SendLoveUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads that take no component fall back to DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SendLoveUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast depends on the binding that DataBindingUtil registers for send_love_user_item being
    // a subtype of this class. Otherwise it throws ClassCastException.
    return (SendLoveUserItemBinding) DataBindingUtil.inflate(inflater, R.layout.send_love_user_item, root, attachToRoot, component);
  }

  @NonNull
  public static SendLoveUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SendLoveUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and attachToRoot false, so the returned binding's root view is not
    // attached to any parent.
    return (SendLoveUserItemBinding) DataBindingUtil.inflate(inflater, R.layout.send_love_user_item, null, false, component);
  }

  public static SendLoveUserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SendLoveUserItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Delegates to the inherited static bind with this layout's id, which turns an existing view
    // into its binding.
    return (SendLoveUserItemBinding)bind(component, view, R.layout.send_love_user_item);
  }
}
