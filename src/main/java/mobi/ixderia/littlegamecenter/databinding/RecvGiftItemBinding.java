/*
 * Exposes the eleven views of one received-gift item layout as final fields, among them custom
 * text, image and clipping views and a Lottie animation view. Static factories inflate that layout
 * or attach to an existing instance of it. The fields are set once in the constructor and cannot
 * be reassigned. Every factory ends in DataBindingUtil with the item layout resource, and
 * overloads without a component use the default one.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.iambedant.text.OutlineTextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.ClipGiftViewGroup;
import mobi.ixderia.littlegamecenter.view.ComboStrokeTextView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public abstract class RecvGiftItemBinding extends ViewDataBinding {
  @NonNull
  public final ComboStrokeTextView count;

  @NonNull
  public final OutlineTextView countX;

  @NonNull
  public final LottieAnimationView expensiveGiftBg;

  @NonNull
  public final ClipGiftViewGroup expensiveGiftBgView;

  @NonNull
  public final ImageView gifBling;

  @NonNull
  public final NetworkImageView giftImg;

  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final NetworkImageView userImg1;

  @NonNull
  public final NetworkImageView userImg2;

  @NonNull
  public final TextView userName1;

  @NonNull
  public final TextView userName2;

  /**
   * Parameters come in alphabetical field order rather than layout order, so a subclass must pass
   * each view into the matching position; the local field count goes straight to the base class.
   */
  protected RecvGiftItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ComboStrokeTextView count, OutlineTextView countX,
      LottieAnimationView expensiveGiftBg, ClipGiftViewGroup expensiveGiftBgView, ImageView gifBling,
      NetworkImageView giftImg, RelativeLayout itemView, NetworkImageView userImg1,
      NetworkImageView userImg2, TextView userName1, TextView userName2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.countX = countX;
    this.expensiveGiftBg = expensiveGiftBg;
    this.expensiveGiftBgView = expensiveGiftBgView;
    this.gifBling = gifBling;
    this.giftImg = giftImg;
    this.itemView = itemView;
    this.userImg1 = userImg1;
    this.userImg2 = userImg2;
    this.userName1 = userName1;
    this.userName2 = userName2;
  }

  @NonNull
  public static RecvGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecvGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return DataBindingUtil.<RecvGiftItemBinding>inflate(inflater, R.layout.recv_gift_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecvGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecvGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root view's layout params from the layout file are not resolved
    // against one, and the view stays detached.
    return DataBindingUtil.<RecvGiftItemBinding>inflate(inflater, R.layout.recv_gift_item, null, false, component);
  }

  public static RecvGiftItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RecvGiftItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of the item layout for the cast to succeed.
    return (RecvGiftItemBinding)bind(component, view, R.layout.recv_gift_item);
  }
}
