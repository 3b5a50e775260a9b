/*
 * Wires an album list view holder to its layout: it finds the image view, stores it in the
 * holder's field, and sends clicks on it to onClickAlbumItem. unbind undoes both, so the view no
 * longer points back at the holder.
 */
package mobi.ixderia.littlegamecenter.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class AlbumListRecyclerViewAdapter$AlbumItemViewHolder_ViewBinding implements Unbinder {
  private AlbumListRecyclerViewAdapter.AlbumItemViewHolder target;

  /**
   * The view is kept so unbind can remove the click listener it set.
   */
  private View viewIvAlbumItem;

  @UiThread
  public AlbumListRecyclerViewAdapter$AlbumItemViewHolder_ViewBinding(
      final AlbumListRecyclerViewAdapter.AlbumItemViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no ivAlbumItem, so a missing id fails when the
    // holder is built rather than on first click.
    view = Utils.findRequiredView(source, R.id.ivAlbumItem, "field 'ivAlbumItem' and method 'onClickAlbumItem'");
    target.ivAlbumItem = Utils.castView(view, R.id.ivAlbumItem, "field 'ivAlbumItem'", NetworkImageView.class);
    viewIvAlbumItem = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so one tap fires
    // onClickAlbumItem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAlbumItem(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumListRecyclerViewAdapter.AlbumItemViewHolder target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAlbumItem = null;

    viewIvAlbumItem.setOnClickListener(null);
    viewIvAlbumItem = null;
  }
}
