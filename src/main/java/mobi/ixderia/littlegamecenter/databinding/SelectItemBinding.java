/*
 * Exposes the six views of the select-item layout: two relative layouts, an image view, a network
 * image view, a frame layout and a text view. Static factories inflate that layout or attach to an
 * existing instance of it. Each factory reaches DataBindingUtil with the same layout resource, and
 * the default component is used when none is passed.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public abstract class SelectItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final ImageView check;

  @NonNull
  public final NetworkImageView img;

  @NonNull
  public final FrameLayout imgBg;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView name;

  /**
   * Only stores the views it is given, so which view lands in which field depends on the caller's
   * argument order.
   */
  protected SelectItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bg, ImageView check, NetworkImageView img,
      FrameLayout imgBg, RelativeLayout item, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.check = check;
    this.img = img;
    this.imgBg = imgBg;
    this.item = item;
    this.name = name;
  }

  @NonNull
  public static SelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // params.
    return DataBindingUtil.<SelectItemBinding>inflate(inflater, R.layout.select_item, root, attachToRoot, component);
  }

  @NonNull
  public static SelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is passed, so the root's layout params are not resolved and the view stays
    // detached.
    return DataBindingUtil.<SelectItemBinding>inflate(inflater, R.layout.select_item, null, false, component);
  }

  public static SelectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SelectItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of the select-item layout for the cast to succeed.
    return (SelectItemBinding)bind(component, view, R.layout.select_item);
  }
}
