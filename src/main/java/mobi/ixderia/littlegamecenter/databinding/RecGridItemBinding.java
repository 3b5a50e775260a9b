/*
 * Base type for the gift-cell binding: it holds the ten views of rec_grid_item as public final
 * fields, which a subclass fills through the protected constructor. The static inflate methods
 * create the layout through DataBindingUtil with layout id R.layout.rec_grid_item, and the bind
 * methods wrap a view already created from that layout. Overloads without a component pass
 * DataBindingUtil's default component. Callers use only the returned fields to fill a cell.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * Binding for rec_grid_item: one gift cell of the send-gift grid; its root is rootView.
 */
public abstract class RecGridItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkBg;

  @NonNull
  public final TextView coin;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final ImageView gifBling;

  @NonNull
  public final TextView giftCount;

  @NonNull
  public final LinearLayout giftCountView;

  @NonNull
  public final TextView giftCountX;

  @NonNull
  public final NetworkImageView giftImg;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final RelativeLayout rootView;

  /**
   * The view parameters come in field order, which is alphabetical, not in layout order. The
   * concrete binding casts each one from its mapped slot before calling here.
   */
  protected RecGridItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView checkBg, TextView coin, ImageView flag, ImageView gifBling, TextView giftCount, LinearLayout giftCountView, TextView giftCountX, NetworkImageView giftImg, TextView giftName, RelativeLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBg = checkBg;
    this.coin = coin;
    this.flag = flag;
    this.gifBling = gifBling;
    this.giftCount = giftCount;
    this.giftCountView = giftCountView;
    this.giftCountX = giftCountX;
    this.giftImg = giftImg;
    this.giftName = giftName;
    this.rootView = rootView;
  }

  @NonNull
  public static RecGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The three-argument form delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil chooses the concrete binding class by the layout id. With attachToRoot true
    // the new view is added to root. With false it only takes root's layout params.
    return DataBindingUtil.<RecGridItemBinding>inflate(inflater, R.layout.rec_grid_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the two-argument overload and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false mean the view is returned unattached and gets no parent layout
    // params, so the caller adds it and sets any sizing.
    return DataBindingUtil.<RecGridItemBinding>inflate(inflater, R.layout.rec_grid_item, null, false, component);
  }

  public static RecGridItemBinding bind(@NonNull View view) {
    // Same as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from rec_grid_item.
   */
  public static RecGridItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Hands the layout id to the base helper, which makes the binding for that id, and casts the
    // result to this type.
    return (RecGridItemBinding)bind(component, view, R.layout.rec_grid_item);
  }
}
