package mobi.ixderia.littlegamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.SendRoomEmojiDialog;
import mobi.ixderia.littlegamecenter.view.ViewPagerIndicator;

/**
 * Binding for dialog_room_emoji: the emoji pager, its indicator, the dismiss area and the
 * popwindow variable.
 */
public abstract class DialogRoomEmojiBinding extends ViewDataBinding {
  @NonNull
  public final ViewPagerIndicator indicator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final View viewDismiss;

  @Bindable
  protected SendRoomEmojiDialog mPopwindow;

  protected DialogRoomEmojiBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ViewPagerIndicator indicator, ViewPager pager, View viewDismiss) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.pager = pager;
    this.viewDismiss = viewDismiss;
  }

  public abstract void setPopwindow(@Nullable SendRoomEmojiDialog popwindow);

  @Nullable
  public SendRoomEmojiDialog getPopwindow() {
    return mPopwindow;
  }

  @NonNull
  public static DialogRoomEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRoomEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<DialogRoomEmojiBinding>inflate(inflater, R.layout.dialog_room_emoji, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRoomEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRoomEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<DialogRoomEmojiBinding>inflate(inflater, R.layout.dialog_room_emoji, null, false, component);
  }

  public static DialogRoomEmojiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from dialog_room_emoji.
   */
  public static DialogRoomEmojiBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (DialogRoomEmojiBinding)bind(component, view, R.layout.dialog_room_emoji);
  }
}
