/*
 * Declares the binding for the send_gift_pop layout: public final view fields, a bindable
 * SendGiftDialog, and static factories. Every inflate overload ends in DataBindingUtil.inflate
 * with R.layout.send_gift_pop, and when no component is given it uses
 * DataBindingUtil.getDefaultComponent(). The bind overloads wrap a view that is already inflated.
 * A subclass supplies the view instances through the protected constructor and implements
 * setPopwindow so that changes reach the views.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.iambedant.text.OutlineTextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.SendGiftDialog;
import mobi.ixderia.littlegamecenter.view.GiftSendView;
import mobi.ixderia.littlegamecenter.view.ViewPagerIndicator;

public abstract class SendGiftPopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arowDown;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final TextView chargeCoin;

  @NonNull
  public final TextView coin;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView count;

  @NonNull
  public final LinearLayout giftCountView;

  @NonNull
  public final ViewPagerIndicator indicator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final GiftSendView sendGift;

  @NonNull
  public final OutlineTextView txtcount;

  @NonNull
  public final RecyclerView userList;

  @Bindable
  protected SendGiftDialog mPopwindow;

  /**
   * _localFieldCount is how many observable fields the binding tracks; the implementation passes
   * 0. Views arrive already cast and are stored once, which is why the fields can be final.
   */
  protected SendGiftPopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView arowDown, RelativeLayout bottomView, TextView chargeCoin, TextView coin,
      ImageView coinIcon, TextView count, LinearLayout giftCountView, ViewPagerIndicator indicator,
      ViewPager pager, GiftSendView sendGift, OutlineTextView txtcount, RecyclerView userList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arowDown = arowDown;
    this.bottomView = bottomView;
    this.chargeCoin = chargeCoin;
    this.coin = coin;
    this.coinIcon = coinIcon;
    this.count = count;
    this.giftCountView = giftCountView;
    this.indicator = indicator;
    this.pager = pager;
    this.sendGift = sendGift;
    this.txtcount = txtcount;
    this.userList = userList;
  }

  /**
   * The implementation must store the dialog in mPopwindow; SendGiftPopBindingImpl also flags it
   * dirty and requests a rebind so the click listeners follow the new dialog.
   */
  public abstract void setPopwindow(@Nullable SendGiftDialog Popwindow);

  @Nullable
  public SendGiftDialog getPopwindow() {
    return mPopwindow;
  }

  @NonNull
  public static SendGiftPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorthand that fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SendGiftPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the new view is added to root; otherwise root only supplies layout
    // parameters. DataBindingUtil decides which concrete binding to build for this layout.
    return (SendGiftPopBinding)DataBindingUtil.<SendGiftPopBinding>inflate(inflater, R.layout.send_gift_pop, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SendGiftPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SendGiftPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return (SendGiftPopBinding)DataBindingUtil.<SendGiftPopBinding>inflate(inflater, R.layout.send_gift_pop, null, false, bindingComponent);
  }

  public static SendGiftPopBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate shorthands do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SendGiftPopBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an existing send_gift_pop view instead of inflating a new one; the cast holds because
    // the layout id selects this binding type.
    return (SendGiftPopBinding)bind(bindingComponent, view, R.layout.send_gift_pop);
  }
}
