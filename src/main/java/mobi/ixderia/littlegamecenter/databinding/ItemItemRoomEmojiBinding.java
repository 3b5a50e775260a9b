package mobi.ixderia.littlegamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.ixderia.littlegamecenter.R;

/**
 * Binding for item_item_room_emoji: one emoji cell of the grid.
 */
public abstract class ItemItemRoomEmojiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final LinearLayout linear;

  protected ItemItemRoomEmojiBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEmoji, LinearLayout linear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmoji = ivEmoji;
    this.linear = linear;
  }

  @NonNull
  public static ItemItemRoomEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemItemRoomEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemItemRoomEmojiBinding>inflate(inflater, R.layout.item_item_room_emoji, root, attachToRoot, component);
  }

  @NonNull
  public static ItemItemRoomEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemItemRoomEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemItemRoomEmojiBinding>inflate(inflater, R.layout.item_item_room_emoji, null, false, component);
  }

  public static ItemItemRoomEmojiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from item_item_room_emoji.
   */
  public static ItemItemRoomEmojiBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemItemRoomEmojiBinding)bind(component, view, R.layout.item_item_room_emoji);
  }
}
