/*
 * Wires a ChatListAdapter.ChatItemViewHolder to its row views. The constructor finds the name text
 * and the emoji image in the inflated source view and stores them on the holder. Clicks on either
 * view go to the holder's onClickAlbumItem through debouncing listeners. unbind undoes all of this
 * and may run only once per binding.
 */
package mobi.ixderia.littlegamecenter.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class ChatListAdapter$ChatItemViewHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.ChatItemViewHolder target;

  /**
   * Holds the name view so unbind can remove the click listener set on it.
   */
  private View view2131296335;

  /**
   * Holds the emoji view so unbind can remove the click listener set on it.
   */
  private View view2131296334;

  @UiThread
  public ChatListAdapter$ChatItemViewHolder_ViewBinding(ChatListAdapter.ChatItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the row, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.adapter_chat_name, "field 'tvName' and method 'onClickAlbumItem'");
    target.tvName = Utils.castView(view, R.id.adapter_chat_name, "field 'tvName'", TextView.class);
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlbumItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adapter_chat_emoji, "field 'ivEmoji' and method 'onClickAlbumItem'");
    target.ivEmoji = Utils.castView(view, R.id.adapter_chat_emoji, "field 'ivEmoji'", ImageView.class);
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlbumItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListAdapter.ChatItemViewHolder target = this.target;
    // A second unbind fails here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the holder's fields so they no longer point at the row's views.
    target.tvName = null;
    target.ivEmoji = null;

    // Both listeners are detached before the view fields are cleared, because the listeners hold
    // the target holder.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
  }
}
