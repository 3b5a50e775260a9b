package mobi.ixderia.littlegamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import mobi.ixderia.littlegamecenter.R;

/**
 * Binding for item_room_emoji: one page of the room emoji grid.
 */
public abstract class ItemRoomEmojiBinding extends ViewDataBinding {
  @NonNull
  public final GridLayout grid;

  protected ItemRoomEmojiBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      GridLayout grid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.grid = grid;
  }

  @NonNull
  public static ItemRoomEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRoomEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemRoomEmojiBinding>inflate(inflater, R.layout.item_room_emoji, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRoomEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemRoomEmojiBinding>inflate(inflater, R.layout.item_room_emoji, null, false, component);
  }

  public static ItemRoomEmojiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from item_room_emoji.
   */
  public static ItemRoomEmojiBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemRoomEmojiBinding)bind(component, view, R.layout.item_room_emoji);
  }
}
